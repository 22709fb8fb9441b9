// Stands in for the vivo ad SDK's track URL parameters (com.vivo.mobilead.util.TrackParamUtil): the values go with the
// reports of the ad, which go nowhere here.
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdItem;

public class TrackParamUtil {
    public static void put(AdItem ad, String key, String value) {
    }
}
