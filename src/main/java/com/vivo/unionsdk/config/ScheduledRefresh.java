package com.vivo.unionsdk.config;

import java.util.ArrayList;
import java.util.List;

/**
 * 配置加载结束：通知等待的监听并清空
 */
public class ScheduledRefresh implements Runnable {
    public final ConfigManager manager;

    public ScheduledRefresh(ConfigManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        List listeners = ConfigManager.getListeners(manager);
        List notified = new ArrayList(listeners);
        for (Object listener : notified) {
            ((ConfigManager.LoadCallback) listener).onFinished();
        }
        listeners.removeAll(notified);
    }
}
