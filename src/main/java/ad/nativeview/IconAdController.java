/*
 * Loads and shows floating icon ads from the vivo SDK, keyed by AdInfo id. The canLoadIconAD gate
 * lets loads through until an icon reports ready. After that, loadIconAD only records the latest
 * AdInfo in tADParam. openIconAd reads size and margin parameters and shows the stored icon at the
 * margin position. closeIconAd runs after an SDK close or a show failure. It destroys the icon,
 * reopens the gate and replays the pending request. openADed tells apart failures that happen
 * during a show from load failures.
 */
package ad.nativeview;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.util.SparseArray;
import android.widget.FrameLayout;

import ads.bootstrap.SdkBootstrap;
import app.ads.controller.ActivityHost;
import app.ads.controller.AdInfo;
import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;
import com.umeng.commonsdk.statistics.common.LogUtil;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAd;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAdListener;

public class IconAdController {
    private static final String TAG = null;
    /**
     * Holds just one deferred request, so each deferred loadIconAD call overwrites the previous
     * one.
     */
    private AdInfo tADParam;
    /**
     * An entry lives from loadIconAD until closeIconAd, a load failure, clearTimeOutAd or
     * onDestroy removes it.
     */
    private SparseArray<UnifiedVivoFloatIconAd> iconAdArray = new SparseArray<>();

    /**
     * Leaves canLoadIconAD and tADParam as they are. If the cleared icon had reached onAdReady,
     * later loads stay deferred until closeIconAd runs.
     */
    public void clearTimeOutAd(AdInfo adInfo) {
        UnifiedVivoFloatIconAd iconAd = iconAdArray.get(adInfo.getAdId());
        if (iconAd != null) {
            iconAd.destroy();
            iconAdArray.remove(adInfo.getAdId());
        }
    }

    /**
     * With no icon stored for the id, it reports an error and returns before the gate is touched,
     * so any pending request stays queued.
     */
    public void closeIconAd(AdInfo adInfo) {
        UnifiedVivoFloatIconAd iconAd = iconAdArray.get(adInfo.getAdId());
        if (iconAd == null) {
            adInfo.reportError(Base64Decryptor.decryptString(new byte[]{}, 236), XorDecoder.decode(new byte[]{}, 71), "", "");
            return;
        }
        adInfo.onClosed();
        iconAd.destroy();
        iconAdArray.remove(adInfo.getAdId());
        // Load the pending icon ad once, clearing it first
        canLoadIconAD = true;
        // tADParam is cleared before the call. Because the gate is now open, loadIconAD makes a
        // real request instead of storing the param back.
        AdInfo pendingParam = tADParam;
        if (pendingParam != null) {
            tADParam = null;
            loadIconAD(pendingParam);
        }
    }

    private UnifiedVivoFloatIconAd unifiedVivoFloatIconAd;
    /**
     * True at start and after each closeIconAd; false from an icon's onAdReady onward.
     */
    private  boolean canLoadIconAD = true;

    /**
     * Example: icon A is ready, so the gate is false, and a call arrives for B. B goes into
     * tADParam and the method returns. Closing A reopens the gate and loads B.
     */
    public void loadIconAD(final AdInfo adInfo) {
        if (!canLoadIconAD){
            tADParam = adInfo;
            return;
        }

        AdParams adParams = new AdParams.Builder(adInfo.getPlacementId())
                .build();
        UnifiedVivoFloatIconAd iconAd = new UnifiedVivoFloatIconAd(SdkBootstrap.obtain().getActivity(), adParams, new UnifiedVivoFloatIconAdListener() {
            @Override
            public void onAdReady() {
                LogUtil.debug(Base64Decryptor.decryptString(new byte[]{}, 174), Base64Decryptor.decryptString(new byte[]{}, 237) + adInfo.getAdId());
                // The gate closes when an icon becomes ready, not when it is requested, so loads
                // started earlier can still complete.
                canLoadIconAD = false;
                adInfo.onAdReady();
                adInfo.markLoaded();
            }

            @Override
            public void onAdShow() {
                LogUtil.debug(Base64Decryptor.decryptString(new byte[]{}, 29), Base64Decryptor.decryptString(new byte[]{}, 121));
                adInfo.onShown();
                adInfo.reportExposure();

            }

            @Override
            public void onAdClose() {
                LogUtil.debug(XorDecoder.decode(new byte[]{}, 112), Base64Decryptor.decryptString(new byte[]{}, 57));
                // Cleared before closeIconAd so that a later failure is not taken as a show
                // failure.
                openADed = false;
                closeIconAd(adInfo);

            }

            @Override
            public void onAdClick() {
                LogUtil.debug(XorDecoder.decode(new byte[]{}, 161), XorDecoder.decode(new byte[]{}, 118));
                adInfo.onAdClicked();

            }

            @Override
            public void onAdFailed(VivoAdError error) {
                LogUtil.debug(XorDecoder.decode(new byte[]{}, 161)
                        , XorDecoder.decode(new byte[]{}, 86) + error.getCode() + XorDecoder.decode(new byte[]{}, 82) + error.getMsg());

                // openADed is set just before showAd. Failures after that are reported as show
                // failures and close the icon, which reopens the gate. Otherwise the entry is
                // simply dropped as a load failure, with no onClosed and no change to the gate.
                if (openADed) {
                    adInfo.reportShowFailure("" + error.getCode(), error.getMsg());
                    openADed = false;
                    closeIconAd(adInfo);
                } else {
                    iconAdArray.remove(adInfo.getAdId());
                    adInfo.reportLoadFailure("" + error.getCode(), error.getMsg());
                }
            }
        });
        // Stored before loadAd so callbacks and openIconAd can find the icon by id.
        iconAdArray.put(adInfo.getAdId(), iconAd);
        iconAd.loadAd();

    }

