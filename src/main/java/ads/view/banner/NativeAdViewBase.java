package ads.view.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.adsdk.SdkEntryBa;
import com.bumptech.glide.Glide;
import com.umeng.commonsdk.statistics.common.HandlerUtil;
import com.umeng.commonsdk.statistics.common.LogUtil;
import com.zf.woly.vivo.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

import app.ads.controller.ActivityHost;
import app.ads.controller.AdInfo;
import app.ads.core.nativead.AdRequest;
import app.promo.ads.nativead.slot.AdSlot;
import app.promo.util.view.display.DensityUtils;
import app.task.TaskExecutor;
import app.util.screen.ActivityChecker;

/**
 * The view that every native ad view extends. loadAd(host) builds the views (initViews) and lays them out
 * from the ad's config (bindData); if that says no or can't use the config, the ad is not shown and the close
 * listener is told. Else it adds the SDK's view or the ad's first image, has the host put the view in the ad's
 * container, then hands the click views to the ad SDK (the request's listeners) or, without one, reports the
 * show and takes the clicks itself. Closing (close button, destroy) removes the view and tells the ad and the
 * close listener, once.
 * The views name the same steps in two ways; the first name hands over to the second: initViews/initView,
 * bindData/applyLayout, addBitmap/addBitmapView, addChildView/addContentView, getAdType/getChannel,
 * adjustContainerWidth/dismiss. clickViews and childViews are one list, AdConfig and AppConfig the ad's AdInfo;
 * a view sets clickSlot or adSlot.
 */
public abstract class NativeAdViewBase extends FrameLayout implements AdViewListener {
    private static final String TAG = "NativeAdView";

    public final AdRequest request;
    public final AdInfo AdConfig;
    public final AdInfo AppConfig;
    public final List<View> clickViews = new ArrayList<>();
    public final List<View> childViews = clickViews;
    public AdSlot clickSlot;
    public AdSlot adSlot;
    /** Where the SDK's view or the ad's image goes, for the views that don't place it themselves. */
    public ViewGroup contentSlot;

    private CloseListener closeListener;
    private boolean closed;

    public NativeAdViewBase(Context context, AdRequest request) {
        super(context);
        this.request = request;
        AdConfig = request.getAdInfo();
        AppConfig = AdConfig;
    }

    @Override
    public void setCloseListener(CloseListener listener) {
        closeListener = listener;
    }

    @Override
    public void loadAd(ActivityHost host) {
        boolean laidOut;
        try {
            initViews();
            laidOut = bindData();
        } catch (RuntimeException e) {
            LogUtil.debugWithThrowable(TAG, "ad " + AdConfig.getId() + " config not usable", e);
            AdConfig.reportFailure("", "ad view config not usable: " + e);
            laidOut = false;
        }
        if (!laidOut) {
            LogUtil.debug(TAG, "ad " + AdConfig.getId() + " not laid out");
            notifyClosed();
            return;
        }
        View sdkView = request.getView() != null ? request.getView() : request.getVideoView();
        if (sdkView != null) {
            ActivityChecker.removeFromParent(sdkView);
            addChildView(sdkView);
        } else if (request.getImageUrls() != null && !request.getImageUrls().isEmpty()) {
            loadImage(request.getImageUrls().get(0));
        }
        host.renderView(this, AdConfig.getContainerName());
        registerViews();
        LogUtil.debug(TAG, getAdType() + " ad " + AdConfig.getId() + " shown");
    }

