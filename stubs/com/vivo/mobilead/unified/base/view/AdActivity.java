// Part of the stand-in for the vivo ad SDK's public API: the SDK's full-screen ad activity, in which the facade shows
// a reward video or interstitial ad of the ad server's list (the SDK's own RewardVideoView or InterstitialAdController
// view). The ad's view finishes the activity when the ad closes.
package com.vivo.mobilead.unified.base.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class AdActivity extends Activity {
    /** The ad shown in the activity, with the activity's life events it needs. */
    public abstract static class Content {
        public abstract View create(AdActivity activity);

        public void onPause() {
        }

        public void onResume() {
        }

        public void onBackPressed() {
        }

        public void onDestroy() {
        }
    }

    private static Content pending;
    private Content content;

    /** Starts the activity that shows the content. */
    public static synchronized void show(Context context, Content content) {
        pending = content;
        Intent intent = new Intent(context, AdActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static synchronized Content takePending() {
        Content content = pending;
        pending = null;
        return content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        content = takePending();
        if (content == null) {
            finish();
            return;
        }
        setContentView(content.create(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (content != null) {
            content.onResume();
        }
    }

    @Override
    protected void onPause() {
        if (content != null) {
            content.onPause();
        }
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        if (content != null) {
            content.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (content != null) {
            content.onDestroy();
        }
        super.onDestroy();
    }
}
