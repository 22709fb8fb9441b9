/*
 * Tests DeviceIdentity's consent gate and fallbacks: with privacy consent off every identifier
 * getter gives "" or 0 and nothing is cached, and with consent on the MAC address is read and
 * stored in MMKVUtils under the hidden key. It also checks the serial fallback, reading a stored
 * int, and opening app markets after putting a store package into the private brand table for one
 * test.
 */
package com.velraria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.umeng.commonsdk.statistics.common.MMKVUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import java.lang.reflect.Field;
import java.util.Map;

import ads.bootstrap.SdkBootstrap;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdentityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void start() {
        // Clearing after init also removes anything init stored, so each test starts from an empty
        // store.
        DeviceIdentity.init(app);
        MMKVUtils.clear();
    }

    @Test
    public void noIdIsReadBeforeConsent() {
        WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
        // A MAC is set on the shadow Wi-Fi connection, so the empty results show the consent gate
        // at work rather than a missing value.
        shadowOf(wifiInfo).setMacAddress("02:1a:11:22:33:44");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifiInfo);

        SdkBootstrap.obtain().setAgreedPrivacy(false);
        assertEquals("", DeviceIdentity.getImeiValue());
        assertEquals("", DeviceIdentity.getImsi());
        assertEquals("", DeviceIdentity.getAndroidIdSafe());
        assertEquals("", DeviceIdentity.getOaid());
        assertEquals("", DeviceIdentity.getMacAddress());
        assertEquals("", DeviceIdentity.getWifiSsid());
        assertEquals("", DeviceIdentity.getCellInfoJson());
        assertEquals("", DeviceIdentity.getCompositeId());
        assertEquals("", DeviceIdentity.getDeviceId());
        assertEquals(0, DeviceIdentity.getCarrierType());
        // Nothing is cached under the hidden key while consent is off.
        assertFalse(MMKVUtils.contains(""));

        SdkBootstrap.obtain().setAgreedPrivacy(true);
        assertEquals("02:1a:11:22:33:44", DeviceIdentity.getMacAddress());
        // Once consent is on, the MAC is returned and also cached.
        assertEquals("02:1a:11:22:33:44", MMKVUtils.getString("", ""));
    }

    @Test
    public void serialFallsBackToBuild() {
        assertEquals(Build.SERIAL, DeviceIdentity.getSerialNumber());
    }

    @Test
    public void storedIntIsReturned() {
        MMKVUtils.putInt("", 7);
        assertEquals(7, DeviceIdentity.getStoredIntValue());
    }

    @Test
    public void aMarketOpensInOneStoreAndWithoutAStoreInAnyMarket() throws Exception {
        // every brand name is hidden (""), so any id matches the first brand, whose two stores both read this entry
        Field field = DeviceIdentity.class.getDeclaredField("KNOWN_BRAND_KEYWORDS");
        field.setAccessible(true);
        // put returns the previous value, which finally puts back so the static table is unchanged
        // for other tests.
        Map<String, String> stores = (Map<String, String>) field.get(null);
        String hidden = stores.put("", "store.one");
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).get();

            // Exactly one activity must start, for the mapped store package.
            assertTrue(DeviceIdentity.openAppMarket(activity));
            assertEquals("store.one", shadowOf(activity).getNextStartedActivity().getPackage());
            assertNull("the second store stays shut", shadowOf(activity).getNextStartedActivity());

            assertTrue(DeviceIdentity.openMarketForPackage(activity, "game"));
            // With a package to look up and no store resolving it, the started intent has no
            // package set, leaving any market free to take it.
            assertNull("no store resolves it", shadowOf(activity).getNextStartedActivity().getPackage());
        } finally {
            stores.put("", hidden);
        }
    }
}
