// Stand-in for the ad network SDK's ad size (com.qq.e.ads.nativ.ADSize): width and height in dp as the app asks
// for them (-1: full width, -2: auto height).
package com.qq.e.ads.nativ;

public class ADSize {
    private final int width;
    private final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
