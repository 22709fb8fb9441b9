/*
 * Checks AdInfo's loading and ending. Fields come first from a map and then from JSON, and later
 * JSON keys override the map. Closing reaches the close callback only once even when two close
 * paths run. A failure sets the error state and reaches the load callback with the ad's type and a
 * joined message.
 */
package app.ads.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.ads.core.nativead.NativeAdData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class AdInfoTest {
    @Test
    public void loadsMapAndJsonThenClosesOnce() {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", "12");
        map.put("type", "banner");
        AdInfo info = new AdInfo(map);
        // JSON that parses returns true and replaces type "banner" with "video". Broken JSON
        // returns false and keeps the earlier values, so id 12 from the map survives.
        assertTrue(info.loadJson("{\"price\":30,\"type\":\"video\"}"));
        assertFalse(info.loadJson("{not json"));
        assertEquals(12, info.getId());
        assertEquals("video", info.getType());
        assertEquals(30, info.getPrice());

        int[] closes = {0};
        info.setCloseCallback(new AdInfo.AdRequestCallback() {
            @Override
            public void dismissView() {
                closes[0]++;
            }
        });
        // onClosed and then finish: the state ends at STATE_DONE, and dismissView has run once,
        // not twice.
        info.onClosed();
        info.finish();
        assertEquals(AdInfo.STATE_DONE, info.getState());
        assertEquals(1, closes[0]);
    }

    @Test
    public void failureReachesTheLoadCallback() {
        AdInfo info = new AdInfo();
        info.loadJson("{\"type\":\"reward\"}");
        String[] seen = new String[2];
        info.setLoadCallback(new AdInfo.LoadCallback() {
            @Override
            public void onSuccess(NativeAdData nativeData) {
            }

            @Override
            public void onError(String adType, String errorMsg) {
                seen[0] = adType;
                seen[1] = errorMsg;
            }
        });
        // The first two arguments are joined with a space into "load no fill"; the type "reward"
        // comes from the JSON loaded above.
        info.reportFailure("load", "no fill", "40218", "");
        assertEquals(AdInfo.STATE_ERROR, info.getState());
        assertEquals("reward", seen[0]);
        assertEquals("load no fill", seen[1]);
    }
}
