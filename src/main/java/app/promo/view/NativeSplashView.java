/*
 * Builds the full-screen native splash ad. initViews makes a black frame with a media area, a
 * bottom-centred button row and a top-right skip button, and hands the media and row ids to an
 * AdSlot for the ad SDK. bindData makes the view fill its parent and starts a one-second countdown
 * through HandlerUtil. Each tick updates the skip label, and the ad closes at zero or on a skip
 * tap. dismiss removes the pending tick before the base class closes the view.
 */
package app.promo.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.commonsdk.statistics.common.HandlerUtil;
import com.zf.woly.vivo.R;

import ads.view.banner.NativeAdViewBase;
import app.ads.core.nativead.AdRequest;
import app.promo.ads.nativead.slot.AdSlot;

/**
 * The native splash ad: the image or the SDK's view over the whole screen, the action button, and a skip
 * button that counts down; the ad closes on skip or when the count ends.
 */
public class NativeSplashView extends NativeAdViewBase {
    /**
     * The starting count; at one tick per second the ad closes about five seconds after bindData.
     */
    public static final int SHOW_SECONDS = 5;

    public TextView skipButton;
    public int secondsLeft = SHOW_SECONDS;

    private final Runnable countDown = new Runnable() {
        @Override
        public void run() {
            // Trace: 5 becomes 4 and shows after 1 s, and so on, until 1 becomes 0 after 5 s and
            // dismisses with no further post.
            secondsLeft--;
            if (secondsLeft <= 0) {
                dismiss();
            } else {
                showSecondsLeft();
                // Reposts itself. dismiss can cancel this only if HandlerUtil.getHandler() is the
                // handler that postDelayed2 posts to.
                HandlerUtil.postDelayed2(this, 1000);
            }
        }
    };

    public NativeSplashView(Context context, AdRequest request) {
        super(context, request);
    }

    @Override
    public void initViews() {
        FrameLayout root = new FrameLayout(getContext());
        root.setBackgroundColor(Color.BLACK);
        addView(root, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        FrameLayout media = new FrameLayout(getContext());
        // The same id is given to the AdSlot below, so the SDK finds this frame through it.
        media.setId(R.id.imj);
        root.addView(media, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // The media frame is both the slot the base class fills with the image or SDK view and one
        // of the clickable areas.
        contentSlot = media;
        clickViews.add(media);

        LinearLayout row = new LinearLayout(getContext());
        row.setId(R.id.hlp);
        FrameLayout.LayoutParams rowParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        rowParams.bottomMargin = dp(32);
        root.addView(row, rowParams);
        // The base class fills the row with the action button.
        setupButtonRow(row);

        skipButton = new TextView(getContext());
        skipButton.setTextColor(Color.WHITE);
        // A semi-transparent black behind white text keeps the count readable over any image.
        skipButton.setBackgroundColor(Color.argb(150, 0, 0, 0));
        skipButton.setPadding(dp(10), dp(4), dp(10), dp(4));
        skipButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skipping goes through this class's dismiss, so the countdown is cancelled too.
                dismiss();
            }
        });
        FrameLayout.LayoutParams skipParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT);
        skipParams.setMargins(dp(16), dp(16), dp(16), dp(16));
        root.addView(skipButton, skipParams);
        // Shows the full count (5) before the first tick.
        showSecondsLeft();

        // The slot's root is the whole frame, and the SDK finds the media and row by these ids.
        // The text id stays 0, meaning none, since this layout has no title.
        AdSlot slot = new AdSlot(root);
        slot.setImageId(R.id.imj);
        slot.setButtonRowId(R.id.hlp);
        clickSlot = slot;
    }

    @Override
    public boolean bindData() {
        // Replaces any layout params set by the caller, so the splash fills its parent.
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // The countdown starts on bind, so the five seconds are counted from when the ad data is
        // bound.
        HandlerUtil.postDelayed2(countDown, 1000);
        // Reports binding as successful without any check.
        return true;
    }

    @Override
    public void dismiss() {
        // The pending tick is removed first, so no tick runs after the close to change the label
        // or dismiss again.
        HandlerUtil.getHandler().removeCallbacks(countDown);
        super.dismiss();
    }

    public void showSecondsLeft() {
        // The label is the localized skip text, a space, then the seconds left, for example with 3
        // left it ends in " 3".
        skipButton.setText(getContext().getString(R.string.promo_skip) + " " + secondsLeft);
    }
}
