/*
 * Static helpers that inspect the host app through a Context. They report its installed APK size,
 * whether it resolves an intent built from decoded strings, and whether it is debuggable. Each
 * helper returns a neutral value (0 or false) when the context is null.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

import java.io.File;

public class AppInfoUtil2 {
   /**
    * Returns the byte length of the file at the app's sourceDir. Any exception is logged with its
    * message and gives 0, and a missing file also gives 0 through File.length.
    */
   public static long getApkSize(Context context) {
      if (null != context) {
         try {
            String publicSourceDir = context.getApplicationContext().getPackageManager().getApplicationInfo(context.getPackageName(), 0).sourceDir;
            File file = new File(publicSourceDir);
            return file.length();
         } catch (Exception e) {
            Logger.log(XorDecoder.decode(new byte[]{}, 108) + e.getMessage(), new Object[0]);
         }
      }

      return 0L;
   }

   /**
    * Returns true only when the activity that the package manager resolves for the decoded action
    * and category belongs to this app's own package. It returns false for a null context, an empty
    * package name, an unresolved intent or a missing activityInfo.
    */
   public static boolean isDefaultBrowser(Context ctx) {
      if (ctx != null) {
         String packageName = ctx.getApplicationInfo().packageName;
         if (!TextUtils.isEmpty(packageName)) {
            Intent intent = new Intent(Base64Decryptor.decryptString(new byte[]{}, 218));
            intent.addCategory(XorDecoder.decode(new byte[]{}, 195));
            ResolveInfo resolveInfo = ctx.getPackageManager().resolveActivity(intent, 0);
            if (resolveInfo != null) {
               ActivityInfo activityInfo = resolveInfo.activityInfo;
               if (activityInfo != null) {
                  return packageName.equals(activityInfo.packageName);
               }
            }
         }
      }

      return false;
   }

   // Tests ApplicationInfo.FLAG_DEBUGGABLE (2).
   public static boolean isDebuggable(Context context) {
      return context != null && (context.getApplicationInfo().flags & 2) != 0;
   }
}
