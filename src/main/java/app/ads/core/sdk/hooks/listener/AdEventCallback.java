/*
 * This hook interface is told when an ad is shown, with its ids and source name.
 */
package app.ads.core.sdk.hooks.listener;

public interface AdEventCallback {
    void onAdShow(int id, int adId, String sourceName);
}
