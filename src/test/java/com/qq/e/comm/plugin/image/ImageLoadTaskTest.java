/*
 * Tests ImageLoadTask against a LocalServer with a 4x3 PNG route and a 404 route: a first load
 * downloads the image and writes a cache file, later loads come from memory or from that file, and
 * a failed download reports its HTTP code. Outcome keeps the latest listener callback, and load
 * runs the task on the test thread and then idles the main looper so posted callbacks arrive
 * before the outcome is read. The last test checks that ImageLoadHelper takes the image URL from
 * settings and loads it on its own pool.
 */
package com.qq.e.comm.plugin.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.qq.ads.comm.plugin.util.ImageLoadHelper;
import com.qq.ads.comm.plugin.util.QqFixture;
import com.qq.e.comm.plugin.ad.AdProductType;
import com.qq.e.comm.plugin.net.HttpException;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ImageLoadTaskTest {
    private QqFixture.LocalServer server;
    private String url;

    /** Keeps the last outcome. */
    private static class Outcome implements ImageLoadListener {
        /**
         * Fields left unset stay null or 0, so after an error request is null and after a success
         * code is 0.
         */
        ImageRequest request;
        int code;
        Exception error;

        @Override
        public void onSuccess(String url, ImageView view, ImageRequest request) {
            this.request = request;
        }

        @Override
        public void onError(String url, int code, Exception e) {
            this.code = code;
            this.error = e;
        }
    }

    @Before
    public void start() throws Exception {
        QqFixture.start(new JSONObject());
        server = new QqFixture.LocalServer().serve("/ad.png", 200, QqFixture.png(4, 3)).serve("/gone.png", 404, new byte[0]);
        // The nanoTime query makes each test's URL new, so caches from earlier tests cannot answer
        // the first load; HttpServer matches contexts on the path alone, so /ad.png still serves
        // it.
        url = server.url("/ad.png?" + System.nanoTime());
    }

    @After
    public void stop() {
        server.stop();
    }

    private static ImageView view() {
        return new ImageView(RuntimeEnvironment.getApplication());
    }

    private static Outcome load(String url, ImageView view) {
        Outcome outcome = new Outcome();
        // run() is called directly, so the download happens on this thread.
        new ImageLoadTask(url, view, outcome, false, null).run();
        // Delivers callbacks the task posted to the main looper before the outcome is returned.
        ShadowLooper.idleMainLooper();
        return outcome;
    }

    @Test
    public void anImageIsDownloadedShownAndThenTakenFromTheCaches() {
        ImageView view = view();
        Outcome first = load(url, view);
        assertFalse(first.request.isFromLocal());
        assertEquals(4, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
        assertTrue(first.request.getCacheFile().exists());

        // A new view with the same URL is answered from memory.
        assertTrue("from memory", load(url, view()).request.isFromLocal());
        ImageView sized = view();
        // Fixed 2x2 layout params give a different target size, which the test expects to miss the
        // memory entry and read the cached file.
        sized.setLayoutParams(new ViewGroup.LayoutParams(2, 2));
        assertTrue("another size: from the file", load(url, sized).request.isFromLocal());
        // Three loads, one request to the server.
        assertEquals(1, server.hits("/ad.png"));
    }

    @Test
    public void aFailedDownloadGivesItsHttpCode() {
        Outcome outcome = load(server.url("/gone.png"), view());
        assertEquals(404, outcome.code);
        assertTrue(outcome.error instanceof HttpException);
    }

    @Test
    public void thePluginsImageHelperLoadsTheConfiguredImageOnItsPool() throws Exception {
        // Restarts with every setting reading the image URL, so the helper finds it under its
        // hidden key.
        QqFixture.start(QqFixture.hiddenKeys(url));
        final ImageView view = view();
        ImageLoadHelper.loadImage(view, AdProductType.EXPRESS2);
        assertTrue(QqFixture.await(() -> view.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) view.getDrawable()).getBitmap() != null, 5000));
    }
}
