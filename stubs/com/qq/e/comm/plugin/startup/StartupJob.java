// Stand-in for the ad network SDK's start-up job (com.qq.e.comm.plugin.startup.StartupJob): the job's own work is
// the SDK's and is not in this build, so prepare and execute have nothing to do.
package com.qq.e.comm.plugin.startup;

import android.content.Context;

public class StartupJob {
    public StartupJob(Context context) {
    }

    public StartupJob prepare() {
        return this;
    }

    public void execute() {
    }
}
