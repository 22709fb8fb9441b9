/*
 * A Handler that quits its own looper after IDLE_TIMEOUT_MS without work by keeping one quit
 * message scheduled. sendMessageAtTime records the latest due time of ordinary messages and
 * cancels any pending quit. After each dispatch, checkIdle schedules a fresh quit unless later
 * work is still queued. Handling the quit message unregisters the thread through ThreadManager.
 */
package com.vivo.ic.dm.thread;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.vivo.ic.VLog;

import app.util.codec.StringDecoder;
import app.util.codec.TextDecoder;

public class TimeoutHandler extends Handler {
    private static final String tag = null;
    private static final boolean debugEnabled = true;
    private static final int IDLE_TIMEOUT_MS = 10000;
    private static final int WHAT_QUIT = -27;
    private final String threadName;
    /**
     * Set once the quit message is handled, so no new quit is scheduled after that final dispatch.
     */
    private boolean quit;
    /**
     * The latest uptime at which an ordinary message is due; it starts at -1 and only moves
     * forward.
     */
    private long lastActivityTime;

    public TimeoutHandler(String threadName, Looper looper) {
        super(looper);
        this.quit = false;
        this.lastActivityTime = -1L;
        this.threadName = threadName;
        this.log(StringDecoder.decode(new byte[]{}, 243));
    }

    // Re-arms the quit message so the looper stops after a period without new messages.
    private void checkIdle() {
        if(this.quit) {
            return;
        }

        long idleTime = SystemClock.uptimeMillis() - this.lastActivityTime;
        this.log(TextDecoder.decode(new byte[]{}, 218) + idleTime + TextDecoder.decode(new byte[]{}, 161));
        // This is negative while a later message is still due. For example, at time 2000 with a
        // message due at 6000 it gives -4000, so no quit is armed; that message's own dispatch at
        // 6000 then arms a quit for 16000.
        if(idleTime >= 0L) {
            this.removeMessages(WHAT_QUIT);
            this.sendEmptyMessageDelayed(WHAT_QUIT, IDLE_TIMEOUT_MS);
        }

    }

    @Override
    public void dispatchMessage(Message msg) {
        this.log(TextDecoder.decode(new byte[]{}, 136) + msg.what);
        super.dispatchMessage(msg);
        this.checkIdle();
    }

    @Override
    public void handleMessage(Message msg) {
        this.log(StringDecoder.decode(new byte[]{}, 135) + msg.what);
        if(msg.what == WHAT_QUIT) {
            ThreadManager.getInstance().removeHandler(this.threadName);
            this.removeMessages(WHAT_QUIT);
            this.quit = true;
        } else {
            super.handleMessage(msg);
        }

    }

    @Override
    public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
        this.log(StringDecoder.decode(new byte[]{}, 128) + msg.what);
        if(msg.what != WHAT_QUIT && this.lastActivityTime < uptimeMillis) {
            this.lastActivityTime = uptimeMillis;
            this.removeMessages(WHAT_QUIT);
        }

        return super.sendMessageAtTime(msg, uptimeMillis);
    }

    private void log(String message) {
        String msg = this.threadName + TextDecoder.decode(new byte[]{}, 82) + message;
        VLog.d(StringDecoder.decode(new byte[]{}, 95), msg);
    }
}
