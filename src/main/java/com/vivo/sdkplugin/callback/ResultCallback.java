/*
 * Handles callback command 50202 by reading a status code from this callback's parameters and
 * forwarding it to UnionSdkCore.onStatusChanged; when success is false nothing happens. The status
 * is parsed with Integer.valueOf, so a missing or non-numeric value takes the catch path and
 * reports 104 instead.
 */
package com.vivo.sdkplugin.callback;

import android.content.Context;

import com.vivo.unionsdk.cmd.Callback;
import com.vivo.unionsdk.core.UnionSdkCore;
import com.vivo.unionsdk.utils.Logger;

import app.util.codec.XorDecoder;
import app.util.codec.Base64Decryptor;

public class ResultCallback extends Callback {
    public ResultCallback() {
        super(50202);
    }

    @Override // com.vivo.unionsdk.cmd.Callback
    public void doExec(Context context, boolean success) {
        if (success) {
            int status;
            try {
                String info = getParam(Base64Decryptor.decode(new byte[]{}, 252));
                String param = getParam(XorDecoder.decode(new byte[]{}, 47));
                String tag = XorDecoder.decode(new byte[]{}, 38);
                Logger.d(tag, Base64Decryptor.decode(new byte[]{}, 220) + info + Base64Decryptor.decode(new byte[]{}, 222) + param);
                // For example, "0" yields 0, while null or "abc" throws NumberFormatException and
                // lands in the first catch.
                status = Integer.valueOf(param);
            } catch (Exception e) {
                // the status could not be read: report 104
                String errorTag = XorDecoder.decode(new byte[]{}, 138);
                // The finally reports 104 even if the logging call throws.
                try {
                    Logger.e(errorTag, Base64Decryptor.decode(new byte[]{}, 160) + e);
                } finally {
                    UnionSdkCore.getInstance().onStatusChanged(104);
                }
                return;
            } catch (Throwable th) {
                // Errors that are not Exceptions still report 103 before being rethrown.
                UnionSdkCore.getInstance().onStatusChanged(103);
                throw th;
            }
            UnionSdkCore.getInstance().onStatusChanged(status);
        }
    }
}
