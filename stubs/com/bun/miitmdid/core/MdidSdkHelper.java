// Stands in for the MSA OAID SDK (com.bun.miitmdid.core.MdidSdkHelper), which this build does not carry: the
// device offers no id service, so InitSdk answers with the SDK's "device not supported" code and never calls back.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdkHelper {
    /** The SDK's code for a device without an id service. */
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    public static int InitSdk(Context context, boolean logEnabled, IIdentifierListener listener) {
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
