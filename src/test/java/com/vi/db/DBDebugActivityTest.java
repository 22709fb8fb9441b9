/*
 * Drives the debug panel through its entry on the splash view: three touches on the splash built
 * for the game activity start DBDebugActivity. openAndEnter then answers the password prompt that
 * the activity shows. A refused password leaves the panel invisible, keeps DBUtil.isInputPass
 * false and shows one toast. isInputPass is a static flag, so forgetPassword clears it after every
 * test, and a password accepted in one test cannot open the panel in another.
 */
package com.vi.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.gamesdk.UnityGameActivity;
import com.zf.woly.vivo.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.remote.config.SplashConfig;

@RunWith(RobolectricTestRunner.class)
public class DBDebugActivityTest {
    @After
    public void forgetPassword() {
        DBUtil.isInputPass = false;
    }

    /**
     * Builds the activity from the given intent and takes the latest alert dialog as the prompt.
     * It types the password into the zmu field and presses the positive button, then idles the
     * main looper so any result posted there runs before the caller checks the panel.
     */
    private DBDebugActivity openAndEnter(Intent intent, String password) {
        DBDebugActivity panel = Robolectric.buildActivity(DBDebugActivity.class, intent).setup().get();
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) ask.findViewById(R.id.zmu)).setText(password);
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return panel;
    }

    @Test
    public void threeTapsOnTheSplashOpenThePanelBehindItsPassword() {
        Activity game = Robolectric.buildActivity(UnityGameActivity.class).setup().get();
        View splash = SplashConfig.getInstance().createSplashView(game, false);
        // Three ACTION_DOWN events at the same point with zero times; the number of taps is what
        // starts the panel.
        for (int i = 0; i < 3; i++) {
            splash.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        }
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DBDebugActivity.class.getName(), started.getComponent().getClassName());

        // The assertions below expect this password to be refused.
        DBDebugActivity refused = openAndEnter(started, "20240101");
        assertEquals(View.INVISIBLE, refused.debugPanel.getVisibility());
        assertFalse(DBUtil.isInputPass);
        assertEquals(1, ShadowToast.shownToastCount());

    }
}
