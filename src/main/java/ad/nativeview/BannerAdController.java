/*
 * Requests, lays out and tears down banner ads from the vivo unified banner SDK, with one banner
 * per AdInfo id held in two maps. openBanner builds a banner for the ad's placement, registers it
 * and starts the load. When the SDK reports it ready, the listener stores the banner's view,
 * reshapes its layout to sit at the bottom and hands it to the ActivityHost. closeBanner and
 * clearTimeOutAd destroy the SDK object, detach the view and drop both map entries. The
 * isBannerShowing flag is shared across all ids: any onAdShow sets it and closeBanner clears it.
 */
package ad.nativeview;

import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.util.screen.ActivityChecker;
import app.ads.controller.ActivityHost;
import app.ads.controller.AdInfo;
import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;
import com.umeng.commonsdk.statistics.common.LogUtil;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

public class BannerAdController  {

    private static final String AGENTNAME = null;
    private static final String TAG = null;
    /**
     * Keyed by AdInfo.getAdId(). The entry is added as soon as openBanner creates the request, so
     * clearTimeOutAd can destroy a banner that never became ready.
     */
    private SparseArray<UnifiedVivoBannerAd> mBannerSparseArray = new SparseArray<>();
    /**
     * Filled only in onAdReady, so an id found here has a view that was handed to the host;
     * closeBanner checks this map to decide whether anything is open.
     */
    private SparseArray<View> bannerSparseArray = new SparseArray<>();
    private boolean isBannerShowing;


    /**
     * Works on ids missing from either map: each destroy or detach runs only for an entry that
     * exists. Both entries are removed afterwards, so a later lookup for the same id finds
     * nothing.
     */
    public void clearTimeOutAd(AdInfo adInfo) {
        int adId = adInfo.getAdId();
        UnifiedVivoBannerAd bannerAd = mBannerSparseArray.get(adId);
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        View mBannerView = bannerSparseArray.get(adId);
        if (mBannerView != null) {
            ActivityChecker.removeFromParent(mBannerView);
        }
        mBannerSparseArray.remove(adId);
        bannerSparseArray.remove(adId);
    }

    /**
     * onClosed fires only when a view was stored for this id, but the shared flag is reset on
     * every call, even when nothing was open.
     */
    public void closeBanner(AdInfo adInfo) {
        if (bannerSparseArray.get(adInfo.getAdId()) != null) {
            View mBannerView = bannerSparseArray.get(adInfo.getAdId());
            bannerSparseArray.remove(adInfo.getAdId());
            mBannerSparseArray.get(adInfo.getAdId()).destroy();
            mBannerSparseArray.remove(adInfo.getAdId());
            ActivityChecker.removeFromParent(mBannerView);
            if (adInfo != null) {
                adInfo.onClosed();
            }
        }
        isBannerShowing = false;
    }

    /**
     * Sends no request, since the fetch happens in openBanner; this only moves the AdInfo through
     * loading to loaded at once.
     */
    public void loadBanner(AdInfo adInfo) {
        adInfo.markLoading();
        adInfo.markLoaded();
    }

