/*
 * Immutable set of two SDK switches, built through a fluent builder whose public flags all start
 * enabled except logging. The builder's setters change its fields and return the builder for
 * chaining. build() passes the builder to the private constructor, which reads the flags through
 * the builder's static getters. Only the log flag and the page-tracking flag are kept, as
 * logEnabled and reportEnabled.
 */
package ads.bootstrap;

/**
 * SDK 配置参数
 */
public final class SdkConfig {
    public final boolean logEnabled;
    public final boolean reportEnabled;

    /**
     * Reads every builder flag but stores only two; reportEnabled comes from pageTracking, so
     * disablePageTracking() is what turns reporting off.
     */
    private SdkConfig(SdkConfigBuilder builder) {
        logEnabled = SdkConfigBuilder.getLogEnabled(builder);
        SdkConfigBuilder.getSessionTracking(builder);
        SdkConfigBuilder.getCrashReporting(builder);
        SdkConfigBuilder.getDeviceInfo(builder);
        SdkConfigBuilder.getLocationTracking(builder);
        reportEnabled = SdkConfigBuilder.getPageTracking(builder);
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }
    public boolean isReportEnabled() {
        return reportEnabled;
    }

    /**
     * The flags are public and mutable, so callers may also assign them directly before build();
     * each build() captures the values at that moment.
     */
    public static final class SdkConfigBuilder {

        public SdkConfigBuilder disableSessionTracking() {
            sessionTracking = false;
            return this;
        }

        public SdkConfigBuilder setLogEnabled(boolean enable) {
            logEnabled = enable;
            return this;
        }

        public SdkConfigBuilder disableLocationTracking() {
            locationTracking = false;
            return this;
        }

        public SdkConfigBuilder disablePageTracking() {
            pageTracking = false;
            return this;
        }

        public SdkConfig build() {
            return new SdkConfig(this);
        }

        /**
         * Defaults are logging off and every tracking flag on. Apart from setLogEnabled, the only
         * way to change a flag through a method is a disable call.
         */
        public boolean logEnabled = false;
        public boolean sessionTracking = true;
        public boolean crashReporting = true;
        public boolean deviceInfo = true;
        public boolean locationTracking = true;
        public boolean pageTracking = true;

        public static boolean getSessionTracking(SdkConfigBuilder builder) {
            return builder.sessionTracking;
        }

        public static boolean getCrashReporting(SdkConfigBuilder builder) {
            return builder.crashReporting;
        }

        public static boolean getLogEnabled(SdkConfigBuilder builder) {
            return builder.logEnabled;
        }

        public static boolean getDeviceInfo(SdkConfigBuilder builder) {
            return builder.deviceInfo;
        }

        public static boolean getLocationTracking(SdkConfigBuilder builder) {
            return builder.locationTracking;
        }

        public static boolean getPageTracking(SdkConfigBuilder builder) {
            return builder.pageTracking;
        }

    }
}
