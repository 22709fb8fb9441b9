/*
 * Checks how UnionSdkCore reports login, logout and cancel to the game's VivoAccountCallback,
 * recording each event as one string. Replies from the service app are simulated by dispatching
 * reply commands straight to CommandServer. Connection changes are simulated by calling the
 * connection manager's onStatusChanged. UnionSdkFixture.idle runs what was posted, so results can
 * be read afterwards.
 */
package com.vivo.unionsdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.vivo.unionsdk.UnionSdkFixture;
import com.vivo.unionsdk.cmd.CommandServer;
import com.vivo.unionsdk.open.VivoAccountCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private final List<String> results = new ArrayList<>();
    /**
     * Records each callback as one line: login with its three values in order, logout with its
     * code, or cancel.
     */
    private final VivoAccountCallback callback = new VivoAccountCallback() {
        @Override
        public void onVivoAccountLogin(String userName, String openId, String authToken) {
            results.add("login " + userName + " " + openId + " " + authToken);
        }

        @Override
        public void onVivoAccountLogout(int code) {
            results.add("logout " + code);
        }

        @Override
        public void onVivoAccountLoginCancel() {
            results.add("cancel");
        }
    };

    @Test
    public void withoutTheServiceAppsLoginPageTheLoginIsCancelled() {
        UnionSdkCore core = UnionSdkFixture.start();
        Activity game = UnionSdkFixture.activity();

        core.startAccountLogin(game, callback);
        UnionSdkFixture.idle();

        assertEquals("[cancel]", results.toString());
    }

    @Test
    public void theServiceAppsLoginAndLogoutRepliesReachTheGame() {
        UnionSdkCore core = UnionSdkFixture.start();
        Activity game = UnionSdkFixture.activity();
        core.startAccountLogin(game, callback);
        UnionSdkFixture.idle();
        // Drops the cancel left by the first login attempt, so only the replies dispatched below
        // are counted.
        results.clear();

        // the account's fields are read through hidden keys: "" serves them all
        CommandServer.getInstance(game).dispatch(String.valueOf(CommandServer.REPLY_LOGIN), "{\"\":\"user7\"}");
        CommandServer.getInstance(game).dispatch(String.valueOf(CommandServer.REPLY_LOGOUT), "{\"code\":\"1\"}");

        assertEquals(2, results.size());
        // The line ends with user7 twice, so openId and authToken both came from the dispatched
        // reply. The userName position is not checked.
        assertTrue(results.get(0), results.get(0).startsWith("login ") && results.get(0).endsWith(" user7 user7"));
        assertEquals("logout 1", results.get(1));
    }

    @Test
    public void aCpLoginWaitsForTheConnectionAndThenLogsIn() {
        UnionSdkCore core = UnionSdkFixture.start();
        Activity game = UnionSdkFixture.activity();
        core.startAccountLogin(game, callback);
        UnionSdkFixture.idle();
        results.clear();
        // After onStatusChanged(3), the CP login below produces no callback. Only after
        // onStatusChanged(0) does it log in, as the two assertions check.
        UnionSdkCore.getConnectionManager(core).onStatusChanged(3);

        core.startCpLogin(game, "open9", "token9", "icon", "13800001111");
        UnionSdkFixture.idle();
        assertEquals("[]", results.toString());

        UnionSdkCore.getConnectionManager(core).onStatusChanged(0);
        UnionSdkFixture.idle();
        assertEquals(1, results.size());
        // The openId and token passed to startCpLogin reach the callback unchanged, as its last
        // two values.
        assertTrue(results.get(0), results.get(0).endsWith(" open9 token9"));
    }
}
