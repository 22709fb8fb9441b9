/*
 * Fetches an AdConfig for one position. The constructor builds a two-entry map of position id and
 * SDK version code and wraps it in an EncryptedJsonRequest with a SingleAdParser, and call() runs
 * it synchronously through RequestTask. On success the config goes to the listener and is
 * returned; a RequestException goes to onFailure and yields null.
 */
package com.vivo.mobilead.request;

import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.ApiUrls;
import com.vivo.mobilead.parser.SingleAdParser;
import com.vivo.mobilead.util.SdkInfo;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

import java.util.HashMap;
import java.util.concurrent.Callable;

public class ConfigTask implements Callable<AdConfig> {

    private ConfigListener listener;
    private EncryptedJsonRequest request;

    public ConfigTask(String positionId, ConfigListener listener) {
        this.listener = listener;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(Base64Decryptor.decryptString(
                new byte[]{
                }, 96), positionId);
        String d = String.valueOf(SdkInfo.getVersionCode());
        params.put(XorDecoder.decode(
                new byte[]{
                }, 56), d);

        this.request = new EncryptedJsonRequest(2, ApiUrls.CONFIG_URL, params, null, new SingleAdParser());
    }

    @Override
    public AdConfig call() throws Exception {
        RequestTask task = new RequestTask(this.request);
        try {
            // The cast expects the parser's result to be an AdConfig; any other type throws
            // ClassCastException, which this catch does not handle.
            AdConfig config = (AdConfig) task.execute();
            if (this.listener != null) {
                this.listener.onSuccess(config);
            }
            return config;
        } catch (RequestException e) {
            if (this.listener != null) {
                this.listener.onFailure(e.getErrorCode(), e.getErrorMsg());
            }
        }
        return null;
    }
}
