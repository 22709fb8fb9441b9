/*
 * This abstract contract has no behaviour of its own: a subclass supplies every method. They cover
 * the Application and Activity lifecycle hooks, events in several shapes, level progress, the
 * player level, pay, buy, use and bonus records, account sign-in and sign-off, a debug switch and
 * an OpenGL ES context. Values go in as primitives, strings or maps, and only init reports a
 * result.
 */
package app.analytics.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

/** The analytics API that a stats bridge implements: app and page lifecycle, events, game levels, pay and profile. */
public abstract class AnalyticsApi {
    /**
     * This is named after Application's attachBaseContext and onCreate, which Android calls in
     * that order.
     */
    public abstract void applicationAttachBaseContext(Application application);

    public abstract void applicationOnCreate(Application application);

    /**
     * This is the only method that reports a result: a boolean from the implementation.
     */
    public abstract boolean init(Context context);

    public abstract void onCreate(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onDestroy(Activity activity);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public abstract void event(Context context, String event);

    public abstract void event(Context context, String event, String label);

    public abstract void event(Context context, String event, HashMap<String, String> params);

    /**
     * This is the same as the map form of event, with an extra int value attached.
     */
    public abstract void eventValue(Context context, String event, HashMap<String, String> params, int value);

    public abstract void trackCommonParameter(Map<String, Object> params);

    public abstract void trackCustomParameter(String params);

    public abstract void startLevel(String level);

    public abstract void finishLevel(String level, String info);

    public abstract void failLevel(String level, String info);

    public abstract void setPlayerLevel(int level);

    /**
     * This overload records a payment as money and coin; the next one records it for a counted
     * item at a unit price.
     */
    public abstract void pay(double money, double coin, int source);

    public abstract void pay(double money, String item, int number, double price, int source);

    public abstract void buy(String item, int number, double price);

    public abstract void use(String item, int number, double price);

    public abstract void bonus(double coin, int trigger);

    public abstract void bonus(String item, int number, double price, int trigger);

    public abstract void setAccountId(String accountId);

    public abstract void profileSignIn(String userId);

    public abstract void profileSignIn(String provider, String userId);

    public abstract void profileSignOff();

    public abstract void setDebugMode(boolean debug);

    public abstract void setOpenGLContext(GL10 gl);
}
