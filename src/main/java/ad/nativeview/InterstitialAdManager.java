/*
 * Loads and shows Vivo unified interstitial ads, keeping each created ad instance in a sparse
 * array keyed by the AdInfo id so that showAd can find what loadAd built. loadAd must run for an
 * id before showAd; otherwise showAd finds nothing and reports a show error. The SDK listeners
 * pass lifecycle events on to the AdInfo and remove the map entry on close, load failure or video
 * error, so a later showAd for that id also reports a show error. The map is public, so other code
 * can read or change it.
 */
package ad.nativeview;

import android.text.TextUtils;
import android.util.SparseArray;

import com.umeng.commonsdk.statistics.common.LogUtil;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;

import app.ads.controller.ActivityHost;
import app.ads.controller.AdInfo;
import app.stat.upload.StatReporter;
import ads.bootstrap.SdkBootstrap;
import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

public class InterstitialAdManager {
    /**
     * Keyed by AdInfo.getId(); putting an id that is already present replaces the earlier ad
     * instance.
     */
    public SparseArray<UnifiedVivoInterstitialAd> adMap = new SparseArray<>();

    /**
     * Drops only the map entry and leaves the AdInfo's timeout and callbacks as they are; a null
     * info does nothing.
     */
    public void removeAd(AdInfo info) {
        if (info != null) {
            adMap.remove(info.getId());
        }
    }

    /**
     * Cancels the timeout, releases the info and signals close before removing the entry;
     * onAdClose below reaches this same path.
     */
    public void destroyAd(AdInfo info) {
        if (info != null) {
            info.cancelTimeout();
            info.release();
            info.onClosed();
            adMap.remove(info.getId());
        }
    }

    /**
     * The info must be non-null, because getPosId is called before any check; the ad is bound to
     * the activity that SdkBootstrap returns.
     */
    public void loadAd(final AdInfo info) {
        String insertId = info.getPosId();
        AdParams.Builder builder = new AdParams.Builder(insertId);
        UnifiedVivoInterstitialAd interstitialAd = new UnifiedVivoInterstitialAd(SdkBootstrap.obtain().getActivity(),
                builder.build(), new UnifiedVivoInterstitialAdListener() {

            @Override
            public void onAdReady() {
                LogUtil.debug(Base64Decryptor.decryptString(new byte[]{}, 88), XorDecoder.decode(new byte[]{}, 239));
                if (info != null) {
                    // Ready is signalled before the info is marked loaded.
                    info.onReady();
                    info.markLoaded();
                }
            }

            @Override
            public void onAdClick() {
                LogUtil.debug(Base64Decryptor.decryptString(new byte[]{}, 176), XorDecoder.decode(new byte[]{}, 214));
                if (info != null) {
                    info.onClicked();
                }
            }

            @Override
            public void onAdShow() {
                LogUtil.debug(Base64Decryptor.decryptString(new byte[]{}, 111), Base64Decryptor.decryptString(new byte[]{}, 2));
                if(info != null) {
                    info.onShown();
                }

                // Copies this ad's retry count into a static field, so StatReporter holds the
                // count of the most recently shown ad.
                StatReporter.retryCount = info.getRetryCount();
                LogUtil.debugMessage(Base64Decryptor.decryptString(new byte[]{}, 198), XorDecoder.decode(new byte[]{}, 102) + StatReporter.retryCount);
            }

            @Override
            public void onAdClose() {
                LogUtil.debug(XorDecoder.decode(new byte[]{}, 242), Base64Decryptor.decryptString(new byte[]{}, 64));
                if (info != null) {
                    destroyAd(info);
                }
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                LogUtil.debug(Base64Decryptor.decryptString(new byte[]{}, 78), Base64Decryptor.decryptString(new byte[]{}, 201) + vivoAdError.toString());
                if (info != null) {
                    // Reports the SDK error code as a string along with its message, then removes
                    // the entry so a later showAd reports a show error.
                    info.reportLoadError(Base64Decryptor.decryptString(new byte[]{}, 175), "", vivoAdError.getCode() + "", vivoAdError.getMsg());
                    adMap.remove(info.getId());
                }
            }
        });
        interstitialAd.setMediaListener(new MediaListener() {
            @Override
            public void onVideoStart() {
                LogUtil.debugMessage(Base64Decryptor.decryptString(new byte[]{}, 36), XorDecoder.decode(new byte[]{}, 105));
            }

            @Override
            public void onVideoPlay() {
                LogUtil.debugMessage(XorDecoder.decode(new byte[]{}, 255), XorDecoder.decode(new byte[]{}, 25));
            }

            @Override
            public void onVideoPause() {
                LogUtil.debugMessage(Base64Decryptor.decryptString(new byte[]{}, 143), Base64Decryptor.decryptString(new byte[]{}, 127));
            }

            @Override
            public void onVideoCompletion() {
                LogUtil.debugMessage(Base64Decryptor.decryptString(new byte[]{}, 10), Base64Decryptor.decryptString(new byte[]{}, 170));
            }

            @Override
            public void onVideoError(VivoAdError vivoAdError) {
                LogUtil.debugMessage(XorDecoder.decode(new byte[]{}, 182), XorDecoder.decode(new byte[]{}, 152) + vivoAdError.getCode() + XorDecoder.decode(new byte[]{}, 171) + vivoAdError.getMsg());
                if (info != null) {
                    // Unlike onAdClose, a video error releases the info without cancelling the
                    // timeout or calling onClosed.
                    info.onVideoError("", vivoAdError.getMsg());
                    info.release();
                    adMap.remove(info.getId());
                }
            }

            @Override
            public void onVideoCached() {
                LogUtil.debugMessage(XorDecoder.decode(new byte[]{}, 201), Base64Decryptor.decryptString(new byte[]{}, 121));
            }
        });
        // The ad is stored before loading starts, so that the failure and error callbacks can find
        // and remove it.
        adMap.put(info.getId(), interstitialAd);
        // The type, compared with a value from XorDecoder, chooses the plain load; any other type
        // uses the video load.
        if(TextUtils.equals(info.getType(), XorDecoder.decode(new byte[]{}, 88))) {
            interstitialAd.loadAd();
        } else {
            interstitialAd.loadVideoAd();
        }
    }

    public void showAd(final AdInfo info, ActivityHost host) {
        LogUtil.debugMessage(Base64Decryptor.decryptString(new byte[]{}, 135), XorDecoder.decode(new byte[]{}, 238) + info.getId());
        // The lookup uses the same id that loadAd stored under.
        UnifiedVivoInterstitialAd iad = adMap.get(info.getId());
        if (null != iad) {
            // The plain show needs no activity, while the video show takes the host's activity.
            if (TextUtils.equals(info.getType(), XorDecoder.decode(new byte[]{}, 217))) {
                iad.showAd();
            } else {
                iad.showVideoAd(host.getActivity());
            }
        } else {
            if (info != null) {
                // With no stored ad, because it was never loaded or was already removed, a show
                // error is reported instead of showing anything.
                info.reportShowError(XorDecoder.decode(new byte[]{}, 173), Base64Decryptor.decryptString(new byte[]{}, 125), "", "");
            }
        }

    }

}
