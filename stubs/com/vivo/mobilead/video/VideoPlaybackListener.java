// Stands in for the vivo ad SDK's player listener (com.vivo.mobilead.video.VideoPlaybackListener): told how an ad's
// video plays.
package com.vivo.mobilead.video;

public interface VideoPlaybackListener {
    void onVideoError(int what, int extra, String msg);

    void onVideoPrepared();

    void onVideoCompletion();

    void onVideoPause();

    void onVideoResume();

    void onVideoStart();

    void onProgress(long position, long duration);

    void onBufferChange(int state);

    void onPlayTimeReport();
}
