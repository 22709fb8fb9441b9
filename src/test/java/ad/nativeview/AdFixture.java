package ad.nativeview;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.gamesdk.UnityGameActivity;
import com.vivo.mobilead.unified.base.view.PlaceholderAdView;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.ads.controller.ActivityHost;
import app.ads.controller.AdController;
import app.ads.controller.AdInfo;
import app.ads.core.nativead.AdRequest;
import app.ads.core.nativead.NativeAdData;

/** A started game activity with an ad container, and ads that record what happens to them. */
public class AdFixture {
    public final Activity activity;
    public final FrameLayout container;
    public final ActivityHost host;

    public AdFixture() {
        activity = Robolectric.buildActivity(UnityGameActivity.class).setup().get();
        AdController.getDefaultInstance().applicationOnCreate(activity.getApplication());
        container = new FrameLayout(activity);
        activity.addContentView(container, new FrameLayout.LayoutParams(-1, -1));
        // every hidden container name reads as "": this activity's containers are the one above
        HashMap<String, FrameLayout> containers = new HashMap<>();
        containers.put("", container);
        AdController.getDefaultInstance().containersByActivity.put(activity.hashCode() + "", containers);
        host = new ActivityHost() {
            @Override
            public void renderView(View view, String message) {
                container.addView(view);
            }

            @Override
            public Activity getActivity() {
                return activity;
            }
        };
    }

    /** An ad as the game hands it over; hidden type names read as "", so the type is left empty. */
    static RecordingAd ad(int id, String positionId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(id));
        map.put("positionId", positionId);
        map.put("appId", "app-1");
        return new RecordingAd(map);
    }

    /** What the ad's load hands over: the ad's native data, once it has loaded. */
    static AdRequest[] loadInto(AdInfo ad) {
        final AdRequest[] loaded = new AdRequest[1];
        ad.setLoadCallback(new AdInfo.LoadCallback() {
            @Override
            public void onSuccess(NativeAdData nativeData) {
                loaded[0] = (AdRequest) nativeData;
            }

            @Override
            public void onError(String adType, String errorMsg) {
            }
        });
        return loaded;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The stand-in's placeholder ad on the activity's screen, or null. */
    PlaceholderAdView placeholder() {
        return find(activity.getWindow().getDecorView());
    }

    private static PlaceholderAdView find(View view) {
        if (view instanceof PlaceholderAdView) {
            return (PlaceholderAdView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                PlaceholderAdView found = find(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** An AdInfo that records ready, show, click, close, reward and failure as they reach it. */
    static class RecordingAd extends AdInfo {
        final List<String> events = new ArrayList<>();

        RecordingAd(HashMap<String, String> map) {
            super(map);
        }

        @Override
        public void markReady() {
            events.add("ready");
            super.markReady();
        }

        @Override
        public void markShown() {
            events.add("show");
            super.markShown();
        }

        @Override
        public void onClicked() {
            events.add("click");
            super.onClicked();
        }

        @Override
        public void onClosed() {
            if (getState() != STATE_DONE) {
                events.add("close");
            }
            super.onClosed();
        }

        @Override
        public void grantReward() {
            events.add("reward");
            super.grantReward();
        }

        @Override
        public void setFailure(String code, String message) {
            events.add("fail");
            super.setFailure(code, message);
        }
    }
}
