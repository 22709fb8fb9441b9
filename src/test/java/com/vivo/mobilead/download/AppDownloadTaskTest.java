/*
 * Tests AppDownloadTask against the download manager and Robolectric's application shadow. setUp
 * initialises the SDK, cancels every download the manager still lists, and builds a task for an ad
 * whose URL points to a local port nothing listens on. No real transfer can finish. The tests
 * cover a click that queues one download and shows a toast ending in the title, and trimming the
 * queue to its four newest downloads. They also cover the install intent built through a file
 * provider, and a package broadcast that resets the task and unregisters its receiver.
 */
package com.vivo.mobilead.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Intent;

import com.vivo.ic.dm.DownloadInfo;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.mobilead.AdTestFixture;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppDownloadTaskTest {
    private Application app;
    private AppDownloadTask task;

    @Before
    public void setUp() throws IOException {
        app = AdTestFixture.initSdk();
        // Cancelling what is left keeps the count of exactly one download in the click test
        // meaningful.
        for (DownloadInfo info : downloads()) {
            DownloadManager.getInstance().cancel(info.getId());
        }
        task = new AppDownloadTask(AdTestFixture.ad("{\"downloadInfo\":{\"url\":\"http://127.0.0.1:" + closedPort() + "/game.apk\","
                + "\"path\":\"" + app.getCacheDir() + "/game.apk\",\"title\":\"Space Game\",\"size\":100}}"));
    }

    /** A port of this machine that nothing listens on: one just freed. */
    private static int closedPort() throws IOException {
        // Binding to port 0 lets the system pick a free port; the try block closes the socket
        // again before the port is used.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    private static List<DownloadInfo> downloads() {
        // Null selection and order arguments; the tests treat the result as every download the
        // manager holds.
        return DownloadManager.getInstance().queryDownloads(null, null, null);
    }

    @Test
    public void aClickOnTheButtonQueuesTheDownloadAndTellsTheUser() {
        task.onButtonClick();

        // Waits for both the queued row and the toast, since both arrive after onButtonClick
        // returns.
        AdTestFixture.await(() -> downloads().size() == 1 && ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("Space Game"));
    }

    @Test
    public void onlyTheFourNewestDownloadsAreKept() {
        List<Long> ids = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            // Six downloads with empty values; each start returns the new id, kept in creation
            // order.
            ids.add(DownloadManager.getInstance().start(new ContentValues()));
        }

        DownloadCacheUtil.trimDownloads();

        List<Long> kept = new ArrayList<>();
        for (DownloadInfo info : downloads()) {
            kept.add(info.getId());
        }
        // Keeping four of six drops the first two, so the ids at indexes 2 to 5 must remain, in
        // the same order.
        assertEquals(ids.subList(2, 6), kept);
    }

    @Test
    public void theApkIsInstalledThroughTheFileProvider() {
        task.installWithFileProvider(app, app.getCacheDir() + "/game.apk");

        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("content", install.getData().getScheme());
        // The authority is the package name and a hidden suffix ("").
        assertEquals(app.getPackageName(), install.getData().getAuthority());
        // The installer needs the read grant to open the content URI.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void theInstalledPackagesBroadcastResetsTheTask() {
        // Sets status 200 first, so that isInitial afterwards shows that the broadcast reset the
        // task.
        task.updateStatus(200);
        task.registerReceiver2();
        BroadcastReceiver receiver = packageReceiver();

        receiver.onReceive(app, new Intent(""));   // the broadcast's action is hidden: ""

        assertTrue(task.isInitial());
        // The broadcast also unregisters the task's receiver.
        assertEquals(null, packageReceiver());
    }

    /**
     * Returns the first registered receiver of type PackageReceiver, or null if none is
     * registered.
     */
    private BroadcastReceiver packageReceiver() {
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            if (wrapper.broadcastReceiver instanceof AppDownloadTask.PackageReceiver) {
                return wrapper.broadcastReceiver;
            }
        }
        return null;
    }
}
