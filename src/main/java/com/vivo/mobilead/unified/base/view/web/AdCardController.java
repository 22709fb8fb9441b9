/*
 * Drives a templated ad card built from virtual-view nodes. bindViews looks up named nodes in a
 * layout tree and keeps those of the expected type; bindAd stores the ad and its playback window
 * and may start an asynchronous cover blur; later calls switch the card between a video state and
 * a cover background. Playback calls reach the video player only when bindViews found one, so a
 * layout missing a node is tolerated. The blur callback writes blurBitmap, which showBackground
 * reads later, falling back to the disk cache and then a bundled resource. showBackground reads
 * adModel without a null check, so bindAd must run before it.
 */
package com.vivo.mobilead.unified.base.view.web;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AppInfo;
import com.vivo.ad.model.CoverInfo;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.mobilead.cache2.DiskCache;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.template.view.EndCardView;
import com.vivo.mobilead.unified.base.template.view.RatingView;
import com.vivo.mobilead.unified.base.template.view.VideoPlayerView;
import com.vivo.mobilead.unified.base.view.dynamic.RewardView;
import com.vivo.mobilead.util.BitmapBlur;
import com.vivo.mobilead.util.BitmapLoader;
import com.vivo.mobilead.util.DisplayUtils;
import com.vivo.mobilead.util.LogUtil2;
import com.vivo.mobilead.util.image.loader.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;

import app.util.codec.XorDecoder;
import app.util.codec.Base64Decryptor;

public class AdCardController {

    private AdItem adModel;
    private BackUrlInfo backUrlInfo;
    private String extraInfo;
    /**
     * startPosition and totalDuration are stored by bindAd only so that showAd can forward them to
     * the player later.
     */
    private int startPosition;
    private int totalDuration;
    private VideoPlayerView videoPlayer;
    public NativeText mainView;
    private ViewBase bgView;
    private ViewBase closeView;
    private NativeImage coverImage;
    private NativeText titleText;
    private ViewBase shaderView;
    private EndCardView endCardView;
    private RatingView ratingView;
    private NativeText scoreText;
    private NativeText sourceText;
    private NativeImage iconImage;
    private Context context;
    /**
     * Written from the blur callback on success, so it may still be null, or recycled since, when
     * showBackground reads it.
     */
    private Bitmap blurBitmap;
    /**
     * videoAd and landscape are read only by showPage to choose between the video state and the
     * background state.
     */
    private boolean videoAd;
    private boolean landscape;

    public AdCardController(Context context) {
        this.context = context;
    }

    /**
     * Only when the ad has no background URL is the cover loaded for blurring; with a background
     * URL no blur starts, and showBackground falls back to the cached or bundled bitmap.
     */
    private void prepareBackground() {
        if (TextUtils.isEmpty(adModel.getBackgroundUrl())) {
            loadCoverImage(adModel);
        }
    }

    public void showAd() {
        if (videoPlayer != null) {
            videoPlayer.bindAd(adModel, extraInfo, backUrlInfo, startPosition, totalDuration);
        }
    }

    public void resume() {
        if (videoPlayer != null) {
            videoPlayer.resume();
        }
    }

    public void pause() {
        if (videoPlayer != null) {
            videoPlayer.pause();
        }
    }

    public void destroy() {
        if (videoPlayer != null) {
            videoPlayer.destroy();
        }
    }

