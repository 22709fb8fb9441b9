/*
 * Checks what VivoAdManager.init does with a config holding a media id. Once the main looper is
 * idled, the callback must report success exactly once. AdManager must hold the application and
 * the media id, and a ConnectivityReceiver must be registered. The last step polls until an image
 * can be stored and its file, named from the URL's hash code plus ".0", exists in the cache
 * directory.
 */
package com.vivo.mobilead.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.vivo.mobilead.AdTestFixture;
import com.vivo.mobilead.cache2.DiskCache;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.receiver.ConnectivityReceiver;
import com.vivo.mobilead.unified.base.VivoAdError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VivoAdManagerInitTest {
    @Test
    public void initWithAMediaIdStartsTheSdkInternals() {
        final Application app = RuntimeEnvironment.getApplication();
        final List<String> result = new ArrayList<>();
        VivoAdManager.getInstance().init(app, new VAdConfig.Builder().setMediaId("media-1").build(),
                new VInitCallback() {
                    @Override
                    public void suceess() {
                        result.add("ok");
                    }

                    @Override
                    public void failed(VivoAdError error) {
                        result.add("failed");
                    }
                });
        // Runs the callback and anything else init posted to the main thread before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly one entry: not both callbacks and not a repeated success.
        assertEquals(1, result.size());
        assertEquals("ok", result.get(0));
        assertSame(app, AdManager.getInstance().getContext());
        assertEquals("media-1", AdManager.getInstance().getAppId());
        boolean registered = false;
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            // Any matching wrapper sets the flag, and |= keeps it set for the rest of the loop.
            registered |= wrapper.broadcastReceiver instanceof ConnectivityReceiver;
        }
        assertTrue(registered);
        // The disk caches open on a worker thread, in this app's cache dir (their hidden dir names read "").
        final String url = "http://127.0.0.1/icon.png";
        // Storing can fail until the caches are open, so await retries both the store and the file
        // check.
        AdTestFixture.await(() -> DiskCache.getInstance().putImageStream(url, new ByteArrayInputStream(new byte[]{1}))
                && new File(app.getCacheDir(), url.hashCode() + ".0").isFile());
    }
}
