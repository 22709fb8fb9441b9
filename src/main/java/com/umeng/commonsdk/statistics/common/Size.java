/*
 * Immutable-by-convention pair of integer width and height.
 */
package com.umeng.commonsdk.statistics.common;

public class Size {
    public int width;
    public int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }
}
