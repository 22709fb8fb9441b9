// Stand-in for the cashier (billing) of the vivo service app, which is not rebuilt: every order it is handed is
// answered unpaid. Only tests set `paid`, to see the success path.
package com.vivo.plugin;

import java.util.Map;

public final class Cashier {
    public static boolean paid = false;

    public static boolean pay(Map<String, String> order) {
        return paid;
    }
}
