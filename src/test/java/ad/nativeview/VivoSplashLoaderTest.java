/*
 * Checks VivoSplashLoader's splash on the game's container. After loadSplash the looper must run
 * 3000 ms before the placeholder exists. One test clicks and then skips through the close view.
 * The other lets a further 5000 ms pass so the splash ends by itself. Either way the ad records
 * "show" and then "close", and the view leaves its parent.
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
public class VivoSplashLoaderTest {
    @Test
    public void showsTheSplashThenClickAndSkipReachTheAd() {
        AdFixture game = new AdFixture();
        AdFixture.RecordingAd ad = AdFixture.ad(41, "splash-pos");

        new VivoSplashLoader().loadSplash(ad.getBlockId(), ad, game.host);
        AdFixture.idleFor(3000);   // a first load right after the SDK's init waits until 3 s after it

        PlaceholderAdView splash = game.placeholder();
        assertSame(game.container, splash.getParent());
        splash.performClick();
        splash.getCloseView().performClick();

        // A splash records no "ready" event, only show, click and close.
        assertEquals(Arrays.asList("show", "click", "close"), ad.events);
        assertNull(splash.getParent());
    }

    @Test
    public void theSplashEndsByItselfWhenItsTimeIsOver() {
        AdFixture game = new AdFixture();
        AdFixture.RecordingAd ad = AdFixture.ad(42, "splash-pos");

        new VivoSplashLoader().loadSplash(ad.getBlockId(), ad, game.host);
        AdFixture.idleFor(3000);
        PlaceholderAdView splash = game.placeholder();
        AdFixture.idleFor(5000);

        assertEquals(Arrays.asList("show", "close"), ad.events);
        assertNull(splash.getParent());
    }
}
