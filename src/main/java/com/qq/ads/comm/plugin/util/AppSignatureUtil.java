/*
 * Produces a fingerprint string of the running app's signing certificates: each certificate's
 * bytes are digested, hex-encoded through toHexString, and joined with a separator. Any failure
 * reading the package info yields null.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import app.util.codec.XorDecoder;
import app.util.codec.Base64Decryptor;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AppSignatureUtil {
	private static final char[] HEX_DIGITS = new char[] { '0', '1', '2', '3',
			'4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

	public static String getAppSignature(Context context) {
		String sign = null;
		try {
			PackageInfo packageinfo = context.getPackageManager().getPackageInfo(
					context.getPackageName(), PackageManager.GET_SIGNATURES);
			int count = packageinfo.signatures.length;
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < count; i++) {
				Signature signatureItem = packageinfo.signatures[i];
				try {
					sb.append(AppSignatureUtil.toHexString(MessageDigest
							.getInstance(XorDecoder.decode(new byte[] {}, 240)).digest(
									signatureItem.toByteArray())));
					// The separator is appended only inside the try after a successful digest, so
					// an entry whose algorithm is unavailable adds neither its hash nor a
					// separator.
					if (i != count - 1) {
						sb.append(Base64Decryptor.decryptString(new byte[] {}, 253));
					}
				} catch (NoSuchAlgorithmException e) {
					Logger.log(Base64Decryptor.decryptString(new byte[] {}, 92)
							+ e.getMessage(),
							new Object[0]);
				}
			}
			sign = sb.toString();
		} catch (Exception e) {
			Logger.log(XorDecoder.decode(new byte[] {}, 90) + e.getMessage(), new Object[0]);
		}
		return sign;
	}

	private static String toHexString(byte[] data) {
		// Each byte becomes two uppercase hex characters; masking before the unsigned shift
		// handles negative bytes, e.g. 0xA3 (-93) gives 0xA0 >>> 4 = 10, so 'A', and 3, so "A3".
		char[] out = new char[data.length << 1];
		for (int i = 0, j = 0; i < data.length; i++) {
			out[j++] = HEX_DIGITS[(0xF0 & data[i]) >>> 4];
			out[j++] = HEX_DIGITS[0x0F & data[i]];
		}
		return new String(out);
	}
}
