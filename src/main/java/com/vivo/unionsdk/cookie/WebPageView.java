/*
 * Hosts a full-screen WebView for a login or payment page and exposes a JavaScript bridge whose
 * calls feed results into the account and payment managers. onCreate builds the views, then
 * configures the WebView with WebPageClient, WebChromeHandler and DownloadHandler, then reads the
 * mode and start URL from params and loads the page. The bridge is attached only when the start
 * URL passes isAllowedUrl. Every bridge method except close re-checks pageUrl, which WebPageClient
 * updates on each accepted navigation. On destroy, handleExit reports an unfinished login or
 * finishes a pending payment before the WebView is torn down.
 */
package com.vivo.unionsdk.cookie;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.vivo.sdkplugin.PluginHelper;
import com.vivo.sdkplugin.config.PluginDetail;
import com.vivo.unionsdk.TaskExecutor;
import com.vivo.unionsdk.core.AccountManager;
import com.vivo.unionsdk.core.UnionSdkCore;
import com.vivo.unionsdk.pay.PayManager;
import com.vivo.unionsdk.ui.BaseView;
import app.promo.util.view.display.DensityUtils;
import com.vivo.unionsdk.utils.DeviceUtils;
import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.utils.MapHelper;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

import java.util.HashMap;
import java.util.Map;

public class WebPageView extends BaseView {

    private WebView webView;
    private ProgressBar progressBar;
    private String targetUrl;
    private TextView errorText;


    /**
     * Parsed from params in onCreate. It stays -1 when the value is missing or not a number, and
     * then handleExit reports nothing.
     */
    private int mode = -1;//0表示登录,1表示支付
    /**
     * Set by the login bridge call; in login mode, handleExit reports a failed login only while
     * this is false.
     */
    private boolean loggedIn;
    /**
     * Volatile because bridge methods run on a WebView background thread, while WebPageClient
     * writes this field on the UI thread.
     */
    private volatile String pageUrl;
    /**
     * Set when the page asks for a deferred history clear; WebPageClient.doUpdateVisitedHistory
     * consumes and resets it.
     */
    private boolean historyPending;
    /**
     * Read from params in onCreate; when true, backing out past the first page kills the process.
     */
    private boolean exitKillsProcess = false;

    public WebPageView(Activity activity, Map params) {
        super(activity, params);
    }

    /**
     * Methods callable from page JavaScript. They run off the UI thread, so the ones that touch
     * views post Runnables to the WebView.
     */
    public class JsBridge {


        @JavascriptInterface
        public void onPayResult(int code, String orderNo, String message) {

            if (!checkUrl(WebPageView.this, pageUrl)) {
                return;
            }

            // Passes the page's payment outcome to PayManager unchanged.
            PayManager.getInstance().onPayResult(code, orderNo, message);
        }


        @JavascriptInterface
        public void onVivoAccountLogin(String userInfo) {
            Logger.i(XorDecoder.decode(new byte[]{}, 59), Base64Decryptor.decrypt(new byte[]{}, 91));

            if (!checkUrl(WebPageView.this, pageUrl)) {
                return;
            }

            // Marked first so that handleExit does not also report a failed login for this page.
            loggedIn = true;
            String cookie2 = CookieHelper.getCookie(userInfo);
            PluginDetail pluginDetail = CookieHelper.buildUserInfo(userInfo);
            AccountManager.getInstance().setAccount(pluginDetail);
            // UI work (closing and dispatching the result) is posted to the WebView's thread,
            // while the token sync runs on a TaskExecutor thread; the two are not ordered against
            // each other.
            webView.post(new LoginCallback(pluginDetail, userInfo));
            TaskExecutor.execute(new LoginRunnable(pluginDetail, cookie2));
        }

        @JavascriptInterface
        public void onVivoAccountLogout(int type) {
            if (!checkUrl(WebPageView.this, pageUrl)) {
                return;
            }

            // Only type 1 clears cookies and re-seeds the device cookies for the start URL; any
            // other type does nothing. The nested clearAllCookie repeats the URL check.
            if (type == 1) {
                clearAllCookie();
                if (webView != null) {
                    CookieHelper.syncDeviceCookies(getLaunchActivity(WebPageView.this), getTargetUrl(WebPageView.this));
                }
            }
        }

