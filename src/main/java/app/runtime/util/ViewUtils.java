package app.runtime.util;

import android.view.View;
import android.view.ViewTreeObserver;

import com.umeng.commonsdk.statistics.common.LogUtil;

/** View helpers of the ad views. */
public final class ViewUtils {
    private static final String TAG = "ViewUtils";

    /** Logs the size that the view (an ad SDK's view) gets in its first layout. */
    public static void addLayoutListener(final View view) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                LogUtil.debug(TAG, view.getClass().getSimpleName() + " laid out " + view.getWidth() + "x" + view.getHeight());
            }
        });
    }
}
