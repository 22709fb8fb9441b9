/*
 * Holds the city and IP address reported by a remote lookup. fetchIpCity sends an asynchronous GET
 * through the shared HttpManager, and its callback parses the JSON body and stores both values on
 * this object. Until a response is parsed, getCity and getIp return empty strings.
 */
package com.umeng.commonsdk.statistics.common;

import android.text.TextUtils;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;
import app.http.client.HttpApi;
import app.http.client.HttpManager;
import app.http.client.HttpResult;

import org.json.JSONObject;

public class NetIpCityUtils {
    public static String TAG = "NetIpCityUtils";
    public static NetIpCityUtils instance;
    public String city = "";
    public String ip = "";

    public static NetIpCityUtils getInstance() {
        if (instance == null) {
            instance = new NetIpCityUtils();
        }
        return instance;
    }

    public String getIp() {
        return ip;
    }

    public void fetchIpCity() {
        HttpManager manager = HttpManager.getInstance();
        HttpApi.ResultCallback callback = new HttpApi.ResultCallback() {
            @Override
            public void onResult(HttpResult result) {
                // An empty body leaves any earlier values untouched and only logs.
                if (!TextUtils.isEmpty(result.getContent())) {
                    try {
                        JSONObject object = new JSONObject(result.getContent());
                        // The city comes from a nested object and the IP from the top level. If
                        // the nested object is missing, the catch is reached before either field
                        // is assigned. A missing field only makes optString return an empty
                        // string.
                        JSONObject obj = object.getJSONObject(Base64Decryptor.decryptString(new byte[]{}, 161));
                        city = obj.optString(XorDecoder.decode(new byte[]{}, 165));
                        ip = object.optString(XorDecoder.decode(new byte[]{}, 53));
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtil.debug(TAG, XorDecoder.decode(new byte[]{}, 112) + e.getMessage());
                    }
                } else {
                    LogUtil.debugLog(TAG, Base64Decryptor.decryptString(new byte[]{}, 177));
                }
            }
        };
        manager.getAsync(Base64Decryptor.decryptString(new byte[]{}, 195), null, callback, Base64Decryptor.decryptString(new byte[]{}, 249));
    }

    public String getCity() {
        return city;
    }
}
