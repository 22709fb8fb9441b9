/*
 * Loads, shows and settles vivo reward video ads, keeping each loaded ad keyed by its ad id until
 * it closes or is removed. loadAd creates the SDK ad with listeners that report clicks, readiness,
 * failures and shows back to the ad info, and stores it. showAd must come after loadAd: it looks
 * the ad up by id and attaches video playback listeners before showing it in the host's activity.
 * A single reward flag decides on close whether the reward is granted or an error is reported;
 * each show clears it and the SDK's reward verification sets it.
 */
package ad.nativeview;

import android.util.SparseArray;

import app.ads.controller.ActivityHost;
import app.ads.controller.AdController;
import app.ads.controller.AdInfo;
import app.stat.upload.StatReporter;
import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

import com.umeng.commonsdk.statistics.common.LogUtil;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

public class RewardVideoManager {
    /**
     * Keyed by ad id; loading the same id again replaces the earlier ad.
     */
    public SparseArray<UnifiedVivoRewardVideoAd> ads = new SparseArray<>();
    /**
     * One flag serves all ads: showAd clears it and any ad's reward verification sets it.
     */
    public boolean rewardVerified = false;

    public void onResume() {

    }

    public void handleAdClosed(final AdInfo adInfo) {
        // Closing before verification reports an error instead of a reward; either way the ad info
        // is finished and the ad is dropped from the map.
        if (rewardVerified) {
            adInfo.grantReward();
        } else {
            adInfo.reportError(
                    XorDecoder.decode(new byte[]{}, 212),
                    XorDecoder.decode(new byte[]{}, 229),
                    "",
                    ""
            );
        }
        adInfo.finish();
        ads.remove(adInfo.getAdId());
    }

    public void removeAd(final AdInfo adInfo) {
        ads.remove(adInfo.getAdId());
    }

    public void loadAd(final AdInfo adInfo) {
        // Only the position id is set on the ad params, and the ad is created with the application
        // context rather than an activity.
        AdParams.Builder builder = new AdParams.Builder(adInfo.getPositionId());
        final UnifiedVivoRewardVideoAd vivoRewardVideoAd = new UnifiedVivoRewardVideoAd(AdController.getDefaultInstance().getApplication(), builder.build(), new UnifiedVivoRewardVideoAdListener() {
            @Override
            public void onAdClick() {
                LogUtil.debug(XorDecoder.decode(new byte[]{}, 26), Base64Decryptor.decryptString(new byte[]{}, 87));
                adInfo.recordClick();
            }

            @Override
            public void onAdClose() {
                LogUtil.debug(XorDecoder.decode(new byte[]{}, 149), Base64Decryptor.decryptString(new byte[]{}, 169));
                handleAdClosed(adInfo);
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                LogUtil.debug(Base64Decryptor.decryptString(new byte[]{}, 110), Base64Decryptor.decryptString(new byte[]{}, 203) + vivoAdError.getCode() + XorDecoder.decode(new byte[]{}, 168) + vivoAdError.getMsg());
                // Load failures go through reportFailure, kept apart from the reportError used for
                // show-time problems, and the ad stays in the map.
                adInfo.reportFailure(Base64Decryptor.decryptString(new byte[]{}, 110), "", vivoAdError.getCode() + "", vivoAdError.getMsg());
            }

            @Override
            public void onAdReady() {
                LogUtil.debug(Base64Decryptor.decryptString(new byte[]{}, 59), Base64Decryptor.decryptString(new byte[]{}, 30) + adInfo.getAdId());
                adInfo.markReady();
                adInfo.notifyReady();
            }

            @Override
            public void onAdShow() {
                LogUtil.debug(Base64Decryptor.decryptString(new byte[]{}, 193), XorDecoder.decode(new byte[]{}, 59));
                adInfo.markShown();
                // Copies this ad's retry count into a static field on the stat reporter, which all
                // ads share.
                StatReporter.retryCount = adInfo.getRetryCount();
                LogUtil.debugMessage(XorDecoder.decode(new byte[]{}, 56), XorDecoder.decode(new byte[]{}, 64) + StatReporter.retryCount);
            }

            // The reward is only granted on close once the SDK has verified it
            @Override
            public void onRewardVerify() {
                rewardVerified = true;
            }
        });
        // The ad is stored before loading starts, so showAd can find it by id even if it is called
        // before onAdReady.
        ads.put(adInfo.getAdId(), vivoRewardVideoAd);
        vivoRewardVideoAd.loadAd();
    }

    public void showAd(final AdInfo adInfo, final ActivityHost host) {
        // Cleared before showing so a verification left over from an earlier show does not grant
        // this ad's reward.
        rewardVerified = false;
        LogUtil.debugMessage(Base64Decryptor.decryptString(new byte[]{}, 202), XorDecoder.decode(new byte[]{}, 139) + adInfo.getAdId());
        UnifiedVivoRewardVideoAd vivoRewardVideoAd = ads.get(adInfo.getAdId());
        if (vivoRewardVideoAd != null) {
            vivoRewardVideoAd.setMediaListener(new MediaListener() {
                @Override
                public void onVideoCompletion() {
                    LogUtil.debug(XorDecoder.decode(new byte[]{}, 70), XorDecoder.decode(new byte[]{}, 89));
                    LogUtil.debug(Base64Decryptor.decryptString(new byte[]{}, 254), XorDecoder.decode(new byte[]{}, 161) + adInfo.getAdId());
                }

                @Override
                public void onVideoError(VivoAdError vivoAdError) {
                    LogUtil.debug(Base64Decryptor.decryptString(new byte[]{}, 25), Base64Decryptor.decryptString(new byte[]{}, 203) + vivoAdError.toString());
                    // A playback error reports and finishes the ad but leaves it in the map; only
                    // a close or removeAd drops it.
                    adInfo.reportError(XorDecoder.decode(new byte[]{}, 20), "", vivoAdError.getCode() + Base64Decryptor.decryptString(new byte[]{}, 104), vivoAdError.getMsg());
                    adInfo.finish();
                }

                @Override
                public void onVideoStart() {
                    LogUtil.debug(Base64Decryptor.decryptString(new byte[]{}, 39), XorDecoder.decode(new byte[]{}, 162));
                }

                @Override
                public void onVideoPause() {
                    LogUtil.debug(XorDecoder.decode(new byte[]{}, 239), XorDecoder.decode(new byte[]{}, 103));
                }

                @Override
                public void onVideoPlay() {
                    LogUtil.debug(Base64Decryptor.decryptString(new byte[]{}, 202), XorDecoder.decode(new byte[]{}, 248));
                }

                @Override
                public void onVideoCached() {

                }
            });
            vivoRewardVideoAd.showAd(host.getActivity());
        } else {
            // No ad is stored under this id, because it was never loaded or was already closed or
            // removed, so the request is reported as an error and finished at once.
            adInfo.reportError(
                    Base64Decryptor.decryptString(new byte[]{}, 218),
                    Base64Decryptor.decryptString(new byte[]{}, 87),
                    "",
                    ""
            );
            adInfo.finish();
        }
    }

    public boolean isReady() {
        return false;
    }

    public void release() {

    }
}