    private void loadImage(final String url) {
        final Future<Bitmap> image = Glide.with(getContext()).asBitmap().load(url).submit();
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final Bitmap bitmap = image.get();
                    if (bitmap != null) {
                        HandlerUtil.post2(new Runnable() {
                            @Override
                            public void run() {
                                addBitmap(bitmap);
                            }
                        });
                    }
                } catch (Exception e) {
                    LogUtil.debugWithThrowable(TAG, "image not loaded: " + url, e);
                }
            }
        });
    }

    private void registerViews() {
        FrameLayout.LayoutParams params = getLayoutParams() instanceof FrameLayout.LayoutParams
                ? (FrameLayout.LayoutParams) getLayoutParams() : null;
        if (request.getViewRegisterListener() != null) {
            request.getViewRegisterListener().onRegisterViews(clickSlot != null ? clickSlot : adSlot, clickViews, params);
        } else if (request.getRegisterListener() != null) {
            request.getRegisterListener().onRegister(this, clickViews, params);
        } else {
            AdConfig.onShown();
            for (View view : clickViews) {
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AdConfig.onClicked();
                        NativeAdViewBase.this.onClick();
                    }
                });
            }
        }
    }

    private void notifyClosed() {
        if (closeListener != null) {
            closeListener.onClose();
        }
    }

    public void initViews() {
        initView();
    }

    public void initView() {
    }

    public boolean bindData() {
        return applyLayout();
    }

    public boolean applyLayout() {
        return true;
    }

    public void addBitmap(Bitmap image) {
        addBitmapView(image);
    }

    public void addBitmapView(Bitmap image) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(image);
        contentSlot.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    public void addChildView(View child) {
        addContentView(child);
    }

    public void addContentView(View child) {
        contentSlot.addView(child, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public String getAdType() {
        return getChannel();
    }

    public String getChannel() {
        return AdConfig.getType();
    }

    /** Told of a click that the ad SDK saw (or that this view took). */
    @Override
    public void onClick() {
    }

    public void adjustContainerWidth() {
        dismiss();
    }

    /** Closes the ad: the view leaves its container; the ad and the close listener are told once. */
    public void dismiss() {
        if (closed) {
            return;
        }
        closed = true;
        ActivityChecker.removeFromParent(this);
        AdConfig.onClosed();
        notifyClosed();
    }

    @Override
    public void destroy() {
        adjustContainerWidth();
    }

    /** The action button (the ad's status text, or a plain word) after the ad mark, if the ad has one. */
    public void setupButtonRow(LinearLayout row) {
        row.setGravity(Gravity.CENTER_VERTICAL);
        if (request.getMarkBitmap() != null) {
            ImageView mark = new ImageView(getContext());
            mark.setImageBitmap(request.getMarkBitmap());
            row.addView(mark, new LinearLayout.LayoutParams(dp(24), dp(12)));
        }
        TextView action = new TextView(getContext());
        action.setText(TextUtils.isEmpty(request.getStatusText())
                ? getContext().getString(R.string.promo_action) : request.getStatusText());
        action.setTextColor(Color.WHITE);
        action.setTextSize(12);
        action.setBackgroundColor(Color.rgb(30, 136, 229));
        action.setPadding(dp(8), dp(2), dp(8), dp(2));
        row.addView(action);
        clickViews.add(action);
    }

    public int dp(float value) {
        return DensityUtils.dp2px(getContext(), value);
    }

    // ---- parts for the views that have no layout of their own

    /** A white card that fills the width, with a close button at its top right; it is the slot's root. */
    public LinearLayout newCard() {
        LinearLayout card = new LinearLayout(getContext());
        card.setOrientation(LinearLayout.VERTICAL);
        card.setBackgroundColor(Color.WHITE);
        card.setPadding(dp(6), dp(6), dp(6), dp(6));
        addView(card, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        clickViews.add(card);
        clickSlot = new AdSlot(card);

        ImageView close = new ImageView(getContext());
        close.setImageResource(R.drawable.native_close);
        close.setContentDescription(getContext().getString(R.string.promo_close));
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                adjustContainerWidth();
            }
        });
        addView(close, new FrameLayout.LayoutParams(dp(20), dp(20), Gravity.TOP | Gravity.RIGHT));
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return card;
    }

    public void addTitle(LinearLayout card) {
        TextView title = new TextView(getContext());
        title.setId(R.id.o7h);
        title.setText(request.getTitle());
        title.setTextColor(Color.rgb(33, 33, 33));
        title.setTextSize(16);
        card.addView(title);
        clickSlot.setTextId(R.id.o7h);
    }

    public void addDescription(LinearLayout card) {
        TextView desc = new TextView(getContext());
        desc.setText(request.getDesc());
        desc.setTextColor(Color.rgb(97, 97, 97));
        desc.setTextSize(13);
        card.addView(desc);
    }

    /** The area for the SDK's view or the ad's image, width / height = ratio. */
    public void addMedia(LinearLayout card, float ratio) {
        SdkEntryBa media = new SdkEntryBa(getContext());
        media.setId(R.id.imj);
        media.setAspectRatio(ratio);
        media.setRatioMode(0);
        media.setBackgroundColor(Color.rgb(238, 238, 238));
        card.addView(media, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        contentSlot = media;
        clickSlot.setImageId(R.id.imj);
    }

    public void addButtonRow(LinearLayout card) {
        LinearLayout row = new LinearLayout(getContext());
        row.setId(R.id.hlp);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.RIGHT;
        params.topMargin = dp(4);
        card.addView(row, params);
        setupButtonRow(row);
        clickSlot.setButtonRowId(R.id.hlp);
    }
}
