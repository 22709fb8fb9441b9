/*
 * Base for an HTTP request that holds a fixed type code, a URL and a listener; subclasses build
 * the parameter map and turn a Response2 into the typed result, which deliver passes to the
 * listener. Two volatile flags record whether the request is encrypted and whether encryption
 * succeeded; this class only stores and returns them.
 */
package com.vivo.mobilead.request;

import app.util.codec.Base64Decryptor;

import java.util.Map;

public abstract class AbstractRequest<T> extends BaseHttp {
    public ResponseListener listener;
    private final String url;
    /**
     * Volatile so a flag written on one thread is visible to a reader on another without locking.
     */
    private volatile boolean encrypted = false;
    private volatile boolean encryptionOk = false;
    private final int type;

    public AbstractRequest(int type, String url, ResponseListener listener) {
        this.type = type;
        this.url = url;
        this.listener = listener;
    }

    /**
     * Does nothing when no listener is set; listener is public and may be replaced after
     * construction.
     */
    public void deliver(T response) {
        if (listener != null) {
            listener.onSuccess(response);
        }
    }

    public abstract T parseResponse(Response2 response2) throws RequestException;

    public abstract Map<String, String> getParams();

    public void setEncrypted(boolean encrypted) {
        this.encrypted = encrypted;
    }

    /**
     * Decodes the returned string from a constant byte array on every call; nothing is cached.
     */
    public String getParamsEncoding() {
        return Base64Decryptor.decryptString(
                new byte[]{
                }, 105);
    }

    public String getUrl() {
        return url;
    }

    public boolean isEncryptionOk() {
        return encryptionOk;
    }

    public boolean isEncrypted() {
        return encrypted;
    }

    public int getType() {
        return type;
    }

    public void setEncryptionOk(boolean encryptionOk) {
        this.encryptionOk = encryptionOk;
    }
}
