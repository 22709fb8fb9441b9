/*
 * Checks that initSdk with setSelfCheck(true) ends in an IllegalArgumentException, thrown while
 * the main looper runs, when the manifest template asset cannot be used.
 */
package com.vivo.unionsdk.check;

import static org.junit.Assert.assertThrows;

import android.app.Application;

import com.vivo.unionsdk.UnionSdkFixture;
import com.vivo.unionsdk.core.UnionSdkCore;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ManifestCheckTaskTest {

    @Test
    public void theSelfCheckTurnedOnStopsTheAppWhenTheManifestCannotBeChecked() {
        Application app = RuntimeEnvironment.getApplication();
        // release() is called first, as UnionSdkFixture.start does, so this initSdk runs on a
        // released core.
        UnionSdkCore.getInstance().release();
        VivoConfigInfo config = new VivoConfigInfo();
        config.setPassPrivacy(true);
        // Only the self-check differs from the fixture's start, which also sets
        // setPassPrivacy(true).
        config.setSelfCheck(true);

        VivoUnionSDK.initSdk(app, "10001", false, config);

        // the manifest template is a hidden asset ("" at run time): the check reports it and throws
        assertThrows(IllegalArgumentException.class, () -> UnionSdkFixture.await(() -> false));
    }
}
