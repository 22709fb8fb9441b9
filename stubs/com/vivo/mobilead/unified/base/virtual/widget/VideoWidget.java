// Stands in for the vivo ad SDK's template video widget (com.vivo.mobilead.unified.base.virtual.widget.VideoWidget).
// The SDK's player is not rebuilt: the widget shows a solid "video" surface and plays it as a clock on the main
// looper: play prepares and starts it, then reports progress each second until its duration (DURATION_MS), where
// it completes (or starts over when looping); pause, resume and stop hold or end the clock.
package com.vivo.mobilead.unified.base.virtual.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.mobilead.video.VideoPlaybackListener;

public class VideoWidget extends ViewBase {
    public static final int DURATION_MS = 15000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private VideoPlaybackListener listener;
    private boolean playing;
    private boolean started;
    private boolean looping;
    private int position;
    private long playedTime;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!playing) {
                return;
            }
            position = Math.min(DURATION_MS, position + 1000);
            playedTime += 1000;
            if (listener != null) {
                listener.onProgress(position, DURATION_MS);
            }
            if (position < DURATION_MS) {
                handler.postDelayed(this, 1000);
            } else if (looping) {
                position = 0;
                handler.postDelayed(this, 1000);
            } else {
                playing = false;
                if (listener != null) {
                    listener.onVideoCompletion();
                }
            }
        }
    };

    public VideoWidget(Context context, String name) {
        super(name, new View(context));
        getNativeView().setBackgroundColor(Color.DKGRAY);
    }

    public void setPlaybackListener(VideoPlaybackListener listener) {
        this.listener = listener;
    }

    public void setAutoPlay(boolean autoPlay) {
    }

    public void setStartPosition(int position) {
    }

    public void setEndPosition(int position) {
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setMuted(boolean muted) {
    }

    public void reload() {
        reset();
    }

    public void play() {
        if (playing) {
            return;
        }
        playing = true;
        started = true;
        if (listener != null) {
            listener.onVideoPrepared();
            listener.onVideoStart();
        }
        handler.postDelayed(tick, 1000);
    }

    public void onPlayStart() {
    }

    public void pause() {
        if (playing) {
            stop();
            if (listener != null) {
                listener.onVideoPause();
            }
        }
    }

    public void resume() {
        if (!playing && started && position < DURATION_MS) {
            playing = true;
            if (listener != null) {
                listener.onVideoResume();
            }
            handler.postDelayed(tick, 1000);
        }
    }

    public void stop() {
        playing = false;
        handler.removeCallbacks(tick);
    }

    public void reset() {
        stop();
        started = false;
        position = 0;
    }

    public void seekTo(long position) {
        this.position = (int) position;
    }

    public int getCurrentPosition() {
        return position;
    }

    public int getDuration() {
        return DURATION_MS;
    }

    public long getPausePosition() {
        return position;
    }

    public long getPlayedTime() {
        return playedTime;
    }
}
