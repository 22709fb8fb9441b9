/*
 * Chooses and drives the connection strategy. connect picks a PluginBinder (service binding) or a
 * DirectBinder from the version code of one package and the launch mode, then starts it
 * asynchronously. The binder reports back through onStatusChanged, which stores the code in state
 * and, through onInit, passes it to UnionSdkCore and a basic report. The state codes seen here are
 * 1 at first, 2 while connecting, 5 after connect(false), and 3 or 4 when a toast is shown because
 * plugin launch is not supported.
 */
package com.vivo.unionsdk.connection;

import android.content.Context;
import android.content.res.Configuration;
import android.widget.Toast;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

import com.vivo.unionsdk.SdkConstants;
import com.vivo.unionsdk.check.PackageScanLauncher;
import com.vivo.unionsdk.core.SdkConfigManager;
import com.vivo.unionsdk.core.UnionSdkCore;
import com.vivo.unionsdk.report.ReportUtils;
import com.vivo.unionsdk.utils.DeviceUtils;
import com.vivo.unionsdk.utils.Logger;

import java.util.HashMap;

public class ConnectionManager implements BaseBinder.StatusListener, AssetCopier.CopyListener {
    private Context context;
    private int mode;
    private String appId;
    private BaseBinder strategy;
    private boolean enabled = false;
    private boolean useService = false;
    /**
     * The PluginBinder reports 3 through onStatusChanged after its third failed bind in a row.
     */
    private int state = 1;
    
    private AssetCopier assetCopier;

    public ConnectionManager(Context context, String appid, int launchmode, boolean enabled) {
        this.context = context.getApplicationContext();
        this.appId = appid;
        this.mode = launchmode;
        this.enabled = enabled;
        this.assetCopier = new AssetCopier(context, this);
    }

    /**
     * UnionSdkCore is told of the state before the toast and the report, and each call sends one
     * report carrying the current state code.
     */
    private void onInit() {
        UnionSdkCore.getInstance().onConnectionState(state);
        if (state == 4 || state == 3) {
            if (!DeviceUtils.isPluginLaunchSupported()) {
                Toast.makeText(context, SdkConstants.getString(XorDecoder.decode(new byte[]{}, 136)), Toast.LENGTH_SHORT).show();
            }
        }
        HashMap<String, String> baseMap = new HashMap<>();
        baseMap.put(Base64Decryptor.decryptString(new byte[]{}, 240), XorDecoder.decode(new byte[]{}, 80));
        baseMap.put(Base64Decryptor.decryptString(new byte[]{}, 110), String.valueOf(state));
        ReportUtils.putReportBasic(baseMap, context, mode, context.getPackageName(), null);
    }

    @Override
    public void onStatusChanged(int newStatus) {
        // Any nonzero status drops the current binder, so getBinder returns null afterwards, and
        // starts the config manager. Status 0 keeps the binder.
        if (newStatus != 0) {
            strategy = null;
            SdkConfigManager.getInstance().start();
        }
        state = newStatus;
        onInit();
    }

    public void onConfigChanged(Configuration newConfig) {
    }

    public BaseBinder getStrategy() {
        return strategy;
    }

    public BaseBinder getBinder() {
        return getStrategy();
    }

    public String getDirectory() {
        return assetCopier.getDirectory();
    }

    public int getState() {
        return state;
    }

    // reports a connection that is neither up nor on its way
    public void report() {
        HashMap<String, String> params = new HashMap<>();
        params.put("state", String.valueOf(state));
        ReportUtils.putReportBasic(params, context, mode, context.getPackageName(), null);
    }

    public void start() {
        // A second start while state is still 2 only logs a warning, so an attempt already under
        // way is not restarted. State stays 2 until onStatusChanged or connect(false) changes it.
        if (state == 2) {
            Logger.w(Base64Decryptor.decryptString(new byte[]{}, 195), Base64Decryptor.decryptString(new byte[]{}, 61));
        } else {
            state = 2;
            connect(true);
        }
    }

    public void connect(boolean z) {
        Logger.i(XorDecoder.decode(new byte[]{}, 170), XorDecoder.decode(new byte[]{}, 236) + z);
        // The current binder is left untouched on this path; only the state becomes 5 and is
        // reported.
        if (!z) {
            state = 5;
            onInit();
        } else {
            if (strategy != null) {
                // The previous binder is stopped before it is replaced, so two binders never run
                // at once from this manager.
                strategy.stop();
            }
            int appVersionCode = DeviceUtils.getAppVersionCode(context, Base64Decryptor.decryptString(new byte[]{}, 186));
            // The service route needs a non-negative version code, at least 9 in mode 0 and at
            // least 600 in mode 2; other modes need only the non-negative code. For example,
            // version 500 gives false in mode 2 and true in mode 1.
            if (appVersionCode >= 0 && (mode != 0 || appVersionCode >= 9) && (mode != 2 || appVersionCode >= 600)) {
                useService = true;
            } else {
                useService = false;
            }
            // For one specific host package, versions below 600 force the direct binder whatever
            // the mode.
            if (context.getPackageName().equals(Base64Decryptor.decryptString(new byte[]{}, 15)) && appVersionCode < 600) {
                useService = false;
            }
            strategy = useService ? new PluginBinder(context, appId, mode, appVersionCode, this) : new DirectBinder(context, appId, mode, this);
            // The package scan starts on every connect(true), before the new binder's
            // connectAsync.
            PackageScanLauncher.start(context);
            strategy.connectAsync();
        }
    }
}