        @JavascriptInterface
        public void restartPay(String cpOrderNo, String orderToken) {
            if (!checkUrl(WebPageView.this, pageUrl)) {
                return;
            }
            // The order number and token are only logged; PayManager resumes the payment with just
            // the activity.
            Logger.d(Base64Decryptor.decrypt(new byte[]{}, 219), XorDecoder.decode(new byte[]{}, 191) + cpOrderNo + XorDecoder.decode(new byte[]{}, 72) + orderToken);
            PayManager.getInstance().resumePay(getOwnerActivity(WebPageView.this));
        }


        @JavascriptInterface
        public String getFingerCode() {
            if (!checkUrl(WebPageView.this, pageUrl)) {
                // Pages outside the allow list get null instead of the user id.
                return null;
            }
            return UnionSdkCore.getInstance().getUserId();
        }




        @JavascriptInterface
        public void forceKillGame() {
            if (!checkUrl(WebPageView.this, pageUrl)) {
                return;
            }
            DeviceUtils.killProcess();
        }

        @JavascriptInterface
        public void close() {
            // Unlike the other bridge methods, closing is not gated by checkUrl, so any loaded
            // page can close the view.
            WebPageView.this.close();
        }

        @JavascriptInterface
        public void doAntiAddiction(String antiInfo, boolean needCallback) {
            Logger.i(XorDecoder.decode(new byte[]{}, 134), XorDecoder.decode(new byte[]{}, 159));

            if (!checkUrl(WebPageView.this, pageUrl)) {
                return;
            }

            // Uses the application context rather than the activity for the anti-addiction check.
            PluginHelper.getInstance().checkAntiAddiction(getWindowActivity(WebPageView.this).getApplicationContext(), antiInfo, needCallback);
        }

        @JavascriptInterface
        public void addAccountSecretParam(String cookie) {
            if (!checkUrl(WebPageView.this, pageUrl)) {
                return;
            }
            // Writes the cookie string supplied by the page into the cookie store for this
            // activity.
            CookieHelper.syncCookies(getSdkActivity(WebPageView.this), cookie);
        }

        @JavascriptInterface
        public void clearAllCookie() {
            Logger.e(XorDecoder.decode(new byte[]{}, 172), XorDecoder.decode(new byte[]{}, 140));
            if (!checkUrl(WebPageView.this, pageUrl)) {
                return;
            }
            CookieHelper.clearCookies();
        }

        @JavascriptInterface
        public void clearHistory(int type) {
            if (!checkUrl(WebPageView.this, pageUrl)) {
                return;
            }
            // Type 0 clears right away, posted to the UI thread because WebView calls must run
            // there. Any other type defers the clear to the next history update seen by
            // WebPageClient.
            if (type == 0) {
                if (getWebView(WebPageView.this) != null) {
                    getWebView(WebPageView.this).post(new HistoryClearTask());
                }
            } else {
                setHistoryPending(WebPageView.this, true);
            }
        }

        /**
         * Background task that stores the logged-in account's token and cookie through
         * CookieHelper.
         */
        private class LoginRunnable implements Runnable {

            private PluginDetail pluginDetail;
            private String cookie2;

            public LoginRunnable(PluginDetail pluginDetail, String cookie2) {
                this.pluginDetail = pluginDetail;
                this.cookie2 = cookie2;
            }

            @Override
            public void run() {
                CookieHelper.syncToken(getContentActivity(WebPageView.this), pluginDetail, cookie2);
            }
        }

        /**
         * Runs on the UI thread. It closes the page, reports success (result 0) to AccountManager,
         * then 300 ms later caches the user info and sends it through UnionSdkCore.
         */
        private class LoginCallback implements Runnable {

            private PluginDetail pluginDetail;
            private String userInfo;

            public LoginCallback(PluginDetail pluginDetail, String userInfo) {
                this.pluginDetail = pluginDetail;
                this.userInfo = userInfo;
            }

