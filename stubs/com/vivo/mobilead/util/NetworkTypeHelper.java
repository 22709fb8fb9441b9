// Stands in for the vivo ad SDK's network type report (com.vivo.mobilead.util.NetworkTypeHelper): the network state
// of AppConfig as text.
package com.vivo.mobilead.util;

public class NetworkTypeHelper {
    private static final NetworkTypeHelper INSTANCE = new NetworkTypeHelper();

    public static NetworkTypeHelper getInstance() {
        return INSTANCE;
    }

    public String getNetworkType(int reqType) {
        return String.valueOf(AppConfig.getInstance().getNetworkState());
    }
}
