package analytics.channel;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.applog.convert.hume.readapk.HumeSDK;
import com.umeng.commonsdk.statistics.common.LogUtil;

import app.base.SingletonBase;

public class ChannelManager extends SingletonBase {
    public String channel = null;
    public String rawChannel = null;

    public static ChannelManager getInstance() {
        return (ChannelManager) SingletonBase.getInstance(ChannelManager.class);
    }

    public String loadChannel(Context context) {
        if (null == channel) {
            channel = readChannelFromApk(context);
            LogUtil.debug("", " csj channel : " + channel);
            if (TextUtils.isEmpty(channel)) {
                channel = "";
            }
        }
        return channel;
    }

    public String getChannel(Context context) {
        if (null == rawChannel) {
            loadChannel(context);
            if (TextUtils.isEmpty(rawChannel)) {
                rawChannel = "";
            }
        }
        return rawChannel;
    }

    public final String readChannelFromApk(Context context) {
        String channel = "";
        if (context != null) {
            try {
                channel = HumeSDK.getChannel(context);
                if (channel.length() <= 0) {
                    return channel;
                } else if (channel.length() > 30) {
                    return "error_csj";
                } else {
                    rawChannel = channel;
                }
                // 形如 xxx_数字 的渠道只取前缀
                if (channel.contains("_")) {
                    String[] split = channel.split("_");
                    if (split.length == 2) {
                        try {
                            Integer.parseInt(split[1]);
                            channel = channel.split("_")[0];
                        } catch (Exception e2) {
                        }
                    }
                }
                return channel;
            } catch (Throwable th) {
                th.printStackTrace();
                return channel;
            }
        }
        return channel;
    }
}
