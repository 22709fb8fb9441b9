/*
 * Starts share-related screens from a singleton obtained through getShared(). startShareActivity
 * opens WebViewActivity with title, url and key extras when it is given an Activity, and otherwise
 * only logs. launchShareWithTag posts a task to a handler that wraps url and tag in a ShareData
 * and starts ShareActivity with it as a Parcelable extra.
 */
package app.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.base.SingletonBase;
import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

import com.share.ShareActivity;
import com.umeng.commonsdk.statistics.common.HandlerUtil;
import com.umeng.commonsdk.statistics.common.LogUtil;
import com.braratra.WebViewActivity;

public class ShareLauncher extends SingletonBase {

    public static ShareLauncher getShared() {
        return (ShareLauncher) getInstance(ShareLauncher.class);
    }

    public void startShareActivity(Context context, String title, String url, String key) {
        // Only an Activity context starts the screen, since Android requires a new-task flag when
        // starting from any other Context. Any other context just logs the title.
        if (context instanceof Activity) {
            Intent intent = new Intent(context, WebViewActivity.class);
            String key1 = Base64Decryptor.decryptString(new byte[]{}, 67);
            intent.putExtra(key1, title);
            String key2 = XorDecoder.decode(new byte[]{}, 83);
            intent.putExtra(key2, url);
            String key3 = XorDecoder.decode(new byte[]{}, 37);
            intent.putExtra(key3, key);
            context.startActivity(intent);
        } else {
            String key4 = Base64Decryptor.decryptString(new byte[]{}, 245) + title;
            LogUtil.debugLog(XorDecoder.decode(new byte[]{}, 58), key4);
        }
    }

    /**
     * Same as launchShareWithTag with a null tag.
     */
    public void launchShare(Context context, String url) {
        launchShareWithTag(context, url, null);
    }

    public void launchShareWithTag(final Context context, final String url, final String tag) {
        // The activity is started later through HandlerUtil.post2, so the context must still be
        // usable when the runnable runs. All other ShareData fields keep their defaults.
        HandlerUtil.post2(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(context, ShareActivity.class);
                ShareData data = new ShareData();
                data.url = url;
                data.tag = tag;
                final XorDecoder decoder = null;
                String key = decoder.decode(new byte[]{}, 103);
                intent.putExtra(key, data);
                context.startActivity(intent);
            }
        });
    }
}
