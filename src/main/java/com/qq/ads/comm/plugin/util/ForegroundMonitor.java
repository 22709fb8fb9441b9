/*
 * Tracks whether the app is in the foreground by watching activity lifecycle callbacks, and
 * notifies listeners on each switch. The singleton stores the hash of the activity last seen as
 * current, where zero means none. The first start or resume after that fires onForeground, and
 * stopping the tracked activity fires onBackground. register must get an Application context for
 * callbacks to arrive. isForeground falls back to DeviceUtil2 until a transition is seen.
 */
package com.qq.ads.comm.plugin.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.qq.e.comm.managers.GDTADManager;

import app.util.codec.Base64Decryptor;

import java.util.ArrayList;
import java.util.List;

public class ForegroundMonitor {

    private final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // Only a change from no tracked activity (hash 0) dispatches foreground. Moving from
            // activity A to B just swaps the stored hash.
            int hashCode = currentActivityHash;
            currentActivityHash = activity != null ? activity.hashCode() : hashCode;
            if (hashCode == 0) {
                dispatchForeground();
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            int hashCode = currentActivityHash;
            currentActivityHash = activity != null ? activity.hashCode() : hashCode;
            if (hashCode == 0) {
                dispatchForeground();
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // Pause records an activity only when none is tracked, so that activity's later stop
            // can still fire background.
            if (currentActivityHash == 0) {
                currentActivityHash = activity != null ? activity.hashCode() : currentActivityHash;
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Only the tracked activity's stop counts. When A opens B, B's start replaces the hash
            // first, so A stopping afterwards does not fire background.
            if (activity != null && activity.hashCode() == currentActivityHash) {
                currentActivityHash = 0;
                dispatchBackground();
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };
    private Context context;
    private final List<Listener> listeners = new ArrayList<>();
    /**
     * Volatile, so writes from the dispatch methods are visible to isForeground on any thread. It
     * stays unknown until a dispatch or the first isForeground call.
     */
    private volatile int state = State.STATE_UNKNOWN;
    private int currentActivityHash;

    public interface Listener {

        void onForeground();

        void onBackground();
    }

    public static class State {

        public static int STATE_UNKNOWN = -1;
        public static int STATE_BACKGROUND = 0;
        public static int STATE_FOREGROUND = 1;
    }

    public static class Holder {

        private static final ForegroundMonitor INSTANCE = new ForegroundMonitor();

        public static ForegroundMonitor getInstance() {
            return INSTANCE;
        }
    }

    public static ForegroundMonitor getInstance() {
        return Holder.getInstance();
    }

    private ForegroundMonitor() {
    }

    public void register(Context context) {
        // Kept for isForeground's fallback. A non-Application context is stored but registers no
        // callbacks, so no transitions are ever dispatched.
        this.context = context;
        if (context instanceof Application) {
            Application application = (Application) context;
            application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }

    public void addListener(final Listener listener) {
        if (listener != null) {
            // Posted to the main thread, so the list only changes where lifecycle callbacks
            // iterate it. A listener already present is not added twice.
            MainThreadExecutor.post(new Runnable() {
                @Override
                public void run() {
                    if (!listeners.contains(listener)) {
                        listeners.add(listener);
                    }
                }
            });
        }
    }

    public void removeListener(final Listener listener) {
        if (listener != null) {
            MainThreadExecutor.post(new Runnable() {
                @Override
                public void run() {
                    listeners.remove(listener);
                }
            });
        }
    }

    private void dispatchForeground() {
        state = State.STATE_FOREGROUND;
        for (Listener listener : listeners) {
            listener.onForeground();
        }
    }

    private void dispatchBackground() {
        state = State.STATE_BACKGROUND;
        for (Listener listener : listeners) {
            listener.onBackground();
        }
    }

    public boolean isForeground() {
        // With no transition seen yet, the state is computed once through DeviceUtil2 and cached;
        // later dispatches overwrite it.
        if (state == State.STATE_UNKNOWN) {
            boolean inForeground = DeviceUtil2.isAppInForeground(context);
            state = inForeground ? State.STATE_FOREGROUND : State.STATE_BACKGROUND;
        }
        return state == State.STATE_FOREGROUND;
    }

    public boolean registerTemporaryListener(final Listener listener) {
        // Returns false and registers nothing in the background. Otherwise the listener stays only
        // for a timeout from settings, 2000 ms by default.
        if (!isForeground()) {
            return false;
        }
        addListener(listener);
        long timeout = GDTADManager.getInstance().getSM()
                .getInteger(Base64Decryptor.decryptString(new byte[] {}, 39), 2000);
        MainThreadExecutor.postDelayed(new Runnable() {
            @Override
            public void run() {
                // removeListener posts again, so removal lands on a later main-thread turn after
                // the delay.
                removeListener(listener);
            }
        }, timeout);
        return true;
    }
}
