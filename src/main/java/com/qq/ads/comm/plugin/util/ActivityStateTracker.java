/*
 * Records, per task and per activity instance, the latest lifecycle stage reported through the
 * application's activity callbacks, and keeps the hash of one activity picked out on creation.
 * Each callback stores a numeric stage under the activity's hashCode in its task's map: 1 created,
 * 2 started, 3 resumed, 4 paused, 5 stopped, 6 destroyed during a configuration change. A normal
 * destroy drops the entry instead. The tracker is a lazily built singleton, and these updates
 * arrive only after it is registered as lifecycle callbacks.
 */
package com.qq.ads.comm.plugin.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.SparseArray;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class ActivityStateTracker implements Application.ActivityLifecycleCallbacks {
  /**
   * volatile so the double-checked locking in getInstance never publishes a partly built tracker.
   */
  private static volatile ActivityStateTracker instance;
  /**
   * Maps a task id to a map of activity hashCode to latest stage; insertion order is kept, and
   * updating an existing key leaves its position unchanged.
   */
  public SparseArray<LinkedHashMap<Integer, Integer>> taskStates;
  /**
   * Zero means no activity is held; it is reset to zero when the held activity is destroyed.
   */
  private int foregroundActivityHash;

  private ActivityStateTracker() {
    this.taskStates = new SparseArray<>();
  }

  /**
   * Creates and stores an empty map the first time a task id is seen, so callers never get null.
   */
  private LinkedHashMap<Integer, Integer> getTaskRecords(Activity activity) {
    LinkedHashMap<Integer, Integer> records = this.taskStates.get(activity.getTaskId());
    if (records == null) {
      records = new LinkedHashMap<>();
      this.taskStates.put(activity.getTaskId(), records);
    }

    return records;
  }

  private void recordState(Activity activity, int state) {
    this.getTaskRecords(activity).put(activity.hashCode(), state);
  }

  private void recordEvent(Activity activity, String event) {
  }

  public static ActivityStateTracker getInstance() {
    if (instance == null) {
      synchronized(ActivityStateTracker.class) {
        if (instance == null) {
          instance = new ActivityStateTracker();
        }
      }
    }

    return instance;
  }

  // Returns the most recently inserted record of the activity's task, or null if there is none.
  private Map.Entry<Integer, Integer> getLastRecord(Activity activity) {
    Iterator<Map.Entry<Integer, Integer>> i = this.getTaskRecords(activity).entrySet().iterator();

    Map.Entry<Integer, Integer> entry;
    Map.Entry<Integer, Integer> item;
    // Walks to the end of the iteration order; an activity already present keeps its original
    // slot, so this yields the last activity added, not the last one updated.
    for(entry = null; i.hasNext(); entry = item) {
      item = i.next();
    }

    return entry;
  }

  public int getForegroundActivityHash() {
    return this.foregroundActivityHash;
  }

  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    Map.Entry<Integer, Integer> lastRecord = this.getLastRecord(activity);
    if (lastRecord != null) {
      // Stage 6 marks an entry destroyed during a configuration change; removing it here keeps
      // that dead hashCode out of the task's map once a new activity is created in the task.
      if (lastRecord.getValue() == 6) {
        this.getTaskRecords(activity).remove(lastRecord.getKey());
      } else if (lastRecord.getValue() == 5) {
        // Example: if the task's last added activity is stopped (stage 5) when another is created,
        // the new activity's hash becomes the foreground hash.
        this.foregroundActivityHash = activity.hashCode();
      }
    }

    this.recordEvent(activity, Base64Decryptor.decryptString(new byte[0], 118));
    this.recordState(activity, 1);
  }

  public void onActivityDestroyed(Activity activity) {
    // During a rotation or similar change the entry stays with stage 6, so the next
    // onActivityCreated in this task can clear it; otherwise it is removed at once.
    if (activity.isChangingConfigurations()) {
      this.recordState(activity, 6);
    } else {
      this.getTaskRecords(activity).remove(activity.hashCode());
    }

    if (activity.hashCode() == this.foregroundActivityHash) {
      this.foregroundActivityHash = 0;
    }

    this.recordEvent(activity, Base64Decryptor.decryptString(new byte[0], 8));
  }

  public void onActivityPaused(Activity activity) {
    this.recordEvent(activity, XorDecoder.decode(new byte[0], 186));
    this.recordState(activity, 4);
  }

  public void onActivityResumed(Activity activity) {
    this.recordEvent(activity, Base64Decryptor.decryptString(new byte[0], 195));
    this.recordState(activity, 3);
  }

  public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
  }

  public void onActivityStarted(Activity activity) {
    this.recordEvent(activity, XorDecoder.decode(new byte[0], 143));
    this.recordState(activity, 2);
  }

  public void onActivityStopped(Activity activity) {
    this.recordEvent(activity, Base64Decryptor.decryptString(new byte[0], 235));
    this.recordState(activity, 5);
  }
}
