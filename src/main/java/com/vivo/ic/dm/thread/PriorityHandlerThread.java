/*
 * Creates HandlerThreads whose OS priority is taken from the shared PriorityThread flag when each
 * thread is constructed, so changing the flag later leaves existing threads as they are.
 */
package com.vivo.ic.dm.thread;

import android.os.HandlerThread;

import com.vivo.ic.VLog;

import app.util.codec.StringDecoder;
import app.util.codec.TextDecoder;

public class PriorityHandlerThread extends HandlerThread {
  private static final String tag = null;

  public PriorityHandlerThread(String name) {
    // HandlerThread applies this value through Process.setThreadPriority once its thread starts
    // running.
    super(name, isPriorityEnabled(name) ? android.os.Process.THREAD_PRIORITY_BACKGROUND : android.os.Process.THREAD_PRIORITY_DEFAULT);
  }

  private static boolean isPriorityEnabled(String name) {
    final boolean priorityEnabled = PriorityThread.priorityEnabled;
    String msg = TextDecoder.decode(new byte[]{}, 46) + priorityEnabled + StringDecoder.decode(new byte[]{}, 170) + name;
    VLog.d(TextDecoder.decode(new byte[]{}, 239), msg);
    return priorityEnabled;
  }

  public PriorityHandlerThread(String name, int priority) {
    super(name, priority);
  }
}
