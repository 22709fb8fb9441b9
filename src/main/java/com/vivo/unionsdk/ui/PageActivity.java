/*
 * Hosts one BaseView per activity. open packs the page's class name and a params map into the
 * intent. onCreate rebuilds the page by reflection, applies its style and calls its onCreate, and
 * back presses, permission results and destroy are forwarded to it. If the page cannot be built,
 * the activity finishes and page stays null, which each forwarding method checks.
 */
package com.vivo.unionsdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import com.vivo.unionsdk.utils.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * 承载 SDK 页面（BaseView）的 Activity
 */
public class PageActivity extends Activity {
    private static final String EXTRA_PAGE = "page";
    private static final String EXTRA_PARAMS = "params";
    private BaseView page;

    public static void open(Activity from, Class<? extends BaseView> page, HashMap<String, String> params) {
        Intent intent = new Intent(from, PageActivity.class);
        intent.putExtra(EXTRA_PAGE, page.getName());
        intent.putExtra(EXTRA_PARAMS, params);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Map params = (Map) getIntent().getSerializableExtra(EXTRA_PARAMS);
        try {
            // The class must be a BaseView with a public (Activity, Map) constructor. A missing
            // name, unknown class, wrong type or failing constructor all end in the catch below.
            page = (BaseView) Class.forName(getIntent().getStringExtra(EXTRA_PAGE))
                    .getConstructor(Activity.class, Map.class)
                    .newInstance(this, params == null ? new HashMap() : params);
        } catch (Exception e) {
            Logger.e("PageActivity", "no page", e);
            finish();
            return;
        }
        // Style 1 clears the window background before page.onCreate runs, so the dialog page
        // appears over a transparent window.
        if (page.getStyle() == 1) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        page.onCreate();
    }

    @Override
    public void onBackPressed() {
        // The page returns true when it consumed the key. With BaseView's default, isCancelable is
        // true, so the page returns false and the activity handles back as usual.
        if (page == null || !page.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (page != null) {
            page.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onDestroy() {
        if (page != null) {
            page.onDestroy();
        }
        super.onDestroy();
    }
}
