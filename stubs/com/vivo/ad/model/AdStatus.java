// Stands in for the vivo ad SDK's ad state (com.vivo.ad.model.AdStatus): whether the ad has jumped to its target.
package com.vivo.ad.model;

public class AdStatus {
    private boolean jumped;

    public void setJumped(boolean jumped) {
        this.jumped = jumped;
    }

    public boolean isJumped() {
        return jumped;
    }
}
