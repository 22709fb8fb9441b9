/*
 * A promotional ad view that builds its layout, wires dismiss and touch handling, then sizes and
 * positions itself from remote settings before ad content is added. initView chooses between a
 * bare white FrameLayout holding a media container and an inflated layout with badge, close, skip
 * and touch-blocking views, and registers the slot and child views. applyLayout then reads width,
 * height and margin settings and applies one of three branches based on the mode read in initView;
 * in its last branch it can overwrite that mode and write the adjusted geometry back to config.
 * addContentView and addBitmapView place creatives into the media container, so initView must run
 * before them and before applyLayout.
 */
package app.promo.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.adsdk.SdkEntryBa;
import com.umeng.commonsdk.statistics.common.DeviceUtil;
import com.umeng.commonsdk.statistics.common.LogUtil;
import com.umeng.commonsdk.statistics.common.Size;
import com.zf.woly.vivo.R;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;
import app.ads.controller.AdController;
import app.runtime.util.ViewUtils;
import app.ads.core.nativead.AdRequest;
import ads.view.banner.NativeAdViewBase;
import app.promo.ads.nativead.slot.AdSlot;
import ads.bootstrap.SdkBootstrap;
import app.remote.config.SplashConfig;
import app.util.screen.ActivityChecker;
import app.promo.util.view.display.DensityUtils;

public class PromoView extends NativeAdViewBase {
    /**
     * Decoded once per instance when the field is initialised, and reused as the tag for every log
     * call below.
     */
    public String logTag = Base64Decryptor.decryptString(new byte[]{
    }, 202);
    /**
     * Set in initView from AppConfig.getAdType() and read again by applyLayout and onClick;
     * applyLayout may replace it in its fallback branch.
     */
    public String displayMode;


    public ViewGroup rootView;
    public ImageView badgeIcon;
    public SdkEntryBa mediaView;


    public ImageView closeButton;


    /**
     * Only assigned when the inflated layout is used; in the plain FrameLayout mode this and the
     * other widget fields below stay null.
     */
    public RelativeLayout contentLayout;
    public ImageView touchArea;
    public ImageView skipButton;
    public ImageView secondaryIcon;
    /**
     * Set to true only in applyLayout after the touch area, secondary icon and skip button are
     * shown; onClick needs it before it enlarges the skip button.
     */
    public boolean extrasVisible = false;

