/*
 * Binding an ad that carries a smartH5Url must leave AdWebView on that page: whatever page loads
 * first, the shadow's last loaded URL is the ad's own address.
 */
package com.vivo.mobilead.unified.base.view.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.vivo.mobilead.AdTestFixture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdWebViewTest {
    @Test
    public void aSmartH5AdLoadsItsPageAfterThePreloadPage() {
        AdTestFixture.initSdk();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdWebView web = new AdWebView(activity);

        web.bindAd(AdTestFixture.ad("{\"smartH5Url\":\"http://127.0.0.1/h5?id=1\"}"), "src", null, 0, 1);

        // The address is compared exactly, query string included.
        assertEquals("http://127.0.0.1/h5?id=1", shadowOf(web).getLastLoadedUrl());
    }
}
