/*
 * Request whose response parsing reports a size for the resource at url and stores the response
 * stream in DiskCache under that url. The size starts as the stream's available() count and is
 * overwritten by a header value when one is present and parseable.
 */
package com.vivo.mobilead.request;

import android.text.TextUtils;

import app.util.codec.XorDecoder;
import com.vivo.mobilead.cache2.DiskCache;

import java.io.IOException;
import java.util.Map;

public class FileSizeRequest extends AbstractRequest<FileSizeRequest.SizeResult> {

    /**
     * Static, so parseResponse calls are serialised across every FileSizeRequest instance, not
     * just within one.
     */
    private static byte[] LOCK = new byte[0];
    private String url2;

    public FileSizeRequest(String url, ResponseListener listener) {
        super(1, url, listener);
        // url is kept in url2 as the DiskCache key used in parseResponse.
        this.url2 = url;
    }

    @Override
    public SizeResult parseResponse(Response2 response) {
        synchronized (LOCK) {
            SizeResult sizeResult = new SizeResult();
            if (response != null && response.inputStream != null) {
                try {
                    sizeResult.size = response.inputStream.available();
                } catch (IOException e) {
                    // size stays 0
                }
            }
            try {
                // The size given in the response headers replaces the count of bytes buffered so far
                if (response != null && response.headers != null && response.headers.containsKey(XorDecoder.decode(new byte[]{}, 123))) {
                    String length = response.headers.get(XorDecoder.decode(new byte[]{}, 232));
                    if (!TextUtils.isEmpty(length)) {
                        // A value such as "1048576" gives size 1048576; a non-numeric value makes
                        // parseLong throw NumberFormatException, which the catch below absorbs.
                        sizeResult.size = Long.parseLong(length);
                    }
                }
            } catch (Exception e) {
                // size keeps its previous value
            }
            // The stream is cached after available() has been read, and it is cached even when the
            // size came from the header.
            if (response != null && response.inputStream != null)
                DiskCache.getInstance().putIndexedFile(url2, response.inputStream);
            return sizeResult;
        }
    }

    @Override
    public Map<String, String> getParams() {
        // No request parameters are supplied.
        return null;
    }

    public static class SizeResult {
        public long size;
    }


}
