/*
 * Checks the SDK start-up path under Robolectric. The first test agrees to privacy, releases any
 * earlier UnionSdkCore, runs the initializer with an app id and idles the SDK. It then expects the
 * core to hold the application, a UnionSdkImpl backend, a DirectBinder strategy in state 0, a
 * registered PackageReceiver and the fixture's activity as the current one. The second test calls
 * SdkInitializer.start from a worker thread and expects an IllegalArgumentException.
 */
package app.vivo.init2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import com.vivo.unionsdk.UnionSdkFixture;
import com.vivo.unionsdk.connection.DirectBinder;
import com.vivo.unionsdk.core.PackageReceiver;
import com.vivo.unionsdk.core.SdkInitializer;
import com.vivo.unionsdk.core.UnionSdkCore;
import com.vivo.unionsdk.impl.UnionSdkImpl;
import com.vivo.unionsdk.open.VivoConfigInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import ads.bootstrap.SdkBootstrap;

@RunWith(RobolectricTestRunner.class)
public class VivoSdkInitializerTest {

    @Test
    public void theStartInitsTheSdkWhichConnectsWithoutTheServiceApp() {
        Application app = RuntimeEnvironment.getApplication();
        SdkBootstrap.obtain().setAgreedPrivacy(true);
        // Releases the shared core so that state left by an earlier test cannot satisfy the
        // assertions.
        UnionSdkCore.getInstance().release();

        new VivoSdkInitializer().init(app, "10001");
        // Runs the SDK's queued work so the deferred parts of init have happened before the
        // checks.
        UnionSdkFixture.idle();

        UnionSdkCore core = UnionSdkCore.getInstance();
        assertSame(app, UnionSdkCore.getContext(core));
        assertTrue(SdkInitializer.getInstance().getBackend() instanceof UnionSdkImpl);
        assertTrue(UnionSdkCore.getConnectionManager(core).getStrategy() instanceof DirectBinder);
        assertEquals(0, UnionSdkCore.getConnectionManager(core).getState());
        assertTrue(shadowOf(app).getRegisteredReceivers().stream()
                .anyMatch(wrapper -> wrapper.broadcastReceiver instanceof PackageReceiver));

        Activity game = UnionSdkFixture.activity();
        assertSame(game, UnionSdkCore.getCurrentActivity(core));
    }

    @Test
    public void theSdkStartsOnTheMainThreadOnly() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AtomicReference<Throwable> thrown = new AtomicReference<>();
        Thread worker = new Thread(() -> {
            try {
                SdkInitializer.getInstance().start(app, "10001", false, new VivoConfigInfo());
            } catch (Throwable t) {
                // The throwable is captured on the worker and checked after join, because an
                // assertion thrown on that thread would not fail the test.
                thrown.set(t);
            }
        });
        worker.start();
        worker.join();

        assertTrue(thrown.get() instanceof IllegalArgumentException);
    }
}
