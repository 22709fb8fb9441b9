// Stands in for the VirtualView engine's virtual view (com.vivo.advv.vaf.virtualview.core.ViewBase): a named node of
// a template with its children, its action (what a touch does), visibility (0 invisible, 1 visible, 2 gone) and the
// Android view that draws it. The engine's template parsing and drawing are outside code and not rebuilt.
package com.vivo.advv.vaf.virtualview.core;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ViewBase {
    private final String name;
    private final List<ViewBase> children = new ArrayList<>();
    private View nativeView;
    private int visibility = 1;
    private String action;
    private String actionParam;
    private boolean autoDL;
    private boolean clickable;
    private boolean click2;

    public ViewBase(String name, View nativeView) {
        this.name = name;
        this.nativeView = nativeView;
    }

    public String getName() {
        return name;
    }

    public void addChild(ViewBase child) {
        children.add(child);
    }

    public ViewBase findViewBaseByName(String name) {
        for (ViewBase child : children) {
            if (child.name != null && child.name.equals(name)) {
                return child;
            }
            ViewBase found = child.findViewBaseByName(name);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public int getVisibility() {
        return visibility;
    }

    public void setVisibility(int visibility) {
        this.visibility = visibility;
        if (nativeView != null) {
            nativeView.setVisibility(visibility == 1 ? View.VISIBLE : visibility == 0 ? View.INVISIBLE : View.GONE);
        }
    }

    public int decideFinalVisibility() {
        return visibility;
    }

    public View getNativeView() {
        return nativeView;
    }

    public String getAction() {
        return action;
    }

    public String getActionParam() {
        return actionParam;
    }

    public boolean isAutoDL() {
        return autoDL;
    }

    public void setClickable(boolean clickable, boolean click2) {
        this.clickable = clickable;
        this.click2 = click2;
    }

    public boolean isClickable() {
        return clickable;
    }

    public boolean isClick2() {
        return click2;
    }

    public void setShaderPaint(Paint paint) {
        if (nativeView != null && paint.getShader() != null) {
            nativeView.setLayerType(View.LAYER_TYPE_SOFTWARE, paint);
        }
    }

    public void setBackgroundImg(Bitmap bitmap) {
        if (nativeView != null) {
            nativeView.setBackground(new BitmapDrawable(nativeView.getResources(), bitmap));
        }
    }
}
