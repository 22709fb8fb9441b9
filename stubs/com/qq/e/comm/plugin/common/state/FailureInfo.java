// Stand-in for the ad network SDK's failure info (com.qq.e.comm.plugin.common.state.FailureInfo), which the
// plug-in only prints.
package com.qq.e.comm.plugin.common.state;

public class FailureInfo {
}
