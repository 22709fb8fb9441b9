/*
 * Holds splash-screen settings in one shared instance, fills them once from an XML document, and
 * uses them to build the splash view and set up the activity window. loadConfig picks an XML
 * source (text read through ZipFileUtils, or else an asset), decodes it when needed, copies each
 * child element of the root into the settings map, then maps selected keys onto typed fields
 * through the parse helpers. buildSplashView reads those fields through getInstance() and returns
 * a plain black image view, an app-supplied layout, a built-in layout with an image, an icon and
 * up to six text lines, or null. Tapping the icon shows a dialog whose text comes from
 * getActionLabel. applyWindowFlags, enableImmersiveMode and applyCutoutMode set full-screen,
 * system-bar and cutout flags, so loadConfig has to run before the view or window code if loaded
 * values are to take effect.
 */
package app.remote.config;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.ArrayMap;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velraria.DeviceIdentity;
import com.config.RemoteConfig;
import com.umeng.commonsdk.statistics.common.LogUtil;
import com.umeng.commonsdk.statistics.common.ZipFileUtils;
import com.vi.db.DBUtil;
import com.zf.woly.vivo.R;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;
import ads.bootstrap.SdkBootstrap;
import app.sdk.core.main.remote.SdkSettings;
import app.fileutil.ObFileManager;
import app.widget.autosize.AutoSizeTextView;
import app.crypto.DigestEncoder;
import app.crypto.ManifestReader;
import app.promo.util.view.display.DensityUtils;

public class SplashConfig {
    /**
     * Created lazily by getInstance; being public and non-final, callers can also replace it
     * directly, and later getInstance calls return the replacement.
     */
    public static SplashConfig instance;
    public boolean showSplash = true;
    public boolean showLogo = true;
    public boolean useCache = true;
    public boolean closeable = false;
    public boolean statsEnabled = true;
    public boolean debugMode = false;
    public boolean clickable = false;
    public boolean dismissible = true;
    public boolean cutoutEnabled = true;
    public boolean useDefaultLayout = false;
    public boolean verboseLog = false;
    public boolean hideLabel = false;
    public boolean useAltLayout = false;
    public boolean landscapeOnly = false;
    public boolean reportOnStart = false;
    /**
     * Stays 0 until loadConfig runs, which sets 3000 when its key is missing.
     */
    public int timeoutMs;
    /**
     * loadConfig passes the current value as the fallback, so 1000 survives a load whose XML lacks
     * the key.
     */
    public int delayMs = 1000;
    public int retryCount;
    /**
     * loadConfig writes -1 when the key is missing.
     */
    public int layoutOption;
    /**
     * loadConfig writes -1 when the key is missing, and buildSplashView treats -1 as keep its 30dp
     * default; other values are used as raw pixels without dp conversion.
     */
    public int bottomMargin;
    /**
     * Zero (fully transparent) before loading; loadConfig's fallback -16777216 is 0xFF000000,
     * opaque black in ARGB.
     */
    public int textColor;
    public boolean trackingEnabled;
    /**
     * Raw tag-name to text pairs from the root's child elements; a repeated tag name overwrites
     * the earlier entry because put replaces by key.
     */
    public ArrayMap<String, String> settings = new ArrayMap<>();
    public String backupUrl;
    public String linkUrl;
    public String headerText;
    public String suffixText;
    /**
     * loadConfig stores 0 when its key matches a fixed value ignoring case, and 1 for anything
     * else, including a missing key.
     */
    public int displayMode;
    public String backgroundAsset = "";
    public String footerText = "";
    /**
     * Set before any reading is attempted, so a load that fails part-way is never retried in this
     * process.
     */
    public boolean initialized = false;
    public boolean autoClose = false;
    /**
     * Null until loadConfig decides otherwise; see the end of loadConfig for when it becomes an
     * empty array.
     */
    public String[] extraLines;
    public String secondLine;
    public String thirdLine;
    public String upperText;
    public String customTitle = "";

    /**
     * Not synchronized: two threads racing on the first call could each create an instance, and
     * the last write wins.
     */
    public static SplashConfig getInstance() {
        if (instance == null) {
            instance = new SplashConfig();
        }
        return instance;
    }


    public ArrayMap<String, String> getSettings() {
        return settings;
    }

    /**
     * The first parameter is the value text, not a key. Boolean.parseBoolean yields true only for
     * "true" in any case, so non-empty text like "yes" gives false rather than the default; only
     * null or "" gives the default.
     */
    public final boolean getBooleanOrDefault(String key, boolean defaultValue) {
        return !TextUtils.isEmpty(key) ? Boolean.parseBoolean(key) : defaultValue;
    }

    /**
     * Non-numeric text such as "3s" throws NumberFormatException; inside loadConfig that ends the
     * whole typed-mapping block through its catch, leaving later fields untouched.
     */
    public final int getIntOrDefault(String key, int defaultValue) {
        return !TextUtils.isEmpty(key) ? Integer.parseInt(key) : defaultValue;
    }

    /**
     * Parses as a long first so colors with a high alpha byte fit: "FF000000" is 4278190080 as a
     * long and narrows to -16777216 as an int, where Integer.parseInt with radix 16 would throw.
     */
    public final int parseHexOrDefault(String key, int defaultValue) {
        return !TextUtils.isEmpty(key) ? ((int) Long.parseLong(key, 16)) : defaultValue;
    }

