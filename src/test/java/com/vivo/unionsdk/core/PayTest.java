/*
 * Runs the payment-style entries of UnionSdkCore with no service app installed and records what
 * the game's callbacks receive. setUp gives each test a freshly started fixture and activity. Pay
 * outcomes go to results as the code followed by the order's CP order number, while the sign-pay,
 * real-name and exit tests keep their own lists. Connection status is driven through the
 * connection manager, and pending pay callbacks are reached through UnionSdkCore.getPayCallbacks.
 */
package com.vivo.unionsdk.core;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.vivo.unionsdk.UnionSdkFixture;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRechargeInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Pay and its kin on a phone without the vivo service app: each ends in the code's own failure result. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
    private final List<String> results = new ArrayList<>();
    /**
     * Formats each outcome as "<code> <cpOrderNumber>". An empty order number leaves a trailing
     * space, and a null one prints as "null".
     */
    private final VivoPayCallback payCallback = (code, order) -> results.add(code + " " + order.getCpOrderNumber());
    private UnionSdkCore core;
    private Activity game;

    @Before
    public void setUp() {
        core = UnionSdkFixture.start();
        game = UnionSdkFixture.activity();
    }

    /**
     * Builds orders whose fields are all fixed except the CP order number, which the tests vary.
     */
    private static VivoPayInfo order(String cpOrderNo) {
        return new VivoPayInfo.Builder().setAppId("10001").setCpOrderNo(cpOrderNo).setOrderAmount("600")
                .setProductName("gems").setProductDesc("60 gems").build();
    }

    @Test
    public void aPayEndsUnpaidWhenTheCashierCannotOpen() {
        core.startPayOrder(game, order("o-1"), payCallback);
        UnionSdkFixture.idle();

        assertEquals("[-1 o-1]", results.toString());
    }

    @Test
    public void anOrderWithoutTheGamesOrderNumberFailsAtOnce() {
        core.startPayOrder(game, order(""), payCallback);
        core.startWithholdPay(game, order("o-2"), payCallback);

        // Neither call is followed by idle, so both failures are delivered during the calls
        // themselves. The empty order number shows as "-1 " in the joined list.
        assertEquals("[-1 , -1 o-2]", results.toString());
    }

    @Test
    public void aRechargeEndsUnpaidAndWaitsForTheConnectionFirst() {
        // The recharge is held while the status is 3 and ends once onStatusChanged(0) is
        // delivered. Only the code field of the line is compared.
        UnionSdkCore.getConnectionManager(core).onStatusChanged(3);
        core.startRecharge(game, new VivoRechargeInfo(), (code, order) -> results.add(code + " " + order.getTransNo()));
        UnionSdkFixture.idle();
        assertEquals("[]", results.toString());

        UnionSdkCore.getConnectionManager(core).onStatusChanged(0);
        UnionSdkFixture.idle();

        assertEquals(1, results.size());
        assertEquals("-1", results.get(0).split(" ")[0]);
    }

    @Test
    public void signPayFailsWithoutTheServiceAppAndRejectsABadAgreement() {
        List<Integer> codes = new ArrayList<>();
        core.startSignPay(game, new SignPayInfo("agreement-1"), (code, message) -> codes.add(code));
        core.startSignPay(game, new SignPayInfo(""), (code, message) -> codes.add(code));
        UnionSdkFixture.idle();

        // Codes arrive in call order: -1 for the call with an agreement, then -3 for the empty
        // agreement.
        assertEquals("[-1, -3]", codes.toString());
    }

    @Test
    public void realNameEndsFailedAndExitIsConfirmedDirectly() {
        List<Integer> statuses = new ArrayList<>();
        List<String> exits = new ArrayList<>();
        core.showRealNameAuth(game, (FillRealNameCallback) statuses::add);
        core.showExitDialog(game, new VivoExitCallback() {
            @Override
            public void onExitConfirm() {
                exits.add("confirm");
            }

            @Override
            public void onExitCancel() {
                exits.add("cancel");
            }
        });
        UnionSdkFixture.idle();

        assertEquals("[3]", statuses.toString());
        assertEquals("[confirm]", exits.toString());
    }

    @Test
    public void aLostServiceEndsTheWaitingPaymentsWithMinus100() {
        // Puts a callback straight into the pending map under t-5, as if a payment were waiting
        // for its result.
        UnionSdkCore.getPayCallbacks(core).put("t-5", payCallback);

        core.retryPendingPayments();

        // retryPendingPayments gave the callback -100 and an order whose CP number is null, then
        // emptied the map.
        assertEquals("[-100 null]", results.toString());
        assertEquals(0, UnionSdkCore.getPayCallbacks(core).size());
    }
}
