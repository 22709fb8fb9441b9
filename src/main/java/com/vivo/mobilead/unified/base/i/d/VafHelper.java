/*
 * Helpers that lay out virtual-view components from template attributes and ad parameters.
 * parseMargins turns a bracketed four-value margin string into a Spacing, converting each value to
 * pixels according to its unit suffix. toPixels converts the unit that needs the VafContext's view
 * manager. getActionParamValue reads one key from a component's JSON action parameter.
 * getSizeForType supplies a width and height per ad layout type, and getExpressWidthRatio uses
 * that width as a lower bound when scaling the requested express width against the screen width in
 * dp.
 */
package com.vivo.mobilead.unified.base.i.d;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.model.Spacing;
import com.vivo.advv.Utils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.framework.ViewManager;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.util.VVLog;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.util.DisplayUtils;
import com.vivo.mobilead.util.ScreenUtils;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

import org.json.JSONObject;

public final class VafHelper {

    /**
     * 解析组件的四个边距值，格式不符时返回 null
     *
     * @param vafContext
     * @param margin
     * @return
     */
    public static Spacing parseMargins(VafContext vafContext, String margin) {
        if (margin != null) {
            margin = margin.trim();
            // The text must start and end with the two delimiters checked here, because the
            // substring below drops exactly the first and last character.
            if (!margin.startsWith(XorDecoder.decode(new byte[]{}, 56)) || !margin.endsWith(Base64Decryptor.decryptString(new byte[]{}, 43))) {
                VVLog.e(XorDecoder.decode(new byte[]{}, 252), Base64Decryptor.decryptString(new byte[]{}, 108));
                return null;
            }
        } else {
            return null;
        }

        String trimMarign = margin.substring(1, margin.length() - 1);
        String[] margins = trimMarign.split(XorDecoder.decode(new byte[]{}, 194));
        // Exactly four parts are required, taken in the order top, right, bottom, left as assigned
        // below.
        if (margins.length != 4) {
            VVLog.e(XorDecoder.decode(new byte[]{}, 243), Base64Decryptor.decryptString(new byte[]{}, 68) + margins.length);
            return null;
        }
        float[] spacing = new float[margins.length];
        int i = 0;

        try {
            for (; i < margins.length; ++i) {
                // The unit is chosen by suffix: the first suffix keeps the number as it is, the
                // second goes through toPixels, and a number without a suffix is treated as dp.
                if (margins[i].endsWith(Base64Decryptor.decryptString(new byte[]{}, 74))) {
                    spacing[i] = Float.parseFloat(margins[i].substring(0, margins[i].length() - 2 + 1));
                } else if (margins[i].endsWith(XorDecoder.decode(new byte[]{}, 135))) {
                    spacing[i] = toPixels(vafContext, Float.parseFloat(margins[i].substring(0, margins[i].length() - 2 + 1)));
                } else {
                    spacing[i] = Utils.dp2px(Float.parseFloat(margins[i]));
                }
            }
        } catch (Exception e) {
        }

        // i reaches four only if every part parsed. A parse exception leaves i at the failing
        // index, so one bad value makes the whole result null.
        if (i == margins.length) {
            Spacing m = new Spacing();
            m.setTop(spacing[0]);
            m.setRight(spacing[1]);
            m.setBottom(spacing[2]);
            m.setLeft(spacing[3]);

            return m;
        }
        return null;
    }

    public static int toPixels(VafContext vafContext, double rp) {
        if (vafContext == null) {
            // Without a context or view manager the value is truncated toward zero rather than
            // converted, e.g. 12.7 becomes 12.
            return (int) rp;
        }
        ViewManager manager = vafContext.getViewManager();
        if (manager != null) {
            return manager.rp2px(rp);
        }
        return (int) rp;
    }

    /**
     * 从组件 actionParam 的 JSON 中取出其中一个键的值
     *
     * @param view
     * @return action中的参数
     */
    public static String getActionParamValue(ViewBase view) {
        if (view == null) {
            return "";
        }
        String actionParam = view.getActionParam();
        String temp = actionParam;
        // A null or empty action parameter gives an empty string, as do invalid JSON and any
        // exception while reading the key.
        if (TextUtils.isEmpty(temp) || com.vivo.advv.TextUtils.isEmpty(temp)) {
            return "";
        }
        String feedsData = "";
        try {
            JSONObject obj = new JSONObject(actionParam);
            String key = Base64Decryptor.decryptString(new byte[]{}, 241);
            feedsData = JsonParserUtil.getString(key, obj);
        } catch (Exception e) {
            return "";
        }
        return feedsData;
    }

    public static int[] getSizeForType(int type) {
        // Width and height pair; types not listed in the switch keep 240 by 210, the same size as
        // types 5 and 6.
        int[] size = new int[]{240, 210};
        switch (type) {
            case 3:
            case 4:
                size = new int[]{240, 100};
                break;
            case 5:
            case 6:
                size = new int[]{240, 210};
                break;
            case 1:
                size = new int[]{240, 173};
                break;
            case 2:
                size = new int[]{240, 125};
                break;
            case 7:
                size = new int[]{131, 292};
                break;
        }

        return size;
    }

    public static float getExpressWidthRatio(AdParams adParams, Context context, int type) {
        if (adParams == null || context == null) {
            return 1.0f;
        }
        int content_width = ScreenUtils.px2dp(context, DisplayUtils.getScreenWidth(context));
        // A zero width would make the division below fail, so a ratio of 1 is returned instead.
        if (content_width == 0) {
            return 1.0f;
        }

        int[] min_and_max = getSizeForType(type);
        int user_set_width;
        float width_ratio;
        // -1 means the caller set no width, and 360 is used in its place.
        if (adParams != null && adParams.getNativeExpressWidth() != -1) {
            user_set_width = adParams.getNativeExpressWidth();
        } else {
            user_set_width = 360;
        }

        // Clamps between the type's minimum width and the screen width, and the screen width wins
        // when they conflict. With a 360 dp screen, a request of 400 becomes 360 and gives a ratio
        // of 1.0. For type 3, a request of 200 is raised to 240 and gives about 0.667.
        if (user_set_width > content_width) {
            user_set_width = content_width;
        } else if (user_set_width < min_and_max[0]) {
            user_set_width = min_and_max[0];
        }

        width_ratio = user_set_width / (float) content_width;
        return width_ratio;
    }
}
