// Stand-in for the ad network SDK's plain request (com.qq.e.comm.plugin.net.request.BasicRequest).
package com.qq.e.comm.plugin.net.request;

public class BasicRequest extends Request {
    public BasicRequest(String url, Method method, byte[] body) {
        super(url, method, body);
    }
}
