/*
 * Checks how missed orders reach the game's MissOrderEventHandler. Parsing a reply directly passes
 * on each order in array order. The same reply sent through UnionSdkCore after the fixture's start
 * delivers none.
 */
package com.vivo.sdkplugin.order;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.vivo.unionsdk.UnionSdkFixture;
import com.vivo.unionsdk.core.UnionSdkCore;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OrderManagerTest {
    private final List<String> handled = new ArrayList<>();
    /**
     * The handler records each order's cp order number as it arrives, so a single list shows both
     * which orders came and in what order.
     */
    private final MissOrderEventHandler handler = orders -> {
        for (OrderResultInfo order : orders) {
            handled.add(order.getCpOrderNumber());
        }
    };

    @Test
    public void theMissedOrdersOfAReplyReachTheGamesHandler() {
        Activity game = UnionSdkFixture.activity();

        // each order's numbers are read through hidden keys: "" serves them all
        new OrderManager(game, handler).parseMissedOrders("[{\"\":\"o-1\"},{\"\":\"o-2\"}]");

        // List.toString gives one entry for each array element, in array order.
        assertEquals("[o-1, o-2]", handled.toString());
    }

    @Test
    public void withoutARecentServiceAppMissedOrdersAreNotHandled() {
        UnionSdkCore core = UnionSdkFixture.start();
        Activity game = UnionSdkFixture.activity();

        core.startMissOrder(game, handler);
        core.handleMissOrder("[{\"\":\"o-3\"}]");

        // The fixture starts the SDK with no service app installed, and in that state
        // handleMissOrder after startMissOrder does not reach the handler.
        assertEquals("[]", handled.toString());
    }
}
