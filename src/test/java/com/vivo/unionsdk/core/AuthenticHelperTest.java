/*
 * Runs AuthenticHelper's licence check against a fake service app and records each callback as a
 * string, so a test can compare the whole sequence at once. check starts the fixture, installs the
 * fake with a canned reply and then calls authenticate. authenticate starts the check and advances
 * the main looper so that posted callbacks run before the assertions.
 */
package com.vivo.unionsdk.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.vivo.unionsdk.FakeServiceApp;
import com.vivo.unionsdk.UnionSdkFixture;
import com.vivo.unionsdk.open.AuthenticCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The licence check: it passes only when the service app confirms the purchase. */
@RunWith(RobolectricTestRunner.class)
public class AuthenticHelperTest {
    /**
     * Outcomes in call order, as "ok" or "failed <code>". JUnit builds a new instance for each
     * test, so each test starts with an empty list.
     */
    private final List<String> results = new ArrayList<>();

    private void check(String purchaseStatus) {
        UnionSdkFixture.start();
        FakeServiceApp service = new FakeServiceApp().install();
        service.supportsChecks = true;
        // the purchase status comes back as reply 50202, its value under a hidden key ("")
        service.replyKey = "50202";
        service.replyJson = "{\"\":\"" + purchaseStatus + "\"}";
        authenticate();
    }

    private void authenticate() {
        Activity game = UnionSdkFixture.activity();
        AuthenticHelper.getInstance().authenticate(new AuthenticCallback() {
            @Override
            public void verifyOk() {
                results.add("ok");
            }

            @Override
            public void verifyFailed(int code) {
                results.add("failed " + code);
            }
        }, game, "client-1");
        // Advances 1500 ms of simulated main-looper time, so posted and delayed work up to that
        // point runs. A callback posted later would be missed, and the list would still be empty.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    }

    @Test
    public void aPurchaseTheServiceAppDoesNotConfirmFailsTheCheck() {
        check("1");

        // Worked case: the status "1" in the reply comes back as the failure code 1.
        assertEquals("[failed 1]", results.toString());
    }

    @Test
    public void aConfirmedPurchasePassesTheCheck() {
        check("0");

        assertEquals("[ok]", results.toString());
    }

    @Test
    public void withoutTheServiceAppThePageCountsAsCancelledAndTheCheckFails() {
        UnionSdkFixture.start();
        authenticate();

        assertEquals("[failed 106]", results.toString());
    }
}
