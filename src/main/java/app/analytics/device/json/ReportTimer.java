/*
 * Uploads the ReportCache on a repeating java.util.Timer whose first delay and period both equal
 * the StatsConfig upload interval in seconds times 1000. cancelTimer stops the timer and sets it
 * to null, so a later startTimer creates a new one.
 */
package app.analytics.device.json;

import com.umeng.commonsdk.statistics.common.LogUtil;

import java.util.Timer;
import java.util.TimerTask;

import app.analytics.device.session.StatsConfig;
import app.db.ReportCache;
import app.util.codec.XorDecoder;

public class ReportTimer {
    public static ReportTimer instance;
    public Timer timer;

    public ReportTimer() {
        if (null == timer) {
            timer = new Timer();
        }
    }

    public static ReportTimer getInstance() {
        if (null == instance) {
            instance = new ReportTimer();
        }
        return instance;
    }

    public void startTimer() {
        if (null == timer) {
            timer = new Timer();
        }
        // Example: an interval of 60 gives a 60000 ms delay and period. Each call adds another
        // task to the same timer.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                LogUtil.debugMessage(XorDecoder.decode(new byte[]{}, 129), XorDecoder.decode(new byte[]{}, 100));
                // 定时上传缓存数据
                ReportCache.getInstance().sendCachedData();
            }
        }, StatsConfig.getInstance().getUploadInterval() * 1000, StatsConfig.getInstance().getUploadInterval() * 1000);
    }

    public void cancelTimer() {
        if (null != timer) {
            timer.cancel();
            // A cancelled Timer cannot schedule tasks again, so setting it to null lets startTimer
            // replace it.
            timer = null;
        }
    }

}
