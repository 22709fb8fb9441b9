// Stands in for the vivo ad SDK's public API (com.vivo.mobilead.unified.base.AdParams): the request of one ad
// position. The ad service itself is not rebuilt.
package com.vivo.mobilead.unified.base;

public class AdParams {
    private final String positionId;

    private AdParams(String positionId) {
        this.positionId = positionId;
    }

    public String getPositionId() {
        return positionId;
    }

    /** The media's tag for reports (none). */
    public String getSourceAppend() {
        return "";
    }

    /** How the video plays (0: the SDK's default). */
    public int getVideoPolicy() {
        return 0;
    }

    /** The width of a native express ad in dp (-1: not set). */
    public int getNativeExpressWidth() {
        return -1;
    }

    public static class Builder {
        private final String positionId;

        public Builder(String positionId) {
            this.positionId = positionId;
        }

        public Builder setRefreshIntervalSeconds(int seconds) {
            return this;
        }

        public Builder setFetchTimeout(int millis) {
            return this;
        }

        public Builder setSplashOrientation(int orientation) {
            return this;
        }

        public AdParams build() {
            return new AdParams(positionId);
        }
    }
}
