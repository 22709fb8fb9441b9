// Stands in for the vivo ad SDK's public API (com.vivo.mobilead.unified.base.view.NativeVideoView): the view a
// native ad's video plays in. Here the "video" is a solid placeholder with the word "Ad"; start and pause report
// to the media listener as playing would. The ad service itself is not rebuilt.
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vivo.mobilead.unified.base.callback.MediaListener;

public class NativeVideoView extends FrameLayout {
    private MediaListener mediaListener;
    private boolean started;
    private boolean playing;
    private boolean released;

    public NativeVideoView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(40, 40, 40));
        TextView label = new TextView(context);
        label.setText("Ad");
        label.setTextColor(Color.WHITE);
        label.setTextSize(24);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setMediaListener(MediaListener listener) {
        mediaListener = listener;
    }

    public void start() {
        if (released || playing) {
            return;
        }
        playing = true;
        if (mediaListener != null) {
            if (started) {
                mediaListener.onVideoPlay();
            } else {
                mediaListener.onVideoStart();
            }
        }
        started = true;
    }

    public void pause() {
        if (released || !playing) {
            return;
        }
        playing = false;
        if (mediaListener != null) {
            mediaListener.onVideoPause();
        }
    }

    public void release() {
        playing = false;
        released = true;
    }
}
