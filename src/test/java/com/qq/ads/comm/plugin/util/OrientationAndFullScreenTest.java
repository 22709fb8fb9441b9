/*
 * Checks window helpers on a plain Robolectric activity. OrientationLocker locks and restores the
 * requested orientation, and OrientationManager toggles between landscape and portrait.
 * FullScreenHelper sets and restores the fullscreen state, and AdSizeCalculator limits an ad size
 * to the screen width in dp.
 */
package com.qq.ads.comm.plugin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.util.Pair;
import android.view.WindowManager;

import com.qq.e.ads.nativ.ADSize;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrientationAndFullScreenTest {
    private Activity activity;

    @Before
    public void start() {
        QqFixture.start(new JSONObject());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private boolean fullscreen() {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    @Test
    public void anActivityIsLockedToItsOrientationAndRestored() {
        OrientationLocker locker = new OrientationLocker();
        locker.lockActivity(activity);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        locker.restoreOrientations();
        // Restoring leaves this activity's orientation unspecified, as it was before locking.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());

        OrientationManager manager = new OrientationManager(activity);
        manager.toggleOrientation();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        manager.toggleOrientation();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        manager.release();
    }

    @Test
    public void theWindowGoesFullscreenAndBack() {
        int state = FullScreenHelper.getFullScreenState(activity);
        // Masking with 48 keeps only bits 16 and 32; 16 is expected while the window lacks
        // FLAG_FULLSCREEN and 32 once the window has it.
        assertEquals("a window without the fullscreen flag", 16, state & 48);
        FullScreenHelper.enterFullScreen(activity);
        assertTrue(fullscreen());
        assertEquals(32, FullScreenHelper.getFullScreenState(activity) & 48);
        // Passing back the saved state undoes enterFullScreen.
        FullScreenHelper.setFullScreenState(activity, state);
        assertEquals(16, FullScreenHelper.getFullScreenState(activity) & 48);
    }

    @Test
    public void anAdSizeIsCappedByTheScreenInDp() {
        float density = activity.getResources().getDisplayMetrics().density;
        // The expected full width in dp is the display width in pixels divided by density,
        // rounded.
        int screenDp = Math.round(activity.getResources().getDisplayMetrics().widthPixels / density);
        // A width of -1 and a width of 100000 both give the full screen width, and a height of -2
        // comes back as 0.
        assertEquals(Pair.create(screenDp, 0), AdSizeCalculator.calculateAdSize(new ADSize(-1, -2), activity));
        assertEquals(Pair.create(screenDp, 0), AdSizeCalculator.calculateAdSize(new ADSize(100000, -2), activity));
        // A size that fits within the screen is returned as given.
        assertEquals(Pair.create(120, 80), AdSizeCalculator.calculateAdSize(new ADSize(120, 80), activity));
    }
}
