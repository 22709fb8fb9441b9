/*
 * Checks that starting UnityGameActivity hands AdController an AdSourceAdapter, and that the
 * game's JSON ad API works through it. Ads are added from JSON, found by id or by the game's data,
 * priced, and cleared on timeout. Input that fails to parse, or names an unknown id, finds
 * nothing.
 */
package app.ads.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ads.adapter.AdSourceAdapter;
import com.gamesdk.UnityGameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdControllerTest {
    /** The game's JSON: AdController reads the id under its hidden key (""), AdInfo under "id". */
    @Test
    public void theGamesAdApiRunsThroughTheAdSourceTheStartHandedOver() {
        Robolectric.buildActivity(UnityGameActivity.class).setup();
        AdController ads = AdController.getDefaultInstance();
        assertTrue(ads.findAdSource("") instanceof AdSourceAdapter);

        // The same id 7 appears under both keys, so AdController and AdInfo agree on it. The price
        // arrives as the string "30", yet getAdPrice returns the int 30.
        ads.addAd("{\"\":\"7\",\"id\":\"7\",\"price\":\"30\",\"positionId\":\"pos-1\"}");
        assertEquals(30, ads.getAdPrice(7));
        assertEquals(7, ads.getAdByData("{\"\":\"7\"}").getId());

        ads.clearTimeoutAd("{\"\":\"7\"}");
        assertNull(ads.getAdById(7));
        // A cleared ad prices at 0 rather than throwing.
        assertEquals(0, ads.getAdPrice(7));
    }

    @Test
    public void badGameJsonFindsNoAd() {
        Robolectric.buildActivity(UnityGameActivity.class).setup();
        AdController ads = AdController.getDefaultInstance();
        ads.addAd("not json");
        assertNull(ads.getAdByData("not json"));
        assertNull(ads.getAdByData("{\"\":\"99\"}"));
    }
}
