/*
 * Masks a phone number for display by keeping a few leading characters and the last one, with a
 * fixed filler between them. The branch is chosen by Validator's format checks, and short or
 * unmatched inputs may pass through unchanged.
 */
package com.vivo.sdkplugin.config;

import android.text.TextUtils;

import com.vivo.sdkplugin.validator.Validator;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

public class PhoneMasker {
    public static String maskPhone(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber))
            return "";
        else if (Validator.isPipeFormat(phoneNumber)) {
            String[] items = phoneNumber.split(Base64Decryptor.decryptString(new byte[]{}, 184));
            // A first item of 11 characters gives keepLen min(4, 8) = 4, so "13812345678" keeps
            // "1381", the filler, then "8". First items of three characters or fewer leave the
            // input unchanged.
            if (items[0].length() > 3) {
                int keepLen = Math.min(4, items[0].length() - 3);
                String head = items[0].substring(0, keepLen);
                String tail = items[0].substring(items[0].length() - 1);
                phoneNumber = head + Base64Decryptor.decryptString(new byte[]{}, 109) + tail
                        + XorDecoder.decode(new byte[]{}, 235) + items[1];
            }
        } else if (Validator.matchesPattern(phoneNumber)) {
            // Keeps the first three characters and everything from index 7 on, so "13812345678"
            // keeps "138" and "5678".
            String front = phoneNumber.substring(0, 3);
            String rear = phoneNumber.substring(7);
            phoneNumber = front + XorDecoder.decode(new byte[]{}, 191) + rear;
        } else {
            // Length 5 keeps two leading characters, since min(4, 2) = 2, plus the last one.
            // One-character input falls through unchanged.
            if (phoneNumber.length() > 3) {
                int keepLen = Math.min(4, phoneNumber.length() - 3);
                String head = phoneNumber.substring(0, keepLen);
                String tail = phoneNumber.substring(phoneNumber.length() - 1);
                phoneNumber = head + XorDecoder.decode(new byte[]{}, 242) + tail;
            } else if (phoneNumber.length() == 3) {
                String head = phoneNumber.substring(0, 1);
                String tail = phoneNumber.substring(phoneNumber.length() - 1);
                phoneNumber = head + Base64Decryptor.decryptString(new byte[]{}, 156) + tail;
            } else if (phoneNumber.length() == 2) {
                String head = phoneNumber.substring(0, 1);
                phoneNumber = head + Base64Decryptor.decryptString(new byte[]{}, 57);
            }
        }

        return phoneNumber;
    }
}