    public void openBanner(final AdInfo adInfo, final ActivityHost host) {
        AdParams.Builder builder = new AdParams.Builder(adInfo.getPlacementId());
        // Asks the SDK to refresh the banner every 30 seconds.
        builder.setRefreshIntervalSeconds(30);

        UnifiedVivoBannerAd bannerAd = new UnifiedVivoBannerAd(host.getActivity(), builder.build(), new UnifiedVivoBannerAdListener() {
            @Override
            public void onAdClick() {
                LogUtil.debug(XorDecoder.decode(new byte[]{}, 255), Base64Decryptor.decryptString(new byte[]{}, 226));
                if (adInfo != null) {
                    adInfo.onAdClicked();
                }
            }

            @Override
            public void onAdShow() {
                LogUtil.debug(XorDecoder.decode(new byte[]{}, 251), Base64Decryptor.decryptString(new byte[]{}, 227));
                isBannerShowing = true;
                if (adInfo != null) {
                    adInfo.onShown();
                    adInfo.reportExposure();
                }
            }

            @Override
            public void onAdClose() {
                LogUtil.debug(Base64Decryptor.decryptString(new byte[]{}, 117), XorDecoder.decode(new byte[]{}, 40));
                // A close that comes before any show, or after the entry was already removed,
                // leaves the maps and the AdInfo untouched.
                if (bannerSparseArray.get(adInfo.getAdId()) != null && isBannerShowing) {
                    closeBanner(adInfo);
                }
            }

            @Override
            public void onAdFailed(VivoAdError error) {
                LogUtil.debug(Base64Decryptor.decryptString(new byte[]{}, 110), XorDecoder.decode(new byte[]{}, 222) + error);
                if (adInfo != null) {
                    adInfo.reportError(XorDecoder.decode(new byte[]{}, 43), "", "" + error.getCode(), error.getMsg());
                }
            }

            @Override
            public void onAdReady(View bannerAdView) {
                LogUtil.debug(Base64Decryptor.decryptString(new byte[]{}, 201), XorDecoder.decode(new byte[]{}, 253));
                // Stored before the view is rendered so that closeBanner and clearTimeOutAd can
                // find and detach it later.
                bannerSparseArray.put(adInfo.getAdId(), bannerAdView);
                adInfo.onAdReady();
                if (host != null) {
                    // Let the banner's nested frames wrap their content and pin the inner layout to the bottom
                    try {
                        // Expects a RelativeLayout holding three nested FrameLayouts and then a
                        // LinearLayout. Any other shape makes a cast or getChildAt fail; the catch
                        // below logs it and the view is still rendered without these tweaks.
                        if (bannerAdView instanceof RelativeLayout) {
                            FrameLayout frameLayout0 = (FrameLayout) ((RelativeLayout) bannerAdView).getChildAt(0);
                            FrameLayout frameLayout1 = (FrameLayout) frameLayout0.getChildAt(0);
                            FrameLayout frameLayout2 = (FrameLayout) frameLayout1.getChildAt(0);
                            LinearLayout linearLayout = null;
                            View childAt00 = frameLayout2.getChildAt(0);
                            if (childAt00 instanceof LinearLayout) {
                                linearLayout = (LinearLayout) frameLayout2.getChildAt(0);
                            }
                            if (linearLayout instanceof LinearLayout) {
                                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) linearLayout.getLayoutParams();
                                frameLayout0.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
                                frameLayout1.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
                                frameLayout2.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
                                frameLayout2.setPadding(frameLayout2.getPaddingLeft(), frameLayout2.getPaddingTop(), frameLayout2.getPaddingRight(), 0);
                                params.gravity = Gravity.BOTTOM;
                                params.bottomMargin = 0;
                                // The zeroed bottom padding and margin give way to a 10-pixel
                                // bottom padding on the inner row.
                                linearLayout.setPadding(linearLayout.getPaddingLeft(), linearLayout.getPaddingTop(), linearLayout.getPaddingRight(), 10);

                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Applied whether or not the nested tweak ran: the whole banner wraps its
                    // content and sits bottom-centre in a FrameLayout parent.
                    FrameLayout.LayoutParams bannerLayoutParam = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    bannerLayoutParam.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                    bannerAdView.setLayoutParams(bannerLayoutParam);
                    host.renderView(bannerAdView, Base64Decryptor.decryptString(new byte[]{}, 93));
                }
            }
        });
        // Registered before loadAd so the id already maps to the banner while the request is in
        // flight.
        mBannerSparseArray.put(adInfo.getAdId(),bannerAd);
        bannerAd.loadAd();
    }

    /**
     * Offer walls have no behaviour in this controller; both methods return at once.
     */
    public void loadOfferWall(AdInfo adInfo) {
    }

    public void openOfferWall(AdInfo adInfo) {
    }
}
