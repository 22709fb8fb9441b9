// Stand-in for com.vivo.unionsdk.Bootstrap, a start-up hook of the vendor SDK that is not in the project: the
// SDK runs it once when it starts; here it has nothing to run.
package com.vivo.unionsdk;

import android.content.Context;

public class Bootstrap {

    public static void init(Context context) {
    }
}
