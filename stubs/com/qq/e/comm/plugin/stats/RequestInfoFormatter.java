// Stand-in for the ad network SDK's request summary (com.qq.e.comm.plugin.stats.RequestInfoFormatter): placement,
// ad type and request id of an ad request.
package com.qq.e.comm.plugin.stats;

import com.qq.e.comm.plugin.ad.AdRequest;

public class RequestInfoFormatter {
    public static String format(AdRequest request) {
        return request.getPosId() + "," + request.getAdType() + "," + request.getRequestId();
    }
}
