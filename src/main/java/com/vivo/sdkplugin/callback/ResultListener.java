/*
 * Callback interface that hands one integer status code back to its caller.
 */
package com.vivo.sdkplugin.callback;

/**
 * 服务端应用返回的状态码
 */
public interface ResultListener {
    void onResult(int code);
}
