/*
 * Callback for an ad-list request: the AdItem list on success, or an error code and message.
 */
package com.vivo.mobilead.request;

import com.vivo.ad.model.AdItem;

import java.util.List;

public interface AdListListener {
    void onSuccess(List<AdItem> list);

    void onFailure(int errorCode, String errorMsg);
}
