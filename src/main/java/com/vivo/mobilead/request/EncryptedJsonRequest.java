package com.vivo.mobilead.request;

import android.text.TextUtils;

import com.vivo.mobilead.util.VOpenLog;
import com.vivo.mobilead.util.CryptoHelper;
import com.vivo.mobilead.util.LogUtil2;
import com.vivo.mobilead.manager.ExceptionManager;
import com.vivo.mobilead.parser.BaseJsonParser;

import app.util.codec.XorDecoder;
import app.util.codec.Base64Decryptor;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EncryptedJsonRequest extends AbstractRequest {
    private BaseJsonParser callback;
    private String cachedResult;

    public HashMap<String, String> params;

    public EncryptedJsonRequest(int i, String str, HashMap<String, String> hashMap, ResponseListener responseListener, BaseJsonParser baseJsonParser) {
        super(i, str, responseListener);
        this.params = hashMap;
        this.callback = baseJsonParser;
        setEncrypted(true);
        if (this.params == null) {
            this.params = new HashMap<>();
        }
        RequestParams.addDeviceInfo(this.params);
    }

    @Override
    public Object parseResponse(Response2 response) throws RequestException {
        try {
            byte[] allBytes = new byte[0];
            try {
                allBytes = HttpUtils.readAllBytes(response.content);
            } catch (IOException e) {
                e.printStackTrace();
            }
            String str2 = new String(allBytes, HttpUtils.getCharset(response.headers, XorDecoder.decode(new byte[]{}, 22)));
            String passThrough;
            JSONObject jSONObject;
            try {
                passThrough = HttpUtils.passThrough(str2);
                jSONObject = new JSONObject(passThrough);
                LogUtil2.debug(Base64Decryptor.decryptString(new byte[]{}, 194), Base64Decryptor.decryptString(new byte[]{}, 32) + passThrough);
            } catch (JSONException e) {
                LogUtil2.error(Base64Decryptor.decryptString(new byte[]{}, 60), XorDecoder.decode(new byte[]{}, 41), e);
                throw new RequestException(402120, XorDecoder.decode(new byte[]{}, 164));
            } catch (Exception e4) {
                LogUtil2.error(Base64Decryptor.decryptString(new byte[]{}, 124), XorDecoder.decode(new byte[]{}, 93), e4);
                throw new RequestException(402121, XorDecoder.decode(new byte[]{}, 211));
            }
            if (this.callback != null) {
                return this.callback.parse(jSONObject);
            }
            return null;
        } catch (UnsupportedEncodingException e6) {
            LogUtil2.error(Base64Decryptor.decryptString(new byte[]{}, 55), XorDecoder.decode(new byte[]{}, 174), e6);
            throw new RequestException(402121, XorDecoder.decode(new byte[]{}, 181));
        } catch (JSONException e5) {
            LogUtil2.error(Base64Decryptor.decryptString(new byte[]{}, 201), XorDecoder.decode(new byte[]{}, 33), e5);
            throw new RequestException(402121, XorDecoder.decode(new byte[]{}, 181));
        }
    }

    @Override
    public Map<String, String> getHeaders() {
        return this.params;
    }

    @Override
    public String getUrl() {
        if (TextUtils.isEmpty(this.cachedResult)) {
            CryptoHelper instance = CryptoHelper.getInstance();
            String url = super.getUrl();
            boolean z = true;
            if (getType() == 1) {
                String replaceParams = RequestParams.replaceParams(url, this.params);
                String encrypted;
                if (isEncrypted()) {
                    try {
                        encrypted = instance.encrypt(replaceParams, instance.getKey());
                        z = true;
                    } catch (Throwable th) {
                        String concat = XorDecoder.decode(new byte[]{}, 194) + th.getMessage();
                        VOpenLog.w(XorDecoder.decode(new byte[]{}, 174), concat);
                        encrypted = "";
                        z = false;
                    }
                } else {
                    encrypted = "";
                    z = true;
                }
                String str;
                // Fall back to the plain query when encryption is off or failed
                if (!isEncrypted() || !z) {
                    str = HttpUtils.appendEncodedParam(replaceParams, XorDecoder.decode(new byte[]{}, 87), HttpUtils.postMergedParams(replaceParams, true, "", false));
                } else {
                    str = HttpUtils.appendEncodedParam(encrypted, XorDecoder.decode(new byte[]{}, 223), HttpUtils.postMergedParams(replaceParams, false, encrypted, false));
                }
                LogUtil2.debug(Base64Decryptor.decryptString(new byte[]{}, 51), Base64Decryptor.decryptString(new byte[]{}, 120) + str);
                this.cachedResult = str;
            } else {
                this.cachedResult = url;
                if (isEncrypted()) {
                    try {
                        byte[] signKey = instance.getKey();
                        Map<String, String> decryptMap = instance.decryptMap(RequestParams.filterKeys(this.params, RequestParams.getKeys()), signKey);
                        if (decryptMap != null && decryptMap.size() > 0) {
                            this.params.putAll(decryptMap);
                        }
                    } catch (Throwable th2) {
                        ExceptionManager.getInstance().report(th2);
                        String concat2 = Base64Decryptor.decryptString(new byte[]{}, 141) + th2.getMessage();
                        VOpenLog.w(XorDecoder.decode(new byte[]{}, 1), concat2);
                        z = false;
                    }
                }
                HttpUtils.postAndStoreResult(this.cachedResult, this.params);
                // Drop the plain originals of the processed keys
                if (isEncrypted() && z) {
                    for (String remove : RequestParams.getKeys()) {
                        this.params.remove(remove);
                    }
                }
            }
            setEncryptionOk(z);
        }
        return this.cachedResult;
    }
}
