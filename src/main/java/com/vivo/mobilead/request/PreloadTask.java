/*
 * Makes sure one URL is in the disk image cache, returning 0 on success and 1 on failure and
 * giving the same outcome to an optional listener. A null URL fails at once with error code
 * 402122. A cached URL succeeds without network access. Otherwise a UrlRequest goes through
 * RequestTask.requestWithRetry(3).
 */
package com.vivo.mobilead.request;

import com.vivo.ad.model.AdError;
import com.vivo.mobilead.cache2.DiskCache;
import com.vivo.mobilead.util.LogUtil2;

import app.util.codec.XorDecoder;

import java.util.concurrent.Callable;

public class PreloadTask implements Callable<Integer> {

    private String url;
    private PreloadListener listener;
    public PreloadTask(String offLineUrl, String url, PreloadListener listener) {
        this.url = url;
        this.listener = listener;
    }

    @Override
    public Integer call() throws Exception {
        if (this.url == null) {
            if (this.listener != null) {
                this.listener.onFailure(
                        new AdError(402122,
                        XorDecoder.decode(
                                new byte[]{
                                }, 202), null, null));

            }
            return 1;
        }
        // The lookup result is logged before branching, so hits and misses both appear in the log.
        boolean exist = DiskCache.getInstance().containsInImageCache(this.url);
        LogUtil2.info(XorDecoder.decode(
                new byte[]{
                }, 140), XorDecoder.decode(
                new byte[]{
                }, 111) + exist);

        if (exist) {
            if (this.listener != null) {
                this.listener.onSuccess();
            }
            return 0;
        }
        // The request's error code and message are copied into an AdError; this method itself
        // writes nothing to the cache.
        UrlRequest request = new UrlRequest(this.url, null);
        RequestTask task = new RequestTask(request);
        try {
            task.requestWithRetry(3);
        } catch (RequestException e) {
            if (this.listener != null) {
                this.listener.onFailure(new AdError(e.getErrorCode(), e.getErrorMsg(), null, null));
            }
            return 1;
        }
        if (this.listener != null) {
            this.listener.onSuccess();
        }
        return 0;
    }
}
