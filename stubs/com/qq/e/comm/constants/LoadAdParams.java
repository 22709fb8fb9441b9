// Stand-in for the ad network SDK's load parameters (com.qq.e.comm.constants.LoadAdParams): the login values an app
// may pass with an ad load; this app passes none.
package com.qq.e.comm.constants;

import java.util.Map;

public class LoadAdParams {
    private String loginAppId;
    private String loginType;
    private String loginOpenid;
    private Map<String, String> extraInfo;

    public String getLoginAppId() {
        return loginAppId;
    }

    public String getLoginType() {
        return loginType;
    }

    public String getLoginOpenid() {
        return loginOpenid;
    }

    public Map<String, String> getExtraInfo() {
        return extraInfo;
    }
}
