/*
 * Checks SplashAdController's native express flow. loadMsg fills the AdRequest captured by
 * AdFixture.loadInto, and the express view is shown in whatever container the game's register
 * listener passes. Clicks and the close view reach the ad's event list, and closing clears the
 * placeholder and the ad's entry in mNativeViews. The second test closes an ad whose layout was
 * changed after the foreground activity was destroyed; it must still close without ever recording
 * a show.
 */
package ad.nativeview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.vivo.mobilead.unified.base.view.PlaceholderAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import ads.bootstrap.SdkBootstrap;

import app.ads.controller.AdInfo;
import app.ads.core.nativead.AdRequest;

/** Native express ads: the view arrives with the ad's data and is shown where the game's native view registers. */
@RunWith(RobolectricTestRunner.class)
public class SplashAdControllerTest {
    @Test
    public void showsTheExpressViewWhereItIsRegisteredThenClickAndCloseReachTheAd() {
        AdFixture game = new AdFixture();
        AdFixture.RecordingAd ad = AdFixture.ad(51, "express-pos");
        AdRequest[] loaded = AdFixture.loadInto(ad);
        SplashAdController express = new SplashAdController();

        express.loadMsg(ad);
        AdFixture.idle();
        // The view is shown when registration happens, so the placeholder is looked up only after
        // this call.
        loaded[0].getRegisterListener().onRegister(game.container, new ArrayList<View>(), null);

        PlaceholderAdView view = game.placeholder();
        view.performClick();
        view.getCloseView().performClick();

        assertEquals(Arrays.asList("ready", "show", "click", "close"), ad.events);
        assertNull(game.placeholder());
        assertNull(express.mNativeViews.get(51));
    }

    @Test
    public void anAdjustedExpressAdClosesWhenTheGamesActivityIsGone() {
        AdFixture game = new AdFixture();
        AdFixture.RecordingAd ad = AdFixture.ad(52, "express-pos");
        SplashAdController express = new SplashAdController();

        express.loadMsg(ad);
        AdFixture.idle();
        ad.setLayoutWidth(300);   // the game adjusted the ad's layout
        SdkBootstrap.obtain().onActivityDestroyed(game.activity);   // no activity in front: no ad container

        ad.onClosed();

        // There is no "show" because the view was never placed, yet onClosed still records "close"
        // and frees the entry under id 52.
        assertEquals(Arrays.asList("ready", "close"), ad.events);
        assertNull(express.mNativeViews.get(52));
    }
}
