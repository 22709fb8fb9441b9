/*
 * Exercises UpdateDialog's update check and its APK download. checkUpdate reads the update info
 * map and does one of two things: it shows a notice that keeps the splash from auto-closing until
 * the notice is confirmed, or it lets SplashConfig auto-close when there is nothing to install.
 * startDownload fetches an APK from a local ServedFiles server, drives a ProgressBar and stores
 * the saved path as the confirm view's tag.
 */
package app.update.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.provider.OpenableColumns;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gamesdk.UnityGameActivity;
import com.umeng.commonsdk.statistics.common.ApkUtil;
import com.umeng.commonsdk.statistics.common.SPUtil;
import com.zf.woly.vivo.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.HashMap;

import app.download.worker.ServedFiles;
import app.remote.config.SplashConfig;

@RunWith(RobolectricTestRunner.class)
public class UpdateDialogTest {
    /**
     * A fresh game activity for each test instance, used as the Context for prefs, dialogs and the
     * install intent.
     */
    private final Activity game = Robolectric.buildActivity(UnityGameActivity.class).setup().get();

    @Before
    public void ownPrefs() {
        SPUtil.prefs = null;   // static: an earlier test's app may have left its prefs (with "" keys of other types)
        SPUtil.init(game);
    }

    @After
    public void reset() {
        // Drops the singleton so that flags set by one test, such as the alternate layout or
        // auto-close, do not leak into the next.
        SplashConfig.instance = null;
    }

    @Test
    public void aNoticeUpdateShowsTheNoticeUntilConfirmed() {
        SplashConfig.getInstance().setUseAltLayout(true);
        HashMap<String, String> info = new HashMap<>();
        info.put("", "");   // the update type's key and the notice type are hidden: ""
        UpdateDialog.obtainInstance().checkUpdate(info, game, true);

        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        // While the notice is up, the splash must not close by itself.
        assertFalse(SplashConfig.getInstance().getAutoClose());
        notice.findViewById(R.id.notice_confirm).performClick();
        assertFalse(notice.isShowing());
    }

    @Test
    public void anUpdateWithoutPackageOrUrlLetsTheSplashClose() {
        HashMap<String, String> info = new HashMap<>();
        // A non-notice value sits under the same key, and the map has no url or package entries,
        // so checkUpdate finds nothing to download and releases the splash.
        info.put("", "2");
        UpdateDialog.obtainInstance().checkUpdate(info, game, false);
        assertTrue(SplashConfig.getInstance().getAutoClose());
    }

    @Test
    public void downloadsTheApkWithProgressAndInstallsItThroughTheFileProvider() throws Exception {
        byte[] apk = new byte[30_000];
        apk[0] = 'P';
        try (ServedFiles server = new ServedFiles("/game.apk", apk)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("url", server.url("/game.apk"));
            map.put("fileName", "game.apk");
            ImageView confirm = new ImageView(game);
            ProgressBar progress = new ProgressBar(game, null, android.R.attr.progressBarStyleHorizontal);
            TextView percent = new TextView(game);
            // The confirm view's tag is set to the saved file path when the download finishes, and
            // the wait below polls for that tag.
            UpdateDialog.obtainInstance().startDownload(game, confirm, progress, percent, new UpdateInfo(map), 1);
            ServedFiles.await(() -> confirm.getTag() != null);
            assertEquals(100, progress.getProgress());
            assertTrue(confirm.isClickable());

            // Installs the downloaded file; the test expects an ACTION_VIEW intent with the APK
            // MIME type and a content URI from the app's FileProvider under the downloads path.
            ApkUtil.installApk(game, new File((String) confirm.getTag()));
            Intent install = shadowOf(game).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertEquals("content://com.zf.woly.vivo.fileprovider/downloads/game.apk", install.getData().toString());
            // The provider serves the file (read-only; not closed here: closing needs java.io opened to Robolectric).
            assertEquals(apk.length, game.getContentResolver().openFileDescriptor(install.getData(), "r").getStatSize());
            // Querying the URI returns the provider's OpenableColumns row, whose display name is
            // the file name given to startDownload.
            try (Cursor row = game.getContentResolver().query(install.getData(), null, null, null, null)) {
                row.moveToFirst();
                assertEquals("game.apk", row.getString(row.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            }
        }
    }
}
