/*
 * Shows an interstitial ad over a black background as stacked layers: an image, a full-size white
 * text holding title and description, a top-end bar of small text controls, and a bottom action
 * button. Video mode plays no media; instead a main-thread Handler moves position forward one
 * second per tick up to VIDEO_MS and reports progress and completion to the Callback. pauseVideo,
 * onDismiss and release stop or restart that tick, and setAdCardData stops it and puts an end card
 * in place. Clicks and closes also go to the Callback, which may be null because every report
 * checks it first.
 */
package com.vivo.mobilead.unified.interstitial.video;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdMaterialInfo;
import com.vivo.ad.view.AdDialog;

/**
 * 插屏广告视图：图片或视频模式。点击、关闭与视频播放（无解码，按秒计时至 VIDEO_MS）经 Callback 告知控制器；
 * 视频结束后可换成尾卡（setAdCardData）。
 */
public class InterstitialView extends FrameLayout {

    public interface Callback {
        void onClick(int downX, int downY, int upX, int upY, double ratioX, double ratioY, boolean notShake,
                boolean isClick, int clickArea, int clickMode, boolean skipClick);

        void onAdClose();

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoCompletion();

        void onVideoError(int what, int extra, String msg);

        void onVideoPrepared();

        void onBuffering(int percent);

        void onProgress(long position, long duration);

        void onVideoStop();
    }

    /**
     * Length of the timed playback in ms; at one tick per second, 15 ticks reach it.
     */
    public static final int VIDEO_MS = 15000;

    private final String adId;
    /**
     * Bound to the main looper, so ticks and the callback calls they make run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ImageView imageView;
    private final TextView contentView;
    private final TextView actionView;
    private final LinearLayout bar;
    private Callback callback;
    private AdItem adItem;
    private boolean video;
    /**
     * Gates the tick: when false, a pending run returns without reporting or posting again.
     */
    private boolean playing;
    /**
     * Elapsed ms, advanced only in whole seconds and capped at VIDEO_MS; getCurrentPosition
     * returns it.
     */
    private int position;
    /**
     * Raw screen coordinates of the last ACTION_DOWN, later sent as both the down and the up point
     * of a click.
     */
    private int downX;
    private int downY;
    private AdDialog.Callback dialogCallback;
    private DialogInterface.OnShowListener feedbackShowListener;
    private DialogInterface.OnDismissListener feedbackDismissListener;

