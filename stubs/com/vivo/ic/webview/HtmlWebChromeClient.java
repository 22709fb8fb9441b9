// Stands in for the vivo common library's chrome client (com.vivo.ic.webview.HtmlWebChromeClient), outside code: a
// plain WebChromeClient.
package com.vivo.ic.webview;

import android.content.Context;
import android.webkit.WebChromeClient;

public class HtmlWebChromeClient extends WebChromeClient {
    public HtmlWebChromeClient(Context context) {
    }
}
