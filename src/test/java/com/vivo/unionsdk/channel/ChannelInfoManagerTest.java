/*
 * Tests ChannelInfoManager together with ChannelPrefs. A channel saved before init becomes the
 * current one. A result code of 1 from ManagerResultCallback stores status 1 and lets
 * getChannelInfo return the kept channel. A code of -1 leaves the status at 0, both in the manager
 * and in the prefs.
 */
package com.vivo.unionsdk.channel;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.vivo.unionsdk.ChannelPrefs;
import com.vivo.unionsdk.UnionSdkFixture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChannelInfoManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aKeptChannelIsUsedAndAConfirmedOneIsHandedToItsCallers() {
        // The channel is saved before init, so init finds it already kept.
        ChannelPrefs.getInstance(app).saveChannel("ch-1");
        ChannelInfoManager manager = ChannelInfoManager.getInstance();
        manager.init(app);
        assertEquals("ch-1", manager.getChannel());

        // the channel server confirms the channel (1): it is kept as confirmed and handed on as it is
        new ManagerResultCallback(manager).onResult(1, "ignored");
        List<String> read = new ArrayList<>();
        manager.getChannelInfo(read::add);
        // The list is read only after idling the main looper, so an answer that getChannelInfo
        // posts there is counted too.
        UnionSdkFixture.idle();

        assertEquals(1, ChannelPrefs.getInstance(app).getStatus());
        assertEquals("[ch-1]", read.toString());
    }

    @Test
    public void aChannelTheServerRejectsIsNotKeptAsConfirmed() {
        ChannelInfoManager manager = ChannelInfoManager.getInstance();
        manager.init(app);

        new ManagerResultCallback(manager).onResult(-1, null);

        // A result of -1 with a null message moves neither status from 0.
        assertEquals(0, ChannelInfoManager.getStatus(manager));
        assertEquals(0, ChannelPrefs.getInstance(app).getStatus());
    }
}
