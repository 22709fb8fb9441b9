/*
 * Starts the VivoUnionSDK at most once through a shared singleton. init reads the privacy-consent
 * flag from SdkBootstrap, records it in passPrivacy and passes it to the SDK in a VivoConfigInfo.
 * isInitialized and isPassPrivacy then report what that call recorded.
 */
package app.vivo.init2;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.commonsdk.statistics.common.LogUtil;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;
import ads.bootstrap.SdkBootstrap;

public class VivoSdkInitializer {

    /**
     * 初始化标志位，确保只被初始化一次.
     */
    public boolean initialized = false;

    /**
     * Stays false until init runs with a non-empty appId. After that it holds the consent value
     * read at that moment, and it is not refreshed later.
     */
    public boolean passPrivacy = false;

    public static final class Holder {

        /**
         * Created when Holder is first loaded, which the JVM does only once, so every getInstance
         * caller shares this object.
         */
        public static VivoSdkInitializer instance = new VivoSdkInitializer();

        public static VivoSdkInitializer getInstance() {
            return instance;
        }
    }

    public static VivoSdkInitializer getInstance() {
        return Holder.getInstance();
    }

    /**
     * 初始化 VivoSDK，appId 为空或已初始化时不做处理.
     * @param context Context.
     * @param appId 应用 ID.
     */
    public void init(Context context, String appId) {

        // A null or empty appId returns without setting initialized, so a later call with a real
        // appId can still start the SDK.
        if (!TextUtils.isEmpty(appId)) {
            //确保只初始化一次
            if (!initialized) {
                // Set before any SDK work, so a repeated call is ignored even if initSdk later
                // throws.
                initialized = true;

                this.passPrivacy = SdkBootstrap.obtain().isAgreedPrivacy();

                // Logs the consent value as a debug message, with tag and prefix text produced by
                // Base64Decryptor and XorDecoder.
                LogUtil.debugMessage(Base64Decryptor.decryptString(new byte[]{
                }, 174), XorDecoder.decode(new byte[]{
                }, 157) + passPrivacy);

                VivoConfigInfo configInfo = new VivoConfigInfo();
                // The same value is stored in passPrivacy and sent to the SDK, so isPassPrivacy
                // reports what the SDK was told.
                configInfo.setPassPrivacy(passPrivacy);

                VivoUnionSDK.initSdk(context, appId, false, configInfo);
            }
        }
    }

    public boolean isInitialized() {
        return initialized;
    }

    public boolean isPassPrivacy() {
        return passPrivacy;
    }
}
