/*
 * Robolectric tests of how NativeAdManager dispatches loaded native ads. Each test builds an
 * AdInfo from a string map and stores its AdRequest in the NativeDispatchProxy singleton under the
 * ad id. It then dispatches, advances the main looper where the view is posted, and checks the
 * view, the container, the stored data and the ad's state.
 */
package ad.nativead.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;


import ad.nativeview.AdFixture;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.HashMap;

import app.ads.controller.ActivityHost;
import app.ads.controller.AdController;
import app.ads.controller.AdInfo;
import app.ads.controller.NativeDispatchProxy;
import app.ads.core.nativead.AdRequest;
import app.ads.sdk.nativead.view.NativeFeedView;

@RunWith(RobolectricTestRunner.class)
public class NativeAdManagerTest {
    private Activity activity;
    private FrameLayout container;
    private ActivityHost host;

    /**
     * A fresh activity, container and host for each test. The fixture maps the container name ""
     * to this container.
     */
    @Before
    public void startGame() {
        AdFixture game = new AdFixture();
        activity = game.activity;
        container = game.container;
        host = game.host;
    }

    /** An ad whose native data is loaded (hidden keys read as "": no type and no open type pick the first). */
    private AdInfo loadedAd(int id, String type, String openType) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(id));
        map.put("type", type);
        map.put("openType", openType);
        map.put("source", "vivo");
        AdInfo info = new AdInfo(map);
        AdRequest request = new AdRequest(activity.getApplication(), info);
        request.setTitle("Title");
        // Dispatch finds the native data by the ad id in the proxy, so the id here must match the
        // one passed to the manager.
        NativeDispatchProxy.getInstance().putNativeData(id, request);
        return info;
    }

    @Test
    public void showsTheFeedViewAfter200msInTheControllersContainer() {
        NativeAdManager manager = new NativeAdManager();
        AdInfo info = loadedAd(101, "", "");

        // Dispatch accepts the ad at once, but the view is added only after a 200 ms delay on the
        // main looper, so none exists yet.
        assertTrue(manager.dispatchNativeAd(info, null));
        assertNull(manager.getBaseNativeViewById(101));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        View view = (View) manager.getBaseNativeViewById(101);
        assertTrue(view instanceof NativeFeedView);
        // With no host given, the view goes into the controller's container for the ad's container
        // name, which the fixture maps to its container.
        assertSame(AdController.getDefaultInstance().getAdContainer(info.getContainerName()), view.getParent());

        // Closing detaches the view, forgets it by id and moves the ad to STATE_DONE.
        manager.closeNativeAdById(101);
        assertNull(view.getParent());
        assertNull(manager.getBaseNativeViewById(101));
        assertEquals(AdInfo.STATE_DONE, info.getState());
    }

    @Test
    public void anotherOpenTypeTakesThePromoViewWhichDropsAnAdWithoutPlacement() {
        // The promo view reads its size and place through hidden keys, which the manager sets to "" first.
        NativeAdManager manager = new NativeAdManager();
        // A non-empty open type other than "" routes to the promo view. Its size and place keys
        // read as "", so it has no placement.
        AdInfo info = loadedAd(102, "", "promo");
        manager.putNativeData(102, NativeDispatchProxy.getInstance().getNativeData(102));

        // Dispatch still returns true; the failure shows only after the 200 ms delay runs.
        assertTrue(manager.dispatchNativeAd(info, host));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // The failed ad ends in STATE_ERROR, and the manager drops both its view and its native
        // data for id 102.
        assertEquals(AdInfo.STATE_ERROR, info.getState());
        assertEquals(0, container.getChildCount());
        assertNull(manager.getBaseNativeViewById(102));
        assertNull(manager.getNativeDataById(102));
    }

    @Test
    public void unknownDisplayTypeFailsAndDropsTheData() {
        NativeAdManager manager = new NativeAdManager();
        AdInfo info = loadedAd(103, "unknown", "");
        manager.putNativeData(103, NativeDispatchProxy.getInstance().getNativeData(103));

        // An unknown display type fails synchronously: dispatch returns false without advancing
        // the looper, and the data is removed at once.
        assertFalse(manager.dispatchNativeAd(info, host));
        assertEquals(AdInfo.STATE_ERROR, info.getState());
        assertNull(manager.getNativeDataById(103));
        assertEquals(0, container.getChildCount());
    }
}
