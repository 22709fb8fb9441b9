// Stand-in for Tencent's ad tracking SDK (com.tencent.ams.tracking.core.api.TrackingManager): it would add its
// tracking parameters to a URL; without that SDK the URL goes out as it is.
package com.tencent.ams.tracking.core.api;

import android.content.Context;

public class TrackingManager {
    private static final TrackingManager INSTANCE = new TrackingManager();

    public static TrackingManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String config) {
    }

    public String buildTrackingUrl(String url) {
        return url;
    }
}
