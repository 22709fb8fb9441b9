package com.vivo.unionsdk.cookie;

import android.view.MotionEvent;
import android.view.View;

/**
 * 点按网页时让它取得焦点，输入框才能弹出键盘
 */
public class WebTouchListener implements View.OnTouchListener {
    public final WebPageView page;

    public WebTouchListener(WebPageView page) {
        this.page = page;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!v.hasFocus()) {
            v.requestFocus();
        }
        return false;
    }
}
