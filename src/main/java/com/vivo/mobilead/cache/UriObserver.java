/*
 * Reposts a stored mode and value to the ReportCache worker whenever an observed content URI
 * changes, without waiting for the result.
 */
package com.vivo.mobilead.cache;

import android.database.ContentObserver;

import app.util.codec.Base64Decryptor;

public class UriObserver extends ContentObserver {
    private ReportCache reporter;

    private int mode;

    private String value;

    public UriObserver(ReportCache reporter, int mode, String value) {
        // With no Handler, onChange is called directly rather than posted, which is harmless
        // because postRequest only enqueues a message.
        super(null);
        this.reporter = reporter;
        this.mode = mode;
        this.value = value;
    }

    @Override
    public void onChange(boolean selfChange) {
        ReportCache reporter = this.reporter;
        if (reporter != null) {
            reporter.postRequest(mode, value);
        } else {
            DebugLog.logError(Base64Decryptor.decryptString(new byte[]{}, 114), Base64Decryptor.decryptString(new byte[]{}, 204));
        }
    }
}
