// Stand-in for the ad network SDK's player immersive mode (com.qq.e.comm.plugin.window.ImmersiveMode).
package com.qq.e.comm.plugin.window;

public interface ImmersiveMode {
    void setAnimated(boolean animated);

    void show();

    void hide();

    boolean isShowing();
}
