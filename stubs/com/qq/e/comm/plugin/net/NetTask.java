// Stand-in for the ad network SDK's net task (com.qq.e.comm.plugin.net.NetTask): its priorities.
package com.qq.e.comm.plugin.net;

public class NetTask {
    public enum Priority {
        High, Low
    }
}
