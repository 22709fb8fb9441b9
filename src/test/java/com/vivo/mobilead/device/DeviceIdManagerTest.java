/*
 * Tests DeviceIdManager where no vendor id service is present. The first test checks that
 * setContext keeps the application, not the activity passed in. It also checks that after init
 * both ids are null and the support state is 2. The second test builds a fresh manager through the
 * private constructor and clears ReportCache's static appContext and instance. It then checks that
 * init alone makes a ReportCache available again.
 */
package com.vivo.mobilead.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Application;

import com.vivo.mobilead.AdTestFixture;
import com.vivo.mobilead.cache.ReportCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdManagerTest {
    @Test
    public void withoutTheVendorsIdServicesTheIdsStayEmptyAndSupportIsUnknown() throws Exception {
        Application app = AdTestFixture.initSdk();
        DeviceIdManager manager = DeviceIdManager.getInstance();
        manager.setContext(Robolectric.buildActivity(Activity.class).get());
        Field context = DeviceIdManager.class.getDeclaredField("appContext");
        context.setAccessible(true);
        // The message is shown if appContext holds anything other than the application, for
        // example the activity itself.
        assertSame("the activity is not kept", app, context.get(manager));

        manager.init(app);

        assertNull(manager.getOaid());
        assertNull(manager.getVaid());
        assertEquals(2, manager.getSupportState());
    }

    @Test
    public void initLoadsTheIdsWithTheContextItIsGivenWithoutSetContext() throws Exception {
        Application app = AdTestFixture.initSdk();
        Constructor<DeviceIdManager> constructor = DeviceIdManager.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        DeviceIdManager manager = constructor.newInstance();
        // the id service is process-wide: forget any context an earlier test gave it
        for (String name : new String[]{"appContext", "instance"}) {
            Field field = ReportCache.class.getDeclaredField(name);
            field.setAccessible(true);
            // The owner is null because both fields are static. Resetting them means only the init
            // below can have created the ReportCache found afterwards.
            field.set(null, null);
        }

        manager.init(app);

        assertNotNull(ReportCache.tryGetInstance(null));
    }
}
