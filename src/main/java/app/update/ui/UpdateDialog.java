/*
 * Runs an in-app update flow. checkUpdate turns a key/value map into an UpdateInfo, then either
 * shows a one-button notice or, when the map carries a package name and a URL, posts a delayed
 * check one second later. showDialogFor builds a full-screen, non-cancelable dialog whose confirm
 * button installs an APK that is already on disk, hands off to an app market or a browser
 * depending on the update mode, or starts a download. In state 1 the dialog stays up and closing
 * it ends the process; in state 2 the dialog is dismissed and the download continues in the
 * background. The downloader field is set by every method that enqueues a download and is read by
 * the close buttons and the install checks, while SplashConfig's auto-close flag is set to false
 * while the notice is up and to true when no update applies, the versions match, or the dialog is
 * dismissed.
 */
package app.update.ui;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.work.WorkManager;

import com.velraria.DeviceIdentity;
import com.app.tracking.EventTracker;
import com.umeng.commonsdk.statistics.common.ApkUtil;
import com.umeng.commonsdk.statistics.common.HandlerUtil;
import com.umeng.commonsdk.statistics.common.LogUtil;
import com.umeng.commonsdk.statistics.common.SPUtil;
import com.zf.woly.vivo.R;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;
import ads.bootstrap.SdkBootstrap;
import app.remote.config.SplashConfig;
import app.download.worker.DownloadEvent;
import app.download.worker.DownloadManager2;
import app.base.SingletonBase;
import app.promo.util.view.display.DensityUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * obtainInstance fetches an instance through SingletonBase.getInstance keyed by this class. The
 * fields below carry state between the check, dialog and download calls made on that instance.
 */
public class UpdateDialog extends SingletonBase {

    /**
     * Set by delayedCheckUpdate just before the delayed task is posted and read back through
     * getDownloadInfo; the dialog and download methods take their UpdateInfo as a parameter
     * instead of reading this field.
     */
    public UpdateInfo downloadInfo;
    /**
     * Taken from the check map in checkUpdate; when the alternate layout is on, one particular
     * value of it selects the notice dialog over the update path.
     */
    public String updateType;
    /**
     * Assigned from DownloadManager2.getInstance by each method that enqueues a download and null
     * until then. The close buttons and the install conditions test it for null before using it.
     */
    public DownloadManager2 downloader;

