/*
 * Lays out a native ad whose image container, background and text label are placed by a JSON
 * config. initViews creates the three views inside a root frame and registers their ids with an
 * AdSlot. bindData parses the JSON, takes the bounding box of the three rectangles, gives that box
 * to the view itself and offsets each child from its top-left corner. The image container receives
 * bitmaps and child views, and bindData also pins the button row to its bottom-right corner.
 */
package app.promo.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.commonsdk.statistics.common.LogUtil;
import com.zf.woly.vivo.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.codec.StringDecoder;
import app.util.codec.TextDecoder;
import app.ads.core.nativead.AdRequest;
import ads.view.banner.NativeAdViewBase;
import app.promo.ads.nativead.slot.AdSlot;

/**
 * 背景、文字和图片区域的位置与大小由配置 JSON 决定的原生广告
 */

public class NativeMsgAd extends NativeAdViewBase {

    /**
     * Transparent until the JSON gives it a colour; drawn above the image container because it is
     * added after it.
     */
    public View background;
    public FrameLayout imageContainer;
    public TextView label;
    public FrameLayout rootLayout;

    public LinearLayout buttonRow;

    public NativeMsgAd(Context context, AdRequest request) {
        super(context, request);

        // The request is appended to the log message through its string form.
        LogUtil.debugLog(StringDecoder.decode(new byte[]{}, 112), TextDecoder.decode(new byte[]{}, 164) + request);
    }

