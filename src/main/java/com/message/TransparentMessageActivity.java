/*
 * Shows a message string from the launching intent in a small window pinned to the top of the
 * screen, and closes it when a clickable view is tapped or the user touches outside it. onCreate
 * sets the orientation from SplashConfig's display mode, then sets window flags and top placement,
 * and only then calls super.onCreate and inflates the layout. In landscape the window spans the
 * full width at the very top; in other modes it is pushed down by the status bar height. Each time
 * it is created it also writes a true flag to preferences through SPUtil.
 */
package com.message;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.commonsdk.statistics.common.LogUtil;
import com.umeng.commonsdk.statistics.common.SPUtil;
import com.zf.woly.vivo.R;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;
import app.remote.config.SplashConfig;
import app.promo.util.view.display.DensityUtils;

public class TransparentMessageActivity extends Activity {
    public TextView messageView;
    /**
     * Holds the intent extra read in onCreate; it is null when the extra is absent, and
     * TextView.setText then shows empty text.
     */
    public String message;

    /**
     * Looks up a dimension resource by name, type and package, all returned by Base64Decryptor. It
     * returns 0 when getIdentifier finds no match, and 30dp converted to pixels if the lookup
     * throws.
     */
    public int getStatusBarHeight() {
        int result = 0;
        try {
            int resourceId = getResources().getIdentifier(Base64Decryptor.decryptString(new byte[]{}, 72), Base64Decryptor.decryptString(new byte[]{}, 67), Base64Decryptor.decryptString(new byte[]{}, 194));
            if (resourceId > 0) {
                result = getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Exception e) {
            result = DensityUtils.dpToPx(this, 30f);
        }
        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        int targetSdkVersion = getApplicationInfo().targetSdkVersion;
        int currentSceen = SplashConfig.getInstance().getDisplayMode();
        // The orientation request is skipped only when the app targets P or higher while running
        // on O or O_MR1; on every other pairing the display mode from SplashConfig is applied.
        if (targetSdkVersion >= Build.VERSION_CODES.P && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            //判断是否是O版本
            LogUtil.debugLog(XorDecoder.decode(new byte[]{}, 97), XorDecoder.decode(new byte[]{}, 66));
        } else {
            setRequestedOrientation(currentSceen);
        }
        // FLAG_NOT_TOUCH_MODAL lets touches outside the window reach the windows behind it, and
        // FLAG_WATCH_OUTSIDE_TOUCH makes those touches arrive as ACTION_OUTSIDE in onTouchEvent.
        // Passing the flag as its own mask sets that bit without clearing others.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        //设置以外点击
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        //设置padding
        Window window = getWindow();
        View view = window.getDecorView();
        // Removes the decor view's padding so that the gravity and offset set below place the
        // content flush with the window edges.
        view.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.TOP;
        lp.horizontalMargin = 0;
        int h = 0;
        if (currentSceen == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            // 横屏全宽
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.verticalMargin = 0;
        } else {
            // 其他方向下移状态栏高度
            h = getStatusBarHeight();
        }
        // With TOP gravity, y is measured from the top of the screen: 0 in landscape, or the
        // status bar height in other modes, for example 72px when the dimension resolves to 72.
        lp.y = h;
        window.setAttributes(lp);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.et8);
        findViewById(R.id.e4b).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        message = getIntent().getStringExtra(Base64Decryptor.decryptString(new byte[]{}, 65));
        messageView = (TextView) findViewById(R.id.pqi);
        if (currentSceen == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            LogUtil.debug(Base64Decryptor.decryptString(new byte[]{}, 37), Base64Decryptor.decryptString(new byte[]{}, 200));
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);
            messageView.setGravity(Gravity.LEFT);
            // These new params replace the ones inflated from the layout, so any RelativeLayout
            // rules set in XML for this view no longer apply in landscape.
            RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp1.leftMargin = DensityUtils.dpToPx(this, 10f);
            lp1.rightMargin = DensityUtils.dpToPx(this, 10f);
            lp1.topMargin = DensityUtils.dpToPx(this, 2f);
            messageView.setLayoutParams(lp1);
        }
        messageView.setText(message);
        // Runs on every creation, so the stored flag stays true after the first time this screen
        // is shown.
        SPUtil.putBoolean3(Base64Decryptor.decryptString(new byte[]{}, 123), Base64Decryptor.decryptString(new byte[]{}, 255), true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only outside touches close the window, and returning true consumes them. All other
        // events fall through to the default handling.
        if (MotionEvent.ACTION_OUTSIDE == event.getAction()) {
            finish();
            return true;
        }
        return super.onTouchEvent(event);
    }

}
