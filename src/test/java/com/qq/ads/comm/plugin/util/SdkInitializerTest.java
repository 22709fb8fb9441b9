/*
 * Drives SDK start-up and the work it sets up: rollout cleanup of a stored preference, activity
 * and foreground tracking, a report of configured packages' install times, a delayed crash handler
 * and cache trimming. initSdk is expected to throw NullPointerException at its process check, so
 * crash capture and cache trimming are tested by calling CrashReporter and CacheCleaner directly.
 * Settings come from QqFixture.hiddenKeys, which makes every hidden key read one value.
 */
package com.qq.ads.comm.plugin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;

import com.qq.e.comm.plugin.stat.StatReporter;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class SdkInitializerTest {

    /** initSdk stops at the process check: it asks Android for a service by its hidden name (""), gets none. */
    private static void initSdk() {
        // A normal return fails here; any exception other than NullPointerException escapes and
        // fails the calling test.
        try {
            SdkInitializer.initSdk();
            fail("the process check found a service under the hidden name");
        } catch (NullPointerException expected) {
            // the steps after the process check (cache trimming, crash capture, the later modules) are not reached
        }
    }

    @Test
    public void initRollsOutAndTracksTheActivities() throws Exception {
        // Every setting reads 1, and a value is stored under the hidden preference key so the test
        // can see whether initialization removes it.
        Application app = QqFixture.start(QqFixture.hiddenKeys(1));
        SharedPreferences prefs = app.getSharedPreferences("", 0);
        prefs.edit().putString("", "stored version").commit();

        initSdk();

        assertFalse("a device without an id is not in the rollout", prefs.contains(""));

        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = first.get();
        // After setup the tracker holds 3 for this activity, looked up first by its task id and
        // then by its hashCode.
        assertEquals(Integer.valueOf(3), ActivityStateTracker.getInstance().taskStates.get(activity.getTaskId())
                .get(activity.hashCode()));
        // Stopping the only started activity leaves nothing in the foreground; setting up a second
        // activity brings it back.
        first.pause().stop();
        assertFalse(ForegroundMonitor.getInstance().isForeground());
        Robolectric.buildActivity(Activity.class).setup();
        assertTrue(ForegroundMonitor.getInstance().isForeground());
    }

    @Test
    public void initReportsTheInstallTimesOfTheConfiguredPackages() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The setting is a JSON object string that maps the hidden key to this app's own package
        // name, so an installed package is configured.
        QqFixture.start(QqFixture.hiddenKeys(new JSONObject().put("", app.getPackageName()).toString()));
        // Reports kept before init are counted so only the new ones are checked.
        final int before = StatReporter.kept().size();

        initSdk();

        assertTrue(PackageInstallTracker.getInstallTimesJson().has(""));
        assertTrue("one report a second", QqFixture.await(() -> StatReporter.kept().size() > before, 3000));
        // The first report added after init must carry id 1006.
        assertEquals(1006, StatReporter.kept().get(before).id);
    }

    @Test
    public void crashCaptureInstallsItsHandlerAfterThreeSecondsWhenSwitchedOn() throws Exception {
        QqFixture.start(QqFixture.hiddenKeys(1));
        // The previous default handler is restored in finally so the handler installed here does
        // not carry into later tests.
        final Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        try {
            CrashReporter.scheduleCrashReport();
            // The six-second wait is twice the delay in the test's name, leaving room for timing
            // jitter.
            assertTrue(QqFixture.await(() -> Thread.getDefaultUncaughtExceptionHandler() != before, 6000));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void cacheTrimmingDeletesExpiredFilesWhileTheCacheIsOverItsLimit() throws Exception {
        QqFixture.start(QqFixture.hiddenKeys(1)); // limit 1 MB, files expire after 1 hour
        File dir = CacheFileUtil.getPrimaryDir();
        // A 1 MB file two hours old is both expired and enough to reach the limit, so trimming
        // must delete it; the 10-byte file written now has not expired.
        File old = write(new File(dir, "old"), 1024 * 1024, System.currentTimeMillis() - 2 * 3600 * 1000L);
        File fresh = write(new File(dir, "fresh"), 10, System.currentTimeMillis());

        // Called directly because initSdk stops before cache trimming.
        new CacheCleaner().cleanCache();

        assertFalse(old.exists());
        assertTrue("a file that has not expired stays", fresh.exists());
    }

    private static File write(File file, int size, long modified) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        // Set after the stream is closed, because writing would otherwise leave the modified time
        // at now.
        file.setLastModified(modified);
        return file;
    }
}