    /**
     * Puts the background and shader nodes into state 1 and the player into state 2, then paints
     * the shader node with the best bitmap available.
     */
    public void showBackground() {
        if (bgView != null) {
            bgView.setVisibility(1);
        }
        if (shaderView != null) {
            shaderView.setVisibility(1);
        }
        if (videoPlayer != null) {
            videoPlayer.setVisibility(2);
        }

        CoverInfo cover = adModel.getCover();
        // An absent cover becomes an empty URL, which skips the disk-cache lookup below.
        String coverUrl = cover == null ? "" : cover.getUrl();

        Bitmap bmp = blurBitmap;
        // A ready blurred bitmap is reused only if it is not recycled; otherwise the unblurred
        // cover is taken from the disk cache, and failing that a bundled bitmap is loaded.
        if (bmp == null || bmp.isRecycled()) {
            bmp = null;
            if (!TextUtils.isEmpty(coverUrl)) {
                bmp = DiskCache.getInstance().getBitmap(coverUrl);
            }
            if (bmp == null) {
                bmp = BitmapLoader.loadBitmap(context, Base64Decryptor.decryptString(new byte[]{}, 175));
            }
        }
        if (bmp != null) {
            Paint paint = null;
            boolean isPortrait = DisplayUtils.isPortrait(context);
            // A repeating shader is used only when the bitmap's shape matches the screen. A
            // 720x1280 bitmap on a portrait screen gets the shader, while 1280x720 on the same
            // screen falls to setBackgroundImg. A square bitmap matches both orientations.
            if (isPortrait && bmp.getHeight() >= bmp.getWidth()) {
                paint = new Paint();
                BitmapShader shader = new BitmapShader(bmp, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                paint.setShader(shader);
            } else if (!isPortrait && bmp.getHeight() <= bmp.getWidth()) {
                paint = new Paint();
                BitmapShader shader = new BitmapShader(bmp, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                paint.setShader(shader);
            }
            if (shaderView != null) {
                if (paint != null) {
                    shaderView.setShaderPaint(paint);
                } else {
                    shaderView.setBackgroundImg(bmp);
                }
            }
        }
    }

    /**
     * Each time this runs the player is rewound to 0 and started, so it always replays from the
     * beginning rather than resuming.
     */
    public void showVideoState() {
        if (bgView != null) {
            bgView.setVisibility(1);
        }
        if (shaderView != null) {
            shaderView.setVisibility(2);
        }
        if (videoPlayer != null) {
            videoPlayer.setVisibility(1);
            videoPlayer.seekTo(0);
            videoPlayer.start();
        }
    }

    public void hideSecondaryView() {
        if (bgView != null) {
            bgView.setVisibility(2);
        }
    }

    public boolean isMainVisible() {
        return mainView != null && mainView.getVisibility() == 1;
    }

    public boolean isSecondaryVisible() {
        return bgView != null && bgView.getVisibility() == 1;
    }

    public void setPaused(boolean pause) {
        if (videoPlayer != null) {
            videoPlayer.setPaused(pause);
        }
    }

    public void setMuted(boolean mute) {
        if (videoPlayer != null) {
            videoPlayer.setMuted(mute);
        }
    }

    public void setLoopEnabled(boolean loop) {
        if (videoPlayer != null) {
            videoPlayer.setLoop(loop);
        }
    }

    public void showMainView() {
        if (mainView != null) {
            mainView.setVisibility(1);
        }
    }

    /**
     * Performs the same state change as showMainView.
     */
    public void restoreMainView() {
        if (mainView != null) {
            mainView.setVisibility(1);
        }
    }

    /**
     * Every node is found by name; typed fields are assigned only when the instanceof check
     * passes, so a missing or mistyped node leaves that field at its previous value. bgView,
     * shaderView and closeView are assigned directly, so they may become null. A null layout
     * leaves all fields unchanged.
     */
    public void bindViews(final RewardView rewardView, ViewBase layout) {
        if (layout == null) return;

        bgView = layout.findViewBaseByName(Base64Decryptor.decryptString(new byte[]{}, 22));
        shaderView = layout.findViewBaseByName(Base64Decryptor.decryptString(new byte[]{}, 120));
        // The background and shader nodes start in state 0 here; showBackground and showVideoState
        // later move them to states 1 and 2.
        if (bgView != null) {
            bgView.setVisibility(0);
        }
        if (shaderView != null) {
            shaderView.setVisibility(0);
        }

        ViewBase playerView = layout.findViewBaseByName(XorDecoder.decode(new byte[]{}, 230));
        if (playerView instanceof VideoPlayerView) {
            videoPlayer = (VideoPlayerView) playerView;
        }

        // The title and cover-image lookups search only inside this cover subtree, not the whole
        // layout.
        final ViewBase coverViewRoot = layout.findViewBaseByName(Base64Decryptor.decryptString(new byte[]{}, 14));
        if (coverViewRoot != null) {
            ViewBase titleTextView = coverViewRoot.findViewBaseByName(XorDecoder.decode(new byte[]{}, 161));
            if (titleTextView instanceof NativeText) {
                titleText = (NativeText) titleTextView;
            }
            ViewBase coverImageView = coverViewRoot.findViewBaseByName(Base64Decryptor.decryptString(new byte[]{}, 207));
            if (coverImageView instanceof NativeImage) {
                coverImage = (NativeImage) coverImageView;
            }

            // This second node inside the cover subtree is always put into state 2 when present.
            ViewBase coverViewH5 = coverViewRoot.findViewBaseByName(Base64Decryptor.decryptString(new byte[]{}, 83));
            if (coverViewH5 != null) {
                coverViewH5.setVisibility(2);
            }
        }

        final ViewBase mainRoot = layout.findViewBaseByName(Base64Decryptor.decryptString(new byte[]{}, 229));
        if (mainRoot instanceof NativeText) {
            final NativeText mainTextView = (NativeText) mainRoot;
            mainView = mainTextView;
            View view = mainTextView.getNativeView();
            if (view != null) {
                view.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // While the main text is clickable, every touch event is consumed and only
                        // ACTION_UP fires the close callback. Otherwise false is returned so the
                        // event passes on to other handlers.
                        if (mainTextView.isClickable() || mainTextView.isClick2()) {
                            if (event.getAction() == MotionEvent.ACTION_UP && rewardView != null) {
                                rewardView.onAdCloseClick();
                            }
                            return true;
                        }
                        return false;
                    }
                });
            }
            // A default string is filled in only when the template left the main text empty.
            if (com.vivo.advv.TextUtils.isEmpty(mainTextView.getText())) {
                mainTextView.setText(XorDecoder.decode(new byte[]{}, 144));
            }
        }

