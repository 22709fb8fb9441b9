// Stand-in for Umeng's game analytics API (com.umeng.analytics.game.UMGameAgent), a service that is not rebuilt:
// it keeps the payments it is given.
package com.umeng.analytics.game;

import java.util.ArrayList;
import java.util.List;

public final class UMGameAgent {
    public static final List<Double> payments = new ArrayList<>();

    public static void pay(double cash, double coin, int source) {
        payments.add(cash);
    }

    public static void pay(double cash, String item, int amount, double price, int source) {
        payments.add(cash);
    }
}
