/*
 * Checks when RewardVideoManager grants a reward. A video closed through its own close view after
 * a click records "reward" before "close". A close forced by the game while the video plays
 * records "fail" instead. Both tests load, idle the looper and then show, and each expects two
 * "ready" events before "show".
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
public class RewardVideoManagerTest {
    @Test
    public void aWatchedVideoIsRewardedWhenItCloses() {
        AdFixture game = new AdFixture();
        AdFixture.RecordingAd ad = AdFixture.ad(31, "reward-pos");
        RewardVideoManager videos = new RewardVideoManager();

        videos.loadAd(ad);
        AdFixture.idle();
        videos.showAd(ad, game.host);

        PlaceholderAdView video = game.placeholder();
        video.performClick();
        video.getCloseView().performClick();

        // The reward comes after the click and before the close, so anything reading events in
        // order sees the reward while the ad is still open.
        assertEquals(Arrays.asList("ready", "ready", "show", "click", "reward", "close"), ad.events);
        assertNull(video.getParent());
    }

    @Test
    public void aVideoClosedBeforeTheSdkVerifiedItIsNotRewarded() {
        AdFixture game = new AdFixture();
        AdFixture.RecordingAd ad = AdFixture.ad(32, "reward-pos");
        RewardVideoManager videos = new RewardVideoManager();

        videos.loadAd(ad);
        AdFixture.idle();
        videos.showAd(ad, game.host);
        videos.handleAdClosed(ad);   // the game closes it while the video plays

        // There is no "reward" here: closing before verification reports a failure and still
        // records the close.
        assertEquals(Arrays.asList("ready", "ready", "show", "fail", "close"), ad.events);
    }
}
