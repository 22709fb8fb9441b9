/*
 * Tests the ad-response parsing and filtering helpers against JSON built in the test, with
 * QqFixture started on an empty config before each test. parseAdsResponse returns the position's
 * ad array and a pair of codes. filterAds keeps or drops ads by request type and records some of
 * them in FilteredAdRecorder. Other tests cover app info, DPA floating zones and ad deadlines.
 */
package com.qq.ads.comm.plugin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.util.Pair;

import com.qq.e.comm.plugin.PluginEvents.ReportContext;
import com.qq.e.comm.plugin.ad.AdRequest;
import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.plugin.ad.FilteredAdRecorder;
import com.qq.e.comm.plugin.model.BaseAdInfo;
import com.qq.e.comm.plugin.model.DpaFloatingZone;
import com.qq.e.comm.plugin.stats.LoadErrorReporter;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The ad fields are read through hidden keys, so every field of an ad here sits under "". */
@RunWith(RobolectricTestRunner.class)
public class AdFilterUtilsTest {

    @Before
    public void start() {
        QqFixture.start(new JSONObject());
    }

    /**
     * Wraps parseAdsResponse with position id "pos", a fresh ReportContext and false for the last
     * flag.
     */
    private static Pair<JSONArray, Pair<Integer, Integer>> parse(JSONObject answer) {
        return AdFilterUtils.parseAdsResponse(answer, "pos", new ReportContext(), false);
    }

    @Test
    public void aSplashAnswerIsParsedAndFilteredAndItsUnfilledAdsRecorded() throws Exception {
        JSONArray ads = new JSONArray().put(new JSONObject()).put(new JSONObject());
        Pair<JSONArray, Pair<Integer, Integer>> parsed =
                parse(new JSONObject().put("", new JSONObject().put("pos", new JSONObject().put("", ads))));
        assertEquals(2, parsed.first.length());
        assertEquals(Pair.create(2000, 2000), parsed.second);

        // The recorder's list may already hold entries from earlier work, so the count before
        // filtering is the baseline for the one new entry.
        int recorded = FilteredAdRecorder.flushed().size();
        // One slot per ad, for filterAds to mark the ads it drops.
        boolean[] dropped = new boolean[2];
        List<JSONObject> kept = AdFilterUtils.filterAds(parsed.first, new AdRequest("pos", AdType.SPLASH, 0), "pos", dropped);

        assertEquals(2, kept.size());
        assertFalse(dropped[0] || dropped[1]);
        List<String> flushed = FilteredAdRecorder.flushed();
        assertEquals("only the second splash ad, without a fill status", recorded + 1, flushed.size());
        assertEquals(":3", flushed.get(recorded));
    }

    @Test
    public void errorAnswersGiveTheirErrorPairs() throws Exception {
        // A number in place of an object under the data key gives this pair and passes the number
        // to LoadErrorReporter.
        assertEquals(Pair.create(5004, 2001), parse(new JSONObject().put("", 7)).second);
        assertEquals(Integer.valueOf(7), LoadErrorReporter.kept().get(LoadErrorReporter.kept().size() - 1));
        // The empty object here and the empty ad array below give different second codes, 2003 and
        // 2005.
        assertEquals(Pair.create(5004, 2003), parse(new JSONObject().put("", new JSONObject())).second);
        JSONObject noAds = new JSONObject().put("", new JSONObject().put("pos", new JSONObject().put("", new JSONArray())));
        assertEquals(Pair.create(5004, 2005), parse(noAds).second);

        JSONArray ads = new JSONArray().put(new JSONObject());
        // The result array has three slots for one ad, and with that mismatch filterAds returns no
        // ads.
        assertTrue("results that do not fit the ads", AdFilterUtils.filterAds(ads, new AdRequest("pos", AdType.NATIVE, 0),
                "pos", new boolean[3]).isEmpty());
    }

    @Test
    public void appInfoAndDpaZoneAreParsedFromTheAd() throws Exception {
        // The app type sits under ""; the test expects 5 to count as a download type and 3 not to.
        assertTrue(AppInfoParser.isDownloadAppType(new JSONObject().put("", 5)));
        assertFalse(AppInfoParser.isDownloadAppType(new JSONObject().put("", 3)));
        JSONObject channel = new JSONObject().put("", "channel");
        assertEquals("channel", AppInfoParser.parseAppInfo(new JSONObject().put("", new JSONObject().put("", channel)))
                .getChannelInfo().getId());

        DpaFloatingZone zone = DpaUtil.parseFloatingZone(new JSONObject().put("", "zone"));
        assertEquals("zone", zone.d);
        assertEquals("zone", zone.h);
        assertNull("a zone needs its fields", DpaUtil.parseFloatingZone(new JSONObject()));
        assertTrue(DpaUtil.hasFloatingZone(new BaseAdInfo(new JSONObject().put("", "zone"))));
    }

    @Test
    public void anExpiryInTheFutureGivesADeadlineAhead() throws Exception {
        long inAnHour = System.currentTimeMillis() + 3600000L;
        // An expire_time given as a wall-clock time in the future becomes a deadline on the
        // elapsedRealtime clock, about an hour ahead.
        long deadline = AdFilterUtils.getAdDeadline(new BaseAdInfo(new JSONObject().put("expire_time", inAnHour)));
        assertTrue(deadline - SystemClock.elapsedRealtime() > 3500000L);
        long elapsedInAnHour = SystemClock.elapsedRealtime() + 3600000L;
        // A value already on the elapsedRealtime scale comes back unchanged.
        assertEquals(elapsedInAnHour,
                AdFilterUtils.getAdDeadline(new BaseAdInfo(new JSONObject().put("expire_time", elapsedInAnHour))));
    }
}
