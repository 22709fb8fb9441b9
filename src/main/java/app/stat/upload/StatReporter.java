/*
 * Sends ad-event statistics behind a remote on/off switch. report waits one second on a handler,
 * turns fields of an ad item into a string map, and passes that map to both upload and
 * UploadManager.onEvent. upload reads the remote config switch and, when it is on, reports the map
 * on a new thread through the holder's stat service. The static retryCount is shared across calls:
 * it is added to the map when nonzero and cleared only after a report is built and sent without an
 * exception.
 */
package app.stat.upload;

import android.text.TextUtils;

import com.config.RemoteConfig;
import com.umeng.commonsdk.statistics.common.HandlerUtil;
import com.umeng.commonsdk.statistics.common.LogUtil;
import com.vivo.ad.model.b;

import ads.bootstrap.SdkBootstrap;
import app.sdk.base.service.upload.UploadManager;
import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

import app.ads.core.sdk.hooks.AdSdkHolder;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class StatReporter {
    /**
     * Public and static, so any caller can set it; report only reads it and resets it to 0, and a
     * value of 0 is left out of the map.
     */
    public static int retryCount = 0;

    public static void upload(final HashMap params) {

        // The switch is read on the caller's thread before any thread starts, so a disabled or
        // missing config never starts a thread.
        if(!isEnabled()){
            return;
        }

        // statService is checked inside the new thread, so if the holder is still null at that
        // moment the event is dropped without any log.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (AdSdkHolder.statService!=null) {
                    AdSdkHolder.statService.reportEvent(SdkBootstrap.obtain().getApplication(),Base64Decryptor.decryptString(new byte[]{}, 167),params);
                }
            }
        }).start();

        // This runs right after start(), so the log line can appear before the report itself has
        // run.
        LogUtil.debugMessage(XorDecoder.decode(new byte[]{}, 138), Base64Decryptor.decryptString(new byte[]{}, 233) + params.toString());
    }


    public static void report(final b adItem) {
        // Because of the 1000 ms delay, the ad item's fields are read one second after report is
        // called, and their state at that time is what gets sent.
        HandlerUtil.postDelayed2(new Runnable() {
            @Override
            public void run() {

                LogUtil.debugMessage(Base64Decryptor.decryptString(new byte[]{}, 227), XorDecoder.decode(new byte[]{}, 103));
                try {

                    HashMap<String,String> map = new HashMap<>();
                    map.put(Base64Decryptor.decryptString(new byte[]{}, 15), adItem.F());
                    map.put(XorDecoder.decode(new byte[]{}, 7), "" + adItem.l());
                    map.put(XorDecoder.decode(new byte[]{}, 212), "" + adItem.j());
                    // The value is the first decoded flag only when C() is non-null and C().a() is
                    // 1; for example, a() of 0 or a null C() gives the second flag.
                    map.put(XorDecoder.decode(new byte[]{}, 174), (null != adItem.C() && adItem.C().a() == 1) ? XorDecoder.decode(new byte[]{}, 10) : XorDecoder.decode(new byte[]{}, 119));

                    // At most one of these three entries is added: the parsed field when T().e()
                    // contains the decoded marker, otherwise f() if it is non-null, otherwise
                    // B().d() if it is non-empty.
                    if (null != adItem.T()) {
                        if (adItem.T().e().contains(Base64Decryptor.decryptString(new byte[]{}, 58))) {
                            JSONObject reportConfig = new JSONObject(adItem.T().e());
                            map.put(Base64Decryptor.decryptString(new byte[]{}, 205), reportConfig.optString(Base64Decryptor.decryptString(new byte[]{}, 216)));
                        }else if (adItem.f() != null){
                            map.put(Base64Decryptor.decryptString(new byte[]{}, 239), adItem.f().toString());
                        }else if (null != adItem.B() && !TextUtils.isEmpty(adItem.B().d())) {
                            map.put(XorDecoder.decode(new byte[]{}, 97), adItem.B().d());
                        }
                    }

                    if (adItem.T()!=null) {
                        map.put(Base64Decryptor.decryptString(new byte[]{}, 166), adItem.T().e());
                    }
                    // B() is not null-checked here, so a null B() throws and jumps to the catch,
                    // which skips both sends and the retryCount reset.
                    map.put(XorDecoder.decode(new byte[]{}, 190), adItem.B().d());

                    // A non-empty r() must be valid JSON; a parse failure also lands in the catch.
                    if(!TextUtils.isEmpty(adItem.B().r())){
                        JSONObject reportConfig = new JSONObject(adItem.B().r());
                        map.put(XorDecoder.decode(new byte[]{}, 179), reportConfig.optString(Base64Decryptor.decryptString(new byte[]{}, 54)));
                    }
                    if (retryCount!=0){
                        map.put(XorDecoder.decode(new byte[]{}, 138), "" + retryCount);
                    }

                    // Only upload is skipped when the map has two or fewer entries;
                    // UploadManager.onEvent below still receives the map.
                    if (map.size()>2) {
                        upload(map);
                    }
                    UploadManager.onEvent(SdkBootstrap.obtain().getContext(), XorDecoder.decode(new byte[]{}, 182),map);
                    // This is reached only when nothing above threw, so a failed build keeps the
                    // count for the next report.
                    retryCount = 0;
                }catch (Exception e){
                    LogUtil.debugMessage(XorDecoder.decode(new byte[]{}, 164), Base64Decryptor.decryptString(new byte[]{}, 128));
                }
            }
        }, 1000);

    }

    /**
     * Returns true only when the remote config is non-empty JSON that has the checked key and
     * whose int field equals 1; for example, a value of 0 or 2 gives false.
     */
    private static boolean isEnabled(){
        String report = RemoteConfig.fetchConfig(Base64Decryptor.decryptString(new byte[]{}, 38));
        if(!TextUtils.isEmpty(report)){
            JSONObject reportConfig = null;
            try {
                reportConfig = new JSONObject(report);
                if(reportConfig.has(XorDecoder.decode(new byte[]{}, 81))){
                    // getInt throws JSONException if this key is absent or not numeric, and the
                    // catch then falls through to false.
                    int massage = reportConfig.getInt(XorDecoder.decode(new byte[]{}, 61));
                    LogUtil.debugMessage(Base64Decryptor.decryptString(new byte[]{}, 252), XorDecoder.decode(new byte[]{}, 248) + massage);
                    return massage == 1;
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else {
            LogUtil.debugMessage(Base64Decryptor.decryptString(new byte[]{}, 165), XorDecoder.decode(new byte[]{}, 159));
        }
        // This is reached for an empty config, unparsable JSON, or a missing key.
        return false;
    }

    }
