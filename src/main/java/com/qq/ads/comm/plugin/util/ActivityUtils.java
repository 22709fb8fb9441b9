/*
 * Helpers for finding the Activity behind a Context, checking whether an activity can still be
 * used, and bringing this app's task back to the front when a setting allows it and the needed
 * permission is held.
 */
package com.qq.ads.comm.plugin.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.os.Build;

import com.qq.e.comm.managers.GDTADManager;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

import java.util.Iterator;
import java.util.List;

public class ActivityUtils {
  public static Activity getActivity(Context context) {
    // Unwraps ContextWrapper base contexts recursively until an Activity is found; a context that
    // is not a ContextWrapper, including null, yields null.
    return !(context instanceof ContextWrapper) ? null : (context instanceof Activity ? (Activity)context : getActivity(((ContextWrapper)context).getBaseContext()));
  }

  @SuppressLint("MissingPermission")
public static void bringAppToFront() {
    // The setting defaults to 1, so the move happens unless it is set to 0.
    if (GDTADManager.getInstance().getSM().getInteger(Base64Decryptor.decryptString(new byte[0], 32), 1) != 0) {
      try {
        Context appContext = GDTADManager.getInstance().getAppContext();
        // Runtime permission checks only apply from Android M; earlier versions go straight on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && appContext.checkSelfPermission(Base64Decryptor.decryptString(new byte[0], 171)) != PackageManager.PERMISSION_GRANTED) {
          return;
        }

        ActivityManager activityManager = (ActivityManager)appContext.getSystemService(Base64Decryptor.decryptString(new byte[0], 223));
        // At most 20 tasks are inspected; the first whose top activity belongs to this package is
        // moved, with flag 1 (MOVE_TASK_WITH_HOME).
        List<ActivityManager.RunningTaskInfo> taskInfos = activityManager.getRunningTasks(20);
        if (taskInfos == null) {
          return;
        }

        Iterator<ActivityManager.RunningTaskInfo> iterator = taskInfos.iterator();

        while(iterator.hasNext()) {
          ActivityManager.RunningTaskInfo task = iterator.next();
          if (appContext.getPackageName().equals(task.topActivity.getPackageName())) {
            activityManager.moveTaskToFront(task.id, 1);
            break;
          }
        }
      } catch (Exception exception) {
        // Failures are only logged, so callers never see an exception.
        Logger.error(XorDecoder.decode(new byte[0], 79), exception);
      }

    }
  }

  public static boolean isActivityAlive(Activity activity) {
    if (activity == null) {
      return false;
    } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
      return !activity.isFinishing();
    } else {
      return !activity.isFinishing() && !activity.isDestroyed();
    }
  }
}
