// Stand-in for the game engine's activity (the engine supplies it on a phone): a solid placeholder where the
// game's surface would be, with a label; it loads the game's native side (a stand-in too). The engine itself is
// not rebuilt.
package com.gamesdk;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.game.bridge.GameBridge;
import com.qq.e.base.IBase;
import com.qq.e.base.IInApp;

public class UnityGameActivity extends Activity implements IInApp, IBase {
    static {
        NativeGame.load();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout surface = new FrameLayout(this);
        surface.setBackgroundColor(Color.rgb(20, 60, 110));
        TextView label = new TextView(this);
        label.setText("Game");
        label.setTextColor(Color.WHITE);
        label.setTextSize(32);
        surface.addView(label, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(surface);
        // the game, once its surface is up, asks for the pay and login results
        GameBridge.registerCallbacks();
    }
}
