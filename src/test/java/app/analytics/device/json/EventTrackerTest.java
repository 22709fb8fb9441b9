/*
 * Checks EventTracker's path from report to upload. Events in the remote config's whiteList go
 * straight to uploadReport. Other listed events are stored as JSON through insertRecord. An event
 * with a listTypes entry is kept in RemoteConfigManager's list for that type. A launch count of 0
 * stops reporting. The store and uploader are replaced by a ReportCache subclass that records what
 * it receives, and every singleton is reset before each test so no state passes from one test to
 * the next.
 */
package app.analytics.device.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.umeng.commonsdk.statistics.common.MMKVUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.analytics.device.session.StatsConfig;
import app.db.ReportCache;

@RunWith(RobolectricTestRunner.class)
public class EventTrackerTest {
    /**
     * Holds the data strings that insertRecord received, in order.
     */
    private final List<String> stored = new ArrayList<>();
    /**
     * Holds the maps that uploadReport received for events sent at once.
     */
    private final List<Map<String, Object>> sentAtOnce = new ArrayList<>();

    @Before
    public void setUp() {
        // No launch count and no channel stored: the hidden keys all read as "".
        MMKVUtils.clear();
        EventTracker.instance = null;
        StatsConfig.instance = null;
        // Nulling the instances makes each getInstance build afresh, against the cleared MMKV
        // store and the config applied below.
        RemoteConfigManager.instance = null;
        // The store's SQL and the upload envelope's keys are hidden, so what the pipeline hands on is taken here.
        ReportCache.instance = new ReportCache() {
            @Override
            public void insertRecord(String key, String data) {
                stored.add(data);
            }

            @Override
            public void uploadReport(String key, Map<String, Object> mapData) {
                sentAtOnce.add(mapData);
            }
        };
        // Here pay is whitelisted, share has list type 2, and level_up is only listed.
        RemoteConfigManager.getInstance().applyConfig("{\"eventList\":[\"level_up\",\"pay\",\"share\"],"
                + "\"whiteList\":[\"pay\"],\"listTypes\":{\"share\":2}}");
    }

    private static HashMap<String, Object> params(String key, Object value) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    @Test
    public void aWhiteListedEventIsSentAtOnceAndOthersAreStored() throws Exception {
        // This event goes through the com.app.tracking facade but still reaches the same
        // ReportCache as a direct reportEvent.
        com.app.tracking.EventTracker.trackEvent("pay", params("amount", 6));
        EventTracker.getInstance().reportEvent("level_up", params("level", 3));

        assertEquals(1, sentAtOnce.size());
        assertEquals(6, sentAtOnce.get(0).get("amount"));
        // The upload map has more than one key: the event's own params plus what the pipeline adds
        // to them.
        assertTrue(sentAtOnce.get(0).size() > 1);
        assertEquals(1, stored.size());
        assertEquals(3, new JSONObject(stored.get(0)).getInt("level"));
    }

    @Test
    public void eventsAreDroppedOrHandedToTheirList() {
        // On the restricted channel (its hidden name and the empty stored channel both read as "")
        // an event that is not listed is dropped.
        EventTracker.getInstance().reportEvent("boot", params("a", 1));
        EventTracker.getInstance().reportEvent("share", params("to", "friend"));
        // The share event lands, with its params, as the first entry of list 2 rather than in the
        // store.
        assertEquals("friend", RemoteConfigManager.getInstance().listedEvents.get(2).get(0).get("to"));

        MMKVUtils.putInt("", 0); // launch count 0: nothing is reported yet
        EventTracker.getInstance().reportEvent("level_up", params("level", 3));

        assertTrue(stored.isEmpty());
        assertTrue(sentAtOnce.isEmpty());
    }

    @Test
    public void theUploadTimerStartsAgainAfterItWasStopped() {
        ReportTimer.instance = null;
        // The timer is started, stopped through EventTracker, then started again; it must exist
        // afterwards. cancelTimer stops it from running past the test.
        ReportTimer.getInstance().startTimer();
        EventTracker.getInstance().stopTimer();

        ReportTimer.getInstance().startTimer();

        assertNotNull(ReportTimer.getInstance().timer);
        ReportTimer.getInstance().cancelTimer();
    }
}
