/*
 * Resolves the activity class names used for ad screens. Each getter asks the GDTADManager
 * singleton for a configured class name and, when that is null, returns a built-in name decoded by
 * Base64Decryptor or XorDecoder instead. The getters keep no state of their own and can be called
 * in any order; the manager singleton is the only thing they share.
 */
package com.qq.ads.comm.plugin.util;

import com.qq.e.comm.managers.GDTADManager;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

public class ActivityClassProvider {
   /**
    * Only null triggers the built-in fallback, so an empty string from the manager is returned
    * unchanged. Every getter below follows this same rule.
    */
   public static String getAdActivityClass() {
      String adActivityClass = GDTADManager.getInstance().getADActivityClazz();
      return adActivityClass == null ? Base64Decryptor.decryptString(new byte[]{}, 44) : adActivityClass;
   }

   public static String getDownLoadClass() {
      String downloadActivityClass = GDTADManager.getInstance().getDownLoadClazz();
      return downloadActivityClass == null ? XorDecoder.decode(new byte[]{}, 200) : downloadActivityClass;
   }

   public static String getLandscapeAdActivityClass() {
      String landscapeAdActivityClass = GDTADManager.getInstance().getLandscapeADActivityClazz();
      return landscapeAdActivityClass == null ? Base64Decryptor.decryptString(new byte[]{}, 202) : landscapeAdActivityClass;
   }

   public static String getPortraitAdActivityClass() {
      String portraitAdActivityClass = GDTADManager.getInstance().getPortraitADActivityClazz();
      return portraitAdActivityClass == null ? XorDecoder.decode(new byte[]{}, 189) : portraitAdActivityClass;
   }

   /**
    * The two reward-video getters work like the general landscape and portrait getters. They read
    * separate manager entries, so configuring one pair does not affect the other.
    */
   public static String getRewardvideoLandscapeAdActivityClass() {
      String rewardvideoLandscapeAdActivityClass = GDTADManager.getInstance().getRewardvideoLandscapeADActivityClazz();
      return rewardvideoLandscapeAdActivityClass == null ? Base64Decryptor.decryptString(new byte[]{}, 219) : rewardvideoLandscapeAdActivityClass;
   }

   public static String getRewardvideoPortraitAdActivityClass() {
      String rewardvideoPortraitAdActivityClass = GDTADManager.getInstance().getRewardvideoPortraitADActivityClazz();
      return rewardvideoPortraitAdActivityClass == null ? Base64Decryptor.decryptString(new byte[]{}, 213) : rewardvideoPortraitAdActivityClass;
   }
}
