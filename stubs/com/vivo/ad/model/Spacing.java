// Stands in for the vivo ad SDK's four margins of a template view (com.vivo.ad.model.Spacing).
package com.vivo.ad.model;

public class Spacing {
    public float top;
    public float right;
    public float bottom;
    public float left;

    public void setTop(float top) {
        this.top = top;
    }

    public void setRight(float right) {
        this.right = right;
    }

    public void setBottom(float bottom) {
        this.bottom = bottom;
    }

    public void setLeft(float left) {
        this.left = left;
    }
}
