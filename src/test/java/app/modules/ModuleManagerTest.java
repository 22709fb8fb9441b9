/*
 * Starts the game activity under Robolectric and checks what ModuleManager holds after that start:
 * the application, a pay call reaching UMGameAgent's payments, and the handling of monitored
 * events. ModuleManager is a single instance and every test starts the activity again, so counts
 * are compared before and after each call instead of against fixed numbers.
 */
package app.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.gamesdk.UnityGameActivity;
import com.umeng.analytics.game.UMGameAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class ModuleManagerTest {
    @Test
    public void theStartRunsTheServicesAndHandsOverTheStatsModules() {
        Robolectric.buildActivity(UnityGameActivity.class).setup();
        Application app = RuntimeEnvironment.getApplication();
        // app.modules.LifecycleServiceImpl is in no registry: the start reached it
        assertSame(app, ModuleManager.getInstance().getApplication());

        // Compared with the size before the call, since payments may already hold entries from
        // earlier starts in this JVM.
        int before = UMGameAgent.payments.size();
        ModuleManager.getInstance().pay(6.0, 60.0, 1);
        // the pay event reached the Umeng module that the start handed over (once per app start in this JVM)
        assertTrue(UMGameAgent.payments.size() > before);
    }

    @Test
    public void watchedEventsAreCountedAndReachTheListener() {
        Robolectric.buildActivity(UnityGameActivity.class).setup();
        ModuleManager modules = ModuleManager.getInstance();
        ArrayList<String> watched = new ArrayList<>();
        watched.add("");
        watched.add("level_up");   // not the counted event: it reaches the listener too
        modules.registerMonitorEvent(watched);
        HashMap<String, String> heard = new HashMap<>();
        // The listener keeps the last param value it heard for each event type.
        modules.setAppointEventListener((eventType, params) -> heard.put(eventType, params.get("")));

        HashMap<String, String> params = new HashMap<>();
        params.put("", "banner");
        // Reading the count before and after the first event keeps the test independent of its
        // starting value.
        int before = modules.queryAdTypeDisPlayIgnoreAdOutsideCount("banner");
        modules.event("", params);
        int once = modules.queryAdTypeDisPlayIgnoreAdOutsideCount("banner");
        modules.event("", params);
        HashMap<String, String> levelUp = new HashMap<>();
        levelUp.put("", "3");
        modules.event("level_up", levelUp);

        assertEquals("banner", heard.get(""));
        assertEquals("3", heard.get("level_up"));
        assertTrue(once > before);
        // The second identical event must add as much as the first did: 0 before, 1 after one
        // event and 2 after two, for example.
        assertEquals(once - before, modules.queryAdTypeDisPlayIgnoreAdOutsideCount("banner") - once);
    }
}