    /**
     * Trace from 0: runs 1 to 14 report 1000 through 14000 and post again; run 15 reports 15000,
     * clears playing and reports completion without posting again.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!playing) {
                return;
            }
            position = Math.min(VIDEO_MS, position + 1000);
            if (callback != null) {
                callback.onProgress(position, VIDEO_MS);
            }
            if (position < VIDEO_MS) {
                handler.postDelayed(this, 1000);
            } else {
                playing = false;
                if (callback != null) {
                    callback.onVideoCompletion();
                }
            }
        }
    };

    /**
     * Children are added bottom to top (image, full-size text, top bar, action button), so the
     * controls sit above the text layer and receive their own taps.
     */
    public InterstitialView(Activity activity, String adId) {
        super(activity);
        this.adId = adId;
        setBackgroundColor(Color.BLACK);
        imageView = new ImageView(activity);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        contentView = new TextView(activity);
        contentView.setTextColor(Color.WHITE);
        contentView.setGravity(Gravity.CENTER);
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The text layer fills the view, so a tap anywhere outside a control counts as a click
        // with isClick false.
        contentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                click(false);
            }
        });
        bar = new LinearLayout(activity);
        addView(bar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        // The close control is added first; controls added later at index 0 go in front of it.
        bar.addView(control(activity, "\u00d7", new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        }));
        // Added to this view, not to the bar; its text stays empty until bindFeedback sets it.
        actionView = control(activity, "", new OnClickListener() {
            @Override
            public void onClick(View v) {
                click(true);
            }
        });
        addView(actionView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    private TextView control(Activity activity, String text, OnClickListener listener) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        // Padding is in pixels, not dp.
        view.setPadding(24, 12, 24, 12);
        view.setOnClickListener(listener);
        return view;
    }

    /**
     * Records the down point before children see the event, so it is already known when a child's
     * click listener fires.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = (int) ev.getRawX();
            downY = (int) ev.getRawY();
        }
        return super.dispatchTouchEvent(ev);
    }

    private void click(boolean fromButton) {
        if (callback != null) {
            // Raw coordinates divided by the view size, with 0 for a zero size instead of an
            // infinite ratio; a down at 540 on a view 1080 wide gives 0.5.
            double ratioX = getWidth() == 0 ? 0 : downX / (double) getWidth();
            double ratioY = getHeight() == 0 ? 0 : downY / (double) getHeight();
            // Fixed arguments: the up point equals the down point, notShake is true, clickArea is
            // 2 from the action button and 1 from the text layer, clickMode is 3 and skipClick is
            // false.
            callback.onClick(downX, downY, downX, downY, ratioX, ratioY, true, fromButton, fromButton ? 2 : 1, 3, false);
        }
    }

    private void close() {
        if (callback != null) {
            callback.onAdClose();
        }
    }

    public void setData(AdItem adItem) {
        // adItem must be non-null; null material info leaves the text as it was, and a null title
        // or desc shows as "null".
        this.adItem = adItem;
        AdMaterialInfo info = adItem.getMaterialInfo();
        if (info != null) {
            contentView.setText(info.getTitle() + "\n" + info.getDesc());
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void showImageAd() {
        // Only switches the mode that getMaterialStyle and getDuration read.
        video = false;
    }

    public void showVideoAd() {
        // Restarts from 0, reports prepared and then start right away, and posts the first tick
        // one second later.
        video = true;
        position = 0;
        playing = true;
        if (callback != null) {
            callback.onVideoPrepared();
            callback.onVideoStart();
        }
        handler.postDelayed(tick, 1000);
    }

    public int getMaterialStyle() {
        return video ? 2 : 1;
    }

    public int getCurrentPosition() {
        return position;
    }

    public int getDuration() {
        // 0 in image mode.
        return video ? VIDEO_MS : 0;
    }

    public void pauseVideo() {
        // Does nothing unless playing, so onVideoPause fires once per pause; the pending tick is
        // removed and position keeps its last whole second.
        if (playing) {
            playing = false;
            handler.removeCallbacks(tick);
            if (callback != null) {
                callback.onVideoPause();
            }
        }
    }

    /**
     * 弹窗关闭后继续播放
     */
    public void onDismiss() {
        // Resumes only a video that is paused and not finished. Because position holds whole
        // seconds, time after the last tick is not counted: paused at 3.5 s, it resumes from 3000
        // and reports 4000 one second later.
        if (video && !playing && position < VIDEO_MS) {
            playing = true;
            if (callback != null) {
                callback.onVideoResume();
            }
            handler.postDelayed(tick, 1000);
        }
    }

    public void onBackPressed() {
        // A back press is reported exactly like a tap on the close control.
        close();
    }

    public void release() {
        // Clears every pending message on this handler. onVideoStop is reported in video mode
        // whether or not playback has already completed.
        playing = false;
        handler.removeCallbacksAndMessages(null);
        if (callback != null && video) {
            callback.onVideoStop();
        }
    }

    /**
     * 行动按钮的文案，以及“广告”标记弹窗的回调
     */
    public void bindFeedback(String actionText, AdDialog.Callback callback, String adId) {
        // Each call inserts one more "Ad" control at the start of the bar. Its click reads
        // dialogCallback at tap time, so the last bound callback is used, and the dialog gets the
        // adId passed to the constructor.
        actionView.setText(actionText);
        dialogCallback = callback;
        bar.addView(control((Activity) getContext(), "Ad", new OnClickListener() {
            @Override
            public void onClick(View v) {
                AdDialog dialog = new AdDialog(getContext(), adItem, InterstitialView.this.adId);
                dialog.setDialogListener(dialogCallback);
                dialog.showDialog(true);
            }
        }), 0);
    }

    public void setFeedBackShowListener(DialogInterface.OnShowListener listener) {
        // Read when the ⋮ dialog opens, so it may be set before or after initFeedbackView2.
        feedbackShowListener = listener;
    }

    public void setFeedBackDismissListener(DialogInterface.OnDismissListener listener) {
        feedbackDismissListener = listener;
    }

    /**
     * 反馈入口：打开反馈弹窗，弹窗显示与关闭时告知控制器
     */
    public void initFeedbackView2() {
        // Each call adds a control at the start of the bar; each tap builds a new dialog with the
        // listeners current at that moment.
        bar.addView(control((Activity) getContext(), "\u22ee", new OnClickListener() {
            @Override
            public void onClick(View v) {
                AdDialog dialog = new AdDialog(getContext(), adItem, adId);
                dialog.setOnShowListener(feedbackShowListener);
                dialog.setOnDismissListener(feedbackDismissListener);
                dialog.show();
            }
        }), 0);
    }

    /**
     * 尾卡：卡片图、应用图标与文案
     */
    public void setAdCardData(Bitmap appIcon, Bitmap cardBitmap, String title, String desc, float score,
            String appName, AdItem adItem, int adType, String source, boolean openable, boolean skip,
            boolean isVideo, boolean isEndCard, String cardUrl) {
        // Stops the tick without reporting pause or completion, then shows cardBitmap, or appIcon
        // when cardBitmap is null.
        playing = false;
        handler.removeCallbacks(tick);
        imageView.setImageBitmap(cardBitmap != null ? cardBitmap : appIcon);
        StringBuilder text = new StringBuilder();
        text.append(title).append('\n').append(desc);
        // The app name is appended only when it is non-empty, followed by the score when above 0,
        // giving for example "Title\nDesc\nGame 4.5".
        if (appName != null && !appName.isEmpty()) {
            text.append('\n').append(appName);
            if (score > 0) {
                text.append(' ').append(score);
            }
        }
        contentView.setText(text);
    }
}
