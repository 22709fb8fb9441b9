// Stands in for the vivo ad SDK's public API (com.vivo.mobilead.unified.base.callback.MediaListener): told how an
// ad's video plays. The ad service itself is not rebuilt.
package com.vivo.mobilead.unified.base.callback;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface MediaListener {
    void onVideoStart();

    void onVideoPlay();

    void onVideoPause();

    void onVideoCompletion();

    void onVideoError(VivoAdError error);

    void onVideoCached();
}
