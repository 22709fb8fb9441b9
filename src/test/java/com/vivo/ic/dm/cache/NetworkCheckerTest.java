package com.vivo.ic.dm.cache;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NetworkCheckerTest {

    @Test
    public void aNetworkWhoseProbeFindsNoInterceptionIsAvailable() {
        // no probe address is configured, so the probe finds no portal in the way
        assertTrue(NetworkChecker.getInstance().isNetworkAvailable(RuntimeEnvironment.getApplication()));
    }
}
