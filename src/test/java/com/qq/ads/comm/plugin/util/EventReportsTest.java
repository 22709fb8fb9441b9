package com.qq.ads.comm.plugin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.qq.e.comm.pi.IBidding;
import com.qq.e.comm.plugin.PluginEvents.Event;
import com.qq.e.comm.plugin.PluginEvents.ReportContext;
import com.qq.e.comm.plugin.error.PluginException;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EventReportsTest {
    private final ReportContext context = new ReportContext().setPosId("pos");

    @Before
    public void start() {
        QqFixture.start(new JSONObject());
    }

    private static Event last(int id) {
        List<Event> events = QqFixture.events(id);
        return events.get(events.size() - 1);
    }

    @Test
    public void pluginFailuresAreReportedUnderTheirCodes() {
        AdReporter.reportPluginException(new PluginException(5018, "timeout"), context);
        assertEquals(Integer.valueOf(5018), last(1030025).code);

        AdReporter.reportPluginException(new PluginException(5001, "{\"\":\"details\"}"), context);
        assertEquals("details", last(1030015).params.toJson().optString(""));

        AdReporter.reportPluginException(new PluginException(7, "broken"), context);
        Event other = last(1030016);
        assertEquals(Integer.valueOf(7), other.code);
        assertEquals("broken", other.params.toJson().optString(""));
        assertEquals("pos", other.context.posId);
    }

    @Test
    public void consentIsReportedOnce() {
        ConsentReporter.reportDeviceIdConsent();
        int reported = QqFixture.events(1130035).size();
        ConsentReporter.reportDeviceIdConsent();
        assertEquals(reported, QqFixture.events(1130035).size());
        assertEquals("the app never said", Integer.valueOf(-1), last(1130035).value);
    }

    @Test
    public void biddingEventsAreReportedButThePriceCannotBeEncoded() {
        BiddingReporter.reportBiddingEvent(0, 3, "trans", "ad", null, context, new IBidding() {
        });
        assertEquals(Integer.valueOf(3), last(1408005).value);

        // the price is AES-encoded with a hidden transformation (""), which Java does not have
        BiddingReporter.reportWithId("trans", 100);
        assertNull(BiddingReporter.takePendingId("trans"));
    }

    @Test
    public void joinedValuesStayWithinTheLimit() {
        assertEquals("ab" + "cd", StringLimiter.append("ab", "cd"));
        int reported = QqFixture.events(100022).size();
        String long1 = new String(new char[1500]);
        assertEquals(long1, StringLimiter.append(long1, long1));
        assertEquals(reported + 1, QqFixture.events(100022).size());
    }
}
