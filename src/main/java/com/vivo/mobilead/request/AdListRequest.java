/*
 * Builds the parameter map for an ad-list request once, in the constructor, and call() sends it
 * synchronously. The map gathers position and origin ids, optional session and media fields, one
 * entry chosen by reqType, width, request id, the appointed-ad record as Base64 JSON, uuid, an
 * optional network type, and screen size and device info when a context exists. These are wrapped
 * in an EncryptedJsonRequest with an AdListParser. call() runs that request through RequestTask,
 * reports to the listener, and returns the list, or null after a RequestException.
 */
package com.vivo.mobilead.request;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.device.DeviceInfoUtils;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.ScreenSize;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.manager.ConfigManager;
import com.vivo.mobilead.manager.ScreenManager;
import com.vivo.mobilead.model.ApiUrls;
import com.vivo.mobilead.parser.AdListParser;
import com.vivo.mobilead.util.AppConfig;
import com.vivo.mobilead.util.NetworkTypeHelper;
import com.vivo.mobilead.util.SdkInfo;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class AdListRequest implements Callable<List<AdItem>> {
    /**
     * Built once in the constructor; every call() wraps this same request in a new RequestTask.
     */
    private EncryptedJsonRequest request;
    private AdListListener listener;

    public AdListRequest(String positionId, String reqID, int reqType, int adCount, int width, int needLandingPage, int materialTypeCode, Map<String, String> interestRecord, HashMap<String, String> appointAdRecord, AdListListener listener, int storyV, int session, String originId, String originSessionId, int supportMediaType, int mediaType) {
        this.listener = listener;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(XorDecoder.decode(
                new byte[]{
                }, 17), positionId);
        params.put(Base64Decryptor.decryptString(
                new byte[]{
                }, 87), originId);
        // Interest entries are merged as they are, so a matching key overwrites the position or
        // origin entry put above, and later puts overwrite interest keys.
        if (interestRecord != null) {
            params.putAll(interestRecord);
        }
        // -1 means no session; any other value, including 0, is sent.
        if (session != -1) {
            String s = String.valueOf(session);
            params.put(XorDecoder.decode(
                    new byte[]{
                    }, 56), s);
        }
        // A null or empty origin session id is left out.
        if (!TextUtils.isEmpty(originSessionId)) {
            params.put(Base64Decryptor.decryptString(
                    new byte[]{
                    }, 177), originSessionId);
        }
        // 0 omits the supported media type, but mediaType below is always sent, even when 0.
        if (supportMediaType != 0) {
            String s = String.valueOf(supportMediaType);
            params.put(Base64Decryptor.decryptString(
                    new byte[]{
                    }, 83), s);
        }
        String s = String.valueOf(mediaType);
        params.put(XorDecoder.decode(
                new byte[]{
                }, 213), s);

        // A null or empty request id is sent as an empty string rather than null.
        if (TextUtils.isEmpty(reqID)) {
            reqID = "";
        }
        // Exactly one type-specific entry is added. Type 2 sends a stored preference (1 when
        // unset) plus a constant pair, type 5 sends storyV, type 4 sends adCount, and any other
        // type, e.g. 3, sends the SDK version code.
        switch (reqType) {
            case 2:
                int asplashVideoSize = ConfigManager.getPreferences().getInt(
                        Base64Decryptor.decryptString(
                                new byte[]{
                                }, 34), 1);
                s = String.valueOf(asplashVideoSize);
                params.put(XorDecoder.decode(
                        new byte[]{
                        }, 35), s);
                params.put(Base64Decryptor.decryptString(
                        new byte[]{
                        }, 212), Base64Decryptor.decryptString(
                        new byte[]{
                        }, 56));
                break;
            case 5:
                s = String.valueOf(storyV);
                params.put(XorDecoder.decode(
                        new byte[]{
                        }, 26), s);
                break;
            case 4:
                s = String.valueOf(adCount);
                params.put(Base64Decryptor.decryptString(
                        new byte[]{
                        }, 208), s);
                break;
            default:
                s = String.valueOf(SdkInfo.getVersionCode());
                params.put(Base64Decryptor.decryptString(
                        new byte[]{
                        }, 103), s);
                break;
        }

        s = String.valueOf(width);
        params.put(XorDecoder.decode(
                new byte[]{
                }, 30), s);
        params.put(XorDecoder.decode(
                new byte[]{
                }, 27), reqID);
        // The appointed-ad record is sent as Base64 of its JSON text and is skipped when that text
        // is null or empty.
        String appointStr = HttpUtils.toJsonString(appointAdRecord);
        if (!TextUtils.isEmpty(appointStr)) {
            String baseApStr = HttpUtils.base64Encode(appointStr);
            params.put(XorDecoder.decode(
                    new byte[]{
                    }, 157), baseApStr);
        }
        String uuid = AppConfig.getInstance().getUuid();
        params.put(XorDecoder.decode(
                new byte[]{
                }, 231), uuid);
        // Network type is added only when SystemUtils.isVivoPhone() is true and AppConfig reports
        // the real permission; reqType is passed to the helper.
        if (SystemUtils.isVivoPhone()) {
            boolean isHasRealPermission = AppConfig.getInstance().hasRealPermission();
            if (isHasRealPermission) {
                String networkType = NetworkTypeHelper.getInstance().getNetworkType(reqType);
                params.put(Base64Decryptor.decryptString(
                        new byte[]{
                        }, 111), networkType);
            }
        }
        // Without a context from AdManager, screen size and device info are omitted; screen size
        // is also omitted when ScreenManager returns null.
        Context context = AdManager.getInstance().getContext();
        if (context != null) {
            ScreenSize size = ScreenManager.getInstance().getScreenSize(context);
            if (size != null) {
                int width1 = size.getWidth();
                int height = size.getHeight();
                s = String.valueOf(width1);
                params.put(Base64Decryptor.decryptString(
                        new byte[]{
                        }, 173), s);
                s = String.valueOf(height);
                params.put(Base64Decryptor.decryptString(
                        new byte[]{
                        }, 18), s);
            }
            if (SystemUtils.isVivoPhone()) {
                String deviceInfo = DeviceInfoUtils.getDeviceInfo(context);
                params.put(Base64Decryptor.decryptString(
                        new byte[]{
                        }, 19), deviceInfo);
            }
        }
        // needLandingPage is sent only when width is 2 and reqType is 5; any other pair ignores
        // it.
        if (2 == width && 5 == reqType) {
            s = String.valueOf(needLandingPage);
            params.put(Base64Decryptor.decryptString(
                    new byte[]{
                    }, 130), s);
        }
        s = String.valueOf(materialTypeCode);
        params.put(XorDecoder.decode(
                new byte[]{
                }, 2), s);
        // The parser gets the same reqType and storyV that chose the fields above.
        request = new EncryptedJsonRequest(2, ApiUrls.AD_LIST_URL, params, null, new AdListParser(reqType, storyV));
    }

    //同步
    @Override
    public List<AdItem> call() throws Exception {
        // The listener sees the list before call() returns it.
        RequestTask task = new RequestTask(request);
        try {
            List<AdItem> list = (List<AdItem>) task.execute();
            if (listener != null) {
                listener.onSuccess(list);
            }
            return list;
        } catch (RequestException e) {
            if (listener != null) {
                listener.onFailure(e.getErrorCode(), e.getErrorMsg());
            }
        }
        return null;
    }
}
