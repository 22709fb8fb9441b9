// Stands in for the vivo ad SDK's error codes (com.vivo.mobilead.unified.base.error.ErrorMapper): every media player
// error is the SDK's video play error.
package com.vivo.mobilead.unified.base.error;

public class ErrorMapper {
    public static final int VIDEO_PLAY_ERROR = 40220;

    public static int toAdErrorCode(int playerError) {
        return VIDEO_PLAY_ERROR;
    }
}
