/*
 * Creates random page ids and, on one background thread, asks a content provider for settings tied
 * to each id. requestPage stores the id with its request time and then queues load, which passes
 * the id to ContentResolver.call in an extras Bundle and parses the returned string as JSON. Two
 * long fields from that JSON go to CacheConfig.save. Failures are caught and logged rather than
 * thrown.
 */
package com.vivo.ad.h;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class PageLoader {

    /**
     * Created lazily by requestPage. With core size 0, a maximum of 1 and an unbounded queue,
     * tasks run one at a time on a single thread that ends after 3 idle seconds.
     */
    private static ExecutorService executor;

    public static void load(Context context, String pageId, CacheConfig config) {
        fetchRemote(context, pageId, config);
    }

    private static void fetchRemote(Context context, String pageId, CacheConfig config) {
        // Stays false for a null bundle, an empty result or an exception before parsing, so the
        // fallback log at the end is written only in those cases.
        boolean hasFinishLog = false;
        try {
            String result;
            Uri uri = Uri.parse(
                    Base64Decryptor.decryptString(new byte[]{}, 99));
            Bundle extra = new Bundle();
            extra.putString(XorDecoder.decode(new byte[]{}, 92),
                    pageId);
            Bundle bundle = context.getContentResolver().call(
                    uri,
                    XorDecoder.decode(new byte[]{}, 43),
                    null,
                    extra);
            if (bundle != null) {
                result = bundle.getString(
                        Base64Decryptor.decryptString(new byte[]{}, 237));
                String tag = Base64Decryptor.decryptString(new byte[]{}, 252);
                Logger.i(tag,
                        Base64Decryptor.decryptString(new byte[]{}, 237) + result);
                if (!TextUtils.isEmpty(result)) {
                    // From here on every outcome, including failures, writes its own log line
                    hasFinishLog = true;
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int stl = jsonObject.optInt(XorDecoder.decode(new byte[]{}, 83));
                        String info = jsonObject.optString(XorDecoder.decode(new byte[]{}, 79));
                        // -1 marks a missing field, and save ignores values that are not positive,
                        // so a reply lacking a field keeps the stored value.
                        long stlValue = jsonObject.optLong(XorDecoder.decode(new byte[]{}, 92), -1);
                        long dstlValue = jsonObject.optLong(XorDecoder.decode(new byte[]{}, 223), -1);

                        config.save(stlValue, dstlValue);
                        Logger.i(XorDecoder.decode(new byte[]{}, 111),
                                Base64Decryptor.decryptString(new byte[]{}, 56) + stl + Base64Decryptor.decryptString(new byte[]{}, 138) + info + Base64Decryptor.decryptString(new byte[]{}, 216) + stlValue + XorDecoder.decode(new byte[]{}, 45) + dstlValue);
                    } catch (JSONException exception) {
                        Logger.e(XorDecoder.decode(new byte[]{}, 81),
                                XorDecoder.decode(new byte[]{}, 79),
                                exception);
                    }
                }
            }
        } catch (Exception exception) {
            // Catches any exception from parsing the URI or from the provider call, so a failed
            // fetch never reaches the executor task; hasFinishLog stays false here.
            Logger.e(XorDecoder.decode(new byte[]{}, 169),
                    XorDecoder.decode(new byte[]{}, 62),
                    exception);
        }

        if (!hasFinishLog) {
            Logger.i(Base64Decryptor.decryptString(new byte[]{}, 59),
                    XorDecoder.decode(new byte[]{}, 79));
        }
    }

    public static String requestPage(Context context, final CacheConfig config, long requestTime) {
        // The id is the decimal string of the absolute value of a fresh random int, for example
        // "123456789".
        final String pageId = Integer.toString(Math.abs(new Random().nextInt()));
        // Saved before the fetch is queued, so later getPage calls see the new id at once, even
        // while the provider call is still pending.
        config.savePageId(pageId, requestTime);
        if (executor == null) {
            executor = new ThreadPoolExecutor(0, 1, 3, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        }
        final Context finalContext = context;
        // Runs on the executor thread, so requestPage returns without waiting for the provider
        // call.
        executor.submit(new Runnable() {
            @Override
            public void run() {
                load(finalContext, pageId, config);
            }
        });
        return pageId;
    }
}
