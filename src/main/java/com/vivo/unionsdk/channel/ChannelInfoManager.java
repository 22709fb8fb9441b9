/*
 * Keeps the app's channel string in a process-wide singleton and serves it to listeners that wait
 * asynchronously. init loads the channel from ChannelPrefs or, when none is stored, starts
 * ChannelLoader, which later calls back into onReadResult. getChannelInfo queues each listener,
 * then waits for loading, answers from the stored status, or asks RequestHelper, whose
 * ManagerResultCallback sets the status and triggers delivery. Delivery goes through the
 * main-thread Handler to NotifyChannelTask, which drains the shared listener list. init must run
 * first, since the other instance methods use its Context.
 */
package com.vivo.unionsdk.channel;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.unionsdk.ChannelPrefs;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.SendChannelInfoCommand;
import com.vivo.unionsdk.core.SdkInitializer;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.utils.Logger;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

import java.util.List;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

public class ChannelInfoManager implements ChannelInfoCallback {
    private String channel;
    /**
     * Bound to the main looper, so NotifyChannelTask and the listener calls it makes run on the
     * main thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A Vector, which synchronizes each call: listeners are added from callers' threads while
     * NotifyChannelTask iterates over the list and clears it on the main thread.
     */
    private List<ChannelInfoCallback> callbacks = new Vector();
    /**
     * Set once a channel is known, either from prefs or from the first onReadResult. Any later
     * read result is ignored.
     */
    private AtomicBoolean loaded = new AtomicBoolean(false);
    /**
     * Set by ManagerResultCallback: result code 0 gives 2, code 1 gives 1, any other code gives 0.
     * A value of 1 lets getChannelInfo answer without a new request.
     */
    private int status = 0;
    private Context context;
    private String pendingChannel = null;

    public interface ChannelResultCallback {
        void onResult(int i, String str);
    }

    private ChannelInfoManager() {
    }

    /**
     * These static accessors let ManagerResultCallback and NotifyChannelTask read and change the
     * private state.
     */
    public static int getStatus(ChannelInfoManager manager) {
        return manager.status;
    }

    public static String getChannel(ChannelInfoManager manager) {
        return manager.channel;
    }

    public static List<ChannelInfoCallback> getCallbacks(ChannelInfoManager manager) {
        return manager.callbacks;
    }

    public static int setStatus(ChannelInfoManager manager, int i) {
        manager.status = i;
        return i;
    }

    public static Context getContext(ChannelInfoManager manager) {
        return manager.context;
    }

    public static void dispatchResult(ChannelInfoManager manager, String str) {
        manager.dispatchResult(str);
    }

    public static ChannelInfoManager getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Holder idiom: the JVM creates INSTANCE once, on first use of this class, with no explicit
     * locking.
     */
    public static class SingletonHolder {
        private static final ChannelInfoManager INSTANCE = new ChannelInfoManager();

        public static ChannelInfoManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * With no waiting listener nothing is posted, so the result is dropped rather than stored.
     */
    private void dispatchResult(String str) {
        if (this.callbacks.size() != 0) {
            this.mainHandler.post(new NotifyChannelTask(this, str));
        }
    }

    @Override
    public void onReadResult(String channel) {
        StringBuilder sb = new StringBuilder();
        Logger.info(Base64Decryptor.decryptString(new byte[0], 39), sb.append(Base64Decryptor.decryptString(new byte[0], 29)).append(this.callbacks.size()).toString());
        if (this.loaded.get()) {
            Logger.info(XorDecoder.decode(new byte[0], 215), Base64Decryptor.decryptString(new byte[0], 50));
            return;
        }
        this.loaded.set(true);
        this.channel = channel;
        // The channel is saved and reported to the server before any waiting listener triggers a
        // lookup.
        ChannelPrefs.getInstance(this.context).saveChannel(channel);
        sendChannelInfo();
        if (this.callbacks.size() > 0) {
            fetchChannelInfo();
        }
    }

    private void fetchChannelInfo() {
        // An empty channel skips the request and delivers null. NotifyChannelTask turns that into
        // "" unless the status is 1.
        if (TextUtils.isEmpty(this.channel)) {
            dispatchResult(null);
        } else {
            RequestHelper.submitRequest(this.context.getPackageName(), this.channel, new ManagerResultCallback(this));
        }
    }

    public String getChannel() {
        return this.channel;
    }

    public void init(Context context2) {
        this.context = context2.getApplicationContext();
        this.channel = ChannelPrefs.getInstance(this.context).getChannel();
        // No stored channel: the background reader takes over, and loaded stays false until
        // onReadResult runs.
        if (TextUtils.isEmpty(this.channel)) {
            ChannelLoader.requestChannel(this.context, this);
            return;
        }
        Logger.info(XorDecoder.decode(new byte[0], 192), Base64Decryptor.decryptString(new byte[0], 175));
        this.loaded.set(true);
        // A stored channel also restores the stored status, so a saved status of 1 lets later
        // getChannelInfo calls skip the request.
        this.status = ChannelPrefs.getInstance(this.context).getStatus();
    }

    public void getChannelInfo(ChannelInfoCallback channelInfoCallback) {
        this.callbacks.add(channelInfoCallback);
        // Before loading finishes, the listener only waits in the list; onReadResult serves it
        // once the channel arrives.
        if (!this.loaded.get()) {
            Logger.info(XorDecoder.decode(new byte[0], 240), Base64Decryptor.decryptString(new byte[0], 27));
        } else if (this.status == 1) {
            dispatchResult(this.pendingChannel);
        } else {
            fetchChannelInfo();
        }
    }

    private void sendChannelInfo() {
        StringBuilder sb = new StringBuilder();
        // Sent only for a non-empty channel, and only when the SDK is not using its domestic
        // backend.
        if (!TextUtils.isEmpty(this.channel) && !SdkInitializer.getInstance().usesDomesticBackend()) {
            SendChannelInfoCommand sendChannelInfoCommand = new SendChannelInfoCommand();
            sendChannelInfoCommand.setParams(this.channel);
            CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), sendChannelInfoCommand);
            Logger.info(Base64Decryptor.decryptString(new byte[0], 116), sb.append(Base64Decryptor.decryptString(new byte[0], 3)).append(this.channel).toString());
        }
    }
}
