/*
 * The result is only success. parseResponse stores the body in DiskCache under the request URL and
 * returns true. It throws RequestException 402122 with an empty message when the response is null
 * or storing fails.
 */
package com.vivo.mobilead.request;

import com.vivo.mobilead.cache2.DiskCache;

import java.util.Map;

/**
 * GET 请求，把响应内容写入图片缓存
 */
public class UrlRequest extends AbstractRequest<Boolean> {

    public UrlRequest(String url, ResponseListener listener) {
        super(1, url, listener);
    }

    @Override
    public Boolean parseResponse(Response2 response) throws RequestException {
        if (response == null || !DiskCache.getInstance().putImageStream(getUrl(), response.inputStream)) {
            throw new RequestException(402122, "");
        }
        return true;
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }
}
