/*
 * Checks that TransparentMessageActivity shows the message from its intent in a text view and sets
 * FLAG_NOT_TOUCH_MODAL, so touches outside its window pass to the window behind. It also checks
 * that the activity finishes when view e4b is clicked.
 */
package com.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.WindowManager;
import android.widget.TextView;

import com.zf.woly.vivo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TransparentMessageActivityTest {
    @Test
    public void showsTheMessageAtTheTopWithoutBlockingAndCloses() {
        // The message's extra key is hidden: "".
        TransparentMessageActivity message = Robolectric.buildActivity(TransparentMessageActivity.class,
                new Intent().putExtra("", "Saved")).setup().get();
        assertEquals("Saved", ((TextView) message.findViewById(R.id.pqi)).getText().toString());
        WindowManager.LayoutParams lp = message.getWindow().getAttributes();
        // The flag is tested as one bit of the flags mask, because other window flags may also be
        // set.
        assertTrue((lp.flags & WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL) != 0);

        message.findViewById(R.id.e4b).performClick();
        assertTrue(message.isFinishing());
    }
}
