// Stand-in for com.vivo.unionsdk.utils.ProcessInitializer, a per-process start-up hook of the vendor SDK that is
// not in the project: the SDK runs it once when it starts; here it has nothing to run.
package com.vivo.unionsdk.utils;

import android.content.Context;

public class ProcessInitializer {

    public static void init(Context context) {
    }
}