        ViewBase endCard = layout.findViewBaseByName(XorDecoder.decode(new byte[]{}, 178));
        if (endCard instanceof EndCardView) {
            endCardView = (EndCardView) endCard;
        }
        ViewBase ratingView1 = layout.findViewBaseByName(Base64Decryptor.decryptString(new byte[]{}, 221));
        if (ratingView1 instanceof RatingView) {
            ratingView = (RatingView) ratingView1;
        }

        ViewBase scoreTextView = layout.findViewBaseByName(Base64Decryptor.decryptString(new byte[]{}, 155));
        if (scoreTextView instanceof NativeText) {
            scoreText = (NativeText) scoreTextView;
        }
        ViewBase sourceTextView = layout.findViewBaseByName(XorDecoder.decode(new byte[]{}, 15));
        if (sourceTextView instanceof NativeText) {
            sourceText = (NativeText) sourceTextView;
        }
        ViewBase iconView = layout.findViewBaseByName(XorDecoder.decode(new byte[]{}, 4));
        if (iconView instanceof NativeImage) {
            iconImage = (NativeImage) iconView;
        }
        closeView = layout.findViewBaseByName(XorDecoder.decode(new byte[]{}, 79));
    }

    public void bindAd(final AdItem adModel, String extraInfo, BackUrlInfo backUrlInfo, int startPosition, int totalDuration) {
        this.adModel = adModel;
        this.backUrlInfo = backUrlInfo;
        this.extraInfo = extraInfo;
        // prepare runs before prepareBackground, so the cover data it reads is ready. A null
        // adModel throws at the prepare call.
        adModel.prepare();
        this.startPosition = startPosition;
        this.totalDuration = totalDuration;

        prepareBackground();
    }

    public void notifyShown() {
        if (endCardView != null) {
            endCardView.setAd(adModel);
        }
    }

    /**
     * Fills rating, score, source and icon from the ad's AppInfo, or moves those nodes and the
     * close node to state 2 when there is none.
     */
    public void refreshAdInfo(Context context) {
        if (adModel == null) {
            return;
        }
        AppInfo info = adModel.getAppInfo();
        if (info != null) {
            // The score is clamped to the range 4 to 5: 3.2 becomes 4, 4.6 stays, 5.5 becomes 5.
            // The outer check already guarantees info is non-null, so the else branch that sets 4
            // is never taken.
            float score = 5f;
            if (info != null) {
                score = info.getScore();
                if (score < 4) {
                    score = 4;
                }
                if (score > 5) {
                    score = 5;
                }
            } else {
                score = 4;
            }
            if (ratingView != null) {
                ratingView.setRating(score);
            }
            // Text is set only where the template left the field empty, so template values take
            // precedence. Float concatenation shows a score of 4 as "4.0".
            if (scoreText != null && com.vivo.advv.TextUtils.isEmpty(scoreText.getText())) {
                scoreText.setText(score + "");
            }
            if (sourceText != null && com.vivo.advv.TextUtils.isEmpty(sourceText.getText())) {
                String name = info.getName();
                // The source text is written only for a non-empty app name, and a fixed suffix is
                // appended to it.
                if (!com.vivo.advv.TextUtils.isEmpty(name)) {
                    sourceText.setText(name + Base64Decryptor.decryptString(new byte[]{}, 17));
                }
            }
            // The icon is filled from a bundled drawable only when the template gave no image
            // source.
            if (iconImage != null && com.vivo.advv.TextUtils.isEmpty(iconImage.getSrc())) {
                Drawable iconDrawable = BitmapLoader.loadDrawable(context, Base64Decryptor.decryptString(new byte[]{}, 93));
                iconImage.setImageDrawable(iconDrawable, true);
            }
        } else {
            if (ratingView != null) {
                ratingView.setVisibility(2);
            }
            if (scoreText != null) {
                scoreText.setVisibility(2);
            }
            if (closeView != null) {
                closeView.setVisibility(2);
            }
            if (sourceText != null) {
                sourceText.setVisibility(2);
            }
            if (iconImage != null) {
                iconImage.setVisibility(2);
            }
        }
    }

    public void setWebCallback(WebCallback callback) {
        if (videoPlayer != null) {
            videoPlayer.setWebCallback(callback);
        }
    }

    /**
     * Only ad types 2, 8 and 12 get a blurred background. The cover comes from the async
     * ImageLoader when the ad enables it, otherwise synchronously from the disk cache, which may
     * return null.
     */
    private void loadCoverImage(AdItem adModel) {
        int adType = adModel.getAdType();
        CoverInfo cover = adModel.getCover();
        if (cover == null) {
            return;
        }
        final String coverUrl = cover.getUrl();

        // For the other ad types nothing is loaded, and showBackground later uses the cache or
        // bundled fallback.
        if (adType == 2 || adType == 8 || adType == 12) {
            if (adModel.isImageLoaderEnabled()) {
                ImageLoader bitmapAjax = ImageLoader.getInstance();
                bitmapAjax.load(coverUrl, new ImageLoadCallback() {
                    @Override
                    public void onLoaded(String imageUri, Bitmap img) {
                        blurBackground(img);
                    }
                });
            } else {
                Bitmap bmp = DiskCache.getInstance().getBitmap(coverUrl);
                blurBackground(bmp);
            }
        }
    }

    /**
     * Returns early on a null or recycled bitmap, a missing AppInfo or a blur type of 0. Otherwise
     * blurring is asynchronous, and blurBitmap is set only when the result arrives.
     */
    private void blurBackground(Bitmap bmp) {
        if (bmp == null || bmp.isRecycled()) return;

        if (adModel.getAppInfo() == null) return;
        if (adModel.getAppInfo().getBlurType() == 0) return;
        // 仅当图片方向与屏幕方向一致时才做模糊处理
        boolean isPortrait = DisplayUtils.isPortrait(context);
        if (isPortrait && bmp.getWidth() <= bmp.getHeight() || !isPortrait && bmp.getWidth() >= bmp.getHeight()) {
            BitmapBlur.blur(bmp, 1f, 20, new BitmapBlur.Callback() {
                @Override
                public void onBlurred(Bitmap blurredBitmap) {
                    // A result that arrives after the Activity has begun finishing is dropped,
                    // leaving blurBitmap unchanged.
                    if (!isContextFinishing(context)) {
                        if (blurredBitmap != null && !blurredBitmap.isRecycled()) {
                            blurBitmap = blurredBitmap;
                        }
                    }
                }

                @Override
                public void onFailed() {
                    // On failure only a log entry is written; blurBitmap keeps its previous value.
                    LogUtil2.log(XorDecoder.decode(new byte[]{}, 106), Base64Decryptor.decryptString(new byte[]{}, 19));
                }
            });
        }
    }

    /**
     * A context that is not an Activity is always treated as not finishing.
     */
    private boolean isContextFinishing(Context context) {
        if (context instanceof Activity) {
            return ((Activity) context).isFinishing();
        }
        return false;
    }

    /**
     * A null bitmap moves the cover image to state 2 instead of clearing it. An empty text leaves
     * the current title untouched.
     */
    public void setBitmapAndText(String text, Bitmap bitmap) {
        if (bitmap != null) {
            if (coverImage != null) {
                coverImage.setBitmap(bitmap);
            }
        } else {
            if (coverImage != null) {
                coverImage.setVisibility(2);
            }
        }

        if (titleText != null && !TextUtils.isEmpty(text)) {
            titleText.setText(text);
        }
    }

    /**
     * Forwards the stored ad to the player through showAd, so bindAd and bindViews must both have
     * run for it to have any effect.
     */
    public void load() {
        showAd();
    }

    public void setVideoAd(boolean videoAd) {
        this.videoAd = videoAd;
    }

    public void setLandscape(boolean landscape) {
        this.landscape = landscape;
    }

    // 尾帧页：视频广告与横屏广告展示落地页播放器，其余展示模糊封面
    public void showPage() {
        if (videoAd || landscape) {
            showVideoState();
        } else {
            showBackground();
        }
    }

    /**
     * Moves only the background node to state 2 and pauses playback; the shader node and the
     * player keep their states.
     */
    public void hidePage() {
        hideSecondaryView();
        pause();
    }

    /**
     * Reports the background node's state only, not the player's.
     */
    public boolean isShowing() {
        return isSecondaryVisible();
    }

    /**
     * Background state plus the main text, which acts as the close control through the touch
     * listener set in bindViews.
     */
    public void showFallback() {
        showBackground();
        showCloseButton();
    }

    public void showCloseButton() {
        showMainView();
    }

    public void hideCloseButton() {
        if (mainView != null) {
            mainView.setVisibility(2);
        }
    }

    /**
     * Any interaction goes straight to showPage, so it restarts the video each time the video
     * branch is chosen.
     */
    public void onInteract() {
        showPage();
    }
}
