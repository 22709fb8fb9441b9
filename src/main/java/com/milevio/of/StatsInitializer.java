/*
 * Startup hook that runs from the application's init and decides whether to start
 * VivoSdkInitializer. It stops early in any process other than the main one, and also when
 * SdkBootstrap's secondary config holds a value equal to a fixed string. Otherwise it reads a
 * setting from PaySdkManager, passes it to VivoSdkInitializer.init and reports completion.
 * onInitFinished is not called on either early return.
 */
package com.milevio.of;

import android.app.Application;
import android.content.Context;

import com.umeng.commonsdk.statistics.common.LogUtil;
import com.umeng.commonsdk.statistics.common.ProcessUtils;
import com.sdk.entry.SdkEntryAz;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;
import app.remote.config.SimpleXmlMap;
import ads.bootstrap.SdkBootstrap;
import app.deviceinfo.PaySdkManager;
import app.vivo.init2.VivoSdkInitializer;

public class StatsInitializer extends SdkEntryAz {
    @Override
    public void init(Application application) {
        LogUtil.debugMessage(Base64Decryptor.decryptString(new byte[]{}, 22), Base64Decryptor.decryptString(new byte[]{}, 107));
        //处理非主进程情况
        boolean isMainProcess = ProcessUtils.isMainProcess(application.getApplicationContext());
        // Secondary processes exit here, so nothing below runs more than once per app launch, only
        // in the main process.
        if (!isMainProcess) {
            LogUtil.debugMessage(Base64Decryptor.decryptString(new byte[]{}, 236), XorDecoder.decode(new byte[]{}, 15));
            return;
        }
        SimpleXmlMap secondaryInfo = SdkBootstrap.obtain().getSecondaryInfo();
        LogUtil.debugMessage(Base64Decryptor.decryptString(new byte[]{}, 141), XorDecoder.decode(new byte[]{}, 142) + secondaryInfo);
        // A null config does not stop initialization; the code simply skips the match check.
        if (secondaryInfo != null) {
            String value = secondaryInfo.getValue(XorDecoder.decode(new byte[]{}, 96), XorDecoder.decode(new byte[]{}, 184));
            LogUtil.debugMessage(Base64Decryptor.decryptString(new byte[]{}, 36), Base64Decryptor.decryptString(new byte[]{}, 203) + value);
            // The equals call is made on the fixed string, so a null value from the config fails
            // the match and initialization continues.
            if (Base64Decryptor.decryptString(new byte[]{}, 30).equals(value)) {
                // 配置值匹配时跳过后续初始化
                return;
            }
        }
        PaySdkManager paySdkManager = PaySdkManager.getSharedInstance();
        String settingValue = paySdkManager.getSettingValue(XorDecoder.decode(new byte[]{}, 48));
        LogUtil.debugMessage(Base64Decryptor.decryptString(new byte[]{}, 72), Base64Decryptor.decryptString(new byte[]{}, 136) + settingValue);
        // settingValue may be null if PaySdkManager has no entry; it is passed on unchanged.
        VivoSdkInitializer.getInstance().init(application, settingValue);
        onInitFinished();
    }

    @Override
    public void attachBaseContext(Application application, Context context) {
        LogUtil.debugMessage(Base64Decryptor.decryptString(new byte[]{}, 44), Base64Decryptor.decryptString(new byte[]{}, 54));
    }

    @Override
    public int getOrder() {
        return 107;
    }
}
