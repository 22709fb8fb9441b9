/*
 * Reads the manager's live activities when run executes, not when the task is built. Only an empty
 * list hides the assist view, so any remaining activity keeps it shown.
 */
package com.vivo.unionsdk.core;

/**
 * Activity 销毁之后：游戏已没有 Activity 时收起悬浮球
 */
public class PostDestroyTask implements Runnable {
    public final ActivityLifecycleListener listener;

    public PostDestroyTask(ActivityLifecycleListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (UnionSdkCore.getLiveActivities(listener.manager).isEmpty()) {
            UnionSdkCore.getAssistView(listener.manager).hide();
        }
    }
}
