package app.ads.core.sdk.hooks;

import app.ads.core.sdk.hooks.listener.AdDisplayChecker;
import app.ads.core.sdk.hooks.listener.AdEventCallback;
import app.service.registry.api.StatService;

/** The static hooks that an ad SDK host may fill; each is null until one does, and callers check. */
public final class AdSdkHolder {
    public interface EventCallback {
        void dispatch();

        boolean isActive();

        boolean isChannelEnabled(String channelId);
    }

    public interface DisplayChecker {
        void check();
    }

    public interface SplashLoader {
        void load();
    }

    public static EventCallback eventCallback;
    public static DisplayChecker displayChecker;
    public static SplashLoader splashLoader;
    public static AdEventCallback adEventCallback;
    public static AdDisplayChecker adDisplayChecker;
    public static StatService statService;
    public static StatService reporter;
}
