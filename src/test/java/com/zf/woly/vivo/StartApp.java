/*
 * Launches the app inside Robolectric as a phone would and reports what came up. start resolves
 * the launcher activity through the package manager, builds it with setup and runs the main
 * looper. It then prints the Application, whether the stats module manager holds it, the ad
 * sources and the native side's recorded calls. print walks the decor view tree depth-first. The
 * root is then measured, laid out and drawn at 1080x1920 into target/screen.png.
 */
package com.zf.woly.vivo;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ads.controller.AdController;
import app.modules.ModuleManager;

import com.gamesdk.NativeGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): does the phone's part. It starts the manifest's launcher activity in the manifest's
 * Application, lets the main looper run, prints the screen's view tree and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // get(0) takes the first match and throws if the manifest declares no launcher activity
        // for the package.
        ResolveInfo info = app.getPackageManager().queryIntentActivities(launch, PackageManager.MATCH_ALL).get(0);
        Class<? extends Activity> launcher = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        // setup() drives the activity through create, start, resume and visible, so its content
        // view exists before the tree is printed.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Runs tasks posted to the main looper during startup, so their effects show in the
        // printed state.
        ShadowLooper.idleMainLooper();
        System.out.println("Application: " + app.getClass().getName() + ", launcher: " + launcher.getName());
        System.out.println("Stats modules' manager started: " + (ModuleManager.getInstance().getApplication() == app));
        System.out.println("Ad sources: " + AdController.getDefaultInstance().adSources);
        // takeCalls returns the calls recorded since the last take. trim drops the surrounding
        // whitespace, including the last line break.
        System.out.println("Calls the game's native side received: " + NativeGame.takeCalls().trim());
        View root = activity.getWindow().getDecorView();
        print(root, "");
        // Measures and lays out the decor view at exactly the bitmap's size, so drawing covers all
        // 1080x1920 pixels.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + png.getAbsolutePath());
    }

    private static void print(View view, String indent) {
        // Views without an id get no id part. Ids print as raw integers, not resource names.
        String id = view.getId() == View.NO_ID ? "" : " id=" + view.getId();
        String text = view instanceof TextView ? " text=\"" + ((TextView) view).getText() + "\"" : "";
        // Any visibility other than VISIBLE or GONE prints as invisible.
        String shown = view.getVisibility() == View.VISIBLE ? "visible" : view.getVisibility() == View.GONE ? "gone" : "invisible";
        System.out.println(indent + view.getClass().getName() + id + text + " " + shown);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