    /**
     * Reads the installed package's integer versionCode. If the package manager cannot find this
     * package the exception is printed and 0 is returned, so a remote version of "0" would then
     * compare equal in checkUpdate.
     */
    public static int getVersionCode(Activity activity) {
        PackageManager packageManager = activity.getPackageManager();
        int versionCode = 0;
        try {
            // Flag 0 asks for no extra package details; only versionCode is read.
            versionCode = packageManager.getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Static accessor for the info stored by delayedCheckUpdate; it is null until that method has
     * run on the given instance.
     */
    public static UpdateInfo getDownloadInfo(UpdateDialog dialog) {
        return dialog.downloadInfo;
    }

    /**
     * The cast relies on SingletonBase.getInstance returning an object of the class it is given.
     */
    public static UpdateDialog obtainInstance() {
        return (UpdateDialog) SingletonBase.getInstance(UpdateDialog.class);
    }

    /**
     * Static forwarder that takes the instance explicitly, so callers holding only a reference can
     * open the dialog; state picks the button behaviour (1 or 2) inside showDialogFor.
     */
    public static void showDialog(UpdateDialog dialog, Activity activity, int layoutId, UpdateInfo info, int state) {
        dialog.showDialogFor(activity, layoutId, info, state);
    }

    /**
     * Static forwarder to delayedCheckUpdate on the given instance.
     */
    public static void scheduleCheck(UpdateDialog dialog, Activity activity, UpdateInfo info, boolean forceUpdate) {
        dialog.delayedCheckUpdate(activity, info, forceUpdate);
    }

    /**
     * Builds UpdateInfo from the map, then takes one of three paths: a notice dialog (alternate
     * layout plus a matching update type), no update (package name or URL empty, auto-close set
     * true), or a delayed check. Whichever path ran, it then compares remote and local version
     * codes.
     */
    public void checkUpdate(HashMap<String, String> checkData, final Activity activity, boolean forceUpdate) {
        final UpdateInfo info = new UpdateInfo(checkData);
        // A missing key leaves updateType null, and the equals call on the alternate-layout path
        // would then throw, so the map must carry this entry whenever that layout is on.
        updateType = checkData.get(Base64Decryptor.decryptString(new byte[]{}, 194));

        Log.v(XorDecoder.decode(new byte[]{}, 7), Base64Decryptor.decryptString(new byte[]{}, 161) + updateType);
        // Reads a stored work tag, empty by default. On the two non-notice paths a non-empty value
        // causes all WorkManager work under that tag to be cancelled and the stored value to be
        // cleared.
        final String id = SPUtil.getString(Base64Decryptor.decryptString(new byte[]{}, 140), Base64Decryptor.decryptString(new byte[]{}, 162), "");
        // SplashConfig decides which of the two top-level branches runs; only the alternate branch
        // can show the notice dialog.
        boolean useAltLayout = SplashConfig.getInstance().getUseAltLayout();
        if (useAltLayout) {
            if (updateType.equals(XorDecoder.decode(new byte[]{}, 246))) {
                // The notice dialog uses the same update_dialog style as the full update dialog
                // but inflates the simpler update_notice layout.
                final Dialog d = new Dialog(activity, R.style.update_dialog);
                LayoutInflater inflate = LayoutInflater.from(activity);
                LinearLayout taskLayout = (LinearLayout) inflate.inflate(R.layout.update_notice, null);

                d.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // Not cancelable, so back presses and outside touches do nothing; only the confirm
                // button below dismisses it.
                d.setCancelable(false);

                TextView title = taskLayout.findViewById(R.id.notice_title);

                TextView btnSure = taskLayout.findViewById(R.id.notice_confirm);

                int layoutWidth = 0;
                int layoutHeight = LinearLayout.LayoutParams.WRAP_CONTENT;
                LinearLayout.LayoutParams params;
                // Width starts at 300dp converted to pixels and is capped when it exceeds the
                // screen. For example, at density 3 it is 900px; on a 720px-wide screen 900 > 720,
                // so the width becomes 720 * 9 / 10 = 648px.
                layoutWidth = DensityUtils.dpToPx(activity, 300f);
                if(d.getWindow() != null){
                    DisplayMetrics dm = new DisplayMetrics();
                    d.getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
                    if (layoutWidth > dm.widthPixels)
                        layoutWidth = dm.widthPixels * 9 /10;
                }

                // Height stays WRAP_CONTENT, so only the width is fixed and the layout decides how
                // tall the notice is.
                params = new LinearLayout.LayoutParams(layoutWidth,layoutHeight);
                params.gravity = Gravity.CENTER;

                d.setContentView(taskLayout,params);
                // The title text is set after show(); the view is already attached, so the change
                // still appears.
                d.show();

                // Auto-close is turned off while the notice is showing, and nothing in this branch
                // sets it back to true.
                SplashConfig.getInstance().setAutoClose(false);
                title.setText(XorDecoder.decode(new byte[]{}, 163));

                // Confirm marks the SdkBootstrap instance ready and closes the notice; this is the
                // only way the notice goes away.
                btnSure.setOnClickListener(view -> {
                    SdkBootstrap.obtain().markReady();
                    d.dismiss();
                });

            } else {

                // Clears background work left under the stored tag before a new check is
                // scheduled, then blanks the stored value so the next call skips this step.
                if (!TextUtils.isEmpty(id)) {
                    WorkManager.getInstance(activity).cancelAllWorkByTag(id);
                    SPUtil.putString3(XorDecoder.decode(new byte[]{}, 248), Base64Decryptor.decryptString(new byte[]{}, 29), "");
                }

                // Without both a package name and a URL there is nothing to fetch, so auto-close
                // is allowed and no delayed check is posted.
                if (TextUtils.isEmpty(info.getPackageName()) || TextUtils.isEmpty(info.getUrl())) {
                    SplashConfig.getInstance().setAutoClose(true);
                } else {
                    LogUtil.debugLog(XorDecoder.decode(new byte[]{}, 156), Base64Decryptor.decryptString(new byte[]{}, 156) + info.getUpdateMode());
                    // The one-second delayed check also stores info in downloadInfo.
                    delayedCheckUpdate(activity, info, forceUpdate);
                }

            }
        } else {
            // Same cleanup and decision as the alternate layout's non-notice path, with its own
            // stored keys.
            if (!TextUtils.isEmpty(id)) {
                WorkManager.getInstance(activity).cancelAllWorkByTag(id);
                SPUtil.putString3(Base64Decryptor.decryptString(new byte[]{}, 45), XorDecoder.decode(new byte[]{}, 117), "");
            }

            if (TextUtils.isEmpty(info.getPackageName()) || TextUtils.isEmpty(info.getUrl())) {
                SplashConfig.getInstance().setAutoClose(true);
            } else {
                LogUtil.debugLog(XorDecoder.decode(new byte[]{}, 115), XorDecoder.decode(new byte[]{}, 61) + info.getUpdateMode());
                delayedCheckUpdate(activity, info, forceUpdate);
            }
        }

        // Runs after every path, the notice path included. If the remote code string equals the
        // local integer as text, auto-close is set true even when a delayed check was just posted:
        // remote "57" with local 57 gives "57".equals("57").
        String versionCode = info.getVersionCode();
        int versionLocal = getVersionCode(activity);

        Log.v(XorDecoder.decode(new byte[]{}, 246), versionCode + Base64Decryptor.decryptString(new byte[]{}, 161) + versionLocal);
        if (versionCode.equals(String.valueOf(versionLocal))) {
            SplashConfig.getInstance().setAutoClose(true);
        }
    }

    /**
     * Stores info first, so getDownloadInfo already returns it while the posted task is pending.
     * UpdateDialog$DelayedCheck then runs through HandlerUtil after 1000 ms with the same
     * activity, info and forceUpdate.
     */
    public final void delayedCheckUpdate(Activity activity, UpdateInfo info, boolean forceUpdate) {
        this.downloadInfo = info;
        HandlerUtil.postDelayed2(new UpdateDialog$DelayedCheck(this, forceUpdate, activity, info), 1000L);
    }

    /**
     * Inflates the given layout and looks up views by names resolved at runtime, sizes the content
     * and bottom image for landscape or portrait, sets the description and the confirm image from
     * whether the APK is already on disk, and wires the buttons for state 1 or 2. It then shows
     * the dialog stretched to the whole window.
     */
    public final void showDialogFor(final Activity t, int layoutId, final UpdateInfo info, final int state) {
        LayoutInflater inflate = LayoutInflater.from(t);
        final RelativeLayout taskLayout = (RelativeLayout) inflate.inflate(layoutId, null);
        // getIdentifier resolves a resource name against this app's package and returns 0 for an
        // unknown name; findViewById would then give null and the later calls on that view would
        // throw.
        LinearLayout content = taskLayout.findViewById(
                t.getResources().getIdentifier(
                        Base64Decryptor.decryptString(new byte[]{}, 7),
                        Base64Decryptor.decryptString(new byte[]{}, 47),
                        t.getPackageName()));
        ImageView bottom = taskLayout.findViewById(
                t.getResources().getIdentifier(
                        XorDecoder.decode(new byte[]{}, 117),
                        XorDecoder.decode(new byte[]{}, 97),
                        t.getPackageName()));

        // Fixed 60dp height for the bottom image, used only in portrait; landscape derives its
        // height from the width.
        int bmpHeight = DensityUtils.dpToPx(t, 60);

        // 创建dialog
        final Dialog d = new Dialog(t, R.style.update_dialog);
        // 去掉标题栏
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so the dialog closes only through the button handlers set below.
        d.setCancelable(false);
        // Sizing is skipped when the dialog has no window, leaving whatever layout params the
        // inflated views carry.
        if (d.getWindow() != null) {
            DisplayMetrics dm = new DisplayMetrics();
            d.getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
            int screenWidth = dm.widthPixels;
            int screenHeight = dm.heightPixels;

            // 300dp in pixels is the base size in both orientations: the content width and height
            // in landscape, the content height in portrait.
            int layoutWidth = DensityUtils.dpToPx(t, 300f);
            LogUtil.debugLog(XorDecoder.decode(new byte[]{}, 123), Base64Decryptor.decryptString(new byte[]{}, 114) + layoutWidth + XorDecoder.decode(new byte[]{}, 233) +
                    screenWidth + XorDecoder.decode(new byte[]{}, 75) + screenHeight);
            if (screenWidth > screenHeight) {
                //横屏,内容区在屏幕中央
                int margin = 0;
                // layoutWidth / 5 is integer division done before the float cast, so ceil never
                // rounds up: 900 / 5 = 180, and 901 / 5 is also 180. It is taken from the width
                // before the clamp below.
                int bmpMargin = (int) Math.ceil((float) (layoutWidth / 5));
                // Keeps the content no taller than the screen. With a 900px width and an
                // 800px-tall landscape screen the width becomes 800, while bmpMargin stays 180.
                if (layoutWidth > screenHeight) {
                    layoutWidth = screenHeight;
                }

                // Content is layoutWidth wide and layoutWidth - bmpMargin tall: 800 x 620 in the
                // example. The negative bottom margin of 180 offsets it from the exact centre.
                RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(layoutWidth, layoutWidth - bmpMargin);
                contentParams.bottomMargin = bmpMargin * -1;
                contentParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                content.setLayoutParams(contentParams);
                LogUtil.debugLog(Base64Decryptor.decryptString(new byte[]{}, 196), Base64Decryptor.decryptString(new byte[]{}, 84) + layoutWidth);
                LogUtil.debugLog(Base64Decryptor.decryptString(new byte[]{}, 127), Base64Decryptor.decryptString(new byte[]{}, 15) + bmpMargin);

                //按钮
                margin = DensityUtils.dpToPx(t, 40);
                // Bottom image is narrower than the content by 40dp on each side and bmpMargin
                // tall: at density 3 that is 800 - 240 = 560 by 180.
                RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(layoutWidth - 2 * margin, bmpMargin);
                // A -26dp bottom margin together with ABOVE makes the image overlap the content's
                // top edge by 26dp. ABOVE needs the content view to have an id, which it has from
                // the layout.
                bottomParams.bottomMargin = DensityUtils.dpToPx(t, -26);
                bottomParams.addRule(RelativeLayout.ABOVE, content.getId());
                bottomParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                bottom.setLayoutParams(bottomParams);

            } else {
                //竖屏,内容区宽与屏幕一致
                int margin = DensityUtils.dpToPx(t, 20);

                // Portrait content spans the width less 20dp on each side and is 300dp tall in
                // pixels.
                RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, layoutWidth);

                contentParams.rightMargin = margin;
                contentParams.leftMargin = margin;

                contentParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                content.setLayoutParams(contentParams);

                margin = DensityUtils.dpToPx(t, 60);
                // Bottom image is inset 60dp on each side, 60dp tall, and overlaps the content's
                // top edge by 22dp through the negative bottom margin.
                RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, bmpHeight);
                bottomParams.rightMargin = margin;
                bottomParams.leftMargin = margin;
                bottomParams.bottomMargin = DensityUtils.dpToPx(t, -22);
                bottomParams.addRule(RelativeLayout.ABOVE, content.getId());
                bottomParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                bottom.setLayoutParams(bottomParams);
            }
        }
        // The inflated RelativeLayout fills the dialog, so the centring rules above work against
        // the whole window once it is stretched at the end.
        d.setContentView(taskLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));