    /**
     * Returns the default below API 19 whatever the map holds, and also when the key is present
     * but mapped to null; android.util.ArrayMap itself only exists from API 19.
     */
    public final String getSettingOrDefault(String key, String defaultValue) {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && getSettings().containsKey(key) && getSettings().get(key) != null) ? getSettings().get(key) : defaultValue;
    }

    /**
     * Returns "" for an absent key, but null when the key is present with a null value.
     */
    public String getSetting(String key) {
        if (settings == null || !settings.containsKey(key)) {
            return "";
        }
        return settings.get(key);
    }

    /**
     * Reads the configuration once. Source order: first the text ZipFileUtils returns for a stored
     * name; if that is empty, either a fixed asset (when the name is empty or equals a fixed name)
     * or the asset with that name. Encoded sources are decoded twice by DigestEncoder before XML
     * parsing. Every failure is swallowed, leaving fields at their current values.
     */
    public void loadConfig(Context context) {
        InputStream inputStream;
        if (initialized) {
            return;
        }
        // Marking first means a thrown exception below still counts as done, so repeated calls
        // cost nothing but also cannot recover from a bad source.
        initialized = true;
        try {
            // The stored name decides the source; an empty result steers the code to the fixed
            // asset in the second branch.
            String titleInfo = ObFileManager.obtain().readString(XorDecoder.decode(new byte[]{}, 161));
            String filterResStr = ZipFileUtils.readConfigText(context, titleInfo);
            // Non-empty text takes the first branch even if it is not validly encoded; the catch
            // handles that.
            if (!TextUtils.isEmpty(filterResStr)) {
                try {
                    // Two DigestEncoder passes are applied, decoding the result of the first again
                    // before it becomes XML text.
                    String decoded = new String(DigestEncoder.decode(new String(DigestEncoder.decode(filterResStr))));
                    inputStream = new ByteArrayInputStream(decoded.getBytes(Base64Decryptor.decryptString(new byte[]{}, 78)));
                } catch (Throwable th) {
                    // If decoding or the charset lookup throws, the original undecoded text is
                    // parsed as the XML instead, so a plain XML string also works here.
                    inputStream = new ByteArrayInputStream(filterResStr.getBytes(Base64Decryptor.decryptString(new byte[]{}, 0)));
                }
            } else if (TextUtils.isEmpty(titleInfo) || titleInfo.equals(XorDecoder.decode(new byte[]{}, 32))) {
                // This asset stream goes to the parser as-is, with no DigestEncoder decoding,
                // unlike the other two sources.
                inputStream = context.getAssets().open(XorDecoder.decode(new byte[]{}, 255));
            } else {
                // The asset is read with the platform default charset; readLine drops line breaks,
                // so the lines are joined with no separator, which suits the encoded text before
                // decoding.
                InputStreamReader isr = new InputStreamReader(context.getAssets().open(titleInfo));
                BufferedReader br = new BufferedReader(isr);
                StringBuffer sb = new StringBuffer();
                while (true) {
                    String line = br.readLine();
                    if (line == null) {
                        break;
                    }
                    sb.append(line);
                }
                br.close();
                // A decoding failure here is not caught locally; it reaches the outer catch and
                // the whole load ends with nothing set.
                filterResStr = new String(DigestEncoder.decode(new String(DigestEncoder.decode(sb.toString()))));
                try {
                    LogUtil.debug(Base64Decryptor.decryptString(new byte[]{}, 170), XorDecoder.decode(new byte[]{}, 222) + filterResStr);
                    inputStream = new ByteArrayInputStream(filterResStr.getBytes(Base64Decryptor.decryptString(new byte[]{}, 185)));
                } catch (Exception e) {
                    // Returning on a charset failure leaves every field at its initializer, with
                    // initialized still true.
                    return;
                }
            }
            try {
                // A parse error jumps to the empty catch after the settings map, leaving the map
                // and all typed fields unchanged.
                Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(inputStream);
                Element elem = doc.getDocumentElement();
                if (elem != null) {
                    // Only direct element children of the root count; comments and whitespace text
                    // nodes are skipped, and getTextContent flattens any nested elements into one
                    // string.
                    for (Node n = elem.getFirstChild(); n != null; n = n.getNextSibling()) {
                        if (n.getNodeType() == Node.ELEMENT_NODE) {
                            getSettings().put(n.getNodeName(), n.getTextContent());
                        }
                    }
                    // Every assignment below reads from the map just filled, so it must follow the
                    // loop; a key not found yields "" and thus the helper's fallback.
                    setDisplayMode(!(getSettingOrDefault(XorDecoder.decode(new byte[]{}, 86), "").equalsIgnoreCase(XorDecoder.decode(new byte[]{}, 234))) ? 1 : 0);
                    // Boolean settings fall back to the field's current value, so a missing key
                    // keeps the initializer, e.g. showSplash stays true.
                    setReportOnStart(getBooleanOrDefault(getSettingOrDefault(Base64Decryptor.decryptString(new byte[]{}, 55), ""), reportOnStart));
                    setLinkUrl(getSettingOrDefault(XorDecoder.decode(new byte[]{}, 254), ""));
                    setBackupUrl(getSettingOrDefault(Base64Decryptor.decryptString(new byte[]{}, 91), ""));
                    setIgnoredText(getSettingOrDefault(Base64Decryptor.decryptString(new byte[]{}, 85), ""));
                    setShowSplash(getBooleanOrDefault(getSettingOrDefault(Base64Decryptor.decryptString(new byte[]{}, 184), ""), showSplash));
                    setShowLogo(getBooleanOrDefault(getSettingOrDefault(Base64Decryptor.decryptString(new byte[]{}, 5), ""), showLogo));
                    setCutoutEnabled(getBooleanOrDefault(getSettingOrDefault(XorDecoder.decode(new byte[]{}, 151), ""), cutoutEnabled));
                    setCloseable(getBooleanOrDefault(getSettingOrDefault(XorDecoder.decode(new byte[]{}, 243), ""), closeable));
                    setClickable(getBooleanOrDefault(getSettingOrDefault(Base64Decryptor.decryptString(new byte[]{}, 56), ""), clickable));
                    setDismissible(getBooleanOrDefault(getSettingOrDefault(XorDecoder.decode(new byte[]{}, 149), ""), dismissible));
                    setLandscapeOnly(getBooleanOrDefault(getSettingOrDefault(XorDecoder.decode(new byte[]{}, 101), ""), landscapeOnly));
                    setUseCache(getBooleanOrDefault(getSettingOrDefault(Base64Decryptor.decryptString(new byte[]{}, 202), ""), useCache));
                    // Unlike delayMs, a missing timeout key yields a fixed 3000 rather than the
                    // current field value.
                    setTimeoutMs(getIntOrDefault(getSettingOrDefault(XorDecoder.decode(new byte[]{}, 218), ""), 3000));
                    // getInstance() here is normally this same object, since callers reach
                    // loadConfig through the singleton, so this keeps the current delay (1000 on a
                    // first load).
                    setDelayMs(getIntOrDefault(getSettingOrDefault(Base64Decryptor.decryptString(new byte[]{}, 36), ""), getInstance().getDelayMs()));
                    setPreloadCount(getIntOrDefault(getSettingOrDefault(Base64Decryptor.decryptString(new byte[]{}, 112), ""), 0));
                    setRetryCount(getIntOrDefault(getSettingOrDefault(Base64Decryptor.decryptString(new byte[]{}, 192), ""), 0));
                    setLayoutOption(getIntOrDefault(getSettingOrDefault(Base64Decryptor.decryptString(new byte[]{}, 162), ""), -1));
                    // Falls back to false, not to the current field, so a reload on another
                    // instance would reset it when the key is absent.
                    setTrackingEnabled(getBooleanOrDefault(getSettingOrDefault(Base64Decryptor.decryptString(new byte[]{}, 76), ""), false));
                    setUseDefaultLayout(getBooleanOrDefault(getSettingOrDefault(XorDecoder.decode(new byte[]{}, 143), ""), useDefaultLayout));
                    setStatsEnabled(getBooleanOrDefault(getSettingOrDefault(XorDecoder.decode(new byte[]{}, 226), ""), statsEnabled));
                    setUpperText(getSettingOrDefault(XorDecoder.decode(new byte[]{}, 90), ""));
                    setSuffixText(getSettingOrDefault(Base64Decryptor.decryptString(new byte[]{}, 75), ""));
                    setHeaderText(getSettingOrDefault(XorDecoder.decode(new byte[]{}, 209), ""));
                    setSecondLine(getSettingOrDefault(Base64Decryptor.decryptString(new byte[]{}, 128), ""));
                    setThirdLine(getSettingOrDefault(Base64Decryptor.decryptString(new byte[]{}, 189), ""));
                    // Text must be bare hex digits without a leading '#', since Long.parseLong
                    // rejects '#'; bad text throws and ends the remaining assignments.
                    setTextColor(parseHexOrDefault(getSettingOrDefault(Base64Decryptor.decryptString(new byte[]{}, 155), ""), -16777216));
                    // -1 acts as the no-override marker read by buildSplashView.
                    setBottomMargin(getIntOrDefault(getSettingOrDefault(XorDecoder.decode(new byte[]{}, 54), ""), -1));
                    setHideLabel(getBooleanOrDefault(getSettingOrDefault(XorDecoder.decode(new byte[]{}, 17), ""), hideLabel));
                    setVerboseLog(getBooleanOrDefault(getSettingOrDefault(Base64Decryptor.decryptString(new byte[]{}, 43), ""), verboseLog));
                    setUseAltLayout(getBooleanOrDefault(getSettingOrDefault(Base64Decryptor.decryptString(new byte[]{}, 21), ""), useAltLayout));
                    setAutoClose(getBooleanOrDefault(getSettingOrDefault(XorDecoder.decode(new byte[]{}, 20), ""), autoClose));
                    setBackgroundAsset(getSettingOrDefault(Base64Decryptor.decryptString(new byte[]{}, 9), ""));
                    setFooterText(getSettingOrDefault(Base64Decryptor.decryptString(new byte[]{}, 210), ""));
                    // Parsed with getIntOrDefault before the call, so a non-numeric value under
                    // this key throws even though the setter stores nothing.
                    setWarmupCount(getIntOrDefault(getSettingOrDefault(XorDecoder.decode(new byte[]{}, 149), ""), 0));
                    setIgnoredLabel(getSettingOrDefault(XorDecoder.decode(new byte[]{}, 189), ""));
                    setCustomTitle(getSettingOrDefault(Base64Decryptor.decryptString(new byte[]{}, 59), ""));
                    // A gate key's presence decides how extraLines is set: present with a
                    // non-empty list gives the split array, present with an empty list leaves
                    // extraLines null, and absent gives an empty array.
                    if (getSettingOrDefault(XorDecoder.decode(new byte[]{}, 224), null) != null) {
                        String numberLines = getSettingOrDefault(Base64Decryptor.decryptString(new byte[]{}, 17), "");
                        if (!TextUtils.isEmpty(numberLines)) {
                            // String.split treats its argument as a regular expression and drops
                            // trailing empty pieces, so a list ending in the separator yields no
                            // final empty entry.
                            String[] lines = numberLines.split(XorDecoder.decode(new byte[]{}, 12));
                            setExtraLines(lines);
                            return;
                        }
                        return;
                    }
                    setExtraLines(new String[0]);
                }
            } catch (Exception e2) {
            }
        } catch (Exception e3) {
        }
    }


    public boolean getShowSplash() {
        return this.showSplash;
    }

    public void setShowSplash(boolean value) {
        this.showSplash = value;
    }

    public boolean getShowLogo() {
        return this.showLogo;
    }

    public void setShowLogo(boolean value) {
        this.showLogo = value;
    }

    public boolean getUseCache() {
        return this.useCache;
    }

    public void setUseCache(boolean value) {
        this.useCache = value;
    }

    public void setCloseable(boolean value) {
        this.closeable = value;
    }

    public boolean getCloseable() {
        return this.closeable;
    }

    public boolean getStatsEnabled() {
        return this.statsEnabled;
    }

    public void setStatsEnabled(boolean value) {
        this.statsEnabled = value;
    }

    public boolean getDebugMode() {
        return this.debugMode;
    }

    public void setDebugMode(boolean value) {
        this.debugMode = value;
    }

    public void setClickable(boolean value) {
        this.clickable = value;
    }

    public boolean getClickable() {
        return this.clickable;
    }

    public void setDismissible(boolean value) {
        this.dismissible = value;
    }

    public boolean getDismissible() {
        return this.dismissible;
    }

    public void setCutoutEnabled(boolean value) {
        this.cutoutEnabled = value;
    }

    public boolean getUseDefaultLayout() {
        return this.useDefaultLayout;
    }

    public void setUseDefaultLayout(boolean value) {
        this.useDefaultLayout = value;
    }

    public int getBottomMargin() {
        return this.bottomMargin;
    }

    public void setBottomMargin(int value) {
        this.bottomMargin = value;
    }

    public boolean getHideLabel() {
        return this.hideLabel;
    }

    public void setHideLabel(boolean value) {
        this.hideLabel = value;
    }

    public boolean getUseAltLayout() {
        return this.useAltLayout;
    }

    public void setUseAltLayout(boolean value) {
        this.useAltLayout = value;
    }

    public boolean getLandscapeOnly() {
        return this.landscapeOnly;
    }

    public void setLandscapeOnly(boolean value) {
        this.landscapeOnly = value;
    }

    public boolean getTrackingEnabled() {
        return this.trackingEnabled;
    }

    public void setTrackingEnabled(boolean value) {
        this.trackingEnabled = value;
    }

    public void setReportOnStart(boolean value) {
        this.reportOnStart = value;
    }

    public int getTimeoutMs() {
        return this.timeoutMs;
    }

    public void setTimeoutMs(int value) {
        this.timeoutMs = value;
    }

    public int getDelayMs() {
        return this.delayMs;
    }

    public void setDelayMs(int value) {
        this.delayMs = value;
    }

    public int getRetryCount() {
        return this.retryCount;
    }

    public void setRetryCount(int value) {
        this.retryCount = value;
    }

    public int getLayoutOption() {
        return this.layoutOption;
    }

    public void setLayoutOption(int value) {
        this.layoutOption = value;
    }

    public int getDisplayMode() {
        return this.displayMode;
    }

    public void setDisplayMode(int value) {
        this.displayMode = value;
    }

    public int getTextColor() {
        return this.textColor;
    }

    public void setTextColor(int value) {
        this.textColor = value;
    }

    public String getLinkUrl() {
        return this.linkUrl;
    }

    public void setLinkUrl(String value) {
        this.linkUrl = value;
    }

    public String getBackupUrl() {
        return this.backupUrl;
    }

    public void setBackupUrl(String value) {
        this.backupUrl = value;
    }

    public String getHeaderText() {
        return this.headerText;
    }

    public void setHeaderText(String value) {
        this.headerText = value;
    }

    public String getSuffixText() {
        return this.suffixText;
    }

    public void setSuffixText(String value) {
        this.suffixText = value;
    }

    public String getFooterText() {
        return this.footerText;
    }

    public void setFooterText(String value) {
        this.footerText = value;
    }

    public String getBackgroundAsset() {
        return this.backgroundAsset;
    }

    public void setBackgroundAsset(String value) {
        this.backgroundAsset = value;
    }

    public boolean getVerboseLog() {
        return this.verboseLog;
    }

    public void setVerboseLog(boolean value) {
        this.verboseLog = value;
    }

    public boolean getAutoClose() {
        return this.autoClose;
    }

    public void setAutoClose(boolean value) {
        this.autoClose = value;
    }

    public String[] getExtraLines() {
        return this.extraLines;
    }

    public void setExtraLines(String[] value) {
        this.extraLines = value;
    }

    public String getSecondLine() {
        return this.secondLine;
    }

    public void setSecondLine(String value) {
        this.secondLine = value;
    }

    public String getThirdLine() {
        return this.thirdLine;
    }

    public void setThirdLine(String value) {
        this.thirdLine = value;
    }

    public String getUpperText() {
        return this.upperText;
    }

    public void setUpperText(String value) {
        this.upperText = value;
    }

    public String getCustomTitle() {
        return this.customTitle;
    }

    public void setCustomTitle(String value) {
        this.customTitle = value;
    }

    /**
     * Fallback text for getActionLabel when the remote value is empty.
     */
    public String getDefaultChannel() {
        return SdkSettings.obtain().getExtraData();
    }

    /**
     * Chooses the dialog text for an icon type. For any type other than 2, returns the remote
     * value or, if that is empty, getDefaultChannel, possibly empty. For type 2, that path runs
     * only when getAdType currently reports 2 and the value is non-empty; otherwise the gbz string
     * resource is returned. Example: adType 2 while getAdType returns 1 skips the lookup and gives
     * the resource string.
     */
    public String getActionLabel(Context context, int adType) {
        String adTypeLog = Base64Decryptor.decryptString(new byte[]{}, 232) + adType;
        LogUtil.debugLog(Base64Decryptor.decryptString(new byte[]{}, 168), adTypeLog);
        // getAdType reads remote config on every call and throws NumberFormatException on
        // non-numeric text, which would propagate out of this method.
        boolean hideAds = getInstance().getAdType() == adType;
        if (adType != 2 || hideAds) {
            String channel = RemoteConfig.fetchConfig(XorDecoder.decode(new byte[]{}, 88));
            if (TextUtils.isEmpty(channel)) {
                channel = getInstance().getDefaultChannel();
            }
            String channelLog = Base64Decryptor.decryptString(new byte[]{}, 230) + channel;
            LogUtil.debugLog(Base64Decryptor.decryptString(new byte[]{}, 104), channelLog);
            if (adType != 2 || !TextUtils.isEmpty(channel)) {
                return channel;
            }
        }
        return context.getResources().getString(R.string.gbz);
    }

    /**
     * Builds a modal dialog: back press and outside taps are disabled, so only the button in the
     * hgo view closes it.
     */
    public void showInfoDialog(Context context, String message) {
        final Dialog dialog = new Dialog(context, R.style.jwq);
        View view = LayoutInflater.from(context).inflate(R.layout.u_r, null);
        ((TextView) view.findViewById(R.id.c9b)).setText(context.getResources().getString(R.string.hv1));
        TextView textView = (TextView) view.findViewById(R.id.tyl);
        textView.setScrollbarFadingEnabled(false);
        // Long messages scroll inside a box capped at half the screen height, e.g. 1170px on a
        // 2340px-tall screen.
        textView.setMaxHeight((int) (context.getResources().getDisplayMetrics().heightPixels * 0.5d));
        textView.setMovementMethod(ScrollingMovementMethod.getInstance());
        textView.setText(message);
        ((TextView) view.findViewById(R.id.hgo)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ObjectAnimator.ofFloat(v, View.ALPHA, 0.0f, 1.0f, 300.0f).start();
                dialog.dismiss();
            }
        });
        // The view must be set as content before show(); the width change further down is applied
        // to the shown window's attributes.
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Width is 80% of the screen width, e.g. 864px on a 1080px screen; height wraps the
        // content.
        params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8d);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    /**
     * Passes isBuiltin true, so the ad-type icon may appear in the built-in layout.
     */
    public View createSplashView(Context context, boolean isRemote) {
        return buildSplashView(context, isRemote, true);
    }

    /**
     * Returns one of three views: for isRemote, an empty black full-size ImageView for the caller
     * to fill; when closeable is true and not remote, null; otherwise an app layout found by name,
     * or the built-in v6c layout configured from the loaded settings. Any non-null result gets the
     * hidden tap listener at the end.
     */
    public View buildSplashView(Context context, boolean isRemote, boolean isBuiltin) {
        LogUtil.debug(XorDecoder.decode(new byte[]{}, 77), Base64Decryptor.decryptString(new byte[]{}, 174));
        View realView = null;
        // The remote image view gets FIT_XY so any image later placed in it stretches to fill the
        // screen.
        if (isRemote) {
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ImageView imgView = new ImageView(context);
            imgView.setScaleType(ImageView.ScaleType.FIT_XY);
            imgView.setLayoutParams(lp);
            imgView.setBackgroundColor(-16777216);
            realView = imgView;
        } else if (!getInstance().getCloseable()) {
            // The manifest meta-data value picks the image scale type; a value matching none of
            // the three names keeps FIT_XY.
            String scaleType = ManifestReader.readMetaData(context, XorDecoder.decode(new byte[]{}, 40));
            ImageView.ScaleType type = ImageView.ScaleType.FIT_XY;
            if (scaleType.equals(XorDecoder.decode(new byte[]{}, 64))) {
                type = ImageView.ScaleType.FIT_CENTER;
            } else if (scaleType.equals(Base64Decryptor.decryptString(new byte[]{}, 164))) {
                type = ImageView.ScaleType.FIT_XY;
            } else if (scaleType.equals(Base64Decryptor.decryptString(new byte[]{}, 10))) {
                type = ImageView.ScaleType.CENTER_CROP;
            }
            // getIdentifier returns 0 when no such resource exists in the app's package; a found
            // layout is used as-is, without the image, text or icon setup below.
            int layoutId = context.getResources().getIdentifier(Base64Decryptor.decryptString(new byte[]{}, 143), Base64Decryptor.decryptString(new byte[]{}, 74), context.getPackageName());
            if (layoutId > 0) {
                realView = View.inflate(context, layoutId, null);
            } else {
                View view = View.inflate(context, R.layout.v6c, null);
                ImageView img = (ImageView) view.findViewById(R.id.wtk);
                img.setScaleType(type);
                // Only FIT_XY forces the image to fill the frame; other scale types keep the
                // layout's own size for the image.
                if (type == ImageView.ScaleType.FIT_XY) {
                    img.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                }
                // A non-empty backupUrl is opened as an asset path, not fetched over a network; on
                // IOException the trace is printed and the image stays empty.
                if (!TextUtils.isEmpty(getInstance().getBackupUrl())) {
                    try {
                        InputStream is = context.getAssets().open(getInstance().getBackupUrl());
                        Bitmap bm = BitmapFactory.decodeStream(is);
                        is.close();
                        img.setImageBitmap(bm);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
                    int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
                    String screenInfo = Base64Decryptor.decryptString(new byte[]{}, 113) + screenWidth + Base64Decryptor.decryptString(new byte[]{}, 125) + screenHeight;
                    LogUtil.debug(Base64Decryptor.decryptString(new byte[]{}, 96), screenInfo);
                    // Passes the shorter screen side first and the longer second, so the result
                    // does not depend on orientation.
                    double ratio = ManifestReader.computeRatio(screenWidth < screenHeight ? screenWidth : screenHeight, screenHeight < screenWidth ? screenWidth : screenHeight, 1);
                    String ratioInfo = XorDecoder.decode(new byte[]{}, 212) + ratio;
                    LogUtil.debug(XorDecoder.decode(new byte[]{}, 33), ratioInfo);
                    // Results below 0.8 pick drawable j6a, others q12; applyCutoutMode uses the
                    // same 0.8 threshold.
                    int resId = ratio < 0.8d ? R.drawable.j6a : R.drawable.q12;
                    if (resId > 0) {
                        img.setImageResource(resId);
                    }
                }
                LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.zh8);
                // Side margins are 6dp; the bottom margin defaults to 30dp unless bottomMargin
                // overrides it.
                int leftMargin = DensityUtils.dpToPx(context, 6.0f);
                int defaultMargin = DensityUtils.dpToPx(context, 30.0f);
                // Text size is 14sp in landscape and 12sp otherwise, shared by text2 through
                // text6.
                int fontSize = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 14 : 12;
                // Without useDefaultLayout the container keeps whatever the v6c layout inflated
                // into it; only this branch clears and refills it.
                if (getInstance().getUseDefaultLayout()) {
                    FrameLayout.LayoutParams fl = (FrameLayout.LayoutParams) linearLayout.getLayoutParams();
                    if (getInstance().getBottomMargin() != -1) {
                        defaultMargin = getInstance().getBottomMargin();
                    }
                    fl.setMargins(leftMargin, 0, leftMargin, defaultMargin);
                    linearLayout.setLayoutParams(fl);
                    // text1 is a single bold 16sp line from resource qx3, centered.
                    TextView text1 = new TextView(context);
                    text1.setMaxLines(1);
                    text1.setGravity(Gravity.CENTER);
                    text1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    text1.setTextColor(context.getResources().getColor(android.R.color.black));
                    text1.setText(context.getResources().getString(R.string.qx3));
                    text1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
                    // text2 to text6 shrink between 8dp and 14dp to fit one line, with 6dp
                    // horizontal padding, starting from the orientation font size.
                    AutoSizeTextView text2 = new AutoSizeTextView(context);
                    text2.setMaxLines(1);
                    text2.setGravity(Gravity.CENTER);
                    text2.setTextColor(context.getResources().getColor(android.R.color.black));
                    text2.setMaxTextSize(DensityUtils.dpToPx(context, 14.0f));
                    text2.setMinTextSize(DensityUtils.dpToPx(context, 8.0f));
                    text2.setHorizontalPadding(DensityUtils.dpToPx(context, 6.0f));
                    text2.setVisibility(View.GONE);
                    final float finalFontSize1 = fontSize;
                    text2.setTextSize(TypedValue.COMPLEX_UNIT_SP, finalFontSize1);
                    // Each post makes its view visible 100ms later on the UI thread, after the
                    // synchronous visibility settings below have already run.
                    text2.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            text2.setVisibility(View.VISIBLE);
                        }
                    }, 100L);
                    AutoSizeTextView text3 = new AutoSizeTextView(context);
                    text3.setMaxLines(1);
                    text3.setGravity(Gravity.CENTER);
                    text3.setTextColor(context.getResources().getColor(android.R.color.black));
                    text3.setMaxTextSize(DensityUtils.dpToPx(context, 14.0f));
                    text3.setMinTextSize(DensityUtils.dpToPx(context, 8.0f));
                    text3.setHorizontalPadding(DensityUtils.dpToPx(context, 6.0f));
                    text3.setVisibility(View.GONE);
                    text3.setTextSize(TypedValue.COMPLEX_UNIT_SP, finalFontSize1);
                    text3.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            text3.setVisibility(View.VISIBLE);
                        }
                    }, 100L);
                    AutoSizeTextView text4 = new AutoSizeTextView(context);
                    text4.setMaxLines(1);
                    text4.setGravity(Gravity.CENTER);
                    text4.setTextColor(context.getResources().getColor(android.R.color.black));
                    text4.setMaxTextSize(DensityUtils.dpToPx(context, 14.0f));
                    text4.setMinTextSize(DensityUtils.dpToPx(context, 8.0f));
                    text4.setHorizontalPadding(DensityUtils.dpToPx(context, 6.0f));
                    text4.setTextSize(TypedValue.COMPLEX_UNIT_SP, finalFontSize1);
                    text4.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            text4.setVisibility(View.VISIBLE);
                        }
                    }, 100L);
                    AutoSizeTextView text5 = new AutoSizeTextView(context);
                    text5.setMaxLines(1);
                    text5.setGravity(Gravity.CENTER);
                    text5.setTextColor(context.getResources().getColor(android.R.color.black));
                    text5.setMaxTextSize(DensityUtils.dpToPx(context, 14.0f));
                    text5.setMinTextSize(DensityUtils.dpToPx(context, 8.0f));
                    text5.setHorizontalPadding(DensityUtils.dpToPx(context, 6.0f));
                    text5.setTextSize(TypedValue.COMPLEX_UNIT_SP, finalFontSize1);
                    text5.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            text5.setVisibility(View.VISIBLE);
                        }
                    }, 100L);
                    AutoSizeTextView text6 = new AutoSizeTextView(context);
                    text6.setMaxLines(1);
                    text6.setGravity(Gravity.CENTER);
                    text6.setTextColor(context.getResources().getColor(android.R.color.black));
                    text6.setMaxTextSize(DensityUtils.dpToPx(context, 14.0f));
                    text6.setMinTextSize(DensityUtils.dpToPx(context, 8.0f));
                    text6.setHorizontalPadding(DensityUtils.dpToPx(context, 6.0f));
                    text6.setTextSize(TypedValue.COMPLEX_UNIT_SP, finalFontSize1);
                    text6.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            text6.setVisibility(View.VISIBLE);
                        }
                    }, 100L);
                    String titleText = context.getResources().getString(R.string.k5s);
                    text2.setText(titleText);
                    text3.setText(R.string.j2n);
                    // Lines are padded to the title's width; digits and ASCII letters count as half a character.
                    String text23 = getInstance().getUpperText() + XorDecoder.decode(new byte[]{}, 67) + getInstance().getSuffixText();
                    if (!TextUtils.isEmpty(text23)) {
                        // Example of the padding: a line weighing 4.0 units under a 10-character
                        // title gives count (int)((10 - 4) / 2 + 1) = 4 pad strings on each side.
                        int len = text23.length();
                        float newLen = 0.0f;
                        // Walks from the end to the start; order does not matter since only the
                        // sum is kept.
                        while (--len >= 0) {
                            char c = text23.charAt(len);
                            // Only ASCII letters count as half, while Character.isDigit also
                            // accepts digits from other scripts; everything else, including spaces
                            // and punctuation, counts as a full unit.
                            if (Character.isDigit(c) || (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z')) {
                                newLen = (float) (newLen + 0.5d);
                            } else {
                                newLen += 1.0f;
                            }
                        }
                        if (titleText.length() > newLen) {
                            // The +1 then truncation rounds up for odd gaps: a gap of 3 gives 1.5
                            // + 1 = 2.5, so 2 pad strings per side.
                            int count = (int) (((titleText.length() - newLen) / 2.0f) + 1.0f);
                            if (count > 0) {
                                StringBuffer sb = new StringBuffer();
                                for (int i = 0; i < count; i++) {
                                    sb.append(Base64Decryptor.decryptString(new byte[]{}, 227));
                                }
                                text23 = sb.toString() + text23 + sb.toString();
                            }
                        }
                        text4.setText(text23);
                    }
                    // Same weighting and padding as the line above, applied to the header joined
                    // with the second line, for text5.
                    String headerText = getInstance().getHeaderText() + Base64Decryptor.decryptString(new byte[]{}, 55) + getInstance().getSecondLine();
                    if (!TextUtils.isEmpty(headerText)) {
                        int len2 = headerText.length();
                        float newLen2 = 0.0f;
                        while (--len2 >= 0) {
                            char c2 = headerText.charAt(len2);
                            if (Character.isDigit(c2) || (c2 >= 'A' && c2 <= 'Z') || (c2 >= 'a' && c2 <= 'z')) {
                                newLen2 = (float) (newLen2 + 0.5d);
                            } else {
                                newLen2 += 1.0f;
                            }
                        }
                        if (titleText.length() > newLen2) {
                            int count2 = (int) (((titleText.length() - newLen2) / 2.0f) + 1.0f);
                            if (count2 > 0) {
                                StringBuffer sb2 = new StringBuffer();
                                for (int i2 = 0; i2 < count2; i2++) {
                                    sb2.append(XorDecoder.decode(new byte[]{}, 18));
                                }
                                headerText = sb2.toString() + headerText + sb2.toString();
                            }
                        }
                        text5.setText(headerText);
                    }
                    // Same padding rule for the third line, except it pads only when the title is
                    // longer and otherwise shows the text unpadded; the computed count is also
                    // logged.
                    String thirdLine = getInstance().getThirdLine();
                    if (!TextUtils.isEmpty(thirdLine)) {
                        int len3 = thirdLine.length();
                        float newLen3 = 0.0f;
                        while (--len3 >= 0) {
                            char c3 = thirdLine.charAt(len3);
                            if (Character.isDigit(c3) || (c3 >= 'A' && c3 <= 'Z') || (c3 >= 'a' && c3 <= 'z')) {
                                newLen3 = (float) (newLen3 + 0.5d);
                            } else {
                                newLen3 += 1.0f;
                            }
                        }
                        if (titleText.length() > newLen3) {
                            int count3 = (int) (((titleText.length() - newLen3) / 2.0f) + 1.0f);
                            String countInfo = XorDecoder.decode(new byte[]{}, 54) + count3;
                            LogUtil.debugLog(Base64Decryptor.decryptString(new byte[]{}, 97), countInfo);
                            if (count3 > 0) {
                                StringBuffer sb3 = new StringBuffer();
                                for (int i3 = 0; i3 < count3; i3++) {
                                    sb3.append(Base64Decryptor.decryptString(new byte[]{}, 29));
                                }
                                text6.setText(sb3.toString() + thirdLine + sb3.toString());
                            } else {
                                text6.setText(thirdLine);
                            }
                        } else {
                            text6.setText(thirdLine);
                        }
                    }
                    // Overrides the black set on each view earlier with the loaded textColor,
                    // opaque black by default.
                    text1.setTextColor(getInstance().getTextColor());
                    text2.setTextColor(getInstance().getTextColor());
                    text3.setTextColor(getInstance().getTextColor());
                    text4.setTextColor(getInstance().getTextColor());
                    text5.setTextColor(getInstance().getTextColor());
                    text6.setTextColor(getInstance().getTextColor());
                    // The first three views share one visibility: shown only when text2 has text
                    // and statsEnabled is true.
                    int visibility = (text2.getText().length() <= 0 || !getInstance().getStatsEnabled()) ? View.GONE : View.VISIBLE;
                    text1.setVisibility(visibility);
                    text2.setVisibility(visibility);
                    text3.setVisibility(visibility);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // Clears the children inflated from the layout so only the views added below,
                    // in this order, remain.
                    linearLayout.removeAllViews();
                    // Types 1, 2 and 3 each select a drawable; any other value, including 0, hides
                    // the icon.
                    int typeId = getInstance().getAdType();
                    final ImageView iconView = new ImageView(context);
                    switch (typeId) {
                        case 1:
                            iconView.setVisibility(View.VISIBLE);
                            iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.i8r));
                            break;
                        case 2:
                            iconView.setVisibility(View.VISIBLE);
                            iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.jmi));
                            break;
                        case 3:
                            iconView.setVisibility(View.VISIBLE);
                            iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.dry));
                            break;
                        default:
                            iconView.setVisibility(View.GONE);
                            break;
                    }
                    // Overrides the choice above, so with isBuiltin false no icon shows whatever
                    // the type.
                    if (!isBuiltin) {
                        iconView.setVisibility(View.GONE);
                    }
                    iconView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // typeId was read when the view was built, so a later change in remote
                            // config does not change which label a tap shows.
                            String message = SplashConfig.this.getActionLabel(context, typeId);
                            if (!TextUtils.isEmpty(message)) {
                                SplashConfig.this.showInfoDialog(context, message);
                            }
                        }
                    });
                    // Icon box is 40dp wide and 50dp tall with a 20dp gap below, centered
                    // horizontally.
                    int width = DensityUtils.dpToPx(context, 40.0f);
                    int height = DensityUtils.dpToPx(context, 50.0f);
                    LinearLayout.LayoutParams iconlp = new LinearLayout.LayoutParams(width, height);
                    iconlp.bottomMargin = DensityUtils.dpToPx(context, 20.0f);
                    iconlp.gravity = Gravity.CENTER_HORIZONTAL;
                    linearLayout.addView(iconView, iconlp);
                    linearLayout.addView(text1, lp);
                    linearLayout.addView(text2, lp);
                    linearLayout.addView(text3, lp);
                    // text4 is added only when the upper or suffix text is non-empty; otherwise it
                    // stays out of the container and is hidden.
                    if (TextUtils.isEmpty(getInstance().getUpperText()) && TextUtils.isEmpty(getInstance().getSuffixText())) {
                        text4.setVisibility(View.GONE);
                    } else {
                        LogUtil.debugLog(XorDecoder.decode(new byte[]{}, 131), Base64Decryptor.decryptString(new byte[]{}, 169));
                        linearLayout.addView(text4, lp);
                    }
                    if (TextUtils.isEmpty(getInstance().getHeaderText()) && TextUtils.isEmpty(getInstance().getSecondLine())) {
                        text5.setVisibility(View.GONE);
                    } else {
                        linearLayout.addView(text5, lp);
                    }
                    if (!TextUtils.isEmpty(getInstance().getThirdLine())) {
                        linearLayout.addView(text6, lp);
                    } else {
                        text6.setVisibility(View.GONE);
                    }
                }
                // The cached device hash id, when present, is shown in the layout's jgq text view;
                // otherwise that view is hidden.
                String deviceId = DeviceIdentity.getCachedHashId();
                TextView textView = (TextView) view.findViewById(R.id.jgq);
                if (!TextUtils.isEmpty(deviceId)) {
                    textView.setText(deviceId);
                    textView.setVisibility(View.VISIBLE);
                } else {
                    textView.setVisibility(View.GONE);
                }
                realView = view;
            }
        }
        if (realView != null) {
            // Returning true consumes every touch event that reaches the root view itself, so none
            // falls through to views behind the splash.
            realView.setOnTouchListener(new View.OnTouchListener() {
                // Kept per listener, so each built view counts its own taps.
                public int tapCount = 0;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        float x = event.getX();
                        float y = event.getY();
                        String tapInfo = Base64Decryptor.decryptString(new byte[]{}, 177) + this.tapCount;
                        LogUtil.debug(Base64Decryptor.decryptString(new byte[]{}, 182), tapInfo);
                        // Three taps near the top-left corner open the database once.
                        if (x < 200.0f && y < 200.0f) {
                            // Taps outside the 200 by 200 pixel corner do not reset the count, so
                            // the three corner taps need not be consecutive.
                            this.tapCount++;
                            if (this.tapCount >= 3) {
                                // Dropping to -1000 means another 1003 corner taps would be needed
                                // to reach 3 again, so the action effectively runs once per view.
                                this.tapCount = -1000;
                                try {
                                    // Uses the context held by SdkBootstrap rather than the
                                    // view's; an exception is printed and the launch count is
                                    // still logged.
                                    DBUtil.openDB(SdkBootstrap.obtain().getContext());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                String launchInfo = XorDecoder.decode(new byte[]{}, 53) + DeviceIdentity.getLaunchCount();
                                LogUtil.debug(XorDecoder.decode(new byte[]{}, 158), launchInfo);
                            }
                        }
                    }
                    return true;
                }
            });
        }
        return realView;
    }

    public void applyWindowFlags(Activity activity) {
        // Full-screen and immersive mode depend on useCache, and the cutout change additionally on
        // dismissible; the names do not match what they gate here.
        if (getInstance().getUseCache()) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (getInstance().getDismissible()) {
                applyCutoutMode(activity);
            }
            enableImmersiveMode(activity);
        }
    }

    public void enableImmersiveMode(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 5894 is 0x1706: LAYOUT_STABLE, LAYOUT_HIDE_NAVIGATION and LAYOUT_FULLSCREEN together
            // with HIDE_NAVIGATION, FULLSCREEN and IMMERSIVE_STICKY, hiding both system bars with
            // sticky re-hide.
            activity.getWindow().getDecorView().setSystemUiVisibility(5894);
        }
    }

    public void applyCutoutMode(Activity activity) {
        // layoutInDisplayCutoutMode exists only from API 28, hence the guard; older devices are
        // left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
            int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
            String screenInfo = Base64Decryptor.decryptString(new byte[]{}, 95) + screenWidth + XorDecoder.decode(new byte[]{}, 118) + screenHeight;
            LogUtil.debug(XorDecoder.decode(new byte[]{}, 121), screenInfo);
            double ratio = ManifestReader.computeRatio(screenWidth < screenHeight ? screenWidth : screenHeight, screenHeight < screenWidth ? screenWidth : screenHeight, 1);
            String ratioInfo = XorDecoder.decode(new byte[]{}, 224) + ratio;
            LogUtil.debug(XorDecoder.decode(new byte[]{}, 246), ratioInfo);
            // Only screens whose shorter-to-longer side value is below 0.8 get SHORT_EDGES,
            // letting content draw into the cutout area on the short edges; others keep the window
            // default.
            if (ratio < 0.8d) {
                WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
                layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                activity.getWindow().setAttributes(layoutParams);
            }
        }
    }

    /**
     * Body is empty, so the parsed value is not stored; loadConfig still parses it first, so bad
     * text under its key throws there.
     */
    public void setPreloadCount(int value) {
    }

    public void setIgnoredLabel(String value) {
    }

    public void setWarmupCount(int value) {
    }

    public void setIgnoredText(String value) {
    }

    /**
     * Read fresh on every call: a non-empty remote value must be a decimal integer or
     * NumberFormatException is thrown; an empty one falls back to SdkSettings' switch mode.
     */
    public int getAdType() {
        String adTypeStr = RemoteConfig.fetchConfig(XorDecoder.decode(new byte[]{}, 56));
        return TextUtils.isEmpty(adTypeStr) ? SdkSettings.obtain().getSwitchMode() : Integer.parseInt(adTypeStr);
    }
}
