/*
 * Starts the vivo ad SDK once per process through a lazily created singleton and records whether
 * and when startup succeeded. init enables the shared AdController, builds a VAdConfig from the
 * given media id, and passes a VInitCallback whose success paths set initSuccess, record initTime
 * and notify the registered InitCallback. Register the callback with setInitCallback before
 * calling init, because it is invoked only at the moment of success and is not replayed later.
 */
package app.vivo.init;

import android.app.Application;

import com.umeng.commonsdk.statistics.common.LogUtil;
import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.model.VCustomController;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.VOpenLog;

import app.ads.controller.AdController;
import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

public class VivoSdkInitializer {
    /**
     * This is set before the SDK call, so after one accepted init every later call returns at
     * once, even if the SDK then reports a failure.
     */
    private boolean inited = false;
    private boolean initSuccess = false;
    /**
     * Wall-clock milliseconds taken in a success callback; it stays 0 until then.
     */
    private long initTime;
    private InitCallback initCallback;
    /**
     * Created on the first getInstance call and reused for every call after that.
     */
    private static VivoSdkInitializer instance;

    public static VivoSdkInitializer getInstance(){
        if(instance == null){
            instance = new VivoSdkInitializer();
        }
        return instance;
    }

    public long getInitTime() {
        return initTime;
    }

    public void init(Application app, String appId) {
        if (!inited) {
            if (app != null && appId != null) {
                // A null app, a null id, or an id shorter than 2 characters leaves inited false,
                // so a later call with valid input can still start the SDK.
                if (appId.length() >= 2) {
                    inited = true;

                    AdController.getDefaultInstance().setEnabled(true);
                    AdController.getDefaultInstance().setLayoutMode(1);

                    VAdConfig adConfig = new VAdConfig.Builder()
                            .setMediaId(appId) // 媒体id
                            .setDebug(false) // 调试模式
                            .setCustomController(new VCustomController() {})
                            .build();

                    VivoAdManager.getInstance().init(app, adConfig, new VInitCallback() {
                        @Override
                        public void failed(VivoAdError error) {
                            // For any error code other than the one checked below, nothing happens
                            // beyond this log: initSuccess stays false and, because inited is
                            // already true, init will not retry.
                            LogUtil.debugLog(Base64Decryptor.decryptString(new byte[]{}, 38), XorDecoder.decode(new byte[]{}, 137) + error.toString());
                            // 此错误码仍按初始化成功处理
                            if(error.getCode() == 402133){
                                initSuccess = true;
                                initTime = System.currentTimeMillis();
                                if (initCallback != null) {
                                    initCallback.onSuccess();
                                }
                            }
                        }

                        @Override
                        public void suceess() {
                            LogUtil.debugMessage(XorDecoder.decode(new byte[]{}, 125), Base64Decryptor.decryptString(new byte[]{}, 234));
                            //初始化成功
                            initSuccess = true;
                            initTime = System.currentTimeMillis();
                            if (initCallback != null) {
                                initCallback.onSuccess();
                            }
                        }
                    });
                    // This runs as soon as the init call returns, which may be before either
                    // callback fires.
                    VOpenLog.setEnableLog(false);
                }
            }
        }
    }

    /**
     * False until a success callback runs; nothing in this class sets it back to false.
     */
    public boolean isInitSuccess() {
        return initSuccess;
    }

    public void setInitCallback(InitCallback initCallback) {
        this.initCallback = initCallback;
    }

    public interface InitCallback {
        void onSuccess();
    }
}
