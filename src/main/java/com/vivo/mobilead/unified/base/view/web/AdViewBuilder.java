/*
 * Builds, once in the constructor, four overlay views for a web-based ad: a full-size white
 * backdrop, an AdWebView, an ad tag at the top left and a rounded label at the top right. attachTo
 * adds to a RelativeLayout only those views not already its children, and detachFrom removes all
 * four. The web view starts its preload page each time attachTo newly adds it to a parent. Ad
 * binding, callbacks, pause, resume and destroy are forwarded to the web view, whose lifetime this
 * class owns.
 */
package com.vivo.mobilead.unified.base.view.web;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.view.AdTagView;
import com.vivo.mobilead.cache2.DiskCache;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.util.ScreenUtils;

import app.util.codec.XorDecoder;
import app.util.codec.Base64Decryptor;

public class AdViewBuilder {

    private View container;
    private AdWebView videoView;
    private TextView labelView;
    private AdTagView tagView;

    /**
     * Decoded when the object is created, so the label text is fixed before buildViews runs.
     */
    private String labelText = Base64Decryptor.decryptString(new byte[]{}, 3);

    public AdViewBuilder(Context context) {
        buildViews(context);
    }

    /**
     * All sizes are given in dp and converted to pixels for the current display. The views get
     * layout params here but are added to no parent until attachTo.
     */
    private void buildViews(Context context) {
        RelativeLayout.LayoutParams containerParam = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        container = new View(context);
        container.setBackgroundColor(Color.WHITE);
        container.setLayoutParams(containerParam);

        RelativeLayout.LayoutParams webViewParam = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        videoView = new AdWebView(context);
        videoView.setLayoutParams(webViewParam);

        labelView = new TextView(context);
        GradientDrawable labelBackground = new GradientDrawable();
        labelBackground.setShape(GradientDrawable.RECTANGLE);
        labelBackground.setColor(Color.parseColor(XorDecoder.decode(new byte[]{}, 42)));
        labelBackground.setStroke(1, Color.parseColor(Base64Decryptor.decryptString(new byte[]{}, 62)));
        labelBackground.setCornerRadius(ScreenUtils.dp2px(context ,12.67f));
        labelView.setText(labelText);
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        labelView.setGravity(Gravity.CENTER);
        labelView.setTextColor(Color.parseColor(Base64Decryptor.decryptString(new byte[]{}, 220)));
        labelView.setBackground(labelBackground);
        int width = ScreenUtils.dp2px(context, 54.67f);
        int height = ScreenUtils.dp2px(context, 25.33f);
        RelativeLayout.LayoutParams labelParam = new RelativeLayout.LayoutParams(width, height);
        labelParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        labelParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // The right margin depends on ScreenUtils.getOrientation: 20dp when it returns 1, 24.66dp
        // for any other value.
        if (ScreenUtils.getOrientation(context) == 1) {
            labelParam.rightMargin = ScreenUtils.dp2px(context, 20);
        } else {
            labelParam.rightMargin = ScreenUtils.dp2px(context, 24.66f);
        }
        labelParam.topMargin = ScreenUtils.dip2px(context, 19.33f);
        labelView.setLayoutParams(labelParam);

        tagView = new AdTagView(context);
        GradientDrawable tagDrawable = new GradientDrawable();
        tagDrawable.setShape(GradientDrawable.RECTANGLE);
        tagDrawable.setColor(Color.parseColor(Base64Decryptor.decryptString(new byte[]{}, 37)));
        tagDrawable.setStroke(1, Color.parseColor(Base64Decryptor.decryptString(new byte[]{}, 122)));
        tagDrawable.setCornerRadius(ScreenUtils.dp2px(context, 3));
        tagView.setTagBackground(tagDrawable);
        tagView.setTextSizeAndColor(10, Color.WHITE);
        RelativeLayout.LayoutParams tagParam = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tagParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        tagParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        tagParam.leftMargin = ScreenUtils.dip2px(context, 20);
        tagParam.topMargin = ScreenUtils.dip2px(context, 25);
        tagView.setLayoutParams(tagParam);
    }

    /**
     * Adding in this order stacks the backdrop lowest, then the web view and tag, with the label
     * on top. A null parent is ignored.
     */
    public void attachTo(RelativeLayout parent, boolean showLabel) {
        if (parent == null) return;

        if (parent.indexOfChild(container) < 0) {
            parent.addView(container);
        }
        // The preload runs only when the web view is newly added, so repeated attachTo calls do
        // not reload it, but attaching again after detachFrom does.
        if (parent.indexOfChild(videoView) < 0) {
            parent.addView(videoView);
            videoView.setPreloadFlag(0);
            videoView.loadPreloadPage();
        }
        if (parent.indexOfChild(tagView) < 0) {
            parent.addView(tagView);
        }
        // The label is the only optional view. Passing false removes a label left by an earlier
        // call.
        if (showLabel) {
            if (parent.indexOfChild(labelView) < 0) {
                parent.addView(labelView);
            }
        } else {
            if (parent.indexOfChild(labelView) >= 0) {
                parent.removeView(labelView);
            }
        }
    }

    /**
     * removeView ignores views that are not children, so this is safe to call whether or not
     * attachTo ran.
     */
    public void detachFrom(RelativeLayout parent) {
        if (parent == null) return;
        parent.removeView(container);
        parent.removeView(videoView);
        parent.removeView(tagView);
        parent.removeView(labelView);
    }

    /**
     * The smart H5 flag is set on every call, always before the ad is bound.
     */
    public void bindAd(AdItem adModel, String extraInfo, BackUrlInfo backInfo, int startPosition, int totalDuration) {
        videoView.setSmartH5(true);
        videoView.bindAd(adModel, extraInfo, backInfo, startPosition, totalDuration);
    }

    public void setWebCallback(WebCallback webCallback) {
        videoView.setWebCallback(webCallback);
    }

    /**
     * The thumbnail is read only from the disk cache; on a cache miss the tag receives a null
     * bitmap along with the texts.
     */
    public void showTag(String thumbPath, String brand, String desc) {
        if (tagView != null) {
            Bitmap bitmap = DiskCache.getInstance().getBitmap(thumbPath);
            tagView.setData(bitmap, brand, desc, false);
        }
    }

    public void setLabelClickListener(View.OnClickListener labelListener) {
        if (labelView != null) {
            labelView.setOnClickListener(labelListener);
        }
    }

    public void pauseVideo() {
        if (videoView != null) {
            videoView.pauseAd();
        }
    }

    public void resumeVideo() {
        if (videoView != null) {
            videoView.resumeAd();
        }
    }

    /**
     * Only the web view's presence is checked, so a parent holding just the backdrop or tag counts
     * as not attached.
     */
    public boolean isAttachedTo(RelativeLayout parent) {
        if (parent == null) return false;
        return (videoView != null && parent.indexOfChild(videoView) >= 0);
    }

    /**
     * Destroys only the web view; the other views stay in any parent until detachFrom is called.
     */
    public void destroy() {
        if (videoView != null) {
            videoView.destroy();
        }
    }
}
