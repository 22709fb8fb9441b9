// Stand-in for androidx.work's WorkManager (an AAR that Maven Central does not serve): the code only cancels work by tag, and this build schedules none.
package androidx.work;

import android.content.Context;

public class WorkManager {
    private static final WorkManager INSTANCE = new WorkManager();

    public static WorkManager getInstance(Context context) {
        return INSTANCE;
    }

    public void cancelAllWorkByTag(String tag) {
    }
}
