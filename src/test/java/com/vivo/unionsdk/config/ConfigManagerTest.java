/*
 * Tests ConfigManager with ConsentCallback. A server answer parsed by ConfigParser and passed to
 * ConfigLoadCallback is stored, so getString reads it. A later load whose callback checks the
 * consent key then sets that flag in PreferenceStore. Without a loaded answer the flag stays
 * false.
 */
package com.vivo.unionsdk.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.vivo.unionsdk.PreferenceStore;
import com.vivo.unionsdk.UnionSdkFixture;
import com.vivo.unionsdk.core.ConsentCallback;
import com.vivo.unionsdk.core.SdkInitializer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ConfigManager manager;

    @Before
    public void setUp() {
        manager = ConfigManager.getInstance();
        manager.init(app);
    }

    // the server's answer: the config as a JSON string, under hidden keys ("" at run time)
    private void serverAnswers(String config) throws Exception {
        // The config travels as a JSON string, not as an object, two levels inside the answer.
        JSONObject answer = new JSONObject().put("", new JSONObject().put("", config));
        // The parser and the success callback are called directly, with no network involved.
        new ConfigLoadCallback(manager).onDataLoadSucceeded(new ConfigParser(app).parseData(answer));
    }

    @Test
    public void aLoadedConfigIsKeptAndTheConsentCheckReadsIt() throws Exception {
        serverAnswers("{\"consent\":\"yes\"}");
        assertEquals("yes", manager.getString("consent", ""));

        manager.load(app.getPackageName(), new ConsentCallback(SdkInitializer.getInstance(), "consent", app));
        // The flag is read only after idling the main looper, so any work the load posts there has
        // already run.
        UnionSdkFixture.idle();

        assertTrue(PreferenceStore.getInstance(app).getBoolean("consent"));
    }

    @Test
    public void withoutTheConfigTheConsentFlagStaysOff() {
        manager.load(app.getPackageName(), new ConsentCallback(SdkInitializer.getInstance(), "consent", app));
        // With a condition that never holds, await idles for its full two seconds, which gives the
        // load every chance to set the flag before it is read.
        UnionSdkFixture.await(() -> false);

        assertFalse(PreferenceStore.getInstance(app).getBoolean("consent"));
    }
}
