/*
 * Base for extension modules; the manager sets the two public flags on a new instance just before
 * its first init or reInit call.
 */
package app.lifecycle;

import android.content.Context;

public abstract class ExtModule {
    public boolean initialized;
    public boolean reInitialized;
    /**
     * 初始化
     */
    public abstract void init(Context application);

    /**
     * 在 attachBaseContext 阶段调用的初始化
     */
    public abstract void reInit(Context context);
}
