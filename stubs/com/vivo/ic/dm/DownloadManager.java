// Stands in for the vivo common library's download manager (com.vivo.ic.dm.DownloadManager), outside code: start
// records a download (columns Downloads.Impl.COLUMN_URI and COLUMN_FILE_NAME_HINT) and, when it has both, fetches the
// URL over HTTP into the file on a worker thread; pause stops it, resume fetches it again, cancel drops it and its
// file. queryDownloads lists the downloads oldest first (the stand-in applies no selection).
package com.vivo.ic.dm;

import android.content.ContentValues;
import android.text.TextUtils;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();

    private final Map<Long, DownloadInfo> downloads = new TreeMap<>();
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private long nextId = 1;

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public synchronized long start(ContentValues values) {
        DownloadInfo info = new DownloadInfo(nextId++, values.getAsString(Downloads.Impl.COLUMN_URI),
                values.getAsString(Downloads.Impl.COLUMN_FILE_NAME_HINT));
        downloads.put(info.id, info);
        fetch(info);
        return info.id;
    }

    public synchronized void pause(long id) {
        DownloadInfo info = downloads.get(id);
        if (info != null && !Downloads.Impl.isStatusSuccess(info.status)) {
            info.status = Downloads.Impl.STATUS_PAUSED_BY_APP;
        }
    }

    public synchronized void resume(long id) {
        DownloadInfo info = downloads.get(id);
        if (info != null && Downloads.Impl.isStatusPause(info.status)) {
            fetch(info);
        }
    }

    public synchronized void cancel(long id) {
        DownloadInfo info = downloads.remove(id);
        if (info != null && info.hint != null) {
            new java.io.File(info.hint).delete();
        }
    }

    public synchronized List<DownloadInfo> queryDownloads(String selection, String[] selectionArgs, String sortOrder) {
        return new ArrayList<>(downloads.values());
    }

    private void fetch(final DownloadInfo info) {
        if (TextUtils.isEmpty(info.uri) || TextUtils.isEmpty(info.hint)) {
            return;
        }
        info.status = Downloads.Impl.STATUS_RUNNING;
        worker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(info.uri).openConnection();
                    try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(info.hint)) {
                        byte[] buf = new byte[8192];
                        int n;
                        while ((n = in.read(buf)) != -1) {
                            if (info.status != Downloads.Impl.STATUS_RUNNING) {
                                return;
                            }
                            out.write(buf, 0, n);
                        }
                    }
                    info.status = Downloads.Impl.STATUS_SUCCESS;
                } catch (Exception e) {
                    info.status = Downloads.Impl.STATUS_HTTP_DATA_ERROR;
                }
                info.lastMod = System.currentTimeMillis();
            }
        });
    }
}
