/*
 * Sends an error event with code 90032 carrying an SslError's string form, only for a non-null
 * error and only when SampleUtil.isSampleHit() returns true.
 */
package com.qq.ads.comm.plugin.util;

import android.net.http.SslError;

import app.util.codec.Base64Decryptor;

import com.qq.e.comm.plugin.PluginEvents.ErrorReport;
import com.qq.e.comm.plugin.PluginEvents.EventReporter;

public class SslErrorReporter {

    public static void reportSslError(SslError sslError) {
        if (sslError != null && SampleUtil.isSampleHit()) {
            ErrorReport errorReport = new ErrorReport();
            errorReport.put(Base64Decryptor.decryptString(new byte[]{}, 215), sslError.toString());
            EventReporter.reportError(90032, null, 0, errorReport);
        }
    }

}
