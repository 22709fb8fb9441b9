package app.update.ui;

import android.app.Activity;

import com.zf.woly.vivo.R;

/**
 * UpdateDialog's delayed check (UpdateDialog posts it by this name): once the activity has its window, shows the
 * update dialog, forced (state 1) or optional (state 2); until then checks again; a closed activity drops it.
 */
public class UpdateDialog$DelayedCheck implements Runnable {
    private final UpdateDialog dialog;
    private final boolean forceUpdate;
    private final Activity activity;
    private final UpdateInfo info;

    public UpdateDialog$DelayedCheck(UpdateDialog dialog, boolean forceUpdate, Activity activity, UpdateInfo info) {
        this.dialog = dialog;
        this.forceUpdate = forceUpdate;
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void run() {
        if (activity.isFinishing() || activity.isDestroyed() || UpdateDialog.getDownloadInfo(dialog) != info) {
            return;
        }
        if (activity.getWindow().getDecorView().getWindowToken() == null) {
            UpdateDialog.scheduleCheck(dialog, activity, info, forceUpdate);
            return;
        }
        UpdateDialog.showDialog(dialog, activity, R.layout.update_dialog, info, forceUpdate ? 1 : 2);
    }
}
