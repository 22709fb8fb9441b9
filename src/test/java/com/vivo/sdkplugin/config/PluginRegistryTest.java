/*
 * Tests the PluginRegistry singleton against the app's own package. A detail registered under
 * another package name is not kept. A detail whose package name is a registered id reads its
 * download URL, plugin name and token from that entry. tearDown calls removePackage for the app's
 * package because the singleton outlives each test.
 */
package com.vivo.sdkplugin.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PluginRegistryTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        PluginRegistry.getInstance().removePackage(app.getPackageName(), 0);
    }

    /**
     * Every field of the built detail carries its id, so an assertion shows which detail a value
     * came from: account("a1") gives label name-a1, plugin name token-a1 and download URL
     * phone-a1.
     */
    private static PluginDetail account(String id) {
        PluginDetail detail = new PluginDetail();
        detail.setId(id);
        detail.setLabel("name-" + id);
        detail.setVersionName("version-" + id);
        detail.setPluginName("token-" + id);
        detail.setDownloadUrl("phone-" + id);
        detail.setIconUrl("icon-" + id);
        detail.setAppId("app-" + id);
        return detail;
    }

    @Test
    public void onlyTheAppsOwnAccountIsRegistered() {
        PluginRegistry registry = PluginRegistry.getInstance();
        registry.init(app);
        PluginDetail own = account("a1");

        registry.register(app.getPackageName(), own, null);
        registry.register("com.other.game", account("a2"), null);

        assertSame(own, registry.findPluginByPackage(app.getPackageName()));
        assertSame(own, registry.findPlugin("a1"));
        // Only the app's own package is kept, so looking up the other package returns null even
        // though it was registered.
        assertNull(registry.findPluginByPackage("com.other.game"));
    }

    @Test
    public void anAccountReadsItsOwnFieldsAndASubAccountItsParentsPhoneAndToken() {
        PluginRegistry registry = PluginRegistry.getInstance();
        registry.init(app);
        registry.register(app.getPackageName(), account("p1"), null);
        PluginDetail own = account("s1");
        PluginDetail sub = account("s2");
        // Setting the package name to p1, the id of the detail registered above, makes s2 read
        // through p1.
        sub.setPackageName("p1");

        assertEquals("name-s1", own.getLabel());
        assertEquals("version-s1", own.getVersionName());
        assertEquals("token-s1", own.getToken());
        assertEquals("phone-s1", own.getDownloadUrl());
        // s2 returns p1's values, phone-p1 and token-p1, while s1, which has no package name set,
        // keeps its own.
        assertEquals("phone-p1", sub.getDownloadUrl());
        assertEquals("token-p1", sub.getPluginName());
        assertEquals("token-p1", sub.getToken());

        PluginDetail ownParent = account("p2");   // an account whose parent id is its own
        ownParent.setPackageName("p2");
        // With its package name equal to its own id, p2 resolves to itself once registered, so its
        // own values come back.
        registry.register(app.getPackageName(), ownParent, null);
        assertEquals("phone-p2", ownParent.getDownloadUrl());
        assertEquals("token-p2", ownParent.getToken());
    }
}
