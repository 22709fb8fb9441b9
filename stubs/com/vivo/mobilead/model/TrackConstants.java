// Stands in for the vivo ad SDK's track events (com.vivo.mobilead.model.TrackConstants): the same values as
// model.event.AdModel.
package com.vivo.mobilead.model;

public class TrackConstants {
    public static class Event {
        public static final int SHOW = com.vivo.mobilead.model.event.AdModel.SHOW;
        public static final int CLICK = com.vivo.mobilead.model.event.AdModel.CLICK;
        public static final int VIDEO_START = com.vivo.mobilead.model.event.AdModel.VIDEO_START;
        public static final int COMPLETE = com.vivo.mobilead.model.event.AdModel.VIDEO_COMPLETE;
    }
}
