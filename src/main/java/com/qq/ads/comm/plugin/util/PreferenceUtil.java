/*
 * Static typed get and put wrappers over one SharedPreferences file, opened in MODE_PRIVATE from
 * the GDTADManager app context. Every call reopens that file through getPreferences, so the
 * manager must already hold a non-null app context. Getters return the given default when the key
 * is absent, and writes use apply.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.qq.e.comm.managers.GDTADManager;

import app.util.codec.XorDecoder;

public class PreferenceUtil {
   public static int getInt(String key, int defaultValue) {
      SharedPreferences preferences = getPreferences();
      // As with SharedPreferences in general, reading a key stored under another type throws
      // ClassCastException rather than returning the default.
      return preferences.getInt(key, defaultValue);
   }

   public static long getLong(String key, long defaultValue) {
      SharedPreferences preferences = getPreferences();
      return preferences.getLong(key, defaultValue);
   }

   private static SharedPreferences.Editor getEditor() {
      SharedPreferences preferences = getPreferences();
      return preferences.edit();
   }

   public static String getString(String key, String defaultValue) {
      SharedPreferences preferences = getPreferences();
      return preferences.getString(key, defaultValue);
   }

   public static boolean getBoolean(String key, boolean defaultValue) {
      SharedPreferences preferences = getPreferences();
      return preferences.getBoolean(key, defaultValue);
   }

   /**
    * The file name comes from XorDecoder. Every getter and putter goes through this method, so all
    * of them read and write the same file.
    */
   private static SharedPreferences getPreferences() {
      SharedPreferences preferences = GDTADManager.getInstance().getAppContext().getSharedPreferences(XorDecoder.decode(new byte[]{}, 88), Context.MODE_PRIVATE);
      return preferences;
   }

   public static void putInt(String key, int value) {
      SharedPreferences.Editor editor = getEditor();
      // apply updates the in-memory map at once and writes to disk in the background, so a getInt
      // right after this sees the new value.
      editor.putInt(key, value).apply();
   }

   public static void putLong(String key, long value) {
      SharedPreferences.Editor editor = getEditor();
      editor.putLong(key, value).apply();
   }

   public static void putString(String key, String value) {
      SharedPreferences.Editor editor = getEditor();
      editor.putString(key, value).apply();
   }

   public static void putBoolean(String key, boolean value) {
      SharedPreferences.Editor editor = getEditor();
      editor.putBoolean(key, value).apply();
   }
}