    /**
     * Destroys every stored icon and empties the map; canLoadIconAD and tADParam are left
     * unchanged.
     */
    public void onDestroy() {
        int size = iconAdArray.size();
        for (int i = 0; i < size; i++) {
            UnifiedVivoFloatIconAd iconAd = iconAdArray.valueAt(i);
            if (iconAd != null) {
                iconAd.destroy();
            }
        }
        iconAdArray.clear();
    }

    /**
     * True from the showAd call until an SDK close or a show failure.
     */
    private boolean openADed;

    public void openIconAd(AdInfo adInfo, ActivityHost host) {
        UnifiedVivoFloatIconAd unifiedVivoFloatIconAd = iconAdArray.get(adInfo.getAdId());
        // Checked in order: host, then its activity, then a stored icon. Each check reports its
        // own error and returns without showing.
        if (host == null) {
            adInfo.reportError(XorDecoder.decode(new byte[]{}, 90), Base64Decryptor.decryptString(new byte[]{}, 29), "", "");
            return;
        }
        if (host.getActivity() == null) {
            adInfo.reportError(XorDecoder.decode(new byte[]{}, 43), XorDecoder.decode(new byte[]{}, 255), "", "");
            return;
        }
        if (unifiedVivoFloatIconAd == null) {
            adInfo.reportError(XorDecoder.decode(new byte[]{}, 217), Base64Decryptor.decryptString(new byte[]{}, 212), "", "");
            return;
        }
        int w, h, mX, mY;
        // For width, height and both margins, an empty parameter becomes WRAP_CONTENT (-2);
        // otherwise Integer.parseInt is used, so a non-numeric value throws. For example, "120"
        // gives 120.
        String widStr = adInfo.getParam(Base64Decryptor.decryptString(new byte[]{}, 197));
        if (widStr.length() > 0) {
            w = Integer.parseInt(widStr);
        } else {
            w = WRAP_CONTENT;
        }

        String heiStr = adInfo.getParam(Base64Decryptor.decryptString(new byte[]{}, 104));
        if (heiStr.length() > 0) {
            h = Integer.parseInt(heiStr);
        } else {
            h = WRAP_CONTENT;
        }

        FrameLayout.LayoutParams ilp = new FrameLayout.LayoutParams(w, h);

        String marginXStr = adInfo.getParam(Base64Decryptor.decryptString(new byte[]{}, 163));
        if (marginXStr.length() > 0) {
            mX = Integer.parseInt(marginXStr);
        } else {
            // A missing margin therefore reaches showAd as -2. For example, an empty X and a Y of
            // "40" give showAd(activity, -2, 40).
            mX = WRAP_CONTENT;
        }

        String marginYStr = adInfo.getParam(XorDecoder.decode(new byte[]{}, 22));
        if (marginYStr.length() > 0) {
            mY = Integer.parseInt(marginYStr);
        } else {
            mY = WRAP_CONTENT;
        }

        ilp.setMargins(mX, mY, -1, -1);

        LogUtil.debug(XorDecoder.decode(new byte[]{}, 175)
                , Base64Decryptor.decryptString(new byte[]{}, 196) + adInfo.getType() + Base64Decryptor.decryptString(new byte[]{}, 99) + mX + Base64Decryptor.decryptString(new byte[]{}, 51) + mY
                + Base64Decryptor.decryptString(new byte[]{}, 231) + w + XorDecoder.decode(new byte[]{}, 225) + h);
        // Set before showAd so that an onAdFailed raised during the show takes the show-failure
        // branch.
        openADed = true;
        unifiedVivoFloatIconAd.showAd(host.getActivity(), mX, mY);
    }

}
