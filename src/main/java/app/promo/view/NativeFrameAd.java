/*
 * Builds a framed native ad entirely in code. initViews creates a root frame, an image host and a
 * horizontal button row, gives them ids and registers the root as both the click view and the
 * AdSlot root. bindData must run afterwards: it reads position and size from AdConfig, nests the
 * image host and row inside the root, lays a bordered GIF view and a close button over them, then
 * sizes and places the whole view. Bitmaps and child views from the base class are stretched to
 * fill the image host.
 */
package app.promo.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.adsdk.SdkEntryBa;
import com.zf.woly.vivo.R;

import pl.droidsonroids.gif.GifImageView;

import app.util.codec.StringDecoder;
import app.util.codec.TextDecoder;
import app.ads.core.nativead.AdRequest;
import ads.view.banner.NativeAdViewBase;
import app.promo.ads.nativead.slot.AdSlot;
import app.promo.util.view.display.DensityUtils;

public class NativeFrameAd extends NativeAdViewBase {

    /**
     * Holds the image host, button row, GIF overlay and close button; it is also the whole click
     * area and the slot root.
     */
    public FrameLayout rootLayout;
    /**
     * Receives every bitmap and child view, but is attached to rootLayout only in bindData.
     */
    public SdkEntryBa customView;
    public LinearLayout rowLayout;

    public NativeFrameAd(Context context, AdRequest request) {
        super(context, request);
    }

    @Override
    public void addBitmap(Bitmap image) {
        // FIT_CENTER keeps the bitmap's aspect ratio inside the match_parent box.
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(image);
        customView.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public String getAdType() {
        return StringDecoder.decode(new byte[]{}, 43);
    }

    @Override
    public void initViews() {
        rootLayout = new FrameLayout(getContext());
        customView = new SdkEntryBa(getContext());
        rowLayout = new LinearLayout(getContext());
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);

        // These ids are the ones handed to the AdSlot below, so the slot can find the image host
        // and button row under rootLayout once bindData attaches them.
        rootLayout.setId(R.id.z5f);
        customView.setId(R.id.imj);
        rowLayout.setId(R.id.hlp);

        addView(rootLayout);
        clickViews.add(rootLayout);

        AdSlot adSlot = new AdSlot(rootLayout);
        adSlot.setImageId(R.id.imj);
        adSlot.setButtonRowId(R.id.hlp);
        clickSlot = adSlot;
    }

    @Override
    public void addChildView(View child) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        customView.addView(child, layoutParams);
    }

    @Override
    public boolean bindData() {
        // Each value must be a decimal string; a missing or non-numeric entry makes
        // Integer.parseInt throw NumberFormatException out of bindData.
        int x = Integer.parseInt(AdConfig.getValue(StringDecoder.decode(new byte[]{}, 53)));
        int y = Integer.parseInt(AdConfig.getValue(TextDecoder.decode(new byte[]{}, 194)));
        int width = Integer.parseInt(AdConfig.getValue(StringDecoder.decode(new byte[]{}, 130)));
        int height = Integer.parseInt(AdConfig.getValue(TextDecoder.decode(new byte[]{}, 108)));

        // The 2dp margin and the 15dp close button size are converted to pixels for the current
        // density.
        int margin = DensityUtils.dp2px(getContext(), 2);
        int closeButtonSize = DensityUtils.dp2px(getContext(), 15);

        // Height is six fifths of width with integer division, so a width of 300 gives 360.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, width * 6 / 5);
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.setMargins(margin, margin, margin, margin);

        rootLayout.addView(customView, layoutParams);

        layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        // Later FrameLayout children draw on top, so the row sits over the image host's
        // bottom-right corner.
        rootLayout.addView(rowLayout, layoutParams);

        setupButtonRow(rowLayout);

        // Added after the image host and row, so its border drawable covers them across the full
        // root.
        GifImageView gifView = new GifImageView(getContext());
        gifView.setScaleType(ImageView.ScaleType.FIT_XY);
        gifView.setBackgroundResource(R.drawable.native_msg_gif_border);
        rootLayout.addView(gifView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        ImageView closeButton = new ImageView(getContext());
        closeButton.setImageResource(R.drawable.native_close);
        layoutParams = new FrameLayout.LayoutParams(closeButtonSize, closeButtonSize);
        layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
        layoutParams.setMargins(margin, margin, margin, margin);
        // Added last, so the close button stays above the GIF overlay.
        rootLayout.addView(closeButton, layoutParams);

        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // This class does not override adjustContainerWidth, so the base class version
                // runs.
                NativeFrameAd.this.adjustContainerWidth();
            }
        });

        // The configured x and y become left and top margins, placing the view at that offset
        // inside a FrameLayout parent.
        layoutParams = new FrameLayout.LayoutParams(width, height);
        layoutParams.topMargin = y;
        layoutParams.leftMargin = x;
        setLayoutParams(layoutParams);

        setBackgroundColor(Color.WHITE);

        return true;
    }
}
