// Stand-in for the ad network SDK's protected-method dispatcher (yaq.gdtadv): the method bodies that it runs by
// index ship inside the SDK and are not in this build, so it runs none of them: void calls do nothing, int calls
// answer 0 and object calls null, except index 155 (PluginCache.getInstance), which answers PluginCache's own
// holder instance so that the plug-in can start.
package yaq;

import com.qq.ads.comm.plugin.util.PluginCache;

public class gdtadv {
    public static Object getobjresult(int index, int kind, Object... args) {
        return index == 155 ? PluginCache.InstanceHolder.get() : null;
    }

    public static void getVresult(int index, int kind, Object... args) {
    }

    public static int getIresult(int index, int kind, Object... args) {
        return 0;
    }
}
