/*
 * Starts the manifest check only when UnionSdkCore reports self-check mode, logging first and then
 * running ManifestCheckTask asynchronously with a single null argument.
 */
package com.vivo.unionsdk.check;

import android.content.Context;

import com.vivo.unionsdk.core.UnionSdkCore;
import com.vivo.unionsdk.utils.Logger;

import app.util.codec.Base64Decryptor;

/**
 * 清单文件检测启动类
 */
public class PackageScanLauncher {

    public static void start(Context context) {
        //清单文件检查
        if (UnionSdkCore.getInstance().isSelfCheck()) {
            Logger.info(Base64Decryptor.decryptString(new byte[]{}, 214), Base64Decryptor.decryptString(new byte[]{}, 117));
            new ManifestCheckTask(context).execute(new Void[]{null});
        }
    }
}
