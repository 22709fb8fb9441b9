/*
 * This hook interface pairs a decision on whether an ad shows with a record of each displayed
 * view.
 */
package app.ads.core.sdk.hooks.listener;

import android.view.View;

public interface AdDisplayChecker {
    boolean shouldShow(int adId, String sourceName, boolean reportable, boolean first, boolean second);

    void recordDisplay(View view, int id, int adId, String sourceName);
}
