/*
 * Wraps a task so that run calls safelyRun and logs any Throwable, Errors included, as a warning
 * instead of letting it propagate.
 */
package com.vivo.mobilead.util.thread;

import com.vivo.mobilead.util.VOpenLog;

import app.util.codec.XorDecoder;

public abstract class SafeRunnable implements Runnable {

    public static final String TAG = null;

    public abstract void safelyRun();

    @Override
    public void run() {
        try {
            safelyRun();
        } catch (Throwable e) {
            VOpenLog.w(XorDecoder.decode(new byte[]{}, 223),
                       "" + e.getMessage());
        }
    }
}
