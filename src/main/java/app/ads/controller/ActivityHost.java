/*
 * Lets ad code render a view with a message and reach the Activity hosting it.
 */
package app.ads.controller;

import android.app.Activity;
import android.view.View;

public interface ActivityHost {
    void renderView(View view, String message);

    Activity getActivity();
}