    public final void setupClickListeners() {
        // Each widget is null-checked because the plain FrameLayout mode of initView never looks
        // these views up.
        if (badgeIcon != null) {
            badgeIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        if (closeButton != null) {
            closeButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        //拦截滑动信号
        if (touchArea != null) {
            // Returning true consumes every touch on this area, so swipes and taps over it never
            // reach the views beneath.
            touchArea.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    LogUtil.debugMessage(logTag, Base64Decryptor.decryptString(new byte[]{}, 84));
                    return true;
                }
            });
        }
        if (skipButton != null) {
            skipButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtil.debugMessage(logTag, Base64Decryptor.decryptString(new byte[]{}, 14));
                    dismiss();
                }
            });
        }
        // A no-op listener still makes the whole view clickable, so taps on empty space are
        // consumed here instead of passing through to whatever lies behind.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                return;
            }
        });
    }


    @Override
    public void initView() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        displayMode = AppConfig.getAdType();
        // In this mode no layout is inflated: a white FrameLayout wraps a programmatically created
        // media container, and none of the button fields are set.
        if (TextUtils.equals(displayMode, XorDecoder.decode(new byte[]{
        }, 157))) {
            rootView = new FrameLayout(getContext());
            rootView.setBackgroundColor(Color.WHITE);
            mediaView = new SdkEntryBa(getContext());
            rootView.addView(mediaView);
        } else {
            // Inflated with a null parent, so rootView gets its real FrameLayout.LayoutParams only
            // from the addView call at the end of this method.
            rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.ex_, null);
            contentLayout = rootView.findViewById(R.id.z5f);
            mediaView = rootView.findViewById(R.id.imj);
            badgeIcon = rootView.findViewById(R.id.ufm);
            closeButton = rootView.findViewById(R.id.bge);
            touchArea = rootView.findViewById(R.id.ni1);
            secondaryIcon = rootView.findViewById(R.id.k31);
            skipButton = rootView.findViewById(R.id.d7j);
            params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        }
        // The slot id is the same id the inflated layout gives the media container.
        AdSlot adSlot = new AdSlot(rootView);
        adSlot.setSlotId(R.id.imj);
        this.adSlot = adSlot;

        // Must follow the lookups above so that the listeners attach to the views that were just
        // found.
        setupClickListeners();
        // The inner content layout is registered when it exists, otherwise the root, followed by
        // the media container.
        childViews.add(contentLayout != null ? contentLayout : rootView);
        childViews.add(mediaView);
        params.gravity = Gravity.CENTER;
        // Attaching here with FrameLayout.LayoutParams is what lets applyLayout later cast
        // rootView.getLayoutParams() to that type.
        addView(rootView, params);
    }

    public final void resizeSkipButton(float adSize) {
        // The margin branch runs only for sizes of 10 or less; applyLayout clamps to 10..20, so it
        // fires only at exactly 10, and the 22-pixel margins are raw pixels, not dp.
        if (adSize <= 10) {
            //添加布局参数
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(skipButton.getLayoutParams());
            params.setMargins(22, 22, 0, 0);
            skipButton.setLayoutParams(params);
        }
        // Width and height are set to the same value in dp converted to pixels, keeping the skip
        // button square.
        skipButton.getLayoutParams().width = DensityUtils.dpToPx(SdkBootstrap.obtain().getApplication(), adSize);
        skipButton.getLayoutParams().height = DensityUtils.dpToPx(SdkBootstrap.obtain().getApplication(), adSize);
        skipButton.requestLayout();
    }

    public PromoView(Context context, AdRequest request) {
        super(context, request);
    }

    @Override
    public void addContentView(View contentView) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        // Content is centred inside the media container, so mediaView must already exist from
        // initView.
        mediaView.addView(contentView, params);
        ViewUtils.addLayoutListener(contentView);

    }

    @Override
    public boolean applyLayout() {
        String splashWidth;
        String splashHeight;
        String splashLeftMargin;
        String splashTopMargin;
        final Size metric = DeviceUtil.getScreenSize(AdController.getDefaultInstance().getApplication());
        splashWidth = AppConfig.getSettingValue(Base64Decryptor.decryptString(new byte[]{}, 28));
        // The four settings are parsed before the try block, so a missing or non-numeric value
        // throws to the caller instead of reaching the catch below.
        int width = Integer.parseInt(splashWidth);
        splashHeight = AppConfig.getSettingValue(XorDecoder.decode(new byte[]{}, 31));
        int height = Integer.parseInt(splashHeight);
        splashLeftMargin = AppConfig.getSettingValue(Base64Decryptor.decryptString(new byte[]{}, 242));
        int leftMargin = Integer.parseInt(splashLeftMargin);
        splashTopMargin = AppConfig.getSettingValue(XorDecoder.decode(new byte[]{}, 110));
        int topMargin = Integer.parseInt(splashTopMargin);

        // Default params are full width and wrap height; each branch then either modifies them,
        // replaces them, or returns early.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        LogUtil.debug(logTag, Base64Decryptor.decryptString(new byte[]{}, 68) + AppConfig.getVersionName());
        try {
            String platformName;
            // The platform name is lowercased so that it can be compared with the lowercase values
            // checked in the branches below.
            if (!TextUtils.isEmpty(AppConfig.getPlatformName())) {
                platformName = AppConfig.getPlatformName().toLowerCase();
            } else {
                platformName = "";
            }
            if (displayMode.equals(XorDecoder.decode(new byte[]{}, 211))) {
                // Ten dp converted to pixels is used as the padding around the content frame for
                // the platforms checked further down.
                int borderSize = DensityUtils.dpToPx(getContext(), 10);
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                setBackgroundColor(Color.parseColor(XorDecoder.decode(new byte[]{}, 138)));
                // For this platform the content becomes a square as wide as the screen, for
                // example 1080 by 1080 on a 1080-pixel-wide screen.
                if (TextUtils.equals(platformName, XorDecoder.decode(new byte[]{}, 152))) {
                    ViewGroup.LayoutParams contentLayoutParams = contentLayout.getLayoutParams();
                    contentLayoutParams.width = metric.getWidth();
                    contentLayoutParams.height = contentLayoutParams.width;
                    contentLayout.setLayoutParams(contentLayoutParams);

                }
                String build_manufacturer = AppConfig.getManufacturer();
                Activity activity = SdkBootstrap.obtain().getActivity();
                int screenOrientation = activity.getResources().getConfiguration().orientation;
                if (TextUtils.equals(platformName, Base64Decryptor.decryptString(new byte[]{}, 86))) {
                    if (build_manufacturer.contains(XorDecoder.decode(new byte[]{}, 90))
                            && screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                        ViewGroup.LayoutParams contentLayoutParams = contentLayout.getLayoutParams();
                        // Integer arithmetic: on a 1920-pixel-wide landscape screen this gives
                        // 1440 wide and 1080 high.
                        contentLayoutParams.width = metric.getWidth() * 3 / 4;
                        contentLayoutParams.height = contentLayoutParams.width * 3 / 4;
                        contentLayout.setLayoutParams(contentLayoutParams);
                    }
                }
                if (TextUtils.equals(platformName, XorDecoder.decode(new byte[]{}, 70))
                        || TextUtils.equals(platformName, XorDecoder.decode(new byte[]{}, 155))
                        || TextUtils.equals(platformName, Base64Decryptor.decryptString(new byte[]{}, 1))
                ) {
                    contentLayout.setPadding(borderSize, borderSize, borderSize, borderSize);
                    //底图背景边框
                    contentLayout.setBackgroundResource(R.drawable.n1a);

                    // Display mode 0 shows the single close button; any other value shows a second
                    // close button and the badge icon, both of which dismiss the view.
                    if (SplashConfig.getInstance().getDisplayMode() == 0) {
                        closeButton.setVisibility(VISIBLE);
                    } else {
                        View secondCloseBtn = rootView.findViewById(R.id.t3q);
                        secondCloseBtn.setVisibility(View.VISIBLE);
                        badgeIcon.setVisibility(VISIBLE);
                    }
                }

                /**
                 * 展示跳过按钮
                 */
                if (TextUtils.equals(platformName, Base64Decryptor.decryptString(new byte[]{}, 48))) {
                    int disclaimerType = AppConfig.getIntSetting(Base64Decryptor.decryptString(new byte[]{}, 94));
                    LogUtil.debugMessage(logTag, Base64Decryptor.decryptString(new byte[]{}, 224) + disclaimerType);
                    // A value of zero or below leaves the extra controls hidden and extrasVisible
                    // false.
                    if (disclaimerType > 0) {
                        extrasVisible = true;
                        touchArea.setVisibility(View.VISIBLE);
                        secondaryIcon.setVisibility(VISIBLE);
                        skipButton.setVisibility(VISIBLE);
                        // 尺寸限制在 10 到 20 之间
                        if (disclaimerType < 10) {
                            // Clamping example: 5 becomes 10, 25 becomes 20, and 15 is left as 15.
                            disclaimerType = 10;
                        } else if (disclaimerType >= 20) {
                            disclaimerType = 20;
                        }
                        resizeSkipButton(disclaimerType);
                    }
                }
            } else if (displayMode.equals(Base64Decryptor.decryptString(new byte[]{
            }, 11))) {
                // 宽度铺满，居中显示
                params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                // Here the params are fully replaced and centred; the configured width, height and
                // margins are ignored.
                params.gravity = Gravity.CENTER;
            } else {//根据配置的宽高和位置进行适配
                displayMode = XorDecoder.decode(new byte[]{
                }, 211);
                // A top margin beyond the screen height cannot fit any part of the ad, so an event
                // is reported and false is returned without touching the layout.
                if (topMargin > metric.getHeight()) {//广告top>屏幕高度，无法在一个屏幕展示完全，不接广告
                    AppConfig.reportEvent(XorDecoder.decode(new byte[]{
                    }, 119), Base64Decryptor.decryptString(new byte[]{
                    }, 79), "", "");
                    return false;
                } else if (topMargin + height > metric.getHeight()) {
                    //广告top+广告高度>屏幕高度时，调整广告宽高和水平位置，使广告完全在屏幕内展示
                    width = metric.getHeight() - topMargin;
                    // The ad is shrunk to a square that fills the space below the top margin and
                    // is centred horizontally; for a 1080 by 1920 screen with top 1500 and height
                    // 600, width and height become 420 and leftMargin becomes 330.
                    height = width;
                    leftMargin = (metric.getWidth() - width) / 2;
                }
                if (TextUtils.equals(platformName, XorDecoder.decode(new byte[]{
                }, 93)) && width < DensityUtils.dpToPx(SdkBootstrap.obtain().getContext(), 240)) {
                    // For this platform the side is raised to at least 240 dp and kept square,
                    // which runs after the fit-to-screen step and can push it back past the screen
                    // bottom.
                    width = DensityUtils.dpToPx(SdkBootstrap.obtain().getContext(), 240);
                    height = width;
                }
                params.width = width;
                params.height = height;
                params.topMargin = topMargin;
                params.leftMargin = leftMargin;
                if (TextUtils.equals(platformName, XorDecoder.decode(new byte[]{
                }, 104))) {//平图适配
                    FrameLayout.LayoutParams rootViewParams = (FrameLayout.LayoutParams) rootView.getLayoutParams();
                    // The root height becomes 90 percent of the width, truncated, so a width of
                    // 600 gives 540, and the outer params take the same height.
                    rootViewParams.height = (int) (width * 0.9);
                    params.height = rootViewParams.height;
                    rootView.setLayoutParams(rootViewParams);
                }
                // The final width, height, left and top values are written back as strings under
                // four config keys, after any adjustment above.
                AppConfig.setConfigValue(XorDecoder.decode(new byte[]{
                }, 18), "" + width);
                AppConfig.setConfigValue(XorDecoder.decode(new byte[]{
                }, 13), "" + height);
                AppConfig.setConfigValue(XorDecoder.decode(new byte[]{
                }, 226), "" + leftMargin);
                AppConfig.setConfigValue(Base64Decryptor.decryptString(new byte[]{
                }, 40), "" + topMargin);
                //底图背景边框
                if (TextUtils.equals(platformName, Base64Decryptor.decryptString(new byte[]{
                }, 156)) || TextUtils.equals(platformName, Base64Decryptor.decryptString(new byte[]{
                }, 137))) {
                    // Five dp of padding plus the frame drawable, with the close button shown, for
                    // the two platforms matched here.
                    int param = DensityUtils.dpToPx(getContext(), 5f);
                    contentLayout.setPadding(param, param, param, param);
                    contentLayout.setBackgroundResource(R.drawable.n1a);
                    closeButton.setVisibility(VISIBLE);
                }


                ViewGroup.LayoutParams mediaViewParams = mediaView.getLayoutParams();
                // The media container is stretched to full width either way; only when the current
                // activity is not alive is its height ratio reset to 1.0 and its scale set to 0.
                if (!ActivityChecker.isActivityAlive(SdkBootstrap.obtain().getActivity())) {
                    mediaViewParams.width = LayoutParams.MATCH_PARENT;

                    mediaView.resizeHeight(1.0F);
                    mediaView.setScale(0);
                } else {
                    mediaViewParams.width = LayoutParams.MATCH_PARENT;

                }
                mediaView.setLayoutParams(mediaViewParams);
            }
            // Reached by every branch that does not return early, so the chosen params always take
            // effect before success is reported.
            setLayoutParams(params);
            return true;
        } catch (Exception e1) {
            // Any exception in the block, including from widgets left null in the plain
            // FrameLayout mode, is reported and logged with the app version, and the method
            // returns false.
            AppConfig.reportEvent(XorDecoder.decode(new byte[]{
            }, 149),
                    Base64Decryptor.decryptString(new byte[]{}, 151), "", "");
            LogUtil.debugWithThrowable(logTag, Base64Decryptor.decryptString(new byte[]{}, 205) + AppConfig.getVersionName()
                    + Base64Decryptor.decryptString(new byte[]{}, 219), e1);

            return false;

        }
    }

    @Override
    public void addBitmapView(Bitmap bitmap) {
        // The bitmap is scaled to fit inside the view, which spans the container's width and is
        // centred in it.
        ImageView bitmapView = new ImageView(getContext());
        bitmapView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        bitmapView.setImageBitmap(bitmap);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        mediaView.addView(bitmapView, params);
    }

    @Override
    public void onClick() {
        String platformName;
        if (!TextUtils.isEmpty(AppConfig.getPlatformName())) {
            platformName = AppConfig.getPlatformName().toLowerCase();
        } else {
            platformName = "";
        }
        // All three conditions must hold: a matching platform, extras shown by applyLayout, and a
        // matching display mode.
        if (TextUtils.equals(platformName, Base64Decryptor.decryptString(new byte[]{}, 222))
                && extrasVisible && Base64Decryptor.decryptString(new byte[]{}, 145).equals(displayMode)) {
            LogUtil.debugMessage(logTag, Base64Decryptor.decryptString(new byte[]{}, 1));
            // Enlarges the skip button to the 20 dp upper bound; since 20 exceeds 10, its margins
            // are left unchanged.
            resizeSkipButton(20);
        }
    }

    @Override
    public String getChannel() {
        // Read fresh from config each time, so it can differ from displayMode after applyLayout
        // has overwritten that field.
        return AppConfig.getAdType();
    }
}
