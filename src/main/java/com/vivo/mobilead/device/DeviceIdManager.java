/*
 * Process-wide holder for the device identifiers oaid and vaid and a support state, filled only
 * after init is called. When the manufacturer passes isSupportedVendor, the identifiers and
 * support flag are read synchronously through DeviceIdHelper. Otherwise it checks that three
 * classes load and registers a proxy listener with MdidSdkHelper that copies oaid and vaid when a
 * supplier arrives. It then registers a callback that can overwrite oaid. Until one of these paths
 * completes, the getters return null and supportState stays -1.
 */
package com.vivo.mobilead.device;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.vivo.mobilead.cache.DeviceIdHelper;
import com.vivo.mobilead.diagnostic.CallbackRegistry;
import com.vivo.mobilead.diagnostic.IdCallback;

import logging.core.SdkLog;
import app.util.codec.XorDecoder;
import app.util.codec.Base64Decryptor;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class DeviceIdManager {

    /**
     * Set only on the vendor path through setContext, and the other path never stores it.
     */
    private Context appContext;

    private String oaid;

    private String vaid;

    /**
     * -1 means the flag was never checked. Only the vendor path replaces it, with 1, 0 or 2.
     */
    private int supportState = -1;

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed
     * instance.
     */
    private static volatile DeviceIdManager instance;

    private boolean loaded;

    /**
     * Registered only on the non-vendor path. A success here overwrites whatever oaid the proxy
     * listener stored.
     */
    private IdCallback callback = new IdCallback() {
        @Override
        public void onSuccess(String value) {
            loaded = true;
            oaid = value;
        }

        @Override
        public void onFailure(Exception e) {
            loaded = false;
        }
    };

    private DeviceIdManager() {}

    public String getVaid() {
        return vaid;
    }

    public String getOaid() {
        return oaid;
    }

    public int getSupportState() {
        return supportState;
    }

    /**
     * The second null test inside the lock stops two threads that both saw null from each creating
     * an instance.
     */
    public static DeviceIdManager getInstance() {
        if(instance == null) {
            synchronized (DeviceIdManager.class) {
                if(instance == null) {
                    instance = new DeviceIdManager();
                }
            }
        }

        return instance;
    }

    /**
     * Requires appContext to be set first, and init calls setContext just before this.
     * DeviceIdHelper.init runs before its getters.
     */
    private void loadIds(){
        DeviceIdHelper.init(appContext);
        oaid = DeviceIdHelper.getOaid(appContext);
        vaid = DeviceIdHelper.getVaid(appContext);
        this.supportState = checkSupportState(appContext);
    }

    /**
     * A null or empty manufacturer fails. Otherwise the lowercased name passes if it contains one
     * marker or starts with another.
     */
    private static boolean isSupportedVendor() {
        String str = Build.MANUFACTURER;
        if (TextUtils.isEmpty(str)) {
            return false;
        } else if (!str.toLowerCase().contains(XorDecoder.decode(new byte[]{}, 243))) {
            if (!str.toLowerCase().startsWith(XorDecoder.decode(new byte[]{}, 218))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Any exception, or a flag matching neither string, gives 2, so once checked the state is
     * always 1, 0 or 2.
     */
    private int checkSupportState(Context context) {
        try {
            String str = DeviceIdHelper.getSupportFlag(context);
            if (Base64Decryptor.decode(new byte[]{}, 218).equals(str)) {
                return 1;
            }
            if (XorDecoder.decode(new byte[]{}, 250).equals(str)) {
                return 0;
            }
            return 2;
        } catch (Exception e) {
            return 2;
        }
    }

    /**
     * Every exception is swallowed, so a failure leaves the fields as they were.
     */
    public void init(Context context) {
        try {
            if (isSupportedVendor()) {
                setContext(context);
                loadIds();
            } else {
                try {
                    // Class.forName throws if a class is absent, which skips InitSdk and lands in
                    // the Throwable catch, where it is only logged.
                    Class.forName(Base64Decryptor.decode(new byte[]{}, 65));
                    Class.forName(Base64Decryptor.decode(new byte[]{}, 1));
                    Class.forName(Base64Decryptor.decode(new byte[]{}, 40));
                    // A dynamic Proxy routes every listener interface method to invoke, whatever
                    // its name.
                    MdidSdkHelper.InitSdk(context, true, (IIdentifierListener) Proxy.newProxyInstance(IIdentifierListener.class.getClassLoader(), new Class[]{IIdentifierListener.class}, new InvocationHandler() {
                        // Objects that are not suppliers are ignored. A Throwable from either
                        // getter is discarded, so oaid may be updated while vaid keeps its old
                        // value.
                        private void handleSupplier(Object obj) {
                            if (obj instanceof IdSupplier) {
                                IdSupplier idSupplier = (IdSupplier) obj;
                                try {
                                    oaid = idSupplier.getOAID();
                                    vaid = idSupplier.getVAID();
                                } catch (Throwable th) {
                                }
                            }
                        }

                        @Override
                        public Object invoke(Object obj, Method method, Object[] objArr) throws Throwable {
                            // The supplier is either the only argument or the second of two.
                            if (objArr != null) {
                                if (objArr.length == 1) {
                                    handleSupplier(objArr[0]);
                                } else if (objArr.length == 2) {
                                    handleSupplier(objArr[1]);
                                }
                            }
                            // Null suits void methods, but a method returning a primitive would
                            // make the proxy throw.
                            return null;
                        }
                    }));
                } catch (Throwable th2) {
                    SdkLog.print(XorDecoder.decode(new byte[]{}, 173),
                            Base64Decryptor.decode(new byte[]{}, 137));
                }
                // Runs whether or not the proxy registration succeeded.
                CallbackRegistry.register(context, this.callback);
            }
        } catch (Exception e) {
        }
    }

    public void setContext(Context context) {
        // A null context, or one with a null application context, leaves appContext unchanged.
        // loadIds may then receive the previous context or null.
        if (context != null && context.getApplicationContext() != null){
            this.appContext = context.getApplicationContext();
        }
    }

}
