package ads.view.banner;

import app.ads.controller.ActivityHost;

/**
 * A native ad view as its manager drives it: told whom to tell when it closes, shown through a host,
 * told of a click that the ad SDK saw, and destroyed.
 */
public interface AdViewListener {
    void setCloseListener(CloseListener listener);

    void loadAd(ActivityHost host);

    void onClick();

    void destroy();
}
