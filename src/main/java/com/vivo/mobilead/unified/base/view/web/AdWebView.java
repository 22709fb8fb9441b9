/*
 * Hosts an ad's HTML page in a WebView in one of two modes, which must be set before bindAd.
 * Interactive mode exposes adJsBridge to the page and drives it with focus messages, mute messages
 * and a one-second timer callback. Smart-H5 mode instead exposes JsBridge and a PreloadBridge, and
 * loads a preload page before the ad URL. bindAd stores the ad and its reporting context, calls
 * initWebView to register bridges and a client that forwards page-finished and error events to the
 * WebCallback, then loads the page. A window-focus listener is added on attach and removed on
 * detach or destroy, and keeps the visibility flag current for isViewable.
 */
package com.vivo.mobilead.unified.base.view.web;

import android.app.Activity;
import android.content.Context;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AppInfo;
import com.vivo.advv.vaf.virtualview.core.IView;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.ic.webview.HtmlWebChromeClient;
import com.vivo.mobilead.manager.ConfigManager;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.constant.AdModel;
import com.vivo.mobilead.request.RequestParams;
import com.vivo.mobilead.sdk.config.SdkConfig;
import com.vivo.mobilead.unified.base.view.js.IJSBridge;
import com.vivo.mobilead.util.AdAppUtil;
import com.vivo.mobilead.util.AdButtonUtil;
import com.vivo.mobilead.util.AdClickUtil;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.AppLauncher;
import com.vivo.mobilead.util.EventReporter;
import com.vivo.mobilead.util.ScreenUtils;
import com.vivo.mobilead.util.TrackParamUtil;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.mobilead.util.action.ActionEvent;
import com.vivo.mobilead.util.action.ActionHelper;
import com.vivo.mobilead.util.action.ActionListener;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.web.AdWebViewClient;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AdWebView extends CommonWebView implements IView {
    private AdItem adInfo;
    private String sourceId;
    private BackUrlInfo backUrlInfo;
    private int sourceIndex;
    private int sceneType;
    private Context context;

    /**
     * Written by the download bridge: reset to -1 before handling, set to 1 when an installed app
     * is opened and to 2 when a download starts; reportClick sends it with each click.
     */
    private int downloadType; //下载类型
    /**
     * Set once this instance has sent the one-time click report in reportEvent, and never reset
     * afterwards.
     */
    private boolean statsSent;

    /**
     * Main-thread handler that runs refreshTask; destroy nulls it, which also stops refreshTask
     * from rescheduling itself.
     */
    private Handler handler;

    private boolean interactive = false; //是否开启交互式广告模式
    private boolean smartH5 = true; //是否开启预下载

    private PreloadBridge preloadBridge = new PreloadBridge();
    /**
     * Starts from the view's visibility at construction, then follows window focus; isViewable
     * requires both this flag and a VISIBLE view.
     */
    private boolean visible; //是否可见 通过window focuschanged来确定
    private ViewTreeObserver.OnWindowFocusChangeListener focusListener;

    public AdWebView(Context context) {
        this(context, null);
    }

    public AdWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);


        handler = new Handler(Looper.getMainLooper());
        visible = getVisibility() == View.VISIBLE;
        this.context = context;

    }

    /**
     * Calls onTimer and then reposts itself after 1000 ms, so a single post starts a tick every
     * second until the handler's callbacks are cleared or the handler is nulled.
     */
    private SafeRunnable refreshTask = new SafeRunnable() {
        @Override
        public void safelyRun() {
            if (webCallback != null) {
                webCallback.onTimer();
            }
            if (handler != null) {
                handler.postDelayed(refreshTask, 1000);
            }
        }
    };

    /**
     * Actions are handled only when the view's context is an Activity; in any other context the
     * event is dropped.
     */
    private ActionListener actionListener = new ActionListener() {
        @Override
        public void onAction(ActionEvent event) {
            Context context = AdWebView.this.getContext();
            if (context instanceof Activity) {
                ActionHelper.handleAction(event, adInfo, (Activity) context);
            }
        }
    };

    private WebCallback webCallback;

    public void setSmartH5(boolean smartH5) {
        this.smartH5 = smartH5;
    }

    public void setInteract(boolean interactive) {
        this.interactive = interactive;
    }

    /**
     * Created lazily and then reused, so the same listener instance is both added on attach and
     * removed later; a new instance would not be found on removal.
     */
    private ViewTreeObserver.OnWindowFocusChangeListener getOnActivityChanged() {
        if (null == focusListener) {
            focusListener = new ViewTreeObserver.OnWindowFocusChangeListener() {
                @Override
                public void onWindowFocusChanged(boolean hasFocus) {
                    visible = hasFocus;
                }
            };
        }
        return focusListener;
    }

    public void loadPreloadPage() {
        // Does nothing unless smart-H5 mode is on; bindAd calls it right before loading the ad
        // URL.
        if (smartH5) {
            loadUrl(XorDecoder.decode(new byte[]{}, 182));
        }
    }

    public void setPreloadFlag(int flag) {
        if (smartH5) {
            preloadBridge.setFlag(flag);
        }
    }

    /**
     * Registers the JavaScript bridges for the current mode and installs the chrome and page
     * clients, so setInteract and setSmartH5 must already hold their final values when bindAd
     * calls it.
     */
    private void initWebView(Context context, AdItem adItem) {
        int sdkVersion = Build.VERSION.SDK_INT;
        // On API levels 11 through 18 only, three interface names are removed before any bridge is
        // added.
        if (sdkVersion >= Build.VERSION_CODES.HONEYCOMB &&
                sdkVersion < Build.VERSION_CODES.KITKAT) {
            removeJavascriptInterface(XorDecoder.decode(new byte[]{}, 238));
            removeJavascriptInterface(Base64Decryptor.decryptString(new byte[]{}, 247));
            removeJavascriptInterface(XorDecoder.decode(new byte[]{}, 34));
        }

        // The download mode defaults to 1 when there is no ad or ad config; JsBridge keeps it and
        // passes it to WebHelper.canDownload on every download call.
        int mode = 1;
        if (adItem != null && adItem.getAdConfig() != null) {
            mode = adItem.getAdConfig().getWebDownloadMode();
        }

        // Interactive mode wins over smart-H5; when both flags are false, no bridge is added here.
        if (interactive) {
            addJavascriptInterface(adJsBridge, XorDecoder.decode(new byte[]{}, 184));
        } else if (smartH5) {
            addJavascriptInterface(new JsBridge(this, mode), Base64Decryptor.decryptString(new byte[]{}, 252));
            addJavascriptInterface(preloadBridge, Base64Decryptor.decryptString(new byte[]{}, 124));
        }
        setWebChromeClient(new HtmlWebChromeClient(context));
        WebHelper.init(adItem, this);
        // Extends the shared client only to forward page-finished, HTTP error and SSL error events
        // to the WebCallback after the default handling has run.
        setWebViewClient(new AdWebViewClient(context, this, this, false, false, adItem) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (webCallback != null) {
                    webCallback.onPageFinished(url);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (webCallback != null) {
                    webCallback.onError();
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
                if (webCallback != null) {
                    webCallback.onError();
                }
            }
        });

    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
    }

    public void setMute(boolean mute) {
        // Only in interactive mode: builds a two-field JSON message, wraps it between a prefix and
        // a suffix, and hands the result to loadUrl so the page receives the mute state.
        if (interactive) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(Base64Decryptor.decryptString(new byte[]{}, 53), Base64Decryptor.decryptString(new byte[]{}, 110));
                jsonObject.put(Base64Decryptor.decryptString(new byte[]{}, 231), mute);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String messageStr = jsonObject.toString();
            StringBuilder sb = new StringBuilder();
            sb.append(XorDecoder.decode(new byte[]{}, 41));
            sb.append(messageStr);
            sb.append(XorDecoder.decode(new byte[]{}, 240));
            String jsUrl =sb.toString();
            loadUrl(jsUrl);
        }
    }

    public void resumeAd() {
        // Clearing all pending callbacks first keeps a single refreshTask chain, so calling
        // resumeAd twice still gives one tick per second, not two.
        if (interactive) {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(refreshTask, 1000);
            }
            sendFocusState(true);
        }
    }

    public void pauseAd() {
        // Stops the one-second tick and tells the page it is in the background; nothing happens
        // outside interactive mode.
        if (interactive) {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            sendFocusState(false);
        }
    }

    public void setWebCallback(WebCallback webCallback) {
        this.webCallback = webCallback;
    }

    /**
     * adInfo must not be null when either mode flag is set, because both branches read from it
     * without a check. In interactive mode with no interact URL, and when neither mode is on,
     * nothing is loaded.
     */
    public void bindAd(AdItem adInfo, String sourceId, BackUrlInfo backUrlInfo, int sourceIndex, int sceneType) {
        this.adInfo = adInfo;
        this.backUrlInfo = backUrlInfo;
        this.sourceId = sourceId;
        this.sceneType = sceneType;
        this.sourceIndex = sourceIndex;
        initWebView(getContext(), adInfo);
        if (interactive) {
            if (adInfo.getInteractInfo() != null && !TextUtils.isEmpty(adInfo.getInteractInfo().getUrl())) {
                loadUrl(adInfo.getInteractInfo().getUrl());
                // Right after the load starts, the timer is stopped, the page is told it is in the
                // background and mute is sent as false; a later resumeAd is what starts the ticks.
                pauseAd();
                setMute(false);
                return;
            }
        } else if (smartH5) {
            String url = adInfo.getSmartH5Url();
            if (!TextUtils.isEmpty(url)) {
                Map<String, String> replaceMap = new HashMap<>();
                //横竖屏模式替换
                int resolution = ScreenUtils.getOrientation(context);
                // An orientation value of 1 selects one replacement pair and any other value
                // selects the other; replaceParams then applies the map to the smart-H5 URL.
                if (1 == resolution) {
                    replaceMap.put(XorDecoder.decode(new byte[]{}, 185), Base64Decryptor.decryptString(new byte[]{}, 214));
                } else {
                    replaceMap.put(XorDecoder.decode(new byte[]{}, 90), XorDecoder.decode(new byte[]{}, 190));
                }

                url = RequestParams.replaceParams(url, replaceMap);
            }
            // Checked again because the URL may have been empty to begin with, in which case
            // nothing is loaded.
            if (!TextUtils.isEmpty(url)) {
                // The preload flag is set and the preload page is loaded before the ad URL, so the
                // bridge already holds flag 1 when the ad page runs.
                setPreloadFlag(1);
                loadPreloadPage();
                loadUrl(url);
            }
        }


    }

    /**
     * 开启交互式模式后，通知H5当前处于前台或者后台
     *
     * @param sendFocus 是否处于前台
     */
    public void sendFocusState(boolean sendFocus) {
        // Uses the same wrap-and-load scheme as setMute, with a different message type and the
        // boolean foreground state.
        if (interactive) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(XorDecoder.decode(new byte[]{}, 125), XorDecoder.decode(new byte[]{}, 212));
                jsonObject.put(Base64Decryptor.decryptString(new byte[]{}, 27), sendFocus);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String messageStr = jsonObject.toString();
            StringBuilder sb = new StringBuilder();
            sb.append(Base64Decryptor.decryptString(new byte[]{}, 12));
            sb.append(messageStr);
            sb.append(Base64Decryptor.decryptString(new byte[]{}, 160));
            String jsUrl =sb.toString();
            loadUrl(jsUrl);
        }
    }

    @Override
    public void onAttachedToWindow() {
        // The focus listener is added only while attached; it is removed again in
        // onDetachedFromWindow and in destroy.
        super.onAttachedToWindow();
        ViewTreeObserver treeObserver = getViewTreeObserver();
        if (null != treeObserver) {
            treeObserver.addOnWindowFocusChangeListener(getOnActivityChanged());
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregisterFocusListener();
    }

    private void unregisterFocusListener() {
        ViewTreeObserver treeObserver = getViewTreeObserver();
        if (null != treeObserver) {
            treeObserver.removeOnWindowFocusChangeListener(getOnActivityChanged());
        }
    }

    @Override
    public void destroy() {
        // Teardown order: remove the interfaces, detach from the parent, drop child views and the
        // focus listener, then clear and null the handler so refreshTask stops before the WebView
        // itself is destroyed.
        removeJavascriptInterface(Base64Decryptor.decryptString(new byte[] {}, 120));
        removeJavascriptInterface(XorDecoder.decode(new byte[] {}, 211));
        removeJavascriptInterface(XorDecoder.decode(new byte[] {}, 106));
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        removeAllViews();
        unregisterFocusListener();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.destroy();
    }

    @Override
    public void comLayout(int l, int t, int r, int b) {
        layout(l, t, r, b);
    }

    @Override
    public int getComMeasuredHeight() {
        return getMeasuredHeight();
    }

    @Override
    public int getComMeasuredWidth() {
        return getMeasuredWidth();
    }

    @Override
    public void measureComponent(int widthMeasureSpec, int heightMeasureSpec) {
        measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onComLayout(boolean changed, int l, int t, int r, int b) {
        onLayout(changed, l, t, r, b);
    }

    @Override
    public void onComMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Bridge exposed to smart-H5 pages; it reads the outer view's ad, context and reporting
     * fields, so it only works after bindAd.
     */
    public final class JsBridge {
        private CommonWebView webView;

        private int mode;

        public JsBridge(CommonWebView webView, int mode) {
            this.webView = webView;
            this.mode = mode;
        }


        @JavascriptInterface
        public String getDownloadBtnStr() {
            try {
                return AdButtonUtil.getButtonText(context, adInfo);
            } catch (Exception e) {
                String logStr = XorDecoder.decode(new byte[]{}, 78) + e.getMessage();
                VOpenLog.w(XorDecoder.decode(new byte[]{}, 55), logStr);
            }
            return "";
        }

        @JavascriptInterface
        public void streamDownloadApp() {
            // Returns early without reporting when WebHelper.canDownload rejects the download mode
            // for this view.
            if (!WebHelper.canDownload(mode, webView)) {
                return;
            }
            ActionHelper.setListener(adInfo, actionListener);
            downloadType = -1;

            boolean appInstalled = AdAppUtil.isAppInstalled(adInfo);
            handleDownloadClick(appInstalled);

            // This overload always reports a download result of 2, while the two-argument overload
            // lets the page supply both the result and the installed state.
            int appDownloadResult = 2;
            reportEvent(-1, appDownloadResult, XorDecoder.decode(new byte[]{}, 64), appInstalled);
        }

        @JavascriptInterface
        public void streamDownloadApp(int appDownloadResult, boolean appInstalled) {
            if (!WebHelper.canDownload(mode, webView)) {
                return;
            }
            ActionHelper.setListener(adInfo, actionListener);
            downloadType = -1;
            handleDownloadClick(appInstalled);
            reportEvent(-1, appDownloadResult, XorDecoder.decode(new byte[]{}, 217), appInstalled);
        }
    }

    /**
     * 下载或者唤醒app
     *
     * @param appInstalled 是否安装
     */
    private void handleDownloadClick(boolean appInstalled) {
        // When the ad has no app info, neither launch nor download happens and downloadType stays
        // at -1 for the report that follows.
        AppInfo appDeepLinkInfo = adInfo.getAppInfo();
        if (appDeepLinkInfo != null) {
            // Whether the app is opened is decided by AppLauncher's package check, not by the
            // appInstalled argument, which is only forwarded to the download call.
            boolean isDownloadStatus = AppLauncher.isInstalled(getContext(), appDeepLinkInfo.getPackageName());
            if (isDownloadStatus) {
                AdItem adItem = adInfo;
                String jumpType = String.valueOf(sourceIndex);
                // The source index is stored as a tracking parameter before the app is opened, so
                // the launch report carries it.
                TrackParamUtil.put(adItem, Base64Decryptor.decryptString(new byte[]{}, 44), jumpType);
                AppLauncher.openApp(getContext(), appDeepLinkInfo.getPackageName(), adInfo, sourceId, String.valueOf(sceneType), String.valueOf(sourceIndex));
                downloadType = 1;
                return;
            }
            AppLauncher.download(getContext(), adInfo, appInstalled, sourceId, sourceIndex);
            downloadType = 2;
        }
    }

    /**
     * Bridge exposed in interactive mode: clicks go through AdClickUtil with the full reporting
     * context from bindAd, and the result is handed to the WebCallback.
     */
    private IJSBridge adJsBridge = new IJSBridge() {
        @JavascriptInterface
        public void downloadApp() {
            boolean appInstalled = AdAppUtil.isAppInstalled(adInfo);
            int result = AdClickUtil.handleClick(AdWebView.this.getContext(), adInfo, appInstalled, false, sourceId, adInfo.getAdStyle(),
                    backUrlInfo, sourceIndex, sceneType);
            if (webCallback != null) {
                webCallback.onDownloadClick(result, appInstalled);
            }
        }

        @JavascriptInterface
        public Boolean isViewable() {
            // Viewable only when the view is VISIBLE and its window has focus; either one alone
            // gives false.
            return AdWebView.this.getVisibility() == View.VISIBLE && visible;
        }

        @JavascriptInterface
        public void reportAdEvent(String eventType, String area) {
            AdReportUtil.reportAdEvent(adInfo, eventType, area);
        }
    };


    /**
     * Does nothing before an ad is bound. Otherwise it sends the one-time click event at most once
     * per instance, and only while the ConfigManager flag it reads is false, then always sends a
     * full click report.
     */
    private void reportEvent(int downloadStatus, int appDownloadResult, String area, boolean appInstalled) {
        AdItem adInfo = this.adInfo;
        if (adInfo == null) {
            return;
        }
        if (!statsSent && !ConfigManager.getInstance().getBoolean(Base64Decryptor.decryptString(new byte[]{}, 157), false)) {
            // The one-time flag is set before the event is sent, and the same value is then
            // written to ConfigManager under a key.
            statsSent = true;
            EventReporter.report(adInfo, AdModel.TYPE_CLICK, -999, -999, -999, -999, -999, -999,
                    -999, -999, sourceId);
            ConfigManager.getInstance().putBoolean(Base64Decryptor.decryptString(new byte[]{}, 42),
                    statsSent);
        }

        // The click action is worked out again from the ad's current state, separate from the
        // launch or download that was just handled, and sent along with downloadType.
        int realAction = AdButtonUtil.getClickAction(context, adInfo);

        AdReportUtil.reportClick(adInfo, realAction, downloadStatus, appDownloadResult, -999, -999,
                -999, -999, downloadType, sourceId, adInfo.getAdStyle(),
                SdkConfig.status + "", 1, false, area, appInstalled);

    }
}
