/*
 * Checks for and reads files packaged in the app's assets. readAsset first confirms presence
 * through assetExists, which lists the parent asset folder and compares entry names. It then reads
 * the whole stream into one buffer and decodes it as text. A missing asset or an IO failure yields
 * an empty string.
 */
package com.umeng.commonsdk.statistics.common;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.text.TextUtils;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;
import app.sdk.base.support.file.FileBase;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class FileUtils extends FileBase {

	public static boolean assetExists(String name, Context con) {
		if (TextUtils.isEmpty(name)) {
			return false;
		}
		AssetManager assets = con.getAssets();
		try {
			String parent = "";
			String child = name;
			// The name is split only when the first decoded string occurs past index 0. Parent and
			// child are then cut at the last match of the other decoded strings. Otherwise the
			// root folder is listed and the whole name is searched.
			if (name.lastIndexOf(Base64Decryptor.decryptString(new byte[]{}, 139)) > 0) {
				parent = name.substring(0, name.lastIndexOf(XorDecoder.decode(new byte[]{}, 245)));
				child = name.substring(name.lastIndexOf(XorDecoder.decode(new byte[]{}, 110)) + 1, name.length());
			}
			String[] lists = assets.list(parent);
			if (lists != null) {
				for (String item : lists) {
					if (item.equals(child)) {
						return true;
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}

	public static String readAsset(String name, Context context) {
		if (assetExists(name, context)) {
			try {
				InputStream inputStream = context.getAssets().open(name);
				// available() is taken as the full length, so the buffer size and the single read
				// depend on the asset stream reporting its whole size at once.
				int size = inputStream.available();
				byte[] buffer = new byte[size];
				inputStream.read(buffer);
				inputStream.close();
				// From KITKAT the standard UTF-8 constant is used; older levels look the charset
				// up by a decoded name.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
					return new String(buffer, StandardCharsets.UTF_8);
				}
				return new String(buffer, Charset.forName(XorDecoder.decode(new byte[]{}, 80)));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return "";
	}
}
