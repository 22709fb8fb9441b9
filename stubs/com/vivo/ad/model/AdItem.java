// Stands in for the vivo ad SDK's ad (com.vivo.ad.model.AdItem): one ad of the ad server's list, read from its JSON
// (see JsonModel); only the members that the SDK's internals call.
package com.vivo.ad.model;

import com.vivo.mobilead.model.AdConfig;

import org.json.JSONObject;

public class AdItem extends JsonModel {
    private final AdStatus status = new AdStatus();
    private int playType;

    public AdItem(JSONObject json) {
        super(json);
    }

    public String getAdData() {
        return json.toString();
    }

    public String getExtras() {
        return json.toString();
    }

    public String getRequestId() {
        return str("requestId");
    }

    public String getName() {
        return str("name");
    }

    public String getDesc() {
        return str("desc");
    }

    public String getIconUrl() {
        return str("iconUrl");
    }

    public String getDeeplink() {
        return str("deeplink");
    }

    public String getBackgroundUrl() {
        return str("backgroundUrl");
    }

    public String getEndJumpUrl() {
        return str("endJumpUrl");
    }

    public String getWebUrl() {
        return str("webUrl");
    }

    public String getSmartH5Url() {
        return str("smartH5Url");
    }

    public String getSource() {
        return str("source");
    }

    public int getAdType() {
        return num("adType", 0);
    }

    public int getAdStyle() {
        return num("adStyle", 0);
    }

    public int getMaterialType() {
        return num("materialType", 0);
    }

    public int getCountdownSeconds() {
        return num("countdownSeconds", 0);
    }

    public int getSkipSeconds() {
        return num("skipSeconds", 0);
    }

    public boolean isVideo() {
        return getVideoInfo() != null;
    }

    public boolean isInstallAd() {
        return json.optBoolean("installAd");
    }

    public boolean isDeepLink() {
        return json.optBoolean("deepLink");
    }

    public boolean isAutoPlay() {
        return json.optBoolean("autoPlay");
    }

    public boolean isMute() {
        return json.optBoolean("mute");
    }

    public boolean isSkip() {
        return json.optBoolean("skip");
    }

    public boolean isOpenable() {
        return json.optBoolean("openable");
    }

    public boolean isImageLoaderEnabled() {
        return json.optBoolean("imageLoaderEnabled");
    }

    public void prepare() {
    }

    public void setPlayType(int playType) {
        this.playType = playType;
    }

    public AdStatus getStatus() {
        return status;
    }

    public AdAppInfo getAppInfo() {
        return obj("appInfo") == null ? null : new AdAppInfo(obj("appInfo"));
    }

    public AdTarget getEndCardInfo() {
        return obj("endCardInfo") == null ? null : new AdTarget(obj("endCardInfo"));
    }

    public AdTarget getInteractInfo() {
        return obj("interactInfo") == null ? null : new AdTarget(obj("interactInfo"));
    }

    public AdMaterial getMaterial() {
        return obj("material") == null ? null : new AdMaterial(obj("material"));
    }

    public AdMaterialInfo getMaterialInfo() {
        return obj("materialInfo") == null ? null : new AdMaterialInfo(obj("materialInfo"));
    }

    public AdVideoInfo getVideoInfo() {
        return obj("videoInfo") == null ? null : new AdVideoInfo(obj("videoInfo"));
    }

    public AdTextInfo getTextInfo() {
        return obj("textInfo") == null ? null : new AdTextInfo(obj("textInfo"));
    }

    public AdDownloadInfo getDownloadInfo() {
        return obj("downloadInfo") == null ? null : new AdDownloadInfo(obj("downloadInfo"));
    }

    public CoverInfo getCover() {
        return obj("cover") == null ? null : new CoverInfo(obj("cover"));
    }

    public AdActionInfo getExtraInfo() {
        return obj("extraInfo") == null ? null : new AdActionInfo(obj("extraInfo"));
    }

    public AdPlayInfo getPlayInfo() {
        return obj("playInfo") == null ? null : new AdPlayInfo(obj("playInfo"));
    }

    public AdConfig getAdConfig() {
        return obj("adConfig") == null ? null : new AdConfig(obj("adConfig"));
    }
}
