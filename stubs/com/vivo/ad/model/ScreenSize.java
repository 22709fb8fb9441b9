// Stands in for the vivo ad SDK's screen size (com.vivo.ad.model.ScreenSize).
package com.vivo.ad.model;

public class ScreenSize {
    private final int width;
    private final int height;

    public ScreenSize(int width, int height) {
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
