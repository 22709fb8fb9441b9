// Stand-in for the pay channel record com.s.nac.BaseChannel of the channel library (not in the project): the
// session and SDK version that the game's side is told once the player is logged in.
package com.s.nac;

public class BaseChannel {
    private final String sessionId;
    private final int sdkVersion;

    public BaseChannel(String sessionId, int sdkVersion) {
        this.sessionId = sessionId;
        this.sdkVersion = sdkVersion;
    }

    public String getSessionId() {
        return sessionId;
    }

    public int getSdkVersion() {
        return sdkVersion;
    }
}
