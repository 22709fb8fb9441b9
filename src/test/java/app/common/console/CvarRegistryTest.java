package app.common.console;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CvarRegistryTest {
    static class Recorder implements CvarRegistry.CvarListener {
        final List<String> events = new ArrayList<>();

        @Override
        public void onEntryChanged(CvarRegistry registry, CacheFileNames entry, int index) {
            events.add("changed " + entry.getName() + "@" + index);
        }

        @Override
        public void onEntryRemoved(CvarRegistry registry, CacheFileNames entry, int index) {
            events.add("removed " + entry.getName() + "@" + index);
        }

        @Override
        public void onVariableUpdated(CvarRegistry registry, CvarVariable variable, int index) {
            events.add("updated " + variable.getName() + "=" + variable.value + "@" + index);
        }

        @Override
        public void onVariableAdded(CvarRegistry registry, CvarVariable variable, int index) {
            events.add("added " + variable.getName() + "@" + index);
        }
    }

    @Test
    public void entriesDedupByNameAndVariablesUpdateInPlace() {
        CvarRegistry registry = new CvarRegistry();
        Recorder recorder = new Recorder();
        registry.listener = recorder;

        CacheFileNames a = registry.getOrAddEntry(5, "a.log");
        registry.getOrAddEntry(6, "b.log");
        assertSame(a, registry.getOrAddEntry(9, "a.log"));
        assertEquals(5, a.getIndex());
        assertTrue(registry.removeEntry(6));
        assertFalse(registry.removeEntry(6));

        CvarVariable speed = registry.addVariable(30, "speed", null, "1", "game speed");
        registry.addVariable(31, "volume", null, "5", "");
        registry.setVariableValue(30, "2");
        registry.setVariableValue(99, "x");
        assertSame(speed, registry.getVariable(30));
        assertEquals("2", speed.value);
        assertNull(registry.getVariable(99));

        assertEquals(
                "[changed a.log@0, changed b.log@1, removed b.log@1, added speed@0, added volume@1, updated speed=2@0]",
                recorder.events.toString());
    }

    @Test(expected = IllegalStateException.class)
    public void frozenEntriesRefuseNewOnes() {
        CvarRegistry registry = new CvarRegistry();
        registry.setEntriesFrozen(true);
        registry.getOrAddEntry(1, "a.log");
    }
}