        TextView description = taskLayout.findViewById(
                t.getResources().getIdentifier(
                        Base64Decryptor.decryptString(new byte[]{}, 227),
                        Base64Decryptor.decryptString(new byte[]{}, 20),
                        t.getPackageName()));
        // ScrollingMovementMethod lets a long description scroll inside its fixed-size TextView.
        description.setMovementMethod(ScrollingMovementMethod.getInstance());
        String msg = info.getDescription();
        // A null or empty description leaves the layout's own text in place.
        if (!TextUtils.isEmpty(msg)) {
            // When the marker string is present the text is left-aligned and passed through
            // replaceAll, whose first argument is treated as a regex; otherwise it is centred.
            // Both are then rendered as HTML.
            if (msg.contains(Base64Decryptor.decryptString(new byte[]{}, 140))) {
                description.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
                msg = msg.replaceAll(XorDecoder.decode(new byte[]{}, 163), Base64Decryptor.decryptString(new byte[]{}, 173));
            }else{
                description.setGravity(Gravity.CENTER);
            }
            description.setText(Html.fromHtml(msg));
        }
        final ProgressBar progressBar = taskLayout.findViewById(
                t.getResources().getIdentifier(
                        Base64Decryptor.decryptString(new byte[]{}, 129),
                        XorDecoder.decode(new byte[]{}, 96),
                        t.getPackageName()));
        final TextView laterButton = taskLayout.findViewById(
                t.getResources().getIdentifier(
                        XorDecoder.decode(new byte[]{}, 162),
                        XorDecoder.decode(new byte[]{}, 159),
                        t.getPackageName()));
        final ImageView confirmButton = taskLayout.findViewById(
                t.getResources().getIdentifier(
                        Base64Decryptor.decryptString(new byte[]{}, 242),
                        XorDecoder.decode(new byte[]{}, 195),
                        t.getPackageName()));
        final ImageView closeButton = taskLayout.findViewById(
                t.getResources().getIdentifier(
                        XorDecoder.decode(new byte[]{}, 240),
                        Base64Decryptor.decryptString(new byte[]{}, 232),
                        t.getPackageName()));

