/*
 * Checks how SplashConfig loads and how it chooses its ad type. The @After hook clears the
 * SplashConfig singleton and com.config.RemoteConfig's static rules and loaded flag, because the
 * tests change them and later tests would otherwise see the change.
 */
package app.remote.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.sdk.core.main.remote.SdkSettings;

@RunWith(RobolectricTestRunner.class)
public class SplashConfigTest {
    @After
    public void reset() {
        SplashConfig.instance = null;
        com.config.RemoteConfig.rules = null;
        com.config.RemoteConfig.loaded = false;
    }

    @Test
    public void loadConfigRunsOnceAndKeepsDefaultsWhenNoConfigCanBeRead() {
        Context context = RuntimeEnvironment.getApplication();
        SplashConfig config = SplashConfig.getInstance();
        config.loadConfig(context);
        // With nothing to read, loading still marks the config initialized and keeps the defaults:
        // splash shown and a 1000 ms delay.
        assertTrue(config.initialized);
        assertTrue(config.getShowSplash());
        assertEquals(1000, config.getDelayMs());

        config.setDelayMs(5);
        // A second loadConfig leaves the 5 set above, so loading happens only once per instance.
        config.loadConfig(context);
        assertEquals(5, config.getDelayMs());
    }

    @Test
    public void adTypeComesFromTheRemoteConfigElseFromTheSdkSettings() {
        SdkSettings.obtain().switchMode = 1;
        // loaded set to true with no rules makes getAdType fall back to SdkSettings' switchMode,
        // here 1.
        com.config.RemoteConfig.loaded = true;
        assertEquals(1, SplashConfig.getInstance().getAdType());

        // The ad type's key is hidden (""): the rule's extras give it.
        com.config.RemoteConfig.rules = RemoteConfig.parse("{\"\":[{\"\":{\"\":\"3\"}}]}");
        assertEquals(3, SplashConfig.getInstance().getAdType());
        // switchMode lives on a shared SdkSettings object, so it is set back by hand for the other
        // tests.
        SdkSettings.obtain().switchMode = 0;
    }
}
