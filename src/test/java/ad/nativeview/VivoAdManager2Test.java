package ad.nativeview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.vivo.mobilead.unified.base.view.PlaceholderAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import app.ads.controller.ConfigData;
import app.vivo.init.VivoSdkInitializer;

@RunWith(RobolectricTestRunner.class)
public class VivoAdManager2Test {
    /** The only test that inits the SDK (the initializer is a singleton that inits once). */
    @Test
    public void theSdkInitsThenTheFirstSplashWaitsUntil3sAfterItAndOpensThroughTheManager() throws InterruptedException {
        AdFixture game = new AdFixture();
        VivoAdManager2 manager = VivoAdManager2.getInstance();
        manager.init();
        AdFixture.RecordingAd splash = AdFixture.ad(71, "splash-pos");

        manager.initSDK(new ConfigData("app-1", "vivo"));
        assertFalse("another test inited the SDK first", VivoSdkInitializer.getInstance().isInitSuccess());
        AdFixture.idle();
        assertTrue(VivoSdkInitializer.getInstance().isInitSuccess());

        Thread.sleep(10);   // the init time is the wall clock's
        manager.openAD(splash, game.host);   // hidden type names read as "": the first type, the splash
        AdFixture.idle();
        assertNull(game.placeholder());
        AdFixture.idleFor(3000);

        PlaceholderAdView view = game.placeholder();
        view.getCloseView().performClick();
        assertEquals(Arrays.asList("show", "close"), splash.events);

        AdFixture.RecordingAd banner = AdFixture.ad(72, "native-pos");
        manager.loadAD(banner);   // loadAD's first type, the native banner, loads through the native agent
        AdFixture.idleFor(3000);
        assertEquals(Arrays.asList("ready"), banner.events);
    }
}
