/*
 * Looks up the installed versionName of a package whose name is decoded by XorDecoder, using the
 * app context held by GDTADManager. Each failure is logged and reported as event 100192 with its
 * own sub-code from 1 to 5, and in that case null is returned. Only the not-found failure is
 * sampled before reporting, at a rate read from the SM settings.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.PluginEvents;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

import java.util.Random;

public class AppVersionUtil {
   public static String getGdtVersion() {
      String gdtPkgName = XorDecoder.decode(new byte[]{}, 234);
      // The sample rate is out of 10000 and defaults to 1000, so about 10% of not-found lookups
      // are reported.
      return getPackageVersion(gdtPkgName, GDTADManager.getInstance().getSM().getInteger(Base64Decryptor.decryptString(new byte[]{}, 57), 1000));
   }

   private static String getPackageVersion(String pkgName, int sample) {
      String version = null;
      // A single report map serves every failure path. From the put below onward it carries the
      // package name, so sub-code 1 is reported without it.
      PluginEvents.ErrorReport reportMap = new PluginEvents.ErrorReport();
      if (TextUtils.isEmpty(pkgName)) {
         Logger.log(Base64Decryptor.decryptString(new byte[]{}, 130));
         PluginEvents.EventReporter.report(100192, null, 1, reportMap);
      } else {
         reportMap.put(XorDecoder.decode(new byte[]{}, 152), pkgName);
         Context context = GDTADManager.getInstance().getAppContext();
         if (context == null) {
            Logger.log(XorDecoder.decode(new byte[]{}, 111) + pkgName);
            PluginEvents.EventReporter.report(100192, null, 2, reportMap);
         } else {
            try {
               PackageManager pm = context.getPackageManager();
               if (pm == null) {
                  Logger.log(Base64Decryptor.decryptString(new byte[]{}, 208) + pkgName);
                  PluginEvents.EventReporter.report(100192, null, 3, reportMap);
               } else {
                  PackageInfo info = pm.getPackageInfo(pkgName, 0);
                  if (info == null) {
                     Logger.log(Base64Decryptor.decryptString(new byte[]{}, 153) + pkgName);
                     PluginEvents.EventReporter.report(100192, null, 4, reportMap);
                  } else {
                     // The versionName on a found package may itself be null, and it is returned
                     // as is without a report.
                     version = info.versionName;
                  }
               }
            } catch (PackageManager.NameNotFoundException e) {
               Logger.log(Base64Decryptor.decryptString(new byte[]{}, 212), e.toString());
               // nextInt(10000) returns 0 to 9999. With the default sample of 1000, the values 0
               // to 999 report, which is 10%. A sample of 0 never reports, and 10000 or more
               // always reports.
               int rand = (new Random()).nextInt(10000);
               if (rand < sample) {
                  PluginEvents.EventReporter.report(100192, null, 5, reportMap);
               }
            }
         }
      }

      return version;
   }
}
