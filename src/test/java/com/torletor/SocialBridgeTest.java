/*
 * Checks SocialBridge against a UnityGameActivity: login and share results and user-info refreshes
 * reach the game as calls recorded by NativeGame and read with takeCalls, and launchPage2 opens
 * its fallback URL in a new task. Each test sets up the activity, then discards calls or started
 * activities from setup, and idles the main looper so posted deliveries run before the checks.
 */
package com.torletor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.gamesdk.NativeGame;
import com.gamesdk.UnityGameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class SocialBridgeTest {
    @Test
    public void loginAndShareResultsReachTheGame() {
        Robolectric.buildActivity(UnityGameActivity.class).setup();
        // Drains calls made during setup so only this test's calls are checked.
        NativeGame.takeCalls();
        HashMap<String, String> info = new HashMap<>();
        info.put("name", "Ann");
        // The info stored for platform 1 is what login2 later hands to the game and getUserInfo2
        // returns.
        SocialBridge.setUserInfo2(1, info);

        SocialBridge.login2(1);
        HashMap<String, String> share = new HashMap<>();
        share.put("", "1");   // the platform, under its hidden key
        SocialBridge.share2(share);
        shadowOf(Looper.getMainLooper()).idle();

        String calls = NativeGame.takeCalls();
        // Call strings hold the maps as HashMap.toString prints them; the hidden share key prints
        // as an empty key, which gives {=1}.
        assertTrue(calls, calls.contains("SocialBridge.kdeeDM(1, {name=Ann})"));
        assertTrue(calls, calls.contains("SocialBridge.NJgAgrYFhpzC({=1})"));
        assertTrue(SocialBridge.isLogined2(1));
        assertEquals("Ann", SocialBridge.getUserInfo2(1).get("name"));
    }

    @Test
    public void anUpdateOfType0RefreshesTheUserInfo() {
        Robolectric.buildActivity(UnityGameActivity.class).setup();
        NativeGame.takeCalls();

        SocialBridge.updateUserInfo2(0, 1);
        shadowOf(Looper.getMainLooper()).idle();

        // Only the call's name and first argument are checked; the rest of the string is not
        // compared.
        assertTrue(NativeGame.takeCalls().contains("SocialBridge.YLXLrk(1, "));
    }

    @Test
    public void launchPageOpensTheFallbackPageInANewTask() {
        Robolectric.buildActivity(UnityGameActivity.class).setup();
        // Clears activities started during setup so the next one read is the one the launch
        // starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        // The test expects the fallback URL, not the page path, to be the one started.
        SocialBridge.launchPage2(3, "page/1", "https://example.invalid/fallback");

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("https://example.invalid/fallback", started.getDataString());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
