/*
 * Opens WebPageView through PageActivity.open, then builds the started intent into a real
 * PageActivity with an ActivityController, so back presses and the pause, stop and destroy calls
 * run as on a device. Login mode must end the registered login callback with a cancel, and pay
 * mode must end the pay with code -1. A failing subresource must not show the error view. The JS
 * bridge must give no device id to a page outside the allowed hosts.
 */
package com.vivo.unionsdk.cookie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.vivo.unionsdk.ChannelPrefs;
import com.vivo.unionsdk.UnionSdkFixture;
import com.vivo.unionsdk.core.AccountManager;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.pay.PayManager;
import com.vivo.unionsdk.ui.PageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.vivo.base.api.login.account.callback.LoginCallback;
import app.vivo.login.LoginCallbackRegistrar;

/** The SDK's own web login and pay page, in its host activity. */
@RunWith(RobolectricTestRunner.class)
public class WebPageViewTest {
    private final List<String> results = new ArrayList<>();

    // the page reads its mode (0 login, 1 pay) and address through hidden keys: "" serves both
    private ActivityController<PageActivity> openPage(Activity game, String mode) {
        // A single entry under the empty key sets the mode, and the map holds nothing else.
        HashMap<String, String> params = new HashMap<>();
        params.put("", mode);
        PageActivity.open(game, WebPageView.class, params);
        // open() only starts the activity. The next intent started from the game is taken and
        // built into the page.
        Intent started = shadowOf(game).getNextStartedActivity();
        return Robolectric.buildActivity(PageActivity.class, started).setup();
    }

    @Test
    public void leavingTheWebLoginPageCancelsTheGamesLogin() {
        Activity game = UnionSdkFixture.activity();
        AccountManager.getInstance().init(game, "10001", false, new VivoConfigInfo());
        LoginCallbackRegistrar.getInstance().registerLoginCallback(game, new LoginCallback() {
            @Override
            public void onVivoAccountLogin(String uid, String userName, String token) {
                results.add("login");
            }

            @Override
            public void onVivoAccountLoginCancel() {
                results.add("cancel");
            }

            @Override
            public void onVivoAccountLogout(int retCode) {
                results.add("logout");
            }
        });

        ActivityController<PageActivity> page = openPage(game, "0");
        // The back press and the full teardown both run before the results are read, and between
        // them only one cancel may be recorded.
        page.get().onBackPressed();
        page.pause().stop().destroy();

        // Exactly one entry: neither login nor logout fired, and cancel did not fire twice.
        assertEquals("[cancel]", results.toString());
    }

    @Test
    public void leavingTheWebPayPageEndsThePayUnpaid() {
        Activity game = UnionSdkFixture.activity();
        VivoPayInfo info = new VivoPayInfo.Builder().setCpOrderNo("o-3").setOrderAmount("600").build();
        // startPay registers the result callback before the page opens, so leaving the page can
        // answer it.
        PayManager.getInstance().startPay(game, info, (code, order) -> results.add(code + " " + order.getCpOrderNumber()));

        ActivityController<PageActivity> page = openPage(game, "1");
        page.get().onBackPressed();
        page.pause().stop().destroy();

        // Leaving the page gives exactly one result, code -1 for o-3.
        assertEquals("[-1 o-3]", results.toString());
    }

    @Test
    public void aSubresourceThatFailsLeavesThePageShown() {
        ActivityController<PageActivity> page = openPage(UnionSdkFixture.activity(), "1");
        // The page's layout is the first child of the content view. Its first child is the WebView
        // and its second is the error text.
        ViewGroup layout = (ViewGroup) ((ViewGroup) page.get().findViewById(android.R.id.content)).getChildAt(0);
        WebView web = (WebView) layout.getChildAt(0);
        // Every method of the proxy returns false, so isForMainFrame() reports a subresource.
        WebResourceRequest image = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> false);   // not the main frame
        // The error goes straight to the WebViewClient registered on the WebView, with null passed
        // as the WebResourceError.
        shadowOf(web).getWebViewClient().onReceivedError(web, image, null);
        assertEquals("the error text stays hidden", View.GONE, layout.getChildAt(1).getVisibility());
    }

    @Test
    public void aPageOutsideTheAllowedHostsGetsNoDeviceId() {
        UnionSdkFixture.start();
        // A device uuid is saved, so a null from getFingerCode comes from the host check and not
        // from a missing id.
        ChannelPrefs.getInstance(RuntimeEnvironment.getApplication()).saveUuid("device-1");
        WebPageView view = new WebPageView(UnionSdkFixture.activity(), new HashMap<>());
        // setPageUrl gives the view an address whose host is outside the allowed ones.
        WebPageView.setPageUrl(view, "https://elsewhere.example/");
        // JsBridge is an inner class, so it is created through this view instance.
        assertNull(view.new JsBridge().getFingerCode());
    }
}
