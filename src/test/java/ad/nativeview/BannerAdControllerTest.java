/*
 * Drives one BannerAdController through two banners and checks the event order each RecordingAd
 * records, in which the placeholder ad view stands for the banner.
 */
package ad.nativeview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.vivo.mobilead.unified.base.view.PlaceholderAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BannerAdControllerTest {
    @Test
    public void opensTheBannerInTheContainerThenClickAndCloseReachTheAd() {
        AdFixture game = new AdFixture();
        AdFixture.RecordingAd ad = AdFixture.ad(1, "banner-pos");
        BannerAdController banner = new BannerAdController();

        // The banner is loaded, then opened with the host, and the main looper is idled so the
        // posted view reaches the container.
        banner.loadBanner(ad);
        banner.openBanner(ad, game.host);
        AdFixture.idle();

        PlaceholderAdView view = game.placeholder();
        assertSame(game.container, view.getParent());
        // A click on the view and then on its close control give "click" then "close" after
        // "ready" and "show".
        view.performClick();
        view.getCloseView().performClick();

        assertEquals(Arrays.asList("ready", "show", "click", "close"), ad.events);
        assertNull(view.getParent());

        // The same controller and position are reused, so closeBanner is tested on an ad opened
        // after a prior close.
        AdFixture.RecordingAd second = AdFixture.ad(2, "banner-pos");
        banner.openBanner(second, game.host);
        AdFixture.idle();
        PlaceholderAdView secondView = game.placeholder();
        banner.closeBanner(second);
        secondView.performClick();   // the closed banner's ad is destroyed and reports nothing more
        // "close" comes from closeBanner. RecordingAd skips recording onClosed once the state is
        // STATE_DONE, so a repeated close is not counted twice.
        assertEquals(Arrays.asList("ready", "show", "close"), second.events);
    }
}
