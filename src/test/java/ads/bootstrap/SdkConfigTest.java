package ads.bootstrap;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SdkConfigTest {
    @Test
    public void disablingPageTrackingTurnsReportsOffAndLeavesLogAlone() {
        SdkConfig defaults = new SdkConfig.SdkConfigBuilder().build();
        assertTrue(defaults.isReportEnabled());
        assertFalse(defaults.isLogEnabled());

        SdkConfig config = new SdkConfig.SdkConfigBuilder()
                .disableSessionTracking()
                .setLogEnabled(true)
                .disablePageTracking()
                .build();
        assertFalse(config.isReportEnabled());
        assertTrue(config.isLogEnabled());
    }
}
