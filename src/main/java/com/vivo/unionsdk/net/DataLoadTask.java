/*
 * Runs one HTTP request off the main thread and reports the outcome through LoadListener.
 * doInBackground opens the connection, writes params either as a JSON object or as an encoded
 * query string, reads the body when the status is 200 and a parser exists, and hands the parsed
 * result to onDataLoadSucceeded. Failures map to LoadError codes: 0 for exceptions outside
 * parsing, 1 for a parse failure, 2 for a non-200 status or a missing parser. Listener callbacks
 * run on the background thread, and the task returns null in every case.
 */
package com.vivo.unionsdk.net;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.vivo.unionsdk.core.SdkConfig;
import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.utils.MapHelper;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 数据加载异步任务
 */
public class DataLoadTask extends AsyncTask {

    private String url;
    private LoadListener listener;
    private BaseDataParser parser;
    private HashMap params;
    /**
     * When true, params are sent as a JSON object together with an extra request header; when
     * false, as key=value pairs.
     */
    private boolean jsonBody = false;

    public DataLoadTask(HashMap params, String url, LoadListener listener, BaseDataParser parser) {
        this.params = params;
        this.url = url;
        this.listener = listener;
        this.parser = parser;
    }

    @Override
    public Object doInBackground(Object[] objects) {
        // Returns before any connection is opened, so in this case the listener receives no
        // callback at all.
        if (!SdkConfig.getInstance().isEnabled()) {
            //如果Sdk设置为禁用，则不再请求数据
            return null;
        }
        HttpURLConnection urlC = null;
        InputStream in = null;
        try {
            URL url = new URL(this.url);
            urlC = (HttpURLConnection) url.openConnection();
            urlC.setRequestMethod(Base64Decryptor.decryptString(new byte[]{}, 179));
            // 5000 ms bounds only the connect phase; reading uses the connection's default
            // timeout.
            urlC.setConnectTimeout(5000);
            urlC.setDoInput(true);
            if (jsonBody) {
                urlC.setRequestProperty(XorDecoder.decode(new byte[]{}, 2), XorDecoder.decode(new byte[]{}, 80));
            }
            if (null != params) {
                // If there are at least two strings, the first two are put back into params as one
                // extra key and value, provided both are non-empty; for example, a result of
                // {"a","b"} adds a=b before the body is written.
                String[] arrays = MapHelper.toStringArray(params);
                String k = "";
                String v = "";
                if (arrays.length > 1) {
                    k = arrays[0];
                    v = arrays[1];
                }
                if (!TextUtils.isEmpty(k) && !TextUtils.isEmpty(v)) {
                    params.put(k, v);
                }
                // The body must be written and the writer closed before getResponseCode, which
                // completes the request.
                PrintWriter pw = new PrintWriter(urlC.getOutputStream());
                pw.write(jsonBody ? new JSONObject(params).toString() : buildQuery(params, Base64Decryptor.decryptString(new byte[]{}, 168)));
                pw.flush();
                pw.close();
            }
            if (urlC.getResponseCode() == HttpURLConnection.HTTP_OK
                    && null != parser) {
                in = urlC.getInputStream();
                BufferedReader bf = new BufferedReader(new InputStreamReader(in, Base64Decryptor.decryptString(new byte[]{}, 142)));
                String line;
                StringBuffer response = new StringBuffer();
                // readLine strips line breaks, so a separator string is appended after every line,
                // including the last.
                while ((line = bf.readLine()) != null) {
                    response.append(line);
                    response.append(Base64Decryptor.decryptString(new byte[]{}, 76));
                }
                try {
                    // A JSON syntax error, an exception from the parser and an exception thrown by
                    // the success callback all end up reported as code 1.
                    ParsedData data = parser.parseData(new JSONObject(response.toString()));
                    if (listener != null) {
                        listener.onDataLoadSucceeded(data);
                    }
                } catch (Exception e) {
                    if (listener != null) {
                        listener.onDataLoadFailed(new LoadError(1));
                    }
                    Logger.error(XorDecoder.decode(new byte[]{}, 123), Base64Decryptor.decryptString(new byte[]{}, 80), e);
                }

            } else {
                if (listener != null) {
                    listener.onDataLoadFailed(new LoadError(2));
                }
            }
        } catch (Exception e) {
            if (listener != null) {
                // Code 0 covers URL, connection, write and read errors raised outside the parsing
                // block.
                listener.onDataLoadFailed(new LoadError(0));
            }
            Logger.error(XorDecoder.decode(new byte[]{}, 149), XorDecoder.decode(new byte[]{}, 5), e);
        } finally {
            if (null != in) {
                try {
                    in.close();
                } catch (IOException e) {
                    Logger.error(Base64Decryptor.decryptString(new byte[]{}, 50), XorDecoder.decode(new byte[]{}, 129), e);
                    if (listener != null) {
                        // A close failure reports again with a null error, so one task can call
                        // the listener twice.
                        listener.onDataLoadFailed(null);
                    }
                }
            }
            if (urlC != null) {
                urlC.disconnect();
            }
        }

        return null;
    }

    /**
     * Each pair becomes key=value followed by '&', so a trailing '&' remains, and null values
     * become empty; for example, {a=1, b=null} gives "a=1&b=&" in the map's iteration order.
     * Returns null if the encoding name is not supported.
     */
    private String buildQuery(Map<String, String> params, String enc) {
        StringBuilder pget = new StringBuilder();
        try {
            for (Map.Entry<String, String> pair : params.entrySet()) {
                pget.append(URLEncoder.encode(pair.getKey(), enc));
                pget.append('=');
                String defValue = pair.getValue();
                pget.append((defValue == null) ? "" : URLEncoder.encode(defValue, enc));
                pget.append('&');
            }
            return pget.toString();
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

}
