/*
 * Checks with Robolectric that the dialog opens with its check box showing a stored cache flag of
 * 1. It then unchecks the box and clicks the q5k view, which must close the dialog and store 0 as
 * the flag.
 */
package com.vi.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.gamesdk.UnityGameActivity;
import com.umeng.commonsdk.statistics.common.MMKVUtils;
import com.velraria.DeviceIdentity;
import com.zf.woly.vivo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonDialogTest {
    @Test
    public void savesTheCheckBoxAsTheCacheFlag() {
        // Stores 1 first, so that reading 0 at the end can only come from the click writing the
        // unchecked box.
        DeviceIdentity.saveCacheFlag(1);
        CommonDialog dialog = new CommonDialog(Robolectric.buildActivity(UnityGameActivity.class).setup().get());
        dialog.show();
        assertTrue(dialog.checkBox.isChecked());

        dialog.checkBox.setChecked(false);
        dialog.findViewById(R.id.q5k).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(0, MMKVUtils.getInt("", -1));   // the flag's key is hidden: ""
    }
}
