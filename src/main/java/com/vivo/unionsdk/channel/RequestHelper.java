/*
 * Sends a channel lookup for an app. The app id and package name go into a parameter map, which
 * HttpClient sends to an encoded endpoint. ResponseParser turns the reply into ChannelData.
 */
package com.vivo.unionsdk.channel;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

import com.vivo.unionsdk.net.HttpClient;

import java.util.HashMap;
import java.util.Map;

/**
 * 渠道信息获取辅助类
 */
public class RequestHelper {

    /**
     * 获取渠道信息
     *
     * @param packageName 包名
     * @param appId       appId
     */
    public static void submitRequest(String packageName, String appId, ChannelInfoManager.ChannelResultCallback callback) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put(Base64Decryptor.decryptString(new byte[]{}, 106), appId);
        paramMap.put(Base64Decryptor.decryptString(new byte[]{}, 3), packageName);

        // Wraps the caller's callback so that it receives the parsed channel result or the load
        // error.
        ChannelResultListener channelLoadCallback = new ChannelResultListener(callback);
        ResponseParser responseParser = new ResponseParser();

        HttpClient.request(XorDecoder.decode(new byte[]{}, 240), paramMap, channelLoadCallback, responseParser);
    }
}
