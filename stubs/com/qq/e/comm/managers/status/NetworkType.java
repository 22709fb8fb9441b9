// Stand-in for the ad network SDK's network type (com.qq.e.comm.managers.status.NetworkType); the connection values
// are this stand-in's own.
package com.qq.e.comm.managers.status;

public enum NetworkType {
    UNKNOWN(0), WIFI(1), MOBILE(2);

    private final int connValue;

    NetworkType(int connValue) {
        this.connValue = connValue;
    }

    public int getConnValue() {
        return connValue;
    }
}
