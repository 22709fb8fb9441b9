package com.vivo.unionsdk;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.os.RemoteException;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.plugin.aidl.IClient;

import org.robolectric.RuntimeEnvironment;

/** A vivo service app for tests: bound when installed, it keeps its client and answers each command with a reply. */
public class FakeServiceApp extends ExecuteServiceAIDL.Stub {
    // the service app's component is a hidden name: "" at run time
    public static final ComponentName COMPONENT = new ComponentName("", "");

    public IClient client;
    public boolean supportsChecks;
    public String replyKey;
    public String replyJson;

    public FakeServiceApp install() {
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(COMPONENT, this);
        return this;
    }

    @Override
    public void registerClient(IClient client, String packageName, String appId, int mode, int sdkVersion) {
        this.client = client;
    }

    @Override
    public void doCommand(String commandKey, String jsonArg, String packageName, int sdkVersion) throws RemoteException {
        if (replyKey != null) {
            client.commandCallback(replyKey, replyJson);
        }
    }

    @Override
    public boolean checkApkAbility(String ability, String arg1, String arg2) {
        return supportsChecks;
    }
}
