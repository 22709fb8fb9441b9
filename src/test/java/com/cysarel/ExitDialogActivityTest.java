/*
 * Checks that ExitDialogActivity ignores the back key and finishes only when the view with id axs
 * is clicked.
 */
package com.cysarel;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zf.woly.vivo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExitDialogActivityTest {
    @Test
    public void onlyTheCloseButtonClosesIt() {
        ExitDialogActivity dialog = Robolectric.buildActivity(ExitDialogActivity.class).setup().get();
        // Back is swallowed, so the activity must stay open.
        dialog.onBackPressed();
        assertFalse(dialog.isFinishing());

        dialog.findViewById(R.id.axs).performClick();
        assertTrue(dialog.isFinishing());
    }
}
