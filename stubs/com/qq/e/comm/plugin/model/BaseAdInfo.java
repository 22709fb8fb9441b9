// Stand-in for the ad network SDK's ad model (com.qq.e.comm.plugin.model.BaseAdInfo). The SDK fills it from one ad
// of its server's answer under its own keys, which are not in this build: this stand-in reads the ad under the keys
// named below; the app info and the DPA zone come from the plug-in's own parsers (AppInfoParser, DpaUtil).
package com.qq.e.comm.plugin.model;

import android.text.TextUtils;

import com.qq.ads.comm.plugin.util.AppInfoParser;
import com.qq.ads.comm.plugin.util.DpaUtil;

import org.json.JSONObject;

public class BaseAdInfo {
    private final JSONObject data;

    public BaseAdInfo(JSONObject data) {
        this.data = data;
    }

    public JSONObject getData() {
        return data;
    }

    public boolean isRequestEnabled() {
        return !TextUtils.isEmpty(getRequestUrl());
    }

    public String getRequestUrl() {
        return data.optString("request_url");
    }

    public String getImageUrl() {
        return data.optString("img");
    }

    public long getExpireTime() {
        return data.optLong("expire_time");
    }

    public boolean hasExpireTime() {
        return data.has("expire_time");
    }

    public boolean isAppAd() {
        return AppInfoParser.isDownloadAppType(data);
    }

    public AppInfo getAppInfo() {
        return AppInfoParser.parseAppInfo(data);
    }

    public int getSubType() {
        return data.optInt("sub_type");
    }

    public int getProductType() {
        return data.optInt("product_type");
    }

    public String getBiddingEventUrl() {
        return data.optString("bidding_event_url");
    }

    public String getBiddingResultUrl() {
        return data.optString("bidding_result_url");
    }

    /** The DPA floating zone. */
    public DpaFloatingZone D() {
        return DpaUtil.parseFloatingZone(data);
    }

    /** The creative type. */
    public int g() {
        return data.optInt("type");
    }

    /** The creative type's key in the DPA colour setting. */
    public String c0() {
        return data.optString("type_key");
    }
}
