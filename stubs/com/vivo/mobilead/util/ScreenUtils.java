// Stands in for the vivo ad SDK's screen helpers (com.vivo.mobilead.util.ScreenUtils), from Android; dip2px is the
// same conversion as dp2px. Orientation: 1 portrait, 2 landscape.
package com.vivo.mobilead.util;

import android.content.Context;
import android.content.res.Configuration;

public class ScreenUtils {
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int px2dp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getOrientation(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 2 : 1;
    }
}
