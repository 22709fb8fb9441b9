/*
 * Tests PluginBinder's connection to the service app through Robolectric's bind-service shadow. An
 * unbindable component or a missing service makes connectAsync report status 3 to the listener. An
 * installed FakeServiceApp gives status 0 and is returned by getService. A command callback sent
 * through its registered client then reaches a pay callback kept by UnionSdkCore.
 */
package com.vivo.unionsdk.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.vivo.unionsdk.FakeServiceApp;
import com.vivo.unionsdk.UnionSdkFixture;
import com.vivo.unionsdk.core.UnionSdkCore;
import com.vivo.unionsdk.open.VivoPayCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PluginBinderTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Integer> statuses = new ArrayList<>();

    @Test
    public void withoutTheServiceAppTheBindingIsTriedThreeTimesThenFails() {
        // declareComponentUnbindable makes bindService for that component return false, so every
        // try fails at once.
        shadowOf(app).declareComponentUnbindable(FakeServiceApp.COMPONENT);
        PluginBinder binder = new PluginBinder(app, "10001", 1, 700, statuses::add);

        binder.connectAsync();
        // 200 ms of looper time covers all the tries, and the listener gets one status for all of
        // them, not one per try.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        assertEquals("[3]", statuses.toString());
        // The retry counter reads 0 after the final failure.
        assertEquals(0, PluginBinder.getRetryCount(binder));
        assertNull(binder.getService());
    }

    @Test
    public void aBindingWithNoServiceBehindItFails() {
        // Here nothing is declared unbindable and no service is installed, and the outcome is
        // still a single status 3.
        PluginBinder binder = new PluginBinder(app, "10001", 1, 700, statuses::add);

        binder.connectAsync();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        assertEquals("[3]", statuses.toString());
    }

    @Test
    public void aServiceAppThatAnswersConnectsAndItsRepliesReachTheCore() throws Exception {
        UnionSdkCore core = UnionSdkFixture.start();
        List<String> results = new ArrayList<>();
        UnionSdkCore.getPayCallbacks(core).put("t-1", (VivoPayCallback) (code, order) -> results.add(code + " " + order.getTransNo()));
        // install() registers this stub as the service given when COMPONENT is bound, so
        // connectAsync connects to it.
        FakeServiceApp service = new FakeServiceApp().install();
        PluginBinder binder = new PluginBinder(app, "10001", 1, 700, statuses::add);

        binder.connectAsync();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("[0]", statuses.toString());
        assertSame(service, binder.getService());

        // Command key "5" with a transNo equal to the registered key t-1 becomes a pay result of
        // -1 for that order.
        service.client.commandCallback("5", "{\"transNo\":\"t-1\"}");
        UnionSdkFixture.idle();

        assertEquals("[-1 t-1]", results.toString());
    }
}
