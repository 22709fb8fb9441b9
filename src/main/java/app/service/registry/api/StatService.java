package app.service.registry.api;

import android.app.Application;

import java.util.Map;

/** The stat service: takes the events that the ad SDK hooks and the device checks report. */
public interface StatService {
    void reportEvent(Application application, String event, Map params);
}
