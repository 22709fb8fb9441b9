/*
 * Logs both outcomes at debug level under the tag ReportCallback; nothing is returned to the
 * caller.
 */
package com.vivo.unionsdk.report;

import android.content.Context;

import com.vivo.unionsdk.net.LoadError;
import com.vivo.unionsdk.net.LoadListener;
import com.vivo.unionsdk.net.ParsedData;
import com.vivo.unionsdk.utils.Logger;

/**
 * 上报结果：只记日志
 */
public class ReportCallback implements LoadListener {
    private final Context context;

    public ReportCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onDataLoadSucceeded(ParsedData data) {
        // Logs the code and message joined by a space, e.g. 0 ok; a null result logs null.
        Logger.d("ReportCallback", data == null ? null : data.getCode() + " " + data.getMessage());
    }

    @Override
    public void onDataLoadFailed(LoadError error) {
        Logger.d("ReportCallback", String.valueOf(error));
    }
}
