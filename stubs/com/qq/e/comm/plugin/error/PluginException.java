// Stand-in for the ad network SDK's plug-in failure (com.qq.e.comm.plugin.error.PluginException): an error code and
// a message.
package com.qq.e.comm.plugin.error;

public class PluginException extends Exception {
    private final int errorCode;

    public PluginException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