        // The stored value, keyed by the download URL, is a local file path; it defaults to empty
        // when nothing was saved.
        String url = info.getUrl();
        String storeKey = SPUtil.getString(Base64Decryptor.decryptString(new byte[]{}, 65), url, "");

        // A stored path that still exists on disk counts as downloaded. The confirm button's tag
        // holds that path, and the install calls later read the tag.
        if (!TextUtils.isEmpty(storeKey) && new File(storeKey).exists()) {
            progressBar.setProgress(100);
            info.setDownloaded(true);
            confirmButton.setImageResource(
                    t.getResources().getIdentifier(
                            XorDecoder.decode(new byte[]{}, 14),
                            XorDecoder.decode(new byte[]{}, 75),
                            t.getPackageName()));
            confirmButton.setTag(storeKey);
        } else {
            // With no file on disk the confirm image depends only on network availability, and
            // downloaded stays false.
            if (info.isNetworkAvailable()) {
                info.setDownloaded(false);
                confirmButton.setImageResource(
                        t.getResources().getIdentifier(
                                XorDecoder.decode(new byte[]{}, 124),
                                XorDecoder.decode(new byte[]{}, 234),
                                t.getPackageName()));
            } else {
                info.setDownloaded(false);
                confirmButton.setImageResource(
                        t.getResources().getIdentifier(
                                Base64Decryptor.decryptString(new byte[]{}, 205),
                                Base64Decryptor.decryptString(new byte[]{}, 25),
                                t.getPackageName()));
            }
        }

