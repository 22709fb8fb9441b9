package com.cysarel;

import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.zf.woly.vivo.R;

import app.remote.config.SplashConfig;

public class ExitDialogActivity extends FragmentActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(SplashConfig.getInstance().getDisplayMode());
        SplashConfig.getInstance().applyWindowFlags(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.foi);
        findViewById(R.id.axs).setOnClickListener(this);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.axs) {
            finish();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public void onBackPressed() {
    }
}
