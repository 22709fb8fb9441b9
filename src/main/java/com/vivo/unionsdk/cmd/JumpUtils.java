package com.vivo.unionsdk.cmd;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.vivo.unionsdk.core.UnionSdkCore;
import com.vivo.unionsdk.utils.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * 打开服务端应用（游戏中心）的页面
 */
public class JumpUtils {

    // Opens the page of the vivo service app that the address names; without the app the page counts as
    // closed by the user, which ends the pay waiting for it. Answers whether the page opened.
    public static boolean jumpToClientActivity(Activity activity, String url, String packageName, Map params) {
        if (activity == null) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (url != null) {
            intent.setData(Uri.parse(url));
        }
        intent.putExtra("packageName", packageName);
        if (params != null) {
            for (Object o : params.entrySet()) {
                Map.Entry entry = (Map.Entry) o;
                intent.putExtra(String.valueOf(entry.getKey()), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
            }
        }
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
            return true;
        } else {
            Logger.w("JumpUtils", "no page for " + url);
            if (UnionSdkCore.getPayController(UnionSdkCore.getInstance()) != null) {
                UnionSdkCore.getInstance().onSecretaryResult(false, true, -1);
            }
            return false;
        }
    }

    public static void jumpTo(Activity activity, String url, String packageName, HashMap params) {
        jumpToClientActivity(activity, url, packageName, params);
    }

    // opens the service app's page of this jump type with a jump command, as login and pay do
    public static void jumpTo(Activity activity, int jumpType, String packageName, HashMap params) {
        CommandClient.getInstance().sendCommandToServer(packageName, new JumpCommand(activity, jumpType, params));
    }

    public static void jumpToGameCenter(Activity activity, String url, String packageName, HashMap params) {
        jumpToClientActivity(activity, url, packageName, params);
    }
}
