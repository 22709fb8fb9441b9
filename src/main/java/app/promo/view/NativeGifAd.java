/*
 * Shows a native ad from an inflated layout with a Glide-loaded GIF background, an image host and
 * a close button. initViews inflates and wires the views. bindData sizes the ad as a strip six
 * times wider than tall, chosen by screen type, and widens a shared ad container when it is
 * narrower, recording its old width in containerWidth. adjustContainerWidth, reached from the
 * close button, puts that width back before calling the base class, so a restore only happens
 * after bindData has widened the container.
 */
package app.promo.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.adsdk.SdkEntryBa;
import com.bumptech.glide.Glide;
import com.zf.woly.vivo.R;

import app.util.codec.StringDecoder;
import app.util.codec.TextDecoder;
import app.ads.controller.AdController;
import app.ads.core.nativead.AdRequest;
import ads.view.banner.NativeAdViewBase;
import app.promo.ads.nativead.slot.AdSlot;
import app.promo.util.view.display.DensityUtils;

public class NativeGifAd extends NativeAdViewBase {

    public SdkEntryBa customView;
    public ImageView closeButton;
    public ImageView gifBackground;
    public View view;
    /**
     * Container width saved before widening; it stays 0 when no widening happened, which makes
     * adjustContainerWidth skip the restore.
     */
    public int containerWidth;

    public NativeGifAd(Context context, AdRequest request) {
        super(context, request);
    }

    @Override
    public void addBitmap(Bitmap image) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(image);
        // Unlike addChildView, the bitmap view wraps its width and fills only the height.
        customView.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public String getAdType() {
        return StringDecoder.decode(new byte[]{}, 244);
    }

    @Override
    public void adjustContainerWidth() {
        // 恢复放大前记录的容器宽度
        ViewGroup adContainer = AdController.getDefaultInstance().getAdContainer(TextDecoder.decode(new byte[]{}, 52));
        // The container key here is decoded separately from the one in bindData; the restore
        // reaches the widened container only when both decode to the same key.
        if (null != adContainer && containerWidth > 0) {
            ViewGroup.LayoutParams layoutParams = adContainer.getLayoutParams();
            layoutParams.width = containerWidth;
            adContainer.setLayoutParams(layoutParams);
        }
        // The base class step runs after the width is restored, whether or not a restore happened.
        super.adjustContainerWidth();
    }

    @Override
    public void initViews() {
        LayoutInflater inflate = LayoutInflater.from(getContext());
        // Inflated without a parent, so addView gives the layout default frame params.
        view = inflate.inflate(R.layout.twz, null);
        addView(view);

        // All four views are looked up inside the inflated layout; bindData later edits the layout
        // params of closeButton and gifBackground.
        customView = view.findViewById(R.id.imj);
        closeButton = view.findViewById(R.id.ufm);
        LinearLayout buttonRow = view.findViewById(R.id.hlp);
        gifBackground = view.findViewById(R.id.ff9);

        AdSlot adSlot = new AdSlot(view);
        adSlot.setImageId(R.id.imj);
        adSlot.setButtonRowId(R.id.hlp);
        clickSlot = adSlot;

        customView.setAspectRatio(1.6f);
        customView.setRatioMode(0);

        // Glide loads the GIF drawable and animates it in the background view.
        Glide.with(getContext()).load(R.drawable.native_msg_gif_bg).into(gifBackground);
        setupButtonRow(buttonRow);
        // Both the inflated root and the image host count as click targets.
        clickViews.add(view);
        clickViews.add(customView);

        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                NativeGifAd.this.adjustContainerWidth();
            }
        });
    }

    @Override
    public void addChildView(View child) {
        customView.addView(child, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public boolean bindData() {
        ViewGroup.LayoutParams closeParams;
        // Strip height in dp: 50 by default, 80 for screen type 7, 100 for screen type 8. The
        // close button height becomes a quarter or a fifth of that in pixels, so type 8 at density
        // 2 gives 200px and a 40px button.
        int minWidth = 50;
        int screenTye = AdConfig.getScreenType();
        if (screenTye == 7) {
            minWidth = 80;
            closeParams = closeButton.getLayoutParams();
            closeParams.height = DensityUtils.dp2px(getContext(), minWidth) / 4;
            closeButton.setLayoutParams(closeParams);
        } else if (screenTye == 8) {
            minWidth = 100;
            closeParams = closeButton.getLayoutParams();
            closeParams.height = DensityUtils.dp2px(getContext(), minWidth) / 5;
            closeButton.setLayoutParams(closeParams);
        }

        // At density 2 the default 50dp becomes 100px tall and 600px wide.
        minWidth = DensityUtils.dp2px(getContext(), minWidth);
        int maxWidth = minWidth * 6;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(maxWidth, minWidth);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        setLayoutParams(layoutParams);

        // The GIF background is set to exactly the strip's size, matching the view itself.
        ViewGroup.LayoutParams bgLayoutParams = gifBackground.getLayoutParams();
        bgLayoutParams.width = maxWidth;
        bgLayoutParams.height = minWidth;
        gifBackground.setLayoutParams(bgLayoutParams);

        // 容器比广告窄时先记下原宽度，再放大到广告宽度
        ViewGroup adContainer = AdController.getDefaultInstance().getAdContainer(TextDecoder.decode(new byte[]{}, 23));
        if (null != adContainer) {
            ViewGroup.LayoutParams containerParams = adContainer.getLayoutParams();
            // Only a fixed positive width narrower than the ad is widened; MATCH_PARENT and
            // WRAP_CONTENT are negative and skip this. A 400px container under a 600px ad records
            // 400 and becomes 600.
            if (containerParams.width > 0 && maxWidth > containerParams.width) {
                containerWidth = containerParams.width;
                containerParams.width = maxWidth;
                adContainer.setLayoutParams(containerParams);
            }
        }

        return true;
    }
}
