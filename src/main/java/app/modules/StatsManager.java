/*
 * Holds SessionTimer objects keyed by integer and passes lifecycle calls to each of them: start,
 * stop, flush and resume. Event sending, callback setup and initialization are handed on to
 * UsageReporter. Timers must be started before updateAll() has any effect, because a timer ignores
 * updates until it has a baseline. saveCount() writes a single integer to MMKV.
 */
package app.modules;

import android.app.Activity;
import android.text.TextUtils;

import app.base.SingletonBase;
import app.remote.config.SplashConfig;
import app.core.modules.usage.UsageReporter;
import app.usage.track.StringCallback;
import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;
import com.umeng.commonsdk.statistics.common.LogUtil;
import com.umeng.commonsdk.statistics.common.MMKVUtils;

import java.util.Collection;
import java.util.HashMap;

public class StatsManager extends SingletonBase {

    public final HashMap<Integer, SessionTimer> sessions = new HashMap<>();

    public static StatsManager getManager() {
        // The cast assumes SingletonBase returns an instance of the class it is given.
        return (StatsManager) getInstance(StatsManager.class);
    }

    public static StatsManager obtain() {
        return getManager();
    }

    public void stopAll() {
        if (sessions.size() > 0) {
            Collection<SessionTimer> ts = sessions.values();
            for (SessionTimer timer : ts) {
                timer.stop();
            }
        }
    }

    public void event(String _eventName, HashMap<String, String> _params) {
        UsageReporter.getInstance().sendEvent(_eventName, _params);
    }

    // Resumes the timers only when the configured activity comes back to the foreground
    public void onPageResumed(Activity resumed) {
        // Timers resume only when the activity's package-relative class name matches the string
        // that SplashConfig returns from getLinkUrl().
        if (resumed != null && TextUtils.equals(resumed.getLocalClassName(), SplashConfig.getInstance().getLinkUrl())) {

            if (sessions.size() > 0) {
                LogUtil.debug(Base64Decryptor.decryptString(new byte[]{}, 163), XorDecoder.decode(new byte[]{}, 45));
                Collection<SessionTimer> ts = sessions.values();
                for (SessionTimer timer : ts) {
                    timer.onResume();
                }
            }
        }
    }

    public void addListener(StringCallback callback) {
        UsageReporter.getInstance().setCallback(callback);
    }

    public void updateAll() {
        if (sessions.size() > 0) {
            Collection<SessionTimer> ts = sessions.values();
            for (SessionTimer timer : ts) {
                // flush() runs updateUsage(), which adds the whole seconds elapsed since each
                // timer's baseline and saves the counters.
                timer.flush();
            }
        }
    }

    public void startAll() {
        if (sessions.size() > 0) {
            Collection<SessionTimer> ts = sessions.values();
            for (SessionTimer timer : ts) {
                // start() overwrites each baseline, so any time not yet flushed is dropped; call
                // updateAll() first to keep it.
                timer.start();
            }
        }
    }

    public void saveCount(int i) {
            // Overwrites the stored value instead of adding to it.
            MMKVUtils.putInt(XorDecoder.decode(new byte[]{}, 128), i);
    }

    public StatsManager() {
        new HashMap<>();
        new HashMap<>();
    }

    public void init() {
        UsageReporter.getInstance().init();
    }
}
