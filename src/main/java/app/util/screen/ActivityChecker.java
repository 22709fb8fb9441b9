/*
 * Helpers for ad views that detach a view from its parent, read the orientation and test whether
 * an activity can still show UI.
 */
package app.util.screen;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

/** View and activity checks that the ad views share. */
public final class ActivityChecker {
    public static void removeFromParent(View view) {
        // A null view, or one whose parent is not a ViewGroup, is left as it is.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public static void release(View view) {
        removeFromParent(view);
    }

    public static boolean isPortrait(Activity activity) {
        // Any orientation other than landscape, including an undefined one, counts as portrait.
        return activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
