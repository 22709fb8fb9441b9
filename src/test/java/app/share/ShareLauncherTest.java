/*
 * Checks the two-step share flow under Robolectric. ShareLauncher starts ShareActivity from the
 * game activity. ShareActivity, once built from that intent, opens a chooser that wraps an
 * ACTION_SEND text intent carrying the URL, and then finishes itself.
 */
package app.share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.gamesdk.UnityGameActivity;
import com.share.ShareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareLauncherTest {
    @Test
    public void launchShareHandsTheUrlToTheShareSheet() {
        Activity game = Robolectric.buildActivity(UnityGameActivity.class).setup().get();
        ShareLauncher.getShared().launchShare(game, "http://127.0.0.1/game");
        // Drains the work queued on the main looper so the start request is recorded before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent toShare = shadowOf(game).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), toShare.getComponent().getClassName());

        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, toShare).setup().get();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        // The chooser carries the actual send intent as its EXTRA_INTENT parcelable.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("http://127.0.0.1/game", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(true, share.isFinishing());
    }
}
