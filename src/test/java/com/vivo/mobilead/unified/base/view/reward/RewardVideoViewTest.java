/*
 * Drives RewardVideoView, and in the last test AdCardController alone, on Robolectric's paused
 * main looper, whose clock is advanced to stand for playback time. Each test builds the view in a
 * freshly set-up activity and binds an ad made from JSON. The listener's events are then read in
 * the order they fired, so the timing of show, reward and close can be asserted exactly.
 */
package com.vivo.mobilead.unified.base.view.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.mobilead.AdTestFixture;
import com.vivo.mobilead.model.AdView;
import com.vivo.mobilead.unified.base.view.web.AdCardController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoViewTest {
    private Activity activity;
    private final AdTestFixture.Events events = new AdTestFixture.Events();

    @Before
    public void setUp() {
        AdTestFixture.initSdk();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Builds a new view on each call. The videoInfo text is spliced into the ad JSON as given, so
     * callers must pass a complete object such as {} or {"rewardSeconds":3}.
     */
    private RewardVideoView play(String videoInfo) {
        RewardVideoView view = new RewardVideoView(activity, new AdView(activity), 0);
        view.setRewardVideoAdListener(events);
        activity.setContentView(view);
        view.bindData(AdTestFixture.ad("{\"name\":\"Space Game\",\"videoInfo\":" + videoInfo
                + ",\"textInfo\":{\"text\":\"http://127.0.0.1/v.mp4\"}}"), null, "", 1, 0);
        return view;
    }

    @Test
    public void theRewardIsVerifiedOnceTheVideoPlayedItsRewardSeconds() {
        play("{\"rewardSeconds\":3}");

        // After 2 of the 3 reward seconds only show has fired. The next 2 seconds cross the
        // 3-second mark, so reward follows it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(Arrays.asList("show"), events.list);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(Arrays.asList("show", "reward"), events.list);
    }

    @Test
    public void aVideoPausedInItsFirstSecondPlaysOnWhenResumed() {
        RewardVideoView view = play("{\"rewardSeconds\":3}");
        // Pausing and resuming before any second has passed must not stop the timer: 4 seconds
        // later the 3-second reward has fired.
        view.pauseVideo();
        view.resumeVideo();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(Arrays.asList("show", "reward"), events.list);
    }

    @Test
    public void leavingNearTheEndAsksFirstAndClosingThenForfeitsTheReward() {
        RewardVideoView view = play("{}");   // the default reward comes after 30 s, past the 15 s video
        // At 12 s the video is near its end but short of the reward, so onCloseAd opens a
        // confirmation dialog instead of closing at once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));

        view.onCloseAd();
        Dialog page = ShadowDialog.getLatestDialog();
        assertTrue(page.isShowing());
        // The dialog's content holds one row of buttons. Its first child is the close button,
        // whose click ends the activity with close and no reward event.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        buttons.getChildAt(0).performClick();   // "Close"

        assertEquals(Arrays.asList("show", "close"), events.list);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void oneTapOnTheCardsCloseTextClosesOnce() {
        ViewBase layout = new ViewBase(null, null);
        NativeText closeText = new NativeText(activity, "");   // the card's node names are hidden, "" here
        closeText.setClickable(true, false);
        layout.addChild(closeText);
        // A one-element array lets the lambda count closes, because a captured local must be
        // effectively final.
        int[] closes = {0};
        new AdCardController(activity).bindViews(() -> closes[0]++, layout);

        View text = closeText.getNativeView();
        // Down, move and up at the same point make one tap. The count of 1 shows the close handler
        // runs once for the whole tap, not once for each event.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            text.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
        }
        assertEquals(1, closes[0]);
    }
}
