/*
 * Shared helpers for the ad SDK tests. ad builds an AdItem from JSON text, await polls a condition
 * while draining the main looper, and Events records listener callbacks as short strings. Most
 * tests here call initSdk before they use any other SDK part, and they read the application it
 * returns. Events implements the reward video, interstitial and media listener interfaces, so one
 * recorder can be passed to either ad type and to its video.
 */
package com.vivo.mobilead;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** Shared set-up of the ad SDK internals' tests. */
public final class AdTestFixture {
    /**
     * Private constructor: only the static helpers and the nested Events class are used.
     */
    private AdTestFixture() {
    }

    /** The app, handed to the SDK's core manager as VivoAdManager.init does. */
    public static Application initSdk() {
        Application app = RuntimeEnvironment.getApplication();
        AdManager.getInstance().init(app, "media-test");
        return app;
    }

    public static AdItem ad(String json) {
        try {
            return new AdItem(new JSONObject(json));
        } catch (Exception e) {
            // Any parse or construction failure becomes an unchecked exception carrying the JSON
            // text, so callers need no throws clause.
            throw new IllegalArgumentException(json, e);
        }
    }

    /** Lets the main looper run until the condition holds (worker threads post to it), at most 5 s. */
    public static void await(BooleanSupplier condition) {
        // The deadline is in wall-clock time. Each pass first idles the main looper so posted
        // callbacks run, then tests the condition, then sleeps 20 ms to give the workers time.
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and keeps polling until the deadline.
                Thread.currentThread().interrupt();
            }
        }
        // Reached only when the condition stayed false for the full 5 seconds.
        fail("timed out");
    }

    /** What an ad and its video tell the media, in order. */
    public static class Events implements UnifiedVivoRewardVideoAdListener, UnifiedVivoInterstitialAdListener,
            MediaListener {
        /**
         * A copy-on-write list lets callbacks append from one thread while the test thread reads
         * it from another.
         */
        public final List<String> list = new CopyOnWriteArrayList<>();

        @Override
        public void onAdReady() {
            list.add("ready");
        }

        @Override
        public void onAdShow() {
            list.add("show");
        }

        @Override
        public void onAdClick() {
            list.add("click");
        }

        @Override
        public void onAdClose() {
            list.add("close");
        }

        @Override
        public void onAdFailed(VivoAdError error) {
            // A failure entry carries its code, for example "fail 40216", so tests compare codes
            // as strings.
            list.add("fail " + error.getCode());
        }

        @Override
        public void onRewardVerify() {
            list.add("reward");
        }

        @Override
        public void onVideoStart() {
            list.add("video start");
        }

        /**
         * Play, pause and cached are not recorded, so the list shows only the start, the end and
         * the errors of the video.
         */
        @Override
        public void onVideoPlay() {
        }

        @Override
        public void onVideoPause() {
        }

        @Override
        public void onVideoCompletion() {
            list.add("video end");
        }

        @Override
        public void onVideoError(VivoAdError error) {
            list.add("video error " + error.getCode());
        }

        @Override
        public void onVideoCached() {
        }
    }
}
