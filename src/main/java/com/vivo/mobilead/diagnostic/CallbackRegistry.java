/*
 * register never calls onSuccess: any non-null callback gets onFailure at once on the caller's
 * thread, and a null callback is ignored.
 */
package com.vivo.mobilead.diagnostic;

import android.content.Context;

/**
 * 厂商设备标识服务的回调登记。厂商服务需按名称绑定，本构建不含任何厂商服务的名称，因此直接回调失败。
 */
public final class CallbackRegistry {

    public static void register(Context context, IdCallback callback) {
        if (callback != null) {
            callback.onFailure(new IllegalStateException("no vendor id service"));
        }
    }
}
