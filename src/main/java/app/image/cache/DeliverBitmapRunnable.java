/*
 * Posted by FileLoadTask to a handler, it passes the task's URL and the decoded bitmap to the
 * task's listener; anything the listener throws is printed and swallowed.
 */
package app.image.cache;

import android.graphics.Bitmap;

public class DeliverBitmapRunnable implements Runnable {

    public final FileLoadTask task;
    public final Bitmap bitmap;

    public DeliverBitmapRunnable(FileLoadTask task, Bitmap bitmap) {
        this.task = task;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        try {
            task.listener.onBitmapLoaded(task.url, bitmap);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
