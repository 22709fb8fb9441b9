/*
 * Drives payments through CommandClient and CommandServer. pay() starts the SDK, registers a pay
 * callback under the pay info's callback key, and sends a JumpCommand for the game's package. The
 * static Cashier.paid flag decides whether the answer is 0 or -1, and tearDown resets it because
 * the flag outlives each test.
 */
package com.vivo.unionsdk.cmd;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.vivo.plugin.Cashier;
import com.vivo.unionsdk.UnionSdkFixture;
import com.vivo.unionsdk.core.UnionSdkCore;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommandServerTest {
    private final List<String> results = new ArrayList<>();
    /**
     * Each result is recorded as the code and then the cp order number, so [-1 o-7] means code -1
     * for order o-7.
     */
    private final VivoPayCallback payCallback = (code, order) -> results.add(code + " " + order.getCpOrderNumber());

    @After
    public void tearDown() {
        Cashier.paid = false;
    }

    // what PayTask sends once the service app's version allows the pay page
    private void pay(String cpOrderNo) {
        UnionSdkCore core = UnionSdkFixture.start();
        Activity game = UnionSdkFixture.activity();
        VivoPayInfo info = new VivoPayInfo.Builder().setCpOrderNo(cpOrderNo).setOrderAmount("600").build();
        // Registering under info.getCallbackKey() ties the answer to this command to payCallback.
        UnionSdkCore.getPayCallbacks(core).put(info.getCallbackKey(), payCallback);
        CommandClient.getInstance().sendCommandToServer(game.getPackageName(), new JumpCommand(game, 3, info.toMapParams()));
    }

    @Test
    public void theCashierStandInAnswersUnpaid() {
        pay("o-7");

        assertEquals("[-1 o-7]", results.toString());
    }

    @Test
    public void aPaidOrderReachesTheGameAsPaid() {
        Cashier.paid = true;

        pay("o-8");

        assertEquals("[0 o-8]", results.toString());
    }

    @Test
    public void orderRepliesOfTheServiceAppReachTheWaitingCallbackOnce() {
        pay("o-9");
        // Clearing drops the result of the pay itself, so only the results of the replies below
        // are counted.
        results.clear();
        // The callback is registered again under o-9, the cpOrderNumber that both replies carry.
        UnionSdkCore.getPayCallbacks(UnionSdkCore.getInstance()).put("o-9", payCallback);
        CommandServer server = CommandServer.getInstance(UnionSdkFixture.activity());

        server.dispatch(String.valueOf(CommandServer.REPLY_ORDER), "{\"cpOrderNumber\":\"o-9\",\"code\":\"-2\"}");
        // The finished reply follows the code -2 reply for the same order, and only the single
        // result -2 may reach the callback.
        server.dispatch(String.valueOf(CommandServer.REPLY_ORDER_FINISHED), "{\"cpOrderNumber\":\"o-9\"}");

        assertEquals("[-2 o-9]", results.toString());
    }
}
