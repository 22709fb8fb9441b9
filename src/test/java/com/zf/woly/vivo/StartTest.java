/*
 * Builds the engine's activity and checks that SdkBootstrap holds the GameApplication that
 * Robolectric created and this very activity as current, and that it reports itself inited.
 */
package com.zf.woly.vivo;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.gamesdk.UnityGameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ads.bootstrap.SdkBootstrap;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startHoldsApplicationAndLauncherActivity() {
        Activity activity = Robolectric.buildActivity(UnityGameActivity.class).setup().get();
        SdkBootstrap bootstrap = SdkBootstrap.obtain();
        assertTrue(RuntimeEnvironment.getApplication() instanceof GameApplication);
        assertSame(RuntimeEnvironment.getApplication(), bootstrap.getApplication());
        // assertSame compares identity, so the bootstrap must hold this exact activity instance,
        // not an equal one.
        assertSame(activity, bootstrap.getCurrentActivity());
        assertTrue(bootstrap.isInited());
    }
}
