// Stand-in for the ad network SDK's net callback (com.qq.e.comm.plugin.net.NetCallback).
package com.qq.e.comm.plugin.net;

import com.qq.e.comm.plugin.net.request.Request;
import com.qq.e.comm.plugin.net.request.Response;

public interface NetCallback {
    void onResponse(Request request, Response response);

    void onException(Exception e);
}
