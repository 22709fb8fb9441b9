/*
 * Fetches a device id string through classes found only at run time and hands it to a
 * ResultCallback. startLoading stores the callback, may run a static set-up method, looks up an
 * interface under up to three names, reads a package-named asset and passes its text to a static
 * check, then wraps the interface in a dynamic proxy given to a static init method. When that code
 * calls the proxy, ResultProxyHandler pulls the id out of the arguments and routes it through
 * notifyResult. Failures in the proxy step and in the handler report an empty string, but a
 * non-zero init code is only logged.
 */
package app.device.id;

import android.content.Context;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

import com.umeng.commonsdk.statistics.common.LogUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class SdkLoader {
    /**
     * Set by startLoading and read by notifyResult, possibly later from the proxy callback; while
     * it is null, results are dropped.
     */
    public ResultCallback callback = null;

    /**
     * Any Throwable, including UnsatisfiedLinkError, is swallowed, so callers cannot tell whether
     * the library loaded.
     */
    public static void loadNativeLibrary() {
        try {
            System.loadLibrary(Base64Decryptor.decryptString(new byte[]{}, 227));
        } catch (Throwable ignored) {
        }
    }

    public void startLoading(Context context, ResultCallback cb) {
        this.callback = cb;
        // Initialise the helper class reflectively only when its static field is still unset
        try {
            Class<?> cls = Class.forName(XorDecoder.decode(new byte[]{}, 209));
            // Reads a static field (the receiver argument is ignored for static fields) and calls
            // the static Context method only while that field is null, so set-up is skipped once
            // it holds a value.
            if (cls.getField(Base64Decryptor.decryptString(new byte[]{}, 112)).get(cls) == null) {
                cls.getMethod(XorDecoder.decode(new byte[]{}, 80), new Class[]{Context.class}).invoke(cls, new Object[]{context});
            }
        } catch (Throwable ignored) {
        }
        // Try the known supplier interface names in turn
        Class<?> idSupplierCls = null;
        // Each later name is tried only if the previous lookup threw; if all three fail,
        // idSupplierCls stays null and creating the proxy below throws, which reports an empty
        // result.
        try {
            idSupplierCls = Class.forName(Base64Decryptor.decryptString(new byte[]{}, 160));
        } catch (Throwable firstError) {
            try {
                idSupplierCls = Class.forName(Base64Decryptor.decryptString(new byte[]{}, 2));
            } catch (Throwable secondError) {
                try {
                    idSupplierCls = Class.forName(XorDecoder.decode(new byte[]{}, 212));
                } catch (Throwable thirdError) {
                    thirdError.printStackTrace();
                }
            }
        }
        String assetSource = null;
        try {
            // If the asset is missing, readAssetText returns an empty string rather than throwing,
            // so the check below still runs.
            String assetName = context.getPackageName() + XorDecoder.decode(new byte[]{}, 162);
            assetSource = readAssetText(context, assetName);
            LogUtil.debugLog(Base64Decryptor.decryptString(new byte[]{}, 16), XorDecoder.decode(new byte[]{}, 189) + assetSource);
            // Calls a static (Context, String) method that returns Boolean, passing the asset
            // text; the result is only logged, and any error here is swallowed so loading
            // continues.
            boolean supportResult = ((Boolean) Class.forName(Base64Decryptor.decryptString(new byte[]{}, 154)).getDeclaredMethod(Base64Decryptor.decryptString(new byte[]{}, 110), Context.class, String.class).invoke(null, context, assetSource)).booleanValue();
            LogUtil.debugLog(Base64Decryptor.decryptString(new byte[]{}, 146), XorDecoder.decode(new byte[]{}, 52) + supportResult);
        } catch (Throwable ignored) {
        }
        try {
            ResultProxyHandler handler = new ResultProxyHandler();
            // Because the proxy implements the looked-up interface, every call made on it goes to
            // ResultProxyHandler.invoke.
            Object idSupplier = Proxy.newProxyInstance(context.getClassLoader(), new Class[]{idSupplierCls}, handler);
            Class<?> initCls = Class.forName(XorDecoder.decode(new byte[]{}, 179));
            Class<?>[] initTypes = {Context.class, Boolean.TYPE, idSupplierCls};
            // The static init receives the context, true and the proxy, and returns an int status
            // where 0 means success.
            int errorCode = ((Integer) initCls.getDeclaredMethod(Base64Decryptor.decryptString(new byte[]{}, 17), initTypes).invoke(null, new Object[]{context, true, idSupplier})).intValue();
            // A non-zero code means initialisation failed; log it by kind
            if (errorCode != 0) {
                // Two codes get their own log messages and all others share one; none of these
                // branches reports a result, so the callback fires only if the proxy is later
                // called.
                if (errorCode == 1008610) {
                    LogUtil.debugLog(Base64Decryptor.decryptString(new byte[]{}, 16), Base64Decryptor.decryptString(new byte[]{}, 27) + errorCode);
                } else if (errorCode == 1008614) {
                    LogUtil.debugLog(XorDecoder.decode(new byte[]{}, 24), XorDecoder.decode(new byte[]{}, 222) + errorCode);
                } else {
                    LogUtil.debugLog(XorDecoder.decode(new byte[]{}, 36), XorDecoder.decode(new byte[]{}, 15) + errorCode);
                }
            }
        } catch (Throwable error) {
            // Reached when the interface lookup failed, the init class or method is missing, or
            // init throws.
            error.printStackTrace();
            // no id SDK here: report no OAID so the caller goes on
            notifyResult("");
        }
    }

    /**
     * Appends a newline after every line, including the last, so an asset holding "a\nb" yields
     * "a\nb\n"; an IOException gives an empty string.
     */
    public String readAssetText(Context context, String assetName) {
        try {
            InputStream is = context.getAssets().open(assetName);
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            StringBuilder sb = new StringBuilder();
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    return sb.toString();
                }
                sb.append(line).append('\n');
            }
        } catch (IOException e) {
            LogUtil.debugLog(Base64Decryptor.decryptString(new byte[]{}, 251), XorDecoder.decode(new byte[]{}, 127));
            return "";
        }
    }

    public void notifyResult(String oaid) {
        // With no callback set, the id is silently discarded.
        if (this.callback != null) {
            this.callback.onResult(oaid);
        }
    }

    public class ResultProxyHandler implements InvocationHandler {
        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            try {
                LogUtil.debugLog(Base64Decryptor.decryptString(new byte[]{}, 154), XorDecoder.decode(new byte[]{}, 209) + method.getName());
                // A call to any method other than the expected one, matched ignoring case, reports
                // an empty id instead of reading one.
                if (!Base64Decryptor.decryptString(new byte[]{}, 82).equalsIgnoreCase(method.getName())) {
                    SdkLoader.this.notifyResult("");
                    return null;
                }
                Class<?> cls = null;
                // The three names are tried in turn; if the last also fails, its
                // ClassNotFoundException reaches the outer catch and reports an empty id.
                try {
                    cls = Class.forName(XorDecoder.decode(new byte[]{}, 38));
                } catch (ClassNotFoundException e) {
                    try {
                        cls = Class.forName(XorDecoder.decode(new byte[]{}, 66));
                    } catch (ClassNotFoundException ex2) {
                        cls = Class.forName(XorDecoder.decode(new byte[]{}, 35));
                    }
                }
                LogUtil.debugLog(Base64Decryptor.decryptString(new byte[]{}, 64), XorDecoder.decode(new byte[]{}, 213) + cls);
                // The callback may pass a leading boolean before the id object
                Object idObject = args[0];
                if ((idObject instanceof Boolean) && args.length > 1) {
                    idObject = args[1];
                }
                LogUtil.debugLog(Base64Decryptor.decryptString(new byte[]{}, 211), XorDecoder.decode(new byte[]{}, 236) + idObject);
                // getDeclaredMethod finds only a no-arg method declared directly on the resolved
                // class; the cast assumes it returns a String, and a null return is passed on
                // unchanged.
                String oaid = (String) cls.getDeclaredMethod(Base64Decryptor.decryptString(new byte[]{}, 152), new Class[0]).invoke(idObject, new Object[0]);
                SdkLoader.this.notifyResult(oaid);
                return null;
            } catch (Exception e) {
                SdkLoader.this.notifyResult("");
                return null;
            }
        }
    }

    /**
     * Receives the id, or an empty string when none could be obtained.
     */
    public interface ResultCallback {
        void onResult(String str);
    }
}
