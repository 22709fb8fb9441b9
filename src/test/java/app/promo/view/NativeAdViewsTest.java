/*
 * Exercises the native ad views (text card, message, frame, GIF, splash and promo) in a game
 * activity set up by AdFixture. The tests check where each view attaches, how clicks and closes
 * reach the AdInfo and any CloseListener, and how layout follows the config value. Each request
 * comes from request(), whose AdInfo counts clicks into clicks and close callbacks into closes;
 * both arrays start at zero for every test because JUnit makes a new instance per test. Views are
 * loaded through host and removed either by destroy or by their own close control.
 */
package app.promo.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;


import ad.nativeview.AdFixture;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ads.view.banner.CloseListener;
import app.ads.controller.ActivityHost;
import app.ads.controller.AdController;
import app.ads.controller.AdInfo;
import app.ads.core.nativead.AdRequest;
import app.ads.core.nativead.NativeAdData;
import app.ads.core.nativead.NativeAdRoot;

@RunWith(RobolectricTestRunner.class)
public class NativeAdViewsTest {
    private Activity activity;
    private FrameLayout container;
    private ActivityHost host;
    /**
     * One-element arrays so the anonymous callbacks can change a count held by a final field.
     */
    private final int[] clicks = {0};
    private final int[] closes = {0};

    @Before
    public void startGame() {
        // AdFixture supplies the activity, the container ads attach to, and the host passed to
        // loadAd.
        AdFixture game = new AdFixture();
        activity = game.activity;
        container = game.container;
        host = game.host;
    }

