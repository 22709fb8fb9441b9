package com.qq.ads.comm.plugin.util;

import android.content.SharedPreferences;

import com.qq.e.comm.managers.GDTADManager;

import app.util.codec.XorDecoder;

public class PreferenceUtil {
   public static int getInt2(String key, int defaultValue) {
      SharedPreferences preferences = getPreferences();
      return preferences.getInt(key, defaultValue);
   }

   public static long getLong2(String key, long defaultValue) {
      SharedPreferences preferences = getPreferences();
      return preferences.getLong(key, defaultValue);
   }

   private static SharedPreferences.Editor getEditor() {
      SharedPreferences preferences = getPreferences();
      return preferences.edit();
   }

   public static String getString2(String key, String defaultValue) {
      SharedPreferences preferences = getPreferences();
      return preferences.getString(key, defaultValue);
   }

   public static boolean getBoolean2(String key, boolean defaultValue) {
      SharedPreferences preferences = getPreferences();
      return preferences.getBoolean(key, defaultValue);
   }

   private static SharedPreferences getPreferences() {
      SharedPreferences preferences = GDTADManager.getInstance().getAppContext().getSharedPreferences(XorDecoder.decode(new byte[]{}, 88), 0);
      return preferences;
   }

   public static void putInt2(String key, int value) {
      SharedPreferences.Editor editor = getEditor();
      editor.putInt(key, value).apply();
   }

   public static void putLong2(String key, long value) {
      SharedPreferences.Editor editor = getEditor();
      editor.putLong(key, value).apply();
   }

   public static void putString2(String key, String value) {
      SharedPreferences.Editor editor = getEditor();
      editor.putString(key, value).apply();
   }

   public static void putBoolean2(String key, boolean value) {
      SharedPreferences.Editor editor = getEditor();
      editor.putBoolean(key, value).apply();
   }
}
