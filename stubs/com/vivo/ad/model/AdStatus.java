// Stands in for the vivo ad SDK's ad state (com.vivo.ad.model.AdStatus): told when the ad has jumped to its target,
// which nothing here reads.
package com.vivo.ad.model;

public class AdStatus {
    public void setJumped(boolean jumped) {
    }
}