        // State 1 keeps the dialog open during the download, shows the progress bar, and ties the
        // close button to ending the process.
        if (state == 1) {
            progressBar.setVisibility(View.VISIBLE);

            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // A 300 ms fade from 0 to 1 alpha on the tapped view serves as click feedback.
                    ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
                    alpha.setDuration(300);
                    alpha.start();
                    String urlstore = info.getUrl();
                    // The later text is hidden here; startDownload shows it again to display
                    // progress.
                    laterButton.setVisibility(View.GONE);
                    // The stored path is read again at click time, so a file saved after the
                    // dialog opened is still found.
                    String storeKey = SPUtil.getString(XorDecoder.decode(new byte[]{}, 201), urlstore, "");
                    if (!TextUtils.isEmpty(storeKey) && new File(storeKey).exists()) {
                        info.setDownloaded(true);
                        progressBar.setProgress(100);

                        confirmButton.setImageResource(
                                t.getResources().getIdentifier(
                                        Base64Decryptor.decryptString(new byte[]{}, 209),
                                        XorDecoder.decode(new byte[]{}, 64),
                                        t.getPackageName()));
                        confirmButton.setTag(storeKey);
                    } else {
                        if (info.isNetworkAvailable()) {
                            info.setDownloaded(false);
                            confirmButton.setImageResource(
                                    t.getResources().getIdentifier(
                                            Base64Decryptor.decryptString(new byte[]{}, 162),
                                            XorDecoder.decode(new byte[]{}, 119),
                                            t.getPackageName()));
                        } else {
                            // Offline with no file: an event carrying the state is tracked, and
                            // the offline image is shown.
                            Map<String, Object> dataMap = new HashMap<>();
                            dataMap.put(Base64Decryptor.decryptString(new byte[]{}, 4), state);
                            EventTracker.trackEvent(XorDecoder.decode(new byte[]{}, 31), dataMap);
                            info.setDownloaded(false);
                            confirmButton.setImageResource(
                                    t.getResources().getIdentifier(
                                            XorDecoder.decode(new byte[]{}, 88),
                                            Base64Decryptor.decryptString(new byte[]{}, 105),
                                            t.getPackageName()));
                        }
                    }

                    // && binds tighter than ||, so install runs when progress is 100, a downloader
                    // exists and a tag is set, or whenever info reports downloaded. The tag is
                    // cast to String as the APK path.
                    if (progressBar.getProgress() == 100 && downloader != null && confirmButton.getTag() != null || info.isDownloaded()) {
                        Map<String, Object> dataMap = new HashMap<>();
                        dataMap.put(Base64Decryptor.decryptString(new byte[]{}, 243), state);
                        EventTracker.trackEvent(Base64Decryptor.decryptString(new byte[]{}, 126), dataMap);
                        ApkUtil.installApk(t, new File((String) confirmButton.getTag()));
                    } else {
                        // Update mode 0 goes straight to startDownload. Mode 1 tries the market
                        // and mode 2 the browser, each falling through to startDownload only if
                        // opening failed. Any other mode returns without doing anything.
                        if (info.getUpdateMode() != 0) {
                            if (info.getUpdateMode() == 1) {
                                LogUtil.debugLog(Base64Decryptor.decryptString(new byte[]{}, 144), XorDecoder.decode(new byte[]{}, 98));
                                // DeviceIdentity.init is called with the activity right before
                                // openMarketFallback with this app's package name; a true result
                                // ends the click here.
                                DeviceIdentity.init(t);
                                String pkg = t.getPackageName();
                                boolean open = DeviceIdentity.openMarketFallback(pkg);
                                if (open) {
                                    return;
                                }
                            } else {
                                if (info.getUpdateMode() != 2) {
                                    return;
                                }
                                LogUtil.debugLog(XorDecoder.decode(new byte[]{}, 124), XorDecoder.decode(new byte[]{}, 237));
                                // The update URL itself is handed to the browser; a true result
                                // ends the click with no download.
                                boolean open = DeviceIdentity.openUriInBrowser(info.getUrl());
                                if (open) {
                                    return;
                                }
                            }
                        }
                        // Downloads inside the still-open dialog, using the same confirm button,
                        // progress bar and later text.
                        startDownload(t, confirmButton, progressBar, laterButton, info, state);
                    }
                }
            });
            // Close in state 1 tracks an event chosen by network availability, cancels any
            // download for the URL, and ends the app.
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
                    alpha.setDuration(300);
                    alpha.start();

                    if (info.isNetworkAvailable()) {
                        Map<String, Object> dataMap1 = new HashMap<>();
                        dataMap1.put(Base64Decryptor.decryptString(new byte[]{}, 137), state);
                        EventTracker.trackEvent(Base64Decryptor.decryptString(new byte[]{}, 62), dataMap1);
                    }else{
                        Map<String, Object> dataMap1 = new HashMap<>();
                        dataMap1.put(Base64Decryptor.decryptString(new byte[]{}, 127), state);
                        EventTracker.trackEvent(XorDecoder.decode(new byte[]{}, 189), dataMap1);
                    }

                    // downloader is null if no download was started on this instance, so the
                    // cancel is skipped then.
                    if (downloader != null) {
                        downloader.cancel(info.getUrl());
                    }

                    // The activity is finished and System.exit(0) then ends the whole process, so
                    // the dismiss listener never runs on this path.
                    t.finish();
                    System.exit(0);
                }
            });
        } else if (state == 2) {
            // State 2 hides both the progress bar and the later text, because progress is reported
            // through the download notification after the dialog closes.
            progressBar.setVisibility(View.GONE);
            laterButton.setVisibility(View.GONE);
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
                    alpha.setDuration(300);
                    alpha.start();
                    String urlstore = info.getUrl();
                    // As in state 1, the stored path is checked again at click time and, if the
                    // file exists, put in the tag for installing.
                    String storeKey = SPUtil.getString(XorDecoder.decode(new byte[]{}, 123), urlstore, "");
                    if (!TextUtils.isEmpty(storeKey) && new File(storeKey).exists()) {
                        confirmButton.setImageResource(
                                t.getResources().getIdentifier(
                                        XorDecoder.decode(new byte[]{}, 129),
                                        Base64Decryptor.decryptString(new byte[]{}, 13),
                                        t.getPackageName()));
                        progressBar.setProgress(100);
                        info.setDownloaded(true);
                        confirmButton.setTag(storeKey);
                    } else {
                        if (info.isNetworkAvailable()) {
                            confirmButton.setImageResource(
                                    t.getResources().getIdentifier(
                                            XorDecoder.decode(new byte[]{}, 191),
                                            Base64Decryptor.decryptString(new byte[]{}, 224),
                                            t.getPackageName()));
                        } else {
                            Map<String, Object> dataMap1 = new HashMap<>();
                            dataMap1.put(Base64Decryptor.decryptString(new byte[]{}, 132), state);
                            EventTracker.trackEvent(XorDecoder.decode(new byte[]{}, 100), dataMap1);
                            confirmButton.setImageResource(
                                    t.getResources().getIdentifier(
                                            Base64Decryptor.decryptString(new byte[]{}, 127),
                                            XorDecoder.decode(new byte[]{}, 31),
                                            t.getPackageName()));
                        }
                        // Whenever no file is found, downloaded is reset to false whatever the
                        // network state.
                        info.setDownloaded(false);
                    }
                    if (info != null) {
                        // If downloaded, the APK at the tag path is installed. Otherwise update
                        // mode 1 or 2 tries the market or the browser and falls back to
                        // downloadInBackground when that fails, mode 0 downloads directly, and any
                        // other mode does nothing.
                        if (info.isDownloaded()) {
                            Map<String, Object> dataMap = new HashMap<>();
                            dataMap.put(Base64Decryptor.decryptString(new byte[]{}, 140), state);
                            EventTracker.trackEvent(XorDecoder.decode(new byte[]{}, 39), dataMap);
                            ApkUtil.installApk(t, new File((String) confirmButton.getTag()));
                        } else if (info.getUpdateMode() != 0) {
                            if (info.getUpdateMode() == 1) {
                                LogUtil.debugLog(Base64Decryptor.decryptString(new byte[]{}, 40), Base64Decryptor.decryptString(new byte[]{}, 174));
                                DeviceIdentity.init(t);
                                String pkg = t.getPackageName();
                                boolean open = DeviceIdentity.openMarketFallback(pkg);
                                if (!open) {
                                    downloadInBackground(t, progressBar, laterButton, info, state);
                                }
                            } else if (info.getUpdateMode() == 2) {
                                LogUtil.debugLog(XorDecoder.decode(new byte[]{}, 137), Base64Decryptor.decryptString(new byte[]{}, 254));
                                boolean open = DeviceIdentity.openUriInBrowser(info.getUrl());
                                if (!open) {
                                    downloadInBackground(t, progressBar, laterButton, info, state);
                                }
                            }
                        }else{
                            downloadInBackground(t, progressBar, laterButton, info, state);
                        }
                    }


                    // The dialog is dismissed after every confirm click, whichever branch ran, so
                    // the dismiss listener sets auto-close true while any download carries on.
                    d.dismiss();
                }
            });
            // In state 2 the close button gets its own image from a runtime-resolved name.
            closeButton.setImageResource(
                    t.getResources().getIdentifier(
                            Base64Decryptor.decryptString(new byte[]{}, 88),
                            Base64Decryptor.decryptString(new byte[]{}, 52),
                            t.getPackageName()));
            // Close in state 2 tracks an event, cancels any download for the URL, and only
            // dismisses the dialog, so the app keeps running.
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
                    alpha.setDuration(300);
                    alpha.start();
                    if (info.isNetworkAvailable()) {
                        Map<String, Object> dataMap1 = new HashMap<>();
                        dataMap1.put(XorDecoder.decode(new byte[]{}, 191), state);
                        EventTracker.trackEvent(XorDecoder.decode(new byte[]{}, 137), dataMap1);
                    }else{
                        Map<String, Object> dataMap1 = new HashMap<>();
                        dataMap1.put(XorDecoder.decode(new byte[]{}, 219), state);
                        EventTracker.trackEvent(XorDecoder.decode(new byte[]{}, 209), dataMap1);
                    }

                    if (downloader != null) {
                        downloader.cancel(info.getUrl());
                    }

                    d.dismiss();
                }
            });
        }

        // The show event is tracked with the state before the dialog appears.
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put(Base64Decryptor.decryptString(new byte[]{}, 7), state);
        EventTracker.trackEvent(Base64Decryptor.decryptString(new byte[]{}, 247), dataMap);
        d.show();
        // Registered after show(); every later dismissal, from either state-2 button, sets
        // auto-close true.
        d.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                SplashConfig.getInstance().setAutoClose(true);
            }
        });
        // The window is stretched to the full screen after show(), so the RelativeLayout centring
        // rules apply to the entire display. This line assumes getWindow() is non-null, unlike the
        // check above.
        WindowManager.LayoutParams lp = d.getWindow().getAttributes();
        lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        lp.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        d.getWindow().setAttributes(lp);
    }

    /**
     * Enqueues a download with notification on and mobile data allowed, filled from info's title,
     * notification text, description and file name. The new id is stored on info, and the observer
     * below updates the given progress bar and text view.
     */
    public void downloadInBackground(Activity t, ProgressBar progressBar, TextView txv, final UpdateInfo info, final int state) {
        DownloadManager2.DownloadRequest request = new DownloadManager2.DownloadRequest(info.getUrl());
        request.setNotify(true);
        request.setAllowMobile(true);
        request.setTitle(info.getTitle());
        request.setNotificationText(info.getNotificationText());
        request.setDescription(info.getDescription());
        request.setFileName(info.getFileName());

        // The downloader field is replaced with the current DownloadManager2 instance, so the
        // close buttons cancel through it.
        downloader = DownloadManager2.getInstance(t);
        long id = downloader.enqueue(request);  //开始执行请求，返回唯一标识符id
        info.setDownloadId(id);
        downloader.observe(id, new DownloadManager2.DownloadCallback() {
            @Override
            public void onEvent(DownloadEvent event) {
                // Status values 0, 1 and 2 are handled and any other status is ignored; nothing
                // here installs or sets a tag, so installing depends on the file path being found
                // later.
                switch (event.getStatus()) {
                    case 0:
                        Map<String, Object> dataMap2 = new HashMap<>();
                        dataMap2.put(Base64Decryptor.decryptString(new byte[]{}, 112), state);
                        EventTracker.trackEvent(Base64Decryptor.decryptString(new byte[]{}, 128), dataMap2);
                        break;
                    case 1:
                        // Only positive progress updates the views. The text is the number
                        // followed by a decoded suffix, and the same value drives the progress
                        // bar.
                        if (event.getProgress() > 0) {
                            txv.setVisibility(View.VISIBLE);
                            txv.setText(event.getProgress() + XorDecoder.decode(new byte[]{}, 178));
                            progressBar.setProgress(event.getProgress());
                            info.setDownloading(true);
                        }
                        break;
                    case 2:
                        Map<String, Object> dataMap4 = new HashMap<>();
                        dataMap4.put(XorDecoder.decode(new byte[]{}, 220), state);
                        EventTracker.trackEvent(XorDecoder.decode(new byte[]{}, 217), dataMap4);
                        break;
                }
            }
        });
    }

    /**
     * A TextView-button variant of the click logic: url is tested as a local file path. If the
     * file exists, or if the existing conditions hold, it installs; otherwise it disables the
     * button and enqueues a download over non-mobile networks.
     */
    public void refreshDownloadState(final Activity t, String url, final UpdateInfo info, final TextView btn, TextView hint, final ProgressBar progressBar, final int state) {
        int flagDownloaded = 0;
        if (!TextUtils.isEmpty(url) && new File(url).exists()) {
            flagDownloaded = 1;
        }
        // A found file marks info downloaded, stores the path in the button's tag and fills the
        // progress bar, so the install condition below passes through info.isDownloaded().
        if (flagDownloaded == 1) {
            info.setDownloaded(true);
            btn.setText(XorDecoder.decode(new byte[]{}, 101));
            btn.setTag(url);
            progressBar.setProgress(100);
        } else {
            boolean netStatus = info.isNetworkAvailable();
            info.setDownloaded(false);
            if (netStatus) {
                btn.setText(Base64Decryptor.decryptString(new byte[]{}, 47));
            } else {
                btn.setText(Base64Decryptor.decryptString(new byte[]{}, 27));
                Map<String, Object> dataMap = new HashMap<>();
                dataMap.put(Base64Decryptor.decryptString(new byte[]{}, 134), state);
                EventTracker.trackEvent(XorDecoder.decode(new byte[]{}, 140), dataMap);
            }
        }
        // Same precedence as the confirm handler: (progress 100 && downloader set && tag set) ||
        // downloaded.
        if (progressBar.getProgress() == 100 && downloader != null && btn.getTag() != null || info.isDownloaded()) {
            Map<String, Object> dataMap = new HashMap<>();
            dataMap.put(Base64Decryptor.decryptString(new byte[]{}, 1), state);
            EventTracker.trackEvent(Base64Decryptor.decryptString(new byte[]{}, 111), dataMap);
            ApkUtil.installApk(t, new File((String) btn.getTag()));
        } else {
            // The hint is hidden, the button is made unclickable until status 2 or 3 arrives, and
            // the progress bar is reset to 0 and shown.
            hint.setVisibility(View.GONE);
            btn.setText(XorDecoder.decode(new byte[]{}, 141));
            btn.setClickable(false);
            progressBar.setProgress(0);
            progressBar.setVisibility(View.VISIBLE);
            if (info != null) {
                downloader = DownloadManager2.getInstance(t);
                DownloadManager2.DownloadRequest request = new DownloadManager2.DownloadRequest(info.getUrl());
                request.setFileName(info.getFileName());
                request.setDescription(info.getDescription());
                request.setNotify(true);
                // Mobile data is not allowed here, unlike downloadInBackground and
                // restoreDownloadState.
                request.setAllowMobile(false);

                long id = downloader.enqueue(request);  //开始执行请求，返回唯一标识符id
                info.setDownloadId(id);
                downloader.observe(id, new DownloadManager2.DownloadCallback() {
                    @Override
                    public void onEvent(DownloadEvent event) {
                        switch (event.getStatus()) {
                            case 0:
                                Map<String, Object> dataMap1 = new HashMap<>();
                                dataMap1.put(Base64Decryptor.decryptString(new byte[]{}, 99), state);
                                EventTracker.trackEvent(Base64Decryptor.decryptString(new byte[]{}, 160), dataMap1);
                                // Status 0 clears the tag, so the tag part of the install
                                // condition fails until status 2 sets a path again.
                                btn.setTag(null);
                                break;
                            case 1:
                                if (event.getProgress() > 0) {
                                    progressBar.setProgress(event.getProgress());
                                    info.setDownloading(true);
                                }
                                break;
                            // Status 2 re-enables the button and stores the finished file path in
                            // its tag for the next install check.
                            case 2:
                                btn.setText(Base64Decryptor.decryptString(new byte[]{}, 245));
                                btn.setClickable(true);
                                btn.setTag(event.getFilePath());
                                Map<String, Object> dataMap = new HashMap<>();
                                dataMap.put(Base64Decryptor.decryptString(new byte[]{}, 151), state);
                                EventTracker.trackEvent(XorDecoder.decode(new byte[]{}, 199), dataMap);
                                break;
                            // Status 3 re-enables the button and cancels the download by URL
                            // through the downloader field.
                            case 3:
                                btn.setText(Base64Decryptor.decryptString(new byte[]{}, 92));
                                btn.setClickable(true);
                                downloader.cancel(info.getUrl());
                                break;
                        }
                    }
                });
            }
        }
    }

    /**
     * Checks url as a local file path and installs at once if the file exists. Otherwise it sets a
     * text chosen by network state and enqueues a download with notification and mobile data
     * allowed; its observer only tracks events and moves the progress bar.
     */
    public void restoreDownloadState(final Activity t, String url, final UpdateInfo info, final TextView txv, final ProgressBar progressBar, final int state) {
        int flagDownloaded = 0;
        if (!TextUtils.isEmpty(url) && new File(url).exists()) {
            flagDownloaded = 1;
        }
        if (flagDownloaded == 1) {
            progressBar.setProgress(100);
            txv.setText(Base64Decryptor.decryptString(new byte[]{}, 169));
            info.setDownloaded(true);
            // The tag is what installApk reads below, so it must be set before the isDownloaded
            // check.
            txv.setTag(url);
        } else {
            boolean netStatus = info.isNetworkAvailable();
            if (netStatus) {
                txv.setText(Base64Decryptor.decryptString(new byte[]{}, 231));
                info.setDownloaded(false);
            } else {
                txv.setText(XorDecoder.decode(new byte[]{}, 129));
                info.setDownloaded(false);

                Map<String, Object> dataMap = new HashMap<>();
                dataMap.put(XorDecoder.decode(new byte[]{}, 192), state);
                EventTracker.trackEvent(Base64Decryptor.decryptString(new byte[]{}, 211), dataMap);
            }
        }

        if (info != null) {
            if (info.isDownloaded()) {
                Map<String, Object> dataMap = new HashMap<>();
                dataMap.put(Base64Decryptor.decryptString(new byte[]{}, 94), state);
                EventTracker.trackEvent(XorDecoder.decode(new byte[]{}, 246), dataMap);
                ApkUtil.installApk(t, new File((String) txv.getTag()));
            } else {
                // The request is built the same way as in downloadInBackground, including its
                // title and notification text.
                DownloadManager2.DownloadRequest request = new DownloadManager2.DownloadRequest(info.getUrl());
                request.setNotify(true);
                request.setAllowMobile(true);
                request.setTitle(info.getTitle());
                request.setNotificationText(info.getNotificationText());
                request.setDescription(info.getDescription());
                request.setFileName(info.getFileName());

                downloader = DownloadManager2.getInstance(t);
                long id = downloader.enqueue(request);  //开始执行请求，返回唯一标识符id
                info.setDownloadId(id);
                downloader.observe(id, new DownloadManager2.DownloadCallback() {
                    @Override
                    public void onEvent(DownloadEvent event) {
                        // Like downloadInBackground, statuses 0 and 2 only track events and never
                        // install or set a tag.
                        switch (event.getStatus()) {
                            case 0:
                                Map<String, Object> dataMap1 = new HashMap<>();
                                dataMap1.put(XorDecoder.decode(new byte[]{}, 157), state);
                                EventTracker.trackEvent(XorDecoder.decode(new byte[]{}, 244), dataMap1);
                                break;
                            case 1:
                                if (event.getProgress() > 0) {
                                    progressBar.setProgress(event.getProgress());
                                    info.setDownloading(true);
                                }
                                break;
                            case 2:
                                Map<String, Object> dataMap2 = new HashMap<>();
                                dataMap2.put(Base64Decryptor.decryptString(new byte[]{}, 136), state);
                                EventTracker.trackEvent(Base64Decryptor.decryptString(new byte[]{}, 227), dataMap2);
                                break;
                        }
                    }
                });
            }
        }
    }

    /**
     * Starts an in-dialog download for the image confirm button. The button is disabled with a new
     * image and the bar reset to 0 and shown, then the request is enqueued over non-mobile
     * networks and the observer updates the button, bar and text view.
     */
    public void startDownload(final Activity t, final ImageView btn, final ProgressBar progressBar, final TextView txv, final UpdateInfo info, final int state) {
        // The button stays unclickable until the observer reports status 2 or 3.
        btn.setClickable(false);
        btn.setImageResource(t.getResources().getIdentifier(XorDecoder.decode(new byte[]{}, 159), XorDecoder.decode(new byte[]{}, 20), t.getPackageName()));
        progressBar.setProgress(0);
        progressBar.setVisibility(View.VISIBLE);

        if (info != null) {
            downloader = DownloadManager2.getInstance(t);
            DownloadManager2.DownloadRequest request = new DownloadManager2.DownloadRequest(info.getUrl());
            request.setFileName(info.getFileName());
            request.setDescription(info.getDescription());
            request.setNotify(true);
            request.setAllowMobile(false);

            long id = downloader.enqueue(request);  //开始执行请求，返回唯一标识符id
            // The download id is kept on info; cancellation elsewhere goes through the URL rather
            // than this id.
            info.setDownloadId(id);
            downloader.observe(id, new DownloadManager2.DownloadCallback() {
                @Override
                public void onEvent(DownloadEvent event) {
                    switch (event.getStatus()) {
                        case 0:
                            // Status 0 clears the tag, so the confirm handler's tag check fails
                            // until a file path arrives.
                            btn.setTag(null);
                            Map<String, Object> dataMap = new HashMap<>();
                            dataMap.put(Base64Decryptor.decryptString(new byte[]{}, 173), state);
                            EventTracker.trackEvent(XorDecoder.decode(new byte[]{}, 126), dataMap);
                            break;
                        case 1:
                            if (event.getProgress() > 0) {
                                txv.setVisibility(View.VISIBLE);
                                // The progress text is the number plus a decoded suffix, shown
                                // only for positive values.
                                txv.setText(event.getProgress() + Base64Decryptor.decryptString(new byte[]{}, 12));
                                progressBar.setProgress(event.getProgress());
                                info.setDownloading(true);
                            }
                            break;
                        case 2:
                            Map<String, Object> dataMap1 = new HashMap<>();
                            dataMap1.put(XorDecoder.decode(new byte[]{}, 66), state);
                            EventTracker.trackEvent(Base64Decryptor.decryptString(new byte[]{}, 210), dataMap1);
                            btn.setImageResource(t.getResources().getIdentifier(XorDecoder.decode(new byte[]{}, 254), Base64Decryptor.decryptString(new byte[]{}, 137), t.getPackageName()));
                            btn.setClickable(true);
                            // The finished file path goes into the tag that the state-1 confirm
                            // handler casts and passes to installApk.
                            btn.setTag(event.getFilePath());
                            break;
                        // Status 3 shows the text view, swaps the image and re-enables the button,
                        // so a further click runs the confirm handler again; the download is then
                        // cancelled by URL.
                        case 3:
                            txv.setVisibility(View.VISIBLE);
                            btn.setImageResource(t.getResources().getIdentifier(XorDecoder.decode(new byte[]{}, 61), XorDecoder.decode(new byte[]{}, 61), t.getPackageName()));
                            btn.setClickable(true);
                            downloader.cancel(info.getUrl());
                            break;
                    }
                }
            });
        }
    }
}
