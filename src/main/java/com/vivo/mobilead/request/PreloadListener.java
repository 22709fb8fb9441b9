/*
 * Callback for a preload: no result on success, or an AdError on failure.
 */
package com.vivo.mobilead.request;

import com.vivo.ad.model.AdError;

public interface PreloadListener {
    void onSuccess();

    void onFailure(AdError error);
}
