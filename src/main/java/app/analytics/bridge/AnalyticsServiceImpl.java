package app.analytics.bridge;

import android.app.Application;

import com.razerdp.annotations.modules.ServiceImpl;
import com.talmetec.AnalyticsBridge;

import java.util.HashMap;
import java.util.Map;

import app.service.registry.api.StatService;

/** The registered stat service: reports the events that the ad SDK hooks raise through the analytics bridge. */
@ServiceImpl
public class AnalyticsServiceImpl implements StatService {
    @Override
    public void reportEvent(Application application, String event, Map params) {
        HashMap<String, Object> map = new HashMap<>();
        if (params != null) {
            map.putAll(params);
        }
        AnalyticsBridge.trackEvents(event, map);
    }
}
