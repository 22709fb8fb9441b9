// Stand-in for the start-up hook com.startup.StartupHook of an outside SDK that is not in the project: the stats
// module loader runs it once before it loads its modules; here it has nothing to run.
package com.startup;

public final class StartupHook {
    public static void run() {
    }
}
