package com.game.bridge;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.gamesdk.NativeGame;
import com.gamesdk.UnityGameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.vivo.init2.VivoSdkInitializer;

@RunWith(RobolectricTestRunner.class)
public class GameBridgeTest {
    /** The game calls in as over JNI; its results come back through the natives, which the stand-in records. */
    @Test
    public void aPurchaseEndsUnpaidAndTheOrderReachesTheGame() {
        // the SDK entry inits the login and pay SDK after its main-process check (the start can't run it)
        VivoSdkInitializer.getInstance().init(RuntimeEnvironment.getApplication(), "10001");
        Robolectric.buildActivity(UnityGameActivity.class).setup();
        NativeGame.takeCalls();

        GameBridge.parseAndStartPurchase("order-1~item-7~600~Gold~100 gold~~10~1~");
        shadowOf(Looper.getMainLooper()).idle();

        String calls = NativeGame.takeCalls();
        assertTrue(calls, calls.contains("GameBridge.uEyaeyW({"));
        assertTrue(calls, calls.contains("orderId=order-1"));
        assertTrue(calls, !calls.contains("status=0"));
    }

    @Test
    public void aRecordWithTooFewFieldsStartsNoPurchase() {
        Robolectric.buildActivity(UnityGameActivity.class).setup();
        NativeGame.takeCalls();
        GameBridge.parseAndStartPurchase("order-2~item~600");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(NativeGame.takeCalls().isEmpty());
    }
}
