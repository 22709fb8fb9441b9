package app.core;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.umeng.commonsdk.statistics.common.LogUtil;

import app.registry.service.AnalyticsService;

/**
 * Opens a target (a link) from an activity; used where an app market could not be opened.
 * Also kept as a service under com.services.ServiceRegistry.
 */
public class PayloadDecoder implements AnalyticsService {

    public static void launchTarget(Activity activity, String target) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(target)));
        } catch (Exception e) {
            LogUtil.debugWithThrowable("PayloadDecoder", "cannot open " + target, e);
        }
    }
}