    @Override
    public void addBitmap(Bitmap image) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setId(R.id.fbo);
        imageView.setImageBitmap(image);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        imageContainer.addView(imageView, layoutParams);
    }

    @Override
    public String getAdType() {
        return StringDecoder.decode(new byte[]{}, 4);
    }

    @Override
    public void initViews() {
        imageContainer = new FrameLayout(getContext());
        background = new View(getContext());
        label = new TextView(getContext());
        rootLayout = new FrameLayout(getContext());

        buttonRow = new LinearLayout(getContext());
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);

        // Add order sets drawing order: the label is topmost, then the background, then the image
        // container.
        rootLayout.addView(imageContainer);
        rootLayout.addView(background);
        rootLayout.addView(label);
        addView(rootLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));

        // The slot gets the ids of the image container, label and button row; the background's id
        // is not passed to it.
        imageContainer.setId(R.id.imj);
        background.setId(R.id.z5f);
        label.setId(R.id.o7h);
        // Transparent defaults let the image show through when no colour is configured.
        background.setBackgroundColor(Color.TRANSPARENT);
        label.setBackgroundColor(Color.TRANSPARENT);

        // The row gets its id now but is attached to the image container only in bindData.
        buttonRow.setId(R.id.hlp);
        //点击区域定义
        AdSlot adSlot = new AdSlot(rootLayout);
        adSlot.setTextId(R.id.o7h);
        adSlot.setImageId(R.id.imj);
        adSlot.setButtonRowId(R.id.hlp);
        clickSlot = adSlot;
    }

    @Override
    public void addChildView(View child) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        imageContainer.addView(child, layoutParams);
    }

    @Override
    public boolean bindData() {
        try {
            // A malformed string throws JSONException, caught below, and the children keep their
            // default layout params.
            String jsonData = AdConfig.getValue(StringDecoder.decode(new byte[]{}, 158));
            JSONObject jsonObject = new JSONObject(jsonData);

            LogUtil.debugLog(StringDecoder.decode(new byte[]{}, 131), StringDecoder.decode(new byte[]{}, 223) + jsonData);

            JSONObject parentJson = jsonObject.optJSONObject(StringDecoder.decode(new byte[]{}, 204));
            JSONArray childrenArray = jsonObject.optJSONArray(TextDecoder.decode(new byte[]{}, 251));
            // Placement is applied only when the parent object exists and the children array is
            // non-empty.
            if (null != childrenArray && childrenArray.length() > 0 && null != parentJson) {
                // The first child describes the background and the optional second describes the
                // label; further entries are ignored.
                JSONObject bgJson = childrenArray.optJSONObject(0);
                JSONObject labelJson = null;
                if (childrenArray.length() > 1) {
                    labelJson = childrenArray.optJSONObject(1);
                    if (null != labelJson) {
                        String labelColor = labelJson.optString(TextDecoder.decode(new byte[]{}, 71));
                        if (!TextUtils.isEmpty(labelColor) && labelColor.contains(TextDecoder.decode(new byte[]{}, 63))) {
                            label.setBackgroundColor(Color.parseColor(labelColor));
                        }
                    }
                }

                String bgColor = bgJson.optString(StringDecoder.decode(new byte[]{}, 26));
                if (!TextUtils.isEmpty(bgColor) && bgColor.contains(StringDecoder.decode(new byte[]{}, 247)))
                    background.setBackgroundColor(Color.parseColor(bgColor));

                // optInt returns 0 for missing keys, so a missing field puts the rectangle at the
                // origin or gives it zero size.
                int bgX = bgJson.optInt(TextDecoder.decode(new byte[]{}, 213));
                int bgY = bgJson.optInt(TextDecoder.decode(new byte[]{}, 174));
                int bgW = bgJson.optInt(StringDecoder.decode(new byte[]{}, 74));
                int bgH = bgJson.optInt(TextDecoder.decode(new byte[]{}, 68));
                int bgX1 = bgW + bgX;
                int bgY1 = bgH + bgY;

                // Without label data the label copies the background's rectangle, which leaves the
                // bounding box unchanged.
                int lbX = bgX;
                int lbY = bgY;
                int lbW = bgW;
                int lbH = bgH;
                int lbX1 = bgX1;
                int lbY1 = bgY1;
                if (null != labelJson) {
                    lbX = labelJson.optInt(StringDecoder.decode(new byte[]{}, 35));
                    lbY = labelJson.optInt(TextDecoder.decode(new byte[]{}, 181));
                    lbW = labelJson.optInt(TextDecoder.decode(new byte[]{}, 114));
                    lbH = labelJson.optInt(StringDecoder.decode(new byte[]{}, 124));
                    lbX1 = lbW + lbX;
                    lbY1 = lbH + lbY;
                }

                int fbX = parentJson.optInt(TextDecoder.decode(new byte[]{}, 76));
                int fbY = parentJson.optInt(TextDecoder.decode(new byte[]{}, 12));
                int fbW = parentJson.optInt(StringDecoder.decode(new byte[]{}, 47));
                int fbH = parentJson.optInt(StringDecoder.decode(new byte[]{}, 121));
                int fbX1 = fbW + fbX;
                int fbY1 = fbH + fbY;

                // Example: background at (10,20) sized 100x50 ends at (110,70); image at (40,30)
                // sized 120x80 ends at (160,110). The box runs from (10,20) to (160,110), so the
                // view is 150x90.
                int maxX = Math.max(Math.max(bgX1, lbX1), fbX1);
                int maxY = Math.max(Math.max(bgY1, lbY1), fbY1);
                int minX = Math.min(Math.min(bgX, lbX), fbX);
                int minY = Math.min(Math.min(bgY, lbY), fbY);
                int width = maxX - minX;
                int height = maxY - minY;

                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
                params.topMargin = minY;
                params.leftMargin = minX;
                setLayoutParams(params);

                // Offsets are relative to the box corner, so the background lands at (0,0) and the
                // image at (30,10) in the example, keeping their configured absolute positions.
                params = new FrameLayout.LayoutParams(bgW, bgH);
                params.topMargin = bgY - minY;
                params.leftMargin = bgX - minX;
                background.setLayoutParams(params);

                params = new FrameLayout.LayoutParams(lbW, lbH);
                params.topMargin = lbY - minY;
                params.leftMargin = lbX - minX;
                label.setLayoutParams(params);

                params = new FrameLayout.LayoutParams(fbW, fbH);
                params.topMargin = fbY - minY;
                params.leftMargin = fbX - minX;
                imageContainer.setLayoutParams(params);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // This runs even when parsing failed. Calling bindData a second time would add a row that
        // already has a parent, and Android throws IllegalStateException for that.
        FrameLayout.LayoutParams layoutParams
                = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        imageContainer.addView(buttonRow, layoutParams);

        setupButtonRow(buttonRow);

        // These three views become click targets; rootLayout itself is not registered.
        clickViews.add(background);
        clickViews.add(imageContainer);
        clickViews.add(label);

        // Returns true even when the JSON was missing or invalid.
        return true;
    }

}
