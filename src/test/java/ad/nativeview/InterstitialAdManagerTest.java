/*
 * Checks that InterstitialAdManager shows a loaded ad over the game's container and passes the
 * placeholder's click and close back to the ad. The looper is idled between loadAd and showAd, so
 * "ready" is recorded before "show".
 */
package ad.nativeview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.vivo.mobilead.unified.base.view.PlaceholderAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdManagerTest {
    @Test
    public void showsOverTheGameThenClickAndCloseReachTheAd() {
        AdFixture game = new AdFixture();
        AdFixture.RecordingAd ad = AdFixture.ad(21, "insert-pos");
        InterstitialAdManager interstitials = new InterstitialAdManager();

        interstitials.loadAd(ad);
        AdFixture.idle();
        interstitials.showAd(ad, game.host);

        PlaceholderAdView view = game.placeholder();
        view.performClick();
        view.getCloseView().performClick();

        assertEquals(Arrays.asList("ready", "show", "click", "close"), ad.events);
        assertNull(view.getParent());
        // Closing has to detach the view and also drop the ad from adMap under its id 21.
        assertNull(interstitials.adMap.get(21));
    }
}
