/*
 * Exercises InterstitialAdController in a set-up activity, for an image ad and for a video ad
 * built with layoutType 2 plus a videoInfo object. show() builds the controller from JSON, loads
 * it, then attaches its view, and the fixture's Events records listener calls in firing order.
 * Time is moved on the paused main looper, with InterstitialView.VIDEO_MS used as the length of
 * the video.
 */
package com.vivo.mobilead.unified.interstitial.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.vivo.mobilead.AdTestFixture;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdControllerTest {
    private Activity activity;
    private final AdTestFixture.Events events = new AdTestFixture.Events();

    @Before
    public void setUp() {
        AdTestFixture.initSdk();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * extra is appended after webUrl inside the ad JSON, so it must be empty or begin with a
     * comma.
     */
    private InterstitialAdController show(String extra) {
        InterstitialAdController controller = new InterstitialAdController(activity, AdTestFixture.ad(
                "{\"materialInfo\":{\"title\":\"Space Game\",\"desc\":\"Fly\"},\"webUrl\":\"http://127.0.0.1/landing\""
                        + extra + "}"), "ad-1", "pos-1", null, 3, events, events);
        controller.load();
        activity.setContentView(controller.getView());
        return controller;
    }

    @Test
    public void theFirstCloseOfAnImageAdShowsItsCardAndTheSecondClosesIt() {
        InterstitialAdController controller = show("");

        // The first back press on an image ad fires no event and keeps the activity open. Only the
        // second press closes it.
        controller.onBackPressed();
        assertTrue(events.list.isEmpty());
        assertFalse(activity.isFinishing());

        controller.onBackPressed();
        assertEquals(Collections.singletonList("close"), events.list);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aVideoAdThatPlayedToTheEndOpensTheAdPage() {
        show(",\"playInfo\":{\"layoutType\":2},\"videoInfo\":{}");
        // show and video start are already recorded when show() returns, before any looper time is
        // advanced.
        assertEquals(Arrays.asList("show", "video start"), events.list);

        // Advancing exactly VIDEO_MS lets the video reach its end. That reports video end, starts
        // an activity for webUrl and finishes this one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(InterstitialView.VIDEO_MS));

        assertEquals(Arrays.asList("show", "video start", "video end"), events.list);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://127.0.0.1/landing", page.getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aVideoPausedByTheAdDialogInItsFirstSecondPlaysOnWhenTheDialogCloses() {
        InterstitialAdController controller = show(",\"playInfo\":{\"layoutType\":2},\"videoInfo\":{}");
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches text that contains the string, ignoring case, so the exact
        // check below keeps only views whose whole text is Ad.
        controller.getView().findViewsWithText(found, "Ad", View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if ("Ad".contentEquals(((TextView) view).getText())) {
                view.performClick();
            }
        }
        // Idling lets work posted by the click run, so the dialog exists before getLatestDialog
        // reads it.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().dismiss();

        // A second more than the video for the dialog to close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(InterstitialView.VIDEO_MS + 1000));

        // The events match an uninterrupted run: playback went on after the dialog closed and
        // reached its end within the extra second.
        assertEquals(Arrays.asList("show", "video start", "video end"), events.list);
    }
}
