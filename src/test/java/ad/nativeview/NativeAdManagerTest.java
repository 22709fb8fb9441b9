package ad.nativeview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import app.ads.controller.AdInfo;
import app.ads.core.nativead.AdRequest;
import app.ads.core.nativead.NativeAdRoot;

/** Self-rendered native ads: the SDK's data becomes an AdRequest; the game's view is registered in a container. */
@RunWith(RobolectricTestRunner.class)
public class NativeAdManagerTest {
    @Test
    public void theGamesViewIsRegisteredInTheAdContainerThenClickAndCloseReachTheAd() {
        AdFixture game = new AdFixture();
        AdFixture.RecordingAd ad = AdFixture.ad(61, "native-pos");
        AdRequest[] loaded = AdFixture.loadInto(ad);
        NativeAdManager natives = new NativeAdManager();

        natives.loadAD(ad);
        AdFixture.idleFor(3000);   // a first load right after the SDK's init waits until 3 s after it

        // the game's native view: a title and the ad's video view, in the ad container
        final FrameLayout root = new FrameLayout(game.activity);
        TextView title = new TextView(game.activity);
        title.setText("Ad");
        root.addView(title);
        root.addView(loaded[0].getVideoView());
        game.container.addView(root);
        loaded[0].getViewRegisterListener().onRegisterViews(new NativeAdRoot() {
            @Override
            public View getRootView() {
                return root;
            }
        }, new ArrayList<View>(), null);

        VivoNativeAdContainer adContainer = (VivoNativeAdContainer) root.getParent();
        assertSame(game.container, adContainer.getParent());
        assertTrue(loaded[0].getVideoView() instanceof NativeVideoView);
        adContainer.performClick();
        ad.onClosed();   // the game's view closes the ad

        assertEquals(Arrays.asList("ready", "show", "click", "close"), ad.events);
        assertNull(natives.mNativeBeans.get(61));
    }
}
