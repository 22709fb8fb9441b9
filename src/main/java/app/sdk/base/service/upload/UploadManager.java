package app.sdk.base.service.upload;

import android.content.Context;

import com.app.tracking.EventTracker;

import java.util.Map;

/** Uploads an event through the app's event report pipeline. */
public final class UploadManager {
    public static void onEvent(Context context, String event, Map<String, String> params) {
        EventTracker.trackEvent(event, params);
    }
}
