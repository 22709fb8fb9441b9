/*
 * Hosts one web page in a WebView whose address and title arrive as intent extras, and reports
 * outcomes back to the caller through activity results. onCreate configures the WebView and loads
 * the URL, or shows a toast and finishes when there is none. It then wires four collaborators:
 * PageViewClient toggles the loading and error views and starts an intent for off-site links, and
 * BrowserChromeClient handles alerts, titles and file choosing. JsBridge lets page script set
 * result codes 2 or 3 or close the screen, and DownloadHandler confirms downloads and queues them
 * with DownloadManager2. The hasError flag is shared by the error callbacks, onPageFinished and
 * the retry button, and the file chooser callback waits in a field until onActivityResult answers
 * it.
 */
package com.selnobex;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.commonsdk.statistics.common.LogUtil;
import com.zf.woly.vivo.R;

import app.util.codec.StringDecoder;
import app.util.codec.TextDecoder;
import app.share.ShareData;
import app.download.worker.DownloadManager2;

import java.math.BigDecimal;
import java.util.Locale;

public class WebViewActivity extends Activity {
    /**
     * Marks the picker launched by openFileChooser, so that onActivityResult ignores successful
     * results that carry any other request code.
     */
    private static final int FILE_CHOOSE_REQUEST_CODE = 0x9001;

    public RelativeLayout errorLayout;
    /**
     * Set to 1 by both onReceivedError overloads and reset to 0 only by the retry button; while it
     * is 1, every onPageFinished makes the error layout visible again.
     */
    public int hasError = 0;
    public View loadingView = null;
    /**
     * Latest load percentage, 0 to 100, copied in by onProgressChanged.
     */
    public int progress;
    public TextView retryButton;
    public WebView webView;
    /**
     * Filled by onShowFileChooser; onActivityResult answers it and then clears it, except for
     * result codes other than OK and CANCELED, which leave it in place.
     */
    public ValueCallback<Uri[]> filePathCallback;

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getPackageName();
        setContentView(R.layout.p2r);

        loadingView = findViewById(R.id.hwc);
        errorLayout = (RelativeLayout) findViewById(R.id.tna);
        retryButton = (TextView) findViewById(R.id.zdv);
        // The error view starts hidden; only the error callbacks and onPageFinished with hasError
        // set show it.
        errorLayout.setVisibility(View.GONE);

        TextView labelView = (TextView) findViewById(R.id.gi3);
        // The label keeps its layout text when the locale's language matches the decoded code; any
        // other language gets the decoded replacement text.
        if (labelView != null) {
            Locale locale = getResources().getConfiguration().locale;
            String language = locale.getLanguage();
            if (!language.equalsIgnoreCase(TextDecoder.decode(new byte[]{}, 155))) {
                labelView.setText(TextDecoder.decode(new byte[]{}, 129));
            }
        }

