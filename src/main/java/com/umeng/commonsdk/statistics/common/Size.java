package com.umeng.commonsdk.statistics.common;

public class Size {
    public int width;
    public int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int IiIII11() {
        return this.width;
    }

    public int iII1i11I() {
        return this.height;
    }
}
