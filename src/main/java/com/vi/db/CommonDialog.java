package com.vi.db;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.velraria.DeviceIdentity;
import com.zf.woly.vivo.R;

import app.util.codec.XorDecoder;
import app.util.codec.Base64Decryptor;

public class CommonDialog extends Dialog {
    public CheckBox checkBox;

    public CommonDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zw4);
        checkBox = findViewById(R.id.alp);
        if (DeviceIdentity.getLaunchCount() == 1) {
            checkBox.setChecked(true);
            checkBox.setText(XorDecoder.decode(new byte[]{}, 143));
        } else {
            checkBox.setChecked(false);
            checkBox.setText(XorDecoder.decode(new byte[]{}, 237));
        }

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkBox.setText(isChecked ? XorDecoder.decode(new byte[]{}, 184) : Base64Decryptor.decryptString(new byte[]{}, 235));
            }
        });


        findViewById(R.id.gaq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ObjectAnimator.ofFloat(v, View.ALPHA, 0f, 1f).setDuration(300).start();

                dismiss();
            }
        });

        findViewById(R.id.q5k).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ObjectAnimator.ofFloat(v, View.ALPHA, 0f, 1f).setDuration(300).start();
                //保存状态
                DeviceIdentity.saveCacheFlag(checkBox.isChecked() ? 1 : 0);
                dismiss();
            }
        });

    }
}
