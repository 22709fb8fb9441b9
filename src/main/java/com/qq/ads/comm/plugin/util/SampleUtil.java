/*
 * Makes random sampling decisions from one shared Random seeded with the current time. isSampleHit
 * reads a rate out of 10000 from the SM settings and passes it to checkProbability.
 */
package com.qq.ads.comm.plugin.util;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.setting.SM;

import app.util.codec.Base64Decryptor;

import java.util.Random;

public class SampleUtil {
   private static final Random random = new Random(System.currentTimeMillis());

   public static void init() {
   }

   /**
    * Returns true with probability entered/total. Non-positive arguments always give false, and
    * entered ≥ total always gives true. For example, 10 out of 10000 is true only when nextInt
    * returns 0 to 9, which is 0.1%.
    */
   public static boolean checkProbability(int entered, int total) {
      if (entered > 0 && total > 0) {
         return entered >= total ? true : random.nextInt(total) < entered;
      } else {
         return false;
      }
   }

   public static boolean isSampleHit() {
      SM sm = GDTADManager.getInstance().getSM();
      if (sm != null) {
         // The rate defaults to 10, so about 0.1% of calls hit. When SM is null the result is
         // false.
         int select = sm.getInteger(Base64Decryptor.decryptString(new byte[]{}, 146), 10);
         return checkProbability(select, 10000);
      } else {
         return false;
      }
   }
}
