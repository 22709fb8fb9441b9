// Stand-in for the ad network SDK's marker interface com.qq.e.base.IBase: the game's activity carries it.
package com.qq.e.base;

public interface IBase {
}