    /** An ad whose hidden config keys (all "") read configValue; clicks and closes are counted. */
    private AdRequest request(String type, String configValue) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", type);
        AdInfo info = new AdInfo(map) {
            @Override
            public void onClicked() {
                clicks[0]++;
                // Calling super keeps the normal click handling after the click is counted.
                super.onClicked();
            }
        };
        // The views read configValue back as their config, such as the frame ad's "100" or the
        // promo's "100000".
        info.putExtra("", configValue);
        info.setCloseCallback(new AdInfo.AdRequestCallback() {
            @Override
            public void onClose() {
                closes[0]++;
            }
        });
        AdRequest request = new AdRequest(activity, info);
        request.setTitle("Title");
        request.setDesc("Description");
        return request;
    }

    private CloseListener countClose(final int[] count) {
        return new CloseListener() {
            @Override
            public void onClose() {
                count[0]++;
            }
        };
    }

    @Test
    public void cardViewTakesClicksAndClosesOnce() {
        int[] listenerCloses = {0};
        NativeAdTextView view = new NativeAdTextView(activity, request("", ""));
        view.setCloseListener(countClose(listenerCloses));
        view.loadAd(host);
        // loadAd attaches the view directly to the fixture's container.
        assertSame(container, view.getParent());

        view.clickViews.get(0).performClick();
        assertEquals(1, clicks[0]);

        // Relies on the close button being the card's second child.
        view.getChildAt(1).performClick();   // the close button over the card
        view.destroy();
        assertNull(view.getParent());
        // Clicking close and then destroying still counts one close on each side, so the view
        // reports its close only once.
        assertEquals(1, closes[0]);
        assertEquals(1, listenerCloses[0]);
    }

    @Test
    public void msgAdPutsTheSdkViewInItsImageAreaAndHandsItsClickViewsToTheSdk() {
        AdRequest request = request("", "{}");
        View sdkView = new View(activity);
        request.setView(sdkView);
        final List<Object> registered = new ArrayList<>();
        request.setViewRegisterListener(new NativeAdData.ViewRegisterListener() {
            @Override
            public void onRegisterViews(NativeAdRoot root, List<View> clickableViews, FrameLayout.LayoutParams layoutParams) {
                registered.add(root.getRootView());
                registered.addAll(clickableViews);
            }
        });
        NativeMsgAd view = new NativeMsgAd(activity, request);
        view.loadAd(host);

        // The SDK view sits inside imageContainer; registration passes rootLayout first, then the
        // clickable views, imageContainer among them.
        assertSame(view.imageContainer, sdkView.getParent());
        assertSame(view.rootLayout, registered.get(0));
        assertTrue(registered.contains(view.imageContainer));
        assertFalse(view.imageContainer.hasOnClickListeners());   // the SDK takes the clicks

        view.destroy();
        assertNull(view.getParent());
        assertEquals(1, closes[0]);
    }

    @Test
    public void frameAdPlacesItsImageAreaFromTheConfig() {
        // With config "100" the image area comes out 100 by 120 and centred, and the view is
        // offset by 100 on both margins.
        NativeFrameAd view = new NativeFrameAd(activity, request("", "100"));
        view.loadAd(host);

        FrameLayout.LayoutParams area = (FrameLayout.LayoutParams) view.customView.getLayoutParams();
        assertEquals(100, area.width);
        assertEquals(120, area.height);
        assertEquals(Gravity.CENTER, area.gravity);
        FrameLayout.LayoutParams place = (FrameLayout.LayoutParams) view.getLayoutParams();
        assertEquals(100, place.leftMargin);
        assertEquals(100, place.topMargin);

        // The close control is the last child of rootLayout.
        view.rootLayout.getChildAt(view.rootLayout.getChildCount() - 1).performClick();   // close
        assertNull(view.getParent());
        assertEquals(1, closes[0]);
    }

    @Test
    public void gifAdWidensANarrowContainerAndGivesItsWidthBack() {
        // Narrowing the ad container to 100 sets up the case where the GIF ad must widen it.
        ViewGroup adContainer = AdController.getDefaultInstance().getAdContainer("");
        ViewGroup.LayoutParams params = adContainer.getLayoutParams();
        params.width = 100;
        adContainer.setLayoutParams(params);

        NativeGifAd view = new NativeGifAd(activity, request("", ""));
        view.loadAd(host);
        assertSame(container, view.getParent());
        assertNotNull(view.gifBackground.getDrawable());
        // While the ad is shown, the container takes the ad view's width.
        assertEquals(view.getLayoutParams().width, adContainer.getLayoutParams().width);

        view.closeButton.performClick();
        // Closing gives back the 100 the container had before.
        assertEquals(100, adContainer.getLayoutParams().width);
        assertEquals(1, closes[0]);
    }

    @Test
    public void gifAdLeavesAFullWidthContainerAsItIs() {
        ViewGroup adContainer = AdController.getDefaultInstance().getAdContainer("");
        ViewGroup.LayoutParams params = adContainer.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        adContainer.setLayoutParams(params);

        NativeGifAd view = new NativeGifAd(activity, request("", ""));
        view.loadAd(host);
        view.destroy();
        // A MATCH_PARENT container stays unchanged through load and destroy.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, adContainer.getLayoutParams().width);
    }

    @Test
    public void splashClosesWhenItsCountEnds() {
        NativeSplashView view = new NativeSplashView(activity, request("", ""));
        view.loadAd(host);

        // Four one-second steps of the main looper's clock: the view is still attached and its
        // button text ends in " 1".
        for (int second = 1; second <= 4; second++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertSame(container, view.getParent());
        assertTrue(view.skipButton.getText().toString().endsWith(" 1"));

        // One more second ends the count, and the view closes itself, firing the close callback
        // once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(view.getParent());
        assertEquals(1, closes[0]);
    }

    @Test
    public void promoViewPlacedBelowTheScreenIsNotShown() {
        int[] listenerCloses = {0};
        // Config "100000" places the promo below the screen, so it is never attached.
        AdRequest request = request("promo", "100000");
        PromoView view = new PromoView(activity, request);
        view.setCloseListener(countClose(listenerCloses));
        view.loadAd(host);

        assertNull(view.getParent());
        // The AdInfo is marked STATE_ERROR and only the view's CloseListener hears of it; the
        // AdInfo's close callback stays at 0.
        assertEquals(AdInfo.STATE_ERROR, request.getAdInfo().getState());
        assertEquals(1, listenerCloses[0]);
        assertEquals(0, closes[0]);
    }
}
