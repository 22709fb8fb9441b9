/*
 * Turns a requested ad size into the width and height to use, clamped to the screen. A width of
 * zero or less becomes the full converted screen width, and a negative height becomes 0. A warning
 * is logged for non-positive values other than the width -1 and the height -2.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.util.Pair;

import com.qq.e.ads.nativ.ADSize;
import com.qq.e.comm.util.GDTLogger;

import app.util.codec.XorDecoder;

public class AdSizeCalculator {
   public static Pair<Integer, Integer> calculateAdSize(ADSize size, Context context) {
      if (size.getWidth() <= 0 && size.getWidth() != -1) {
         GDTLogger.w(XorDecoder.decode(new byte[]{}, 212), null);
      }

      if (size.getHeight() <= 0 && size.getHeight() != -2) {
         GDTLogger.w(XorDecoder.decode(new byte[]{}, 224), null);
      }

      // Screen sizes go through DisplayUtil.convertDimension so they are in the same unit as the
      // requested size before clamping. For example, with a converted screen of 360 by 640, a
      // request of (-1, 800) yields (360, 640).
      int w = DisplayUtil.convertDimension(context, DisplayUtil.getScreenWidth(context));
      int h = DisplayUtil.convertDimension(context, DisplayUtil.getScreenHeight(context));
      int finalW = size.getWidth() <= 0 ? w : size.getWidth();
      // A height of -2 passes the check above without a warning, but it still becomes 0 here.
      int finalH = Math.max(size.getHeight(), 0);
      if (finalW > w) {
         finalW = w;
      }

      if (finalH > h) {
         finalH = h;
      }

      return new Pair<>(finalW, finalH);
   }
}