        webView = (WebView) findViewById(R.id.x1r);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDisplayZoomControls(false);
        // Mixed content is blocked from API 21 and Safe Browsing is on from API 26; older devices
        // keep the platform defaults for both.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webSettings.setSafeBrowsingEnabled(true);
        }

        Intent intent = getIntent();
        // This key is read again in shouldOverrideUrlLoading to get the host that links are
        // compared against.
        String url = intent.getStringExtra(TextDecoder.decode(new byte[]{}, 235));
        String showClose = intent.getStringExtra(StringDecoder.decode(new byte[]{}, 11));
        String title = intent.getStringExtra(TextDecoder.decode(new byte[]{}, 234));
        // Pinch zoom is on only when the title equals one of two decoded values; a null or empty
        // title always leaves it off.
        if(!TextUtils.isEmpty(title) && (title.equals(StringDecoder.decode(new byte[]{}, 118)) || title.equals(StringDecoder.decode(new byte[]{}, 58)))){
            webSettings.setBuiltInZoomControls(true);
        }else{
            webSettings.setBuiltInZoomControls(false);
        }
        final int orientation = getResources().getConfiguration().orientation;

        // Landscape changes nothing; portrait changes text zoom only for one decoded title.
        switch (orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                if(!TextUtils.isEmpty(title) && title.equals(TextDecoder.decode(new byte[]{}, 110))){
                    final int deviceWidth = getResources().getDisplayMetrics().widthPixels;
                    // The width ratio is rounded half up to two places before scaling, e.g. 1080
                    // px gives 1080 / 860 = 1.2558, rounded to 1.26, then 1.26 * 250 = 315
                    // percent; 720 px gives 0.84 and 210 percent.
                    final BigDecimal result = new BigDecimal(deviceWidth / 860.0f).setScale(2, BigDecimal.ROUND_HALF_UP);
                    final int textZoom = (int) (result.doubleValue() * 250);
                    webSettings.setTextZoom(textZoom);
                }
                break;
            default:
                break;
        }

        if (url != null) {
            webView.loadUrl(url);
        } else {
            int duration = Toast.LENGTH_SHORT;
            final Locale locale2 = getResources().getConfiguration().locale;
            final String language2 = locale2.getLanguage();
            String s;
            if (language2.equalsIgnoreCase(TextDecoder.decode(new byte[]{}, 134))) {
                s = StringDecoder.decode(new byte[]{}, 201);
            } else {
                s = TextDecoder.decode(new byte[]{}, 175);
            }
            Toast toast = Toast.makeText(this, s, duration);
            toast.show();
            // finish() only schedules the close, so onCreate carries on past this branch and still
            // logs and wires the listeners when no URL was given.
            finish();
        }
        // Concatenation turns a null url into the text "null", so this log line does not throw.
        String e = TextDecoder.decode(new byte[]{}, 161) + url;
        LogUtil.debugLog(StringDecoder.decode(new byte[]{}, 226), e);

        // The retry handler fades the tapped view in over 300 ms and reloads the URL captured in
        // onCreate; with no WebView or an empty URL it only hides the error layout, or does
        // nothing.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ObjectAnimator animator = ObjectAnimator.ofFloat(v, View.ALPHA, 0.0f, 1.0f);
                animator.setDuration(300);
                animator.start();

                if (getWebView() != null) {
                    getErrorLayout().setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(url)) {
                        if (loadingView != null) {
                            loadingView.setVisibility(View.VISIBLE);
                        }
                        // Clearing the flag before reloading keeps onPageFinished from showing the
                        // error layout again for the new load.
                        hasError = 0;
                        getWebView().loadUrl(url);
                    }
                }
            }
        });

        webView.setWebViewClient(new PageViewClient());
        webView.setWebChromeClient(new BrowserChromeClient());
        webView.setDownloadListener(new DownloadHandler());
        // Page script reaches JsBridge under a decoded interface name.
        webView.addJavascriptInterface(new JsBridge(), StringDecoder.decode(new byte[]{}, 210));

        if (title != null) {
            TextView titleView = (TextView) findViewById(R.id.uao);
            titleView.setText(title);
        }

        // Any non-null value of this extra removes the close button from its parent and gives the
        // WebView full-size params placed below view zy1 with zero margins, replacing its layout
        // params.
        if (showClose != null) {
            final ImageButton btnClose = (ImageButton) findViewById(R.id.wov);
            final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            if (btnClose != null) {
                final ViewGroup parent = (ViewGroup) btnClose.getParent();
                if (parent != null) {
                    parent.removeView(btnClose);
                }
                params.addRule(RelativeLayout.BELOW, R.id.zy1);
                params.setMargins(0, 0, 0, 0);
                webView.setLayoutParams(params);
            }
        }
    }

    public void onCloseButtonClick(View v) {
        onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key never steps back through WebView history; it always goes to onBackPressed,
        // which finishes the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Finishes with result code 2 and no data: the same code giveReward uses, but without its
     * extra.
     */
    public void onFreegetButtonClick(View v) {
        setResult(2);
        finish();
    }

    public class BrowserChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            Log.d(StringDecoder.decode(new byte[]{}, 112), TextDecoder.decode(new byte[]{}, 100) + message);
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            String title;
            String btnText;
            if (getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 248))) {
                title = StringDecoder.decode(new byte[]{}, 132);
                btnText = TextDecoder.decode(new byte[]{}, 161);
            } else {
                title = TextDecoder.decode(new byte[]{}, 237);
                btnText = TextDecoder.decode(new byte[]{}, 52);
            }
            builder.setTitle(title).setMessage(message).setPositiveButton(btnText, null);
            builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    final StringBuilder sb = new StringBuilder();
                    sb.append(StringDecoder.decode(new byte[]{}, 122));
                    sb.append(keyCode);
                    sb.append(StringDecoder.decode(new byte[]{}, 75));
                    sb.append(event);
                    Log.v(StringDecoder.decode(new byte[]{}, 219), sb.toString());
                    return true;
                }
            });
            builder.setCancelable(false);
            builder.create().show();
            result.confirm();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            final StringBuilder sb = new StringBuilder();
            sb.append(StringDecoder.decode(new byte[]{}, 44));
            sb.append(newProgress);
            Log.d(StringDecoder.decode(new byte[]{}, 238), sb.toString());
            // Only stored here; nothing in this class changes the loading view from it.
            progress = newProgress;
        }

        /**
         * Runs for each title the page reports, so the header follows navigation while no title
         * extra was given.
         */
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            final StringBuilder sb = new StringBuilder();
            sb.append(StringDecoder.decode(new byte[]{}, 233));
            sb.append(title);
            Log.d(TextDecoder.decode(new byte[]{}, 121), sb.toString());
            String titleExtra = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, 158));
            TextView titleView = (TextView) findViewById(R.id.uao);
            // The page title is only shown when no title was passed in
            if ((titleExtra == null) ||
                    (titleExtra.length() == 0)) {
                titleView.setText(title);
            }
        }

        /**
         * Returning true tells the WebView that the app will answer filePathCallback; the answer
         * comes later from onActivityResult once the picker closes. A new request replaces any
         * earlier callback that was never answered.
         */
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            Log.d(StringDecoder.decode(new byte[]{}, 120), StringDecoder.decode(new byte[]{}, 191));
            WebViewActivity.this.filePathCallback = filePathCallback;
            launchFileChooser();
            return true;
        }
    }

    /**
     * giveReward and jumpTo only record a result, code 2 or 3, with the page's string in an extra;
     * the caller receives it when the activity finishes, and a later setResult call overwrites it.
     */
    public final class JsBridge {

        @SuppressWarnings("unused")
        @JavascriptInterface
        public void giveReward(String reward) {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode(new byte[]{}, 196), reward);
            setResult(2, intent);
        }

        @SuppressWarnings("unused")
        @JavascriptInterface
        public void jumpTo(String page) {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode(new byte[]{}, 103), page);
            setResult(3, intent);
        }

        @SuppressWarnings("unused")
        @JavascriptInterface
        public void goback() {
            // Closes the screen through the same path as the back key, keeping any result set
            // earlier.
            onBackPressed();
        }
    }

    public class PageViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            Log.d(TextDecoder.decode(new byte[]{}, 223), StringDecoder.decode(new byte[]{}, 75));
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
            // Error page loads also finish here, so this check shows the error layout again after
            // onPageStarted hid it.
            if (getHasError() == 1 && getErrorLayout() != null) {
                getErrorLayout().setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Log.d(TextDecoder.decode(new byte[]{}, 15), TextDecoder.decode(new byte[]{}, 179));
            // Each new load hides the error layout and shows the loading view until
            // onPageFinished.
            getErrorLayout().setVisibility(View.GONE);
            if (loadingView != null) {
                loadingView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d(TextDecoder.decode(new byte[]{}, 59), StringDecoder.decode(new byte[]{}, 104));
            getErrorLayout().setVisibility(View.GONE);
            // other schemes, and other sites than the given page's, open outside: only that page gets the JS bridge
            if (!url.startsWith(StringDecoder.decode(new byte[]{}, 226)) && !url.startsWith(StringDecoder.decode(new byte[]{}, 126))
                    || !TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(getIntent().getStringExtra(TextDecoder.decode(new byte[]{}, 235))).getHost())) {
                // Because && binds tighter than ||, the test reads as "neither decoded prefix
                // matches" OR "host differs from the URL extra's host". Such links go to
                // startActivity with a decoded action; if that throws, returning false lets the
                // WebView load the link itself. Same-host links with a matching prefix also return
                // false and load in place.
                try {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(TextDecoder.decode(new byte[]{}, 114), uri);
                    startActivity(intent);
                    return true;
                } catch (Exception e) {
                    return false;
                }
            }
            return false;
        }

        // Android 6.0+ (API Level 23 ~)
        @Override
        @TargetApi(Build.VERSION_CODES.M)
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            StringBuilder sb = new StringBuilder();
            sb.append(TextDecoder.decode(new byte[]{}, 167));
            sb.append(error);
            Log.d(TextDecoder.decode(new byte[]{}, 73), sb.toString());
            // Only main-frame failures change state; a failed image or script leaves the page and
            // the flags alone. This override does not call super, so on API 23 and later the
            // WebView does not reach the four-argument overload below.
            if (!request.isForMainFrame()) {
                return;
            }
            hasError = 1;
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
            if (view != null) {
                // Two decoded URLs are loaded over the failed page. Their onPageStarted hides the
                // error layout, and onPageFinished shows it again because hasError is still 1.
                view.loadUrl(TextDecoder.decode(new byte[]{}, 116));
                getWebView().loadUrl(StringDecoder.decode(new byte[]{}, 232) + StringDecoder.decode(new byte[]{}, 136));
            }
            if (getErrorLayout() != null) {
                getErrorLayout().setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            StringBuilder sb = new StringBuilder();
            sb.append(TextDecoder.decode(new byte[]{}, 21));
            sb.append(description);
            Log.d(StringDecoder.decode(new byte[]{}, 109), sb.toString());
            // Same steps as the newer overload, but without the main-frame test; the WebView calls
            // this one below API 23.
            hasError = 1;
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
            if (view != null) {
                view.loadUrl(StringDecoder.decode(new byte[]{}, 168));
                getWebView().loadUrl(StringDecoder.decode(new byte[]{}, 80) + StringDecoder.decode(new byte[]{}, 107));
            }
            if (getErrorLayout() != null) {
                getErrorLayout().setVisibility(View.VISIBLE);
            }
        }
    }

    public WebView getWebView() {
        return webView;
    }

    private int getHasError() {
        return hasError;
    }

    private RelativeLayout getErrorLayout() {
        return errorLayout;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        String debugMessage = StringDecoder.decode(new byte[]{}, 26) + requestCode + StringDecoder.decode(new byte[]{}, 242);

        Log.d(StringDecoder.decode(new byte[]{}, 154), debugMessage);

        // A successful pick is answered only for this screen's request code. A cancel answers null
        // whatever the code. Other result codes return early, leaving the callback set.
        if (resultCode == RESULT_OK) {
            if (requestCode != FILE_CHOOSE_REQUEST_CODE || filePathCallback == null) {
                return;
            }
            Uri finalURI = null;
            if (data != null) {
                finalURI = data.getData();
            }
            // The array always has one element, which is null when the result carried no data.
            Uri[] callbackResult = new Uri[1];
            callbackResult[0] = finalURI;
            filePathCallback.onReceiveValue(callbackResult);
        } else if (resultCode == RESULT_CANCELED) {
            if (filePathCallback == null) {
                return;
            }
            filePathCallback.onReceiveValue(null);
        } else {
            return;
        }

        // Clearing the callback after answering keeps a later result from answering it twice.
        filePathCallback = null;
    }

    public final void openFileChooser() {
        // Builds an intent from a decoded action, category and MIME type and wraps it in a chooser
        // with a decoded title, so the user picks the app; the result returns to onActivityResult
        // under FILE_CHOOSE_REQUEST_CODE.
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, 67));
        intent.addCategory(TextDecoder.decode(new byte[]{}, 62));
        intent.setType(TextDecoder.decode(new byte[]{}, 13));
        startActivityForResult(Intent.createChooser(intent, StringDecoder.decode(new byte[]{}, 23)), FILE_CHOOSE_REQUEST_CODE);
    }

    private void launchFileChooser() {
        openFileChooser();
    }

    public class DownloadHandler implements DownloadListener {

        /**
         * Overwritten by every download request, so confirming downloads whichever URL arrived
         * last.
         */
        public String pendingUrl;
        /**
         * Non-null while a confirmation dialog is open; each button and cancel sets it back to
         * null so the next request builds a new dialog.
         */
        public Dialog dialog;

        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype,
                                    long contentLength) {

            promptDownload(url);
        }

        public final void promptDownload(String url) {
            pendingUrl = url;
            // While a dialog is open, a further request only replaces pendingUrl and shows no
            // second dialog.
            if (dialog == null) {
                String title;
                String message;
                String yes;
                String no;
                if (getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(TextDecoder.decode(new byte[]{}, 231))) {
                    title = StringDecoder.decode(new byte[]{}, 133);
                    message = TextDecoder.decode(new byte[]{}, 226);
                    yes = StringDecoder.decode(new byte[]{}, 14);
                    no = StringDecoder.decode(new byte[]{}, 142);
                } else {
                    title = TextDecoder.decode(new byte[]{}, 51);
                    message = TextDecoder.decode(new byte[]{}, 142);
                    yes = StringDecoder.decode(new byte[]{}, 102);
                    no = StringDecoder.decode(new byte[]{}, 137);
                }
                dialog = new AlertDialog.Builder(WebViewActivity.this)
                        .setTitle(title)
                        .setMessage(message)
                        .setPositiveButton(yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                                // pendingUrl is read at click time, not when the dialog was built.
                                confirmDownload(pendingUrl);
                                dialog = null;
                            }
                        })
                        .setNegativeButton(no, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                                dialog = null;
                            }
                        })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface paramDialogInterface) {
                                dialog = null;
                            }
                        })
                        .show();
                // Outside taps cannot dismiss it, but the back key still cancels it, which reaches
                // onCancel.
                dialog.setCanceledOnTouchOutside(false);
            }
        }

        public final void confirmDownload(String url) {
            // Of the ShareData fields set here, only url and the locale-chosen text are read back
            // below.
            ShareData shareData = new ShareData();
            shareData.platform = 0;
            shareData.shareType = 0;
            shareData.quality = 1;
            if (getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 88))) {
                shareData.text = TextDecoder.decode(new byte[]{}, 10);
            } else {
                shareData.text = StringDecoder.decode(new byte[]{}, 106);
            }
            shareData.url = url;
            shareData.retryCount = 0;

            DownloadManager2 manager2 = DownloadManager2.getInstance(WebViewActivity.this);
            DownloadManager2.DownloadRequest downloadRequest = new DownloadManager2.DownloadRequest(shareData.url);
            downloadRequest.setDescription(shareData.text);
            // The tag is a decoded prefix plus the current time in milliseconds, so two requests
            // made in the same millisecond share a tag.
            downloadRequest.setTag(TextDecoder.decode(new byte[]{}, 145) + System.currentTimeMillis());
            manager2.enqueue(downloadRequest);
        }
    }
}
