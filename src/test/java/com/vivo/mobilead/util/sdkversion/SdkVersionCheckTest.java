package com.vivo.mobilead.util.sdkversion;

import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class SdkVersionCheckTest {
    @Test
    public void theOtherAdSdksAreNotPresentSoNoVersionMatches() {
        assertFalse(GdtSdkVersionCheck.isVersionMatch());
        assertFalse(KsSdkVersionCheck.isVersionMatch());
        assertFalse(TtSdkVersionCheck.isVersionMatch());
    }
}
