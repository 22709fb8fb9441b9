package com.qq.e.comm.managers.plugin;

import android.app.Application;
import android.util.Pair;
import android.widget.ImageView;

import com.qq.ads.comm.plugin.util.AdFilterUtils;
import com.qq.ads.comm.plugin.util.BiddingReporter;
import com.qq.ads.comm.plugin.util.ConfigReader;
import com.qq.ads.comm.plugin.util.DpaUtil;
import com.qq.ads.comm.plugin.util.HttpRequestUtil;
import com.qq.ads.comm.plugin.util.Logger;
import com.qq.ads.comm.plugin.util.MainThreadExecutor;
import com.qq.ads.comm.plugin.util.PublicKeyEncryptor;
import com.qq.ads.comm.plugin.util.ReportPayloads;
import com.qq.ads.comm.plugin.util.SdkInitializer;
import com.qq.ads.comm.plugin.util.ThreadPools;
import com.qq.ads.comm.plugin.util.UrlDispatcher;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.pi.IBidding;
import com.qq.e.comm.plugin.PluginEvents.ReportContext;
import com.qq.e.comm.plugin.ad.AdProductType;
import com.qq.e.comm.plugin.ad.AdRequest;
import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.plugin.image.ImageLoadTask;
import com.qq.e.comm.plugin.model.BaseAdInfo;
import com.qq.e.comm.plugin.net.NetCallback;
import com.qq.e.comm.plugin.net.request.Request;
import com.qq.e.comm.plugin.net.request.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * The ad network SDK's part as the plug-in's host, as an example that runs the plug-in's jobs the way the SDK calls
 * them. init hands the plug-in the app and the SDK's settings and starts it (a failed start is logged: the host does
 * not let the plug-in take the app down). loadAd asks the ad server (the setting "ad_server_url", pointed at this
 * machine) for a placement's ads, with the request payloads the plug-in encrypts; the plug-in parses and filters the
 * answer, and for the first ad kept its request URL is called, its DPA zone read, its bidding result reported and its
 * image loaded into the view (an app ad's name becomes the view's description).
 */
public final class PluginHost {
    public static final String AD_SERVER_URL = "ad_server_url";

    public static void init(Application app, JSONObject settings) {
        GDTADManager.getInstance().initWith(app);
        GDTADManager.getInstance().getSM().setSettings(settings);
        try {
            SdkInitializer.initSdk();
        } catch (RuntimeException e) {
            Logger.error("plug-in start failed", e);
        }
    }

    public static void loadAd(String posId, final ImageView view) {
        final AdRequest request = new AdRequest(posId, AdType.NATIVE, AdProductType.NATIVEUNIFIEDAD.getValue());
        String server = GDTADManager.getInstance().getSM().getString(AD_SERVER_URL, "");
        String url = ConfigReader.withParam(server, "posid", posId);
        url = ConfigReader.withParam(url, "ext", ReportPayloads.buildRequestPayload(posId));
        url = ConfigReader.withParam(url, "sdk", ReportPayloads.buildSdkInfo());
        url = ConfigReader.withParam(url, "key", PublicKeyEncryptor.encryptWithPublicKey(request.getRequestId()));
        HttpRequestUtil.sendGetRequest(url, new NetCallback() {
            @Override
            public void onResponse(Request req, Response response) {
                try {
                    showAd(request, new JSONObject(response.getStringContent()), view);
                } catch (JSONException e) {
                    Logger.error("ad answer is not JSON: " + req.getUrl(), e);
                }
            }

            @Override
            public void onException(Exception e) {
                Logger.error("no ad answer", e);
            }
        });
    }

    private static void showAd(AdRequest request, JSONObject response, final ImageView view) {
        ReportContext context = new ReportContext().setPosId(request.getPosId());
        Pair<JSONArray, Pair<Integer, Integer>> parsed =
                AdFilterUtils.parseAdsResponse(response, request.getPosId(), context, false);
        List<JSONObject> ads = AdFilterUtils.filterAds(parsed.first, request, request.getPosId());
        if (ads.isEmpty()) {
            Logger.log("no ad", parsed.second.first, parsed.second.second);
            return;
        }
        final BaseAdInfo ad = new BaseAdInfo(ads.get(0));
        UrlDispatcher.dispatchAdInfo(ad);
        if (DpaUtil.hasFloatingZone(ad)) {
            Logger.log("DPA zone (the SDK's zone view is not in this build)", ad.D());
        }
        BiddingReporter.reportBiddingResult(1, ad, request.getRequestId(), ReportContext.from(ad), new IBidding() {
        });
        MainThreadExecutor.post(new Runnable() {
            @Override
            public void run() {
                if (ad.isAppAd()) {
                    view.setContentDescription(ad.getAppInfo().getName());
                }
                ThreadPools.cachedExecutor.execute(new ImageLoadTask(ad.getImageUrl(), view, null, false, null));
            }
        });
    }
}
