// Stands in for the vivo ad SDK's public API (com.vivo.mobilead.nativead.NativeAdParams): the request of one
// self-rendered native ad position. The ad service itself is not rebuilt.
package com.vivo.mobilead.nativead;

public class NativeAdParams {
    private final String positionId;

    private NativeAdParams(String positionId) {
        this.positionId = positionId;
    }

    public String getPositionId() {
        return positionId;
    }

    public static class Builder {
        private final String positionId;

        public Builder(String positionId) {
            this.positionId = positionId;
        }

        public NativeAdParams build() {
            return new NativeAdParams(positionId);
        }
    }
}
