/*
 * Reads and decodes the file that BitmapCache.pathCache records for one URL; loadFromCache runs it
 * through TaskExecutor. A decoded bitmap reaches the listener through a DeliverBitmapRunnable
 * posted to HandlerUtil's handler. Failures call onLoadFailed directly on the thread running
 * doWork.
 */
package app.image.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.umeng.commonsdk.statistics.common.HandlerUtil;
import com.umeng.commonsdk.statistics.common.LogUtil;

import app.task.Task;
import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

import java.io.File;

public class FileLoadTask extends Task {

    public final BitmapCache bitmapCache;
    public final String url;
    public final BitmapCache.Listener listener;

    public FileLoadTask(BitmapCache bitmapCache, String url, BitmapCache.Listener listener) {
        this.bitmapCache = bitmapCache;
        this.url = url;
        this.listener = listener;
    }

    @Override
    public void doWork() {

        // The path is read from pathCache again here, so a file deleted since isCached checked it
        // leads to the failure branch.
        if (new File(bitmapCache.pathCache.get(url)).exists()) {
            try {
                LogUtil.debug(XorDecoder.decode(new byte[]{}, 83), Base64Decryptor.decryptString(new byte[]{}, 203) + bitmapCache.pathCache.get(url));
                final Bitmap bitmap = BitmapFactory.decodeFile(bitmapCache.pathCache.get(url));
                LogUtil.debug(XorDecoder.decode(new byte[]{}, 111), XorDecoder.decode(new byte[]{}, 231) + (bitmap == null));
                LogUtil.debug(Base64Decryptor.decryptString(new byte[]{}, 180), XorDecoder.decode(new byte[]{}, 14) + bitmap.getByteCount() + XorDecoder.decode(new byte[]{}, 68) + BitmapCache.formatFileSize(bitmap.getByteCount()));
                if (bitmap != null) {
                    // Unlike BitmapCache.deliverBitmap, this passes the listener the bitmap itself
                    // rather than a copy, and nothing here recycles it.
                    HandlerUtil.getHandler().post(new DeliverBitmapRunnable(this, bitmap));
                }
            } catch (Throwable throwable) {
                // Any exception while decoding or logging ends in onLoadFailed.
                listener.onLoadFailed(url, XorDecoder.decode(new byte[]{}, 155));
                throwable.printStackTrace();
            }
        } else {
            listener.onLoadFailed(url, XorDecoder.decode(new byte[]{}, 227));
        }
    }
}
