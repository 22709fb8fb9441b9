/*
 * Builds an HTTP request whose parameter map gets device info and, when encryption is on, goes
 * through CryptoHelper, then turns the response body into an object with a pluggable JSON parser.
 * The constructor prepares the map. getUrl computes the final address once and caches it.
 * parseResponse reads the body, decodes it and hands the JSON to the parser. For type 1 the
 * parameters are folded into the URL itself; for other types they stay in the map, which getUrl
 * may update and prune. Whether the crypto step worked is passed on through setEncryptionOk.
 */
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
    private BaseJsonParser parser;
    /**
     * Holds the URL from the first successful getUrl computation; while it is null or empty, each
     * getUrl call recomputes it and repeats side effects such as postAndStoreResult.
     */
    private String cachedUrl;

    public HashMap<String, String> params;

    public EncryptedJsonRequest(int type, String url, HashMap<String, String> params, ResponseListener responseListener, BaseJsonParser parser) {
        super(type, url, responseListener);
        this.params = params;
        this.parser = parser;
        setEncrypted(true);
        // A null map is replaced so that addDeviceInfo and the later putAll and remove calls in
        // getUrl have a map to write into; a caller's map is used and changed in place.
        if (this.params == null) {
            this.params = new HashMap<>();
        }
        RequestParams.addDeviceInfo(this.params);
    }

    @Override
    public Object parseResponse(Response2 response) throws RequestException {
        try {
            // Starts empty so that a failed read, which is only printed, leads to an empty body,
            // and the failure shows up in the JSON step instead.
            byte[] allBytes = new byte[0];
            try {
                allBytes = HttpUtils.readAllBytes(response.content);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The charset comes from HttpUtils.getCharset using the response headers; an unknown
            // charset name ends in the outer UnsupportedEncodingException handler with code
            // 402121.
            String body = new String(allBytes, HttpUtils.getCharset(response.headers, XorDecoder.decode(new byte[]{}, 22)));
            String passThrough;
            JSONObject jSONObject;
            try {
                passThrough = HttpUtils.passThrough(body);
                jSONObject = new JSONObject(passThrough);
                LogUtil2.debug(Base64Decryptor.decryptString(new byte[]{}, 194), Base64Decryptor.decryptString(new byte[]{}, 32) + passThrough);
            } catch (JSONException e) {
                LogUtil2.error(Base64Decryptor.decryptString(new byte[]{}, 60), XorDecoder.decode(new byte[]{}, 41), e);
                throw new RequestException(402120, XorDecoder.decode(new byte[]{}, 164));
            } catch (Exception e4) {
                LogUtil2.error(Base64Decryptor.decryptString(new byte[]{}, 124), XorDecoder.decode(new byte[]{}, 93), e4);
                throw new RequestException(402121, XorDecoder.decode(new byte[]{}, 211));
            }
            // Without a parser the body is still read and checked as JSON, but null is returned.
            if (this.parser != null) {
                return this.parser.parse(jSONObject);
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
    public Map<String, String> getParams() {
        return this.params;
    }

    @Override
    public String getUrl() {
        if (TextUtils.isEmpty(this.cachedUrl)) {
            CryptoHelper crypto = CryptoHelper.getInstance();
            String url = super.getUrl();
            boolean encryptionOk = true;
            // Type 1 folds all parameters into the URL; any other type keeps the base URL and
            // sends params separately.
            if (getType() == 1) {
                String replaceParams = RequestParams.replaceParams(url, this.params);
                String encrypted;
                if (isEncrypted()) {
                    try {
                        encrypted = crypto.encrypt(replaceParams, crypto.getKey());
                        encryptionOk = true;
                    } catch (Throwable th) {
                        VOpenLog.w(XorDecoder.decode(new byte[]{}, 174), XorDecoder.decode(new byte[]{}, 194) + th.getMessage());
                        // The empty string together with encryptionOk false sends the next step to
                        // the plain-query fallback.
                        encrypted = "";
                        encryptionOk = false;
                    }
                } else {
                    encrypted = "";
                    encryptionOk = true;
                }
                String requestUrl;
                // Fall back to the plain query when encryption is off or failed
                if (!isEncrypted() || !encryptionOk) {
                    // The plain branch passes true and an empty string to postMergedParams, while
                    // the encrypted branch passes false and the ciphertext, so the appended value
                    // depends on which branch ran.
                    requestUrl = HttpUtils.appendEncodedParam(replaceParams, XorDecoder.decode(new byte[]{}, 87), HttpUtils.postMergedParams(replaceParams, true, "", false));
                } else {
                    requestUrl = HttpUtils.appendEncodedParam(encrypted, XorDecoder.decode(new byte[]{}, 223), HttpUtils.postMergedParams(replaceParams, false, encrypted, false));
                }
                LogUtil2.debug(Base64Decryptor.decryptString(new byte[]{}, 51), Base64Decryptor.decryptString(new byte[]{}, 120) + requestUrl);
                this.cachedUrl = requestUrl;
            } else {
                this.cachedUrl = url;
                if (isEncrypted()) {
                    try {
                        byte[] signKey = crypto.getKey();
                        // Only the keys named by RequestParams.getKeys go to decryptMap; a
                        // non-empty result overwrites those entries in params.
                        Map<String, String> decryptMap = crypto.decryptMap(RequestParams.filterKeys(this.params, RequestParams.getKeys()), signKey);
                        if (decryptMap != null && decryptMap.size() > 0) {
                            this.params.putAll(decryptMap);
                        }
                    } catch (Throwable th2) {
                        // On failure the params keep their original values, and encryptionOk false
                        // stops the key removal below.
                        ExceptionManager.getInstance().report(th2);
                        VOpenLog.w(XorDecoder.decode(new byte[]{}, 1), Base64Decryptor.decryptString(new byte[]{}, 141) + th2.getMessage());
                        encryptionOk = false;
                    }
                }
                // Runs before the removal, so the stored result still sees the processed keys.
                HttpUtils.postAndStoreResult(this.cachedUrl, this.params);
                // Drop the plain originals of the processed keys
                if (isEncrypted() && encryptionOk) {
                    for (String key : RequestParams.getKeys()) {
                        this.params.remove(key);
                    }
                }
            }
            // Records the crypto outcome for both branches; with encryption off it stays true.
            setEncryptionOk(encryptionOk);
        }
        return this.cachedUrl;
    }
}
