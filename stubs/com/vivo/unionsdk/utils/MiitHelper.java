// Stand-in for the wrapper of the MSA OAID SDK (com.vivo.unionsdk.utils.MiitHelper), outside code that is not
// in the project: the OAID library is not on this device, so there are no ids to hand out and the SDK runs as
// a domestic (not outward) build.
package com.vivo.unionsdk.utils;

import android.content.Context;

public class MiitHelper {

    public static boolean isOutward() {
        return false;
    }

    public static void initMiitLibrary() {
    }

    // the device's OAID/VAID/AAID; null: the OAID library is not here
    public static IdInfo getIdInfo(Context context) {
        return null;
    }

    public static class IdInfo {
        private final String oaid;
        private final String vaid;
        private final String aaid;

        public IdInfo(String oaid, String vaid, String aaid) {
            this.oaid = oaid;
            this.vaid = vaid;
            this.aaid = aaid;
        }

        public String getOaid() {
            return oaid;
        }

        public String getVaid() {
            return vaid;
        }

        public String getAaid() {
            return aaid;
        }
    }
}
