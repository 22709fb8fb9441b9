package ad.nativeview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;

import com.vivo.mobilead.unified.base.view.PlaceholderAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import app.ads.controller.ActivityHost;

@RunWith(RobolectricTestRunner.class)
public class IconAdControllerTest {
    @Test
    public void floatsTheIconThenClickAndCloseReachTheAdAndTheWaitingIconLoads() {
        AdFixture game = new AdFixture();
        AdFixture.RecordingAd first = AdFixture.ad(11, "icon-pos");
        first.putParam("", "");   // size and margins, read through hidden keys: none given
        AdFixture.RecordingAd second = AdFixture.ad(12, "icon-pos");
        IconAdController icons = new IconAdController();

        icons.loadIconAD(first);
        AdFixture.idle();
        icons.loadIconAD(second);   // one icon at a time: waits for the first to close
        AdFixture.idle();
        icons.openIconAd(first, game.host);

        PlaceholderAdView icon = game.placeholder();
        icon.performClick();
        icon.getCloseView().performClick();
        AdFixture.idle();

        assertEquals(Arrays.asList("ready", "show", "click", "close"), first.events);
        assertNull(icon.getParent());
        assertEquals(Arrays.asList("ready"), second.events);
    }

    @Test
    public void anIconThatFailsWhileShowingIsClosedAndTheWaitingIconLoads() {
        final AdFixture game = new AdFixture();
        AdFixture.RecordingAd first = AdFixture.ad(13, "icon-pos");
        first.putParam("", "");   // size and margins, read through hidden keys: none given
        AdFixture.RecordingAd second = AdFixture.ad(14, "icon-pos");
        IconAdController icons = new IconAdController();

        icons.loadIconAD(first);
        AdFixture.idle();
        icons.loadIconAD(second);   // one icon at a time: waits for the first to close
        icons.openIconAd(first, new ActivityHost() {
            private int asked;

            @Override
            public void renderView(View view, String message) {
            }

            @Override
            public Activity getActivity() {
                return asked++ == 0 ? game.activity : null;   // the activity is gone by the time the icon floats
            }
        });
        AdFixture.idle();

        assertEquals(Arrays.asList("ready", "fail", "close"), first.events);
        assertEquals(Arrays.asList("ready"), second.events);
    }
}
