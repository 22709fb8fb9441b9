// Stands in for the vivo ad SDK's track events (com.vivo.mobilead.model.event.AdModel): the types of the ad's track
// URLs (TrackConstants.Event names the same values).
package com.vivo.mobilead.model.event;

public class AdModel {
    public static final int SHOW = 1;
    public static final int CLICK = 2;
    public static final int VIDEO_START = 3;
    public static final int VIDEO_COMPLETE = 4;
}
