package app.report.sync;

import android.text.TextUtils;

import com.velraria.DeviceIdentity;

/** Fetches the device's advertising id in the background until it arrives, a bounded number of times. */
public final class ReportScheduler {
    private static final int TRIES = 5;
    private static final long INTERVAL_MS = 2000L;

    public void fetchLoop() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < TRIES; i++) {
                    if (!TextUtils.isEmpty(DeviceIdentity.getOaidOrRetry())) {
                        return;
                    }
                    try {
                        Thread.sleep(INTERVAL_MS);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }).start();
    }
}
