package com.vivo.unionsdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.vivo.unionsdk.core.UnionSdkCore;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** Starts the login and pay SDK as the app's start does, on a phone without the vivo service app. */
public final class UnionSdkFixture {
    private UnionSdkFixture() {
    }

    public static UnionSdkCore start() {
        Application app = RuntimeEnvironment.getApplication();
        UnionSdkCore.getInstance().release();
        VivoConfigInfo config = new VivoConfigInfo();
        config.setPassPrivacy(true);
        VivoUnionSDK.initSdk(app, "10001", false, config);
        idle();
        return UnionSdkCore.getInstance();
    }

    /** A resumed game activity, the one the SDK tracks as current. */
    public static Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (background work included), for at most two seconds. */
    public static void await(BooleanSupplier done) {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        idle();
    }
}