            @Override
            public void run() {
                close();

                AccountManager.getInstance().dispatchLoginResult(0, pluginDetail, 0);

                // A main-looper handler, so the delayed caching step also runs on the UI thread.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AccountManager.getInstance().storeCacheUserInfo(pluginDetail);
                        UnionSdkCore.getInstance().sendMsg(pluginDetail);
                    }
                }, 300L);

            }
        }

        private class HistoryClearTask implements Runnable {
            @Override
            public void run() {
                // Checked again because the view may have been destroyed between posting and
                // running.
                if (getWebView(WebPageView.this) != null) {
                    getWebView(WebPageView.this).clearHistory();
                }
            }
        }
    }

    /**
     * Mode 0 without a login reports result 1 with no account. For example, a user backing out of
     * the login page gives mode 0 and loggedIn false, so the call is dispatchLoginResult(1, null,
     * -1). Mode 1 finishes the payment only while one is still in progress.
     */
    private void handleExit() {
        if (mode == 0 && !loggedIn) {
            AccountManager.getInstance().dispatchLoginResult(1, null, -1);
        } else if (mode == 1 && PayManager.getInstance().getPaying()) {
            PayManager.getInstance().finishPay(activity);
        }
    }

    /**
     * The WebView fills the layout. The error text sits over it, centred and hidden. A 2 dp
     * progress bar is added last, so it is drawn above both.
     */
    private void initViews() {
        // Resizes the window when the soft keyboard opens, so input fields on the page stay
        // visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        RelativeLayout relativeLayout = new RelativeLayout(activity);
        webView = new WebView(activity);
        relativeLayout.addView(webView, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        errorText = new TextView(activity);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        relativeLayout.addView(errorText, layoutParams);
        errorText.setText(Base64Decryptor.decrypt(new byte[]{}, 217));
        errorText.setBackgroundColor(Color.WHITE);
        errorText.setGravity(Gravity.CENTER);
        errorText.setVisibility(View.GONE);

        webView.setOnTouchListener(new WebTouchListener(WebPageView.this));
        progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        relativeLayout.addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(activity, 2f)));
        activity.setContentView(relativeLayout);
    }

    @Override
    public boolean onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            if (exitKillsProcess) {
                DeviceUtils.killProcess();
            }
            return super.onBackPressed();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebSettings() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName(Base64Decryptor.decrypt(new byte[]{}, 39));
        webSettings.setAppCachePath(activity.getCacheDir().getAbsolutePath());
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.removeJavascriptInterface(Base64Decryptor.decrypt(new byte[]{}, 91));
        webView.removeJavascriptInterface(XorDecoder.decode(new byte[]{}, 170));
        webView.removeJavascriptInterface(XorDecoder.decode(new byte[]{}, 81));

        // The client gets this view so it can update pageUrl, the progress bar and the error text.
        webView.setWebViewClient(new WebPageClient(this));
        webView.setWebChromeClient(new WebChromeHandler(this));
        webView.setDownloadListener(new DownloadHandler(this));
    }

    @Override
    public void lockPortrait() {
        try {
            int requestedOrientation = activity.getRequestedOrientation();
            if (requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } catch (Exception e) {
            Logger.e(XorDecoder.decode(new byte[]{}, 207), XorDecoder.decode(new byte[]{}, 58) + e.getMessage());
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        initViews();
        initWebSettings();
        String mode = (String) params.get(XorDecoder.decode(new byte[]{}, 75));
        setMode(mode);
        loadPage((String) params.get(XorDecoder.decode(new byte[]{}, 103)));
        // The kill flag is read only when its param is non-empty; otherwise it stays false.
        if (!TextUtils.isEmpty((CharSequence) params.get(Base64Decryptor.decrypt(new byte[]{}, 90)))) {
            exitKillsProcess = Boolean.parseBoolean((String) params.get(XorDecoder.decode(new byte[]{}, 116)));
        }
    }

    /**
     * For example, "1" sets pay mode. A value such as "abc" is logged and leaves mode at -1.
     */
    private void setMode(String mode){
        try {
            if (!TextUtils.isEmpty(mode)) {
                this.mode = Integer.valueOf(mode);
            }
        } catch (NumberFormatException e) {
            Logger.i(Base64Decryptor.decrypt(new byte[]{}, 13), e.toString());
        }
    }

    @Override
    public void onDestroy() {
        handleExit();
        if (webView != null) {
            webView.clearHistory();
            webView.removeAllViews();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result of request code 9527 is read; nothing else is done with it.
        if (requestCode == 9527 && grantResults.length > 0) {
            int grantResult = grantResults[0];
        }
    }

    // JS 接口只对白名单域名的页面生效
    public static boolean checkUrl(WebPageView page, String pageUrl) {
        return page.isAllowedUrl(pageUrl);
    }

    /**
     * An empty URL is ignored. A disallowed URL removes an interface and loads nothing. An allowed
     * URL gets the bridge attached before the load, so the page can call it from the start.
     */
    public void loadPage(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (!isAllowedUrl(url)) {
            if (webView != null) {
                webView.removeJavascriptInterface(XorDecoder.decode(new byte[]{}, 117));
            }
            return;
        }
        if (webView != null) {
            webView.addJavascriptInterface(new JsBridge(), XorDecoder.decode(new byte[]{}, 144));
            Map<String, String> addParams = new HashMap<>();
            addParams.put(XorDecoder.decode(new byte[]{}, 220), XorDecoder.decode(new byte[]{}, 203));
            // One extra query parameter is appended, and the resulting URL is the one stored and
            // loaded.
            url = MapHelper.appendParams(url, addParams);
            targetUrl = url;
            CookieHelper.syncDeviceCookies(activity, url);
            // Set to the appended URL so bridge checks match the address actually loaded.
            pageUrl = targetUrl;
            webView.loadUrl(targetUrl);
        }
    }

    private boolean isAllowedUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (!URLUtil.isNetworkUrl(url)) {
            return false;
        }
        String[] allowHost = {};
        Uri uri = Uri.parse(url);
        if (uri.getUserInfo() == null) {
            String host = uri.getHost();
            Logger.d(Base64Decryptor.decrypt(new byte[]{}, 63), XorDecoder.decode(new byte[]{}, 132) + host);
            if (host != null && !host.contains(Base64Decryptor.decrypt(new byte[]{}, 98))) {
                for (int i = 0; i < allowHost.length; ++i) {
                    // A suffix match, so an entry also accepts longer hosts that end with it, such
                    // as subdomains.
                    if (host.endsWith(allowHost[i])) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Static accessors used by WebPageClient and the bridge to reach private state; each setter
     * returns the value it stored.
     */
    public static boolean getHistoryPending(WebPageView page) {
        return page.historyPending;
    }

    public static boolean setHistoryPending(WebPageView page, boolean pending) {
        page.historyPending = pending;
        return pending;
    }

    public static WebView getWebView(WebPageView page) {
        return page.webView;
    }

    public static boolean setLoggedIn(WebPageView page, boolean loggedIn) {
        page.loggedIn = loggedIn;
        return loggedIn;
    }

    public static ProgressBar getProgressBar(WebPageView page) {
        return page.progressBar;
    }

    public static TextView getErrorText(WebPageView page) {
        return page.errorText;
    }

    public static String getPageUrl(WebPageView page) {
        return page.pageUrl;
    }

    public static String setPageUrl(WebPageView page, String url) {
        page.pageUrl = url;
        return url;
    }

    public static String getTargetUrl(WebPageView page) {
        return page.targetUrl;
    }

    /**
     * All of the activity accessors below return the same host activity.
     */
    public static Activity getHostActivity(WebPageView page) {
        return page.activity;
    }

    public static Activity getContentActivity(WebPageView page) {
        return page.activity;
    }

    public static Activity getPageActivity(WebPageView page) {
        return page.activity;
    }

    public static Activity getLaunchActivity(WebPageView page) {
        return page.activity;
    }

    public static Activity getSdkActivity(WebPageView page) {
        return page.activity;
    }

    public static Activity getOwnerActivity(WebPageView page) {
        return page.activity;
    }

    public static Activity getWindowActivity(WebPageView page) {
        return page.activity;
    }
}
