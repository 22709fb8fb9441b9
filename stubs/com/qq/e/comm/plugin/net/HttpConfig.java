// Stand-in for the ad network SDK's HTTP settings (com.qq.e.comm.plugin.net.HttpConfig): cache use and timeouts.
package com.qq.e.comm.plugin.net;

public class HttpConfig {
    public final boolean cache;
    public final int connectTimeout;
    public final int readTimeout;

    private HttpConfig(Builder builder) {
        cache = builder.cache;
        connectTimeout = builder.connectTimeout;
        readTimeout = builder.readTimeout;
    }

    public static class Builder {
        private boolean cache = true;
        private int connectTimeout = 10000;
        private int readTimeout = 10000;

        public Builder enableCache(boolean cache) {
            this.cache = cache;
            return this;
        }

        public Builder connectTimeout(int millis) {
            connectTimeout = millis;
            return this;
        }

        public Builder readTimeout(int millis) {
            readTimeout = millis;
            return this;
        }

        public HttpConfig build() {
            return new HttpConfig(this);
        }
    }
}
