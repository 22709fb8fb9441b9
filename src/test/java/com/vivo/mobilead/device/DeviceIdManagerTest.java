package com.vivo.mobilead.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.vivo.mobilead.AdTestFixture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdManagerTest {
    @Test
    public void withoutTheVendorsIdServicesTheIdsStayEmptyAndSupportIsUnknown() {
        Application app = AdTestFixture.initSdk();
        DeviceIdManager manager = DeviceIdManager.getInstance();
        manager.setContext(app);

        manager.init(app);

        assertNull(manager.getOaid());
        assertNull(manager.getVaid());
        assertEquals(2, manager.getSupportState());
    }
}
