/*
 * Checks how ChannelManager derives a channel from the string read through HumeSDK out of the APK.
 * A Robolectric shadow replaces HumeSDK.getChannel so each test can set the packed value. Each
 * test then compares loadChannel's return value, the channel field and getChannel.
 */
package analytics.channel;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.bytedance.applog.convert.hume.readapk.HumeSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ChannelManagerTest.ShadowHumeSDK.class,
        instrumentedPackages = "com.bytedance.applog.convert.hume.readapk")
public class ChannelManagerTest {

    /** The channel that the packaging tool would have written into the APK. */
    @Implements(value = HumeSDK.class, isInAndroidSdk = false)
    public static class ShadowHumeSDK {
        /**
         * This is static so readWith can set it before a new ChannelManager reads it. Every test
         * sets it first, so no value carries over between tests.
         */
        static String channel = "";

        @Implementation
        public static String getChannel(Context context) {
            return channel;
        }
    }

    /**
     * Sets the packed value, then builds a fresh manager and loads it, so each read starts with no
     * earlier state.
     */
    private ChannelManager readWith(String packed) {
        ShadowHumeSDK.channel = packed;
        ChannelManager manager = new ChannelManager();
        manager.loadChannel(RuntimeEnvironment.getApplication());
        return manager;
    }

    @Test
    public void numberedChannelKeepsItsPrefix() {
        // For a name followed by an underscore and digits, loadChannel returns the part before the
        // underscore, "toutiao", while getChannel returns the whole packed string.
        ChannelManager manager = readWith("toutiao_12");
        assertEquals("toutiao", manager.loadChannel(RuntimeEnvironment.getApplication()));
        assertEquals("toutiao_12", manager.getChannel(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void otherChannelsStayWhole() {
        // Letters after the underscore, a second underscore and an empty string all leave the
        // channel exactly as packed.
        assertEquals("toutiao_ab", readWith("toutiao_ab").channel);
        assertEquals("a_b_1", readWith("a_b_1").channel);
        assertEquals("", readWith("").channel);
    }

    @Test
    public void overlongChannelIsAnError() {
        // A 32-character value counts as too long: the field becomes "error_csj" and getChannel
        // gives the empty string.
        ChannelManager manager = readWith("c1234567890123456789012345678901");
        assertEquals("error_csj", manager.channel);
        assertEquals("", manager.getChannel(RuntimeEnvironment.getApplication()));
    }
}
