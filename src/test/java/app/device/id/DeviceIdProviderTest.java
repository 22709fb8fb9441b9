/*
 * Checks how DeviceIdProvider derives and keeps a UUID: on repeated collection, from an OAID
 * through a name-based UUID, and after a first empty OAID. The MMKV store is cleared before each
 * test so every test starts with nothing kept. SdkLoader is also checked to report an empty OAID
 * when the ID SDK is absent.
 */
package app.device.id;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.umeng.commonsdk.statistics.common.MMKVUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdProviderTest {

    @Before
    public void emptyStore() {
        MMKVUtils.clear();
    }

    @Test
    public void givesTheSameUuidTwiceAndStoresIt() {
        DeviceIdProvider first = new DeviceIdProvider();
        first.collectDeviceIds();
        assertTrue(MMKVUtils.contains(""));
        // With the store cleared, the second provider must derive the same UUID again instead of
        // reading it back.
        MMKVUtils.clear();
        DeviceIdProvider second = new DeviceIdProvider();
        second.collectDeviceIds();
        assertEquals(first.uuid, second.uuid);
        // Round-tripping through UUID.fromString checks that the value is in canonical UUID form.
        assertEquals(first.uuid, UUID.fromString(first.uuid).toString());
    }

    @Test
    public void oaidMakesTheUuid() {
        DeviceIdProvider provider = new DeviceIdProvider();
        provider.resolveDeviceId("oaid-1", false);
        // nameUUIDFromBytes gives a name-based UUID from the bytes, so the same OAID always maps
        // to the same id.
        assertEquals(UUID.nameUUIDFromBytes("oaid-1".getBytes()).toString(), provider.uuid);
    }

    @Test
    public void firstEmptyOaidWaitsThenCollects() {
        DeviceIdProvider provider = new DeviceIdProvider();
        // The first empty OAID with the flag true leaves uuid empty; a second such call goes on to
        // collect one.
        provider.resolveDeviceId("", true);
        assertEquals("", provider.uuid);
        provider.resolveDeviceId("", true);
        assertFalse(provider.uuid.isEmpty());
    }

    @Test
    public void missingIdSdkReportsNoOaid() {
        final List<String> results = new ArrayList<>();
        new SdkLoader().startLoading(RuntimeEnvironment.getApplication(), results::add);
        assertEquals(Collections.singletonList(""), results);
    }
}
