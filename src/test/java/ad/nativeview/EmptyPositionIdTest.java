/*
 * Checks that every ad controller fails an ad whose position id is empty. Each kind of ad is
 * loaded, or opened in the banner's case, and the main looper runs 3000 ms so the load errors
 * arrive. Ads that also have a show call get it afterwards, and each ad's recorded events show how
 * many failures reached it.
 */
package ad.nativeview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import app.ads.controller.AdInfo;
import app.ads.core.nativead.AdRequest;

@RunWith(RobolectricTestRunner.class)
public class EmptyPositionIdTest {
    /** The ad SDK answers a load for an empty position id with an error; each controller fails the ad its own way. */
    @Test
    public void anEmptyPositionIdFailsTheAdInEveryController() {
        AdFixture game = new AdFixture();
        AdFixture.RecordingAd banner = AdFixture.ad(2, "");
        AdFixture.RecordingAd interstitial = AdFixture.ad(22, "");
        AdFixture.RecordingAd reward = AdFixture.ad(33, "");
        AdFixture.RecordingAd icon = AdFixture.ad(13, "");
        AdFixture.RecordingAd splash = AdFixture.ad(52, "");
        AdFixture.RecordingAd vivoSplash = AdFixture.ad(43, "");
        AdFixture.RecordingAd nativeAd = AdFixture.ad(62, "");
        // The load callbacks are attached before loading, so any data delivered later would land
        // in these arrays.
        AdRequest[] splashLoaded = AdFixture.loadInto(splash);
        AdRequest[] nativeLoaded = AdFixture.loadInto(nativeAd);
        InterstitialAdManager interstitials = new InterstitialAdManager();
        RewardVideoManager videos = new RewardVideoManager();
        IconAdController icons = new IconAdController();

        new BannerAdController().openBanner(banner, game.host);
        interstitials.loadAd(interstitial);
        videos.loadAd(reward);
        icons.loadIconAD(icon);
        new SplashAdController().loadMsg(splash);
        // The splash loader takes the block id and host directly, and loads and shows in one step.
        new VivoSplashLoader().loadSplash(vivoSplash.getBlockId(), vivoSplash, game.host);
        new NativeAdManager().loadAD(nativeAd);
        // 3000 ms on the main looper lets every posted load error run before the show calls.
        AdFixture.idleFor(3000);
        // nothing loaded, so showing fails too
        interstitials.showAd(interstitial, game.host);
        videos.showAd(reward, game.host);
        icons.openIconAd(icon, game.host);

        // Banner, both splashes and native have only a load (or open) call, so each records
        // exactly one "fail".
        for (AdFixture.RecordingAd ad : Arrays.asList(banner, splash, vivoSplash, nativeAd)) {
            assertEquals(Arrays.asList("fail"), ad.events);
        }
        for (AdFixture.RecordingAd ad : Arrays.asList(interstitial, reward, icon)) {
            assertEquals(Arrays.asList("fail", "fail"), ad.events);
        }
        // The banner's failure also moves its state to STATE_ERROR.
        assertEquals(AdInfo.STATE_ERROR, banner.getState());
        // Neither load callback ever received native data.
        assertNull(splashLoaded[0]);
        assertNull(nativeLoaded[0]);
        // No placeholder ad view reached the activity's screen.
        assertNull(game.placeholder());
    }
}
