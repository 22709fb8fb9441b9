// Stand-in for the ad network SDK's marker interface com.qq.e.base.IInApp: the game's activity carries it.
package com.qq.e.base;

public interface IInApp {
}
