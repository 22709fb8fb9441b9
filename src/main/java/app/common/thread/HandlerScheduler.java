/*
 * Runs tasks on the Looper thread passed in, through an Android Handler created once in the
 * constructor.
 */
package app.common.thread;

import android.os.Handler;
import android.os.Looper;

import app.common.util.Checks;

public class HandlerScheduler extends TaskScheduler {
    public final Handler handler;

    public HandlerScheduler(Looper looper, String name) {
        super(name);
        Checks.notNull(looper, "looper");
        this.handler = new Handler(looper);
    }

    @Override
    public void postDelayed(ExecutableTask task, long delay) {
        // A delay of zero or below posts the task without a delay.
        if (delay > 0) {
            handler.postDelayed(task, delay);
        } else {
            handler.post(task);
        }
    }
}
