// Stand-in for the ad network SDK's bidding interface (com.qq.e.comm.pi.IBidding), which its ads carry.
package com.qq.e.comm.pi;

public interface IBidding {
}
