// Stand-in for com.vivo.ic.dm.network.HttpConnectionFactory of the vendor's download library (not in the
// project): opens the connection itself, through the proxy when one is given; the network type is not used.
package com.vivo.ic.dm.network;

import java.io.IOException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;

public class HttpConnectionFactory {
    private static final HttpConnectionFactory INSTANCE = new HttpConnectionFactory();

    public static HttpConnectionFactory getInstance() {
        return INSTANCE;
    }

    public URLConnection openConnection(URL url, Proxy proxy, int networkType) throws IOException {
        return proxy == null ? url.openConnection() : url.openConnection(proxy);
    }
}
