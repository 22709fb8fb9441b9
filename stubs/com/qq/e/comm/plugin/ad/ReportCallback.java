// Stand-in for the ad network SDK's stat report callback (com.qq.e.comm.plugin.ad.ReportCallback); the plug-in
// passes it on without calling it.
package com.qq.e.comm.plugin.ad;

public interface ReportCallback {
}
