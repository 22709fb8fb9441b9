// Stands in for the vivo ad SDK's reward view contract (com.vivo.mobilead.unified.base.view.dynamic.RewardView): told
// when the end card's close control is touched.
package com.vivo.mobilead.unified.base.view.dynamic;

public interface RewardView {
    void onAdCloseClick();
}
