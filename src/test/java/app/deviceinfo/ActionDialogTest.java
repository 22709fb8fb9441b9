package app.deviceinfo;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.gamesdk.UnityGameActivity;
import com.umeng.commonsdk.statistics.common.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActionDialogTest {
    @Test
    public void withoutItsHiddenLayoutTheDialogShowsEmpty() {
        // The layout's name is hidden, so getIdentifier answers 0 (no layout) and nothing is inflated.
        SPUtil.prefs = null;   // static: an earlier test's app may have left its prefs (with "" keys of other types)
        SPUtil.init(RuntimeEnvironment.getApplication());
        ActionDialog dialog = new ActionDialog(Robolectric.buildActivity(UnityGameActivity.class).setup().get());
        dialog.show();
        assertTrue(dialog.isShowing());
        assertNull(dialog.contentLayout);
    }
}
