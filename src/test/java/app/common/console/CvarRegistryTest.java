/*
 * Checks CvarRegistry's entries and variables, and the ListAdapter that shows them. Entries are
 * deduplicated by name, and variables are found and updated by id. Each change is reported to the
 * registry's listener with the item's list position. Recorder turns those calls into strings so
 * the full order can be compared at the end. Freezing entries makes adding one throw. The adapter
 * must create rows by item kind, because a recycled row may only be reused for an item of the same
 * type.
 */
package app.common.console;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CvarRegistryTest {
    /**
     * Records each listener call as text: the kind of change, the name (plus the value for
     * updates) and the index passed.
     */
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

        // Adding "a.log" again with id 9 returns the first entry, keeps its index 5 and fires no
        // event, so only two "changed" events appear. The listener's index is the list position (0
        // and 1), not the id given (5 and 6).
        CacheFileNames a = registry.getOrAddEntry(5, "a.log");
        registry.getOrAddEntry(6, "b.log");
        assertSame(a, registry.getOrAddEntry(9, "a.log"));
        assertEquals(5, a.getIndex());
        // removeEntry takes the id. A second removal of 6 finds nothing and returns false without
        // an event.
        assertTrue(registry.removeEntry(6));
        assertFalse(registry.removeEntry(6));

        // Variables also report their list position: speed is at 0 and volume at 1.
        CvarVariable speed = registry.addVariable(30, "speed", null, "1", "game speed");
        registry.addVariable(31, "volume", null, "5", "");
        registry.setVariableValue(30, "2");
        // An unknown id 99 changes nothing and reports nothing, and getVariable(99) gives null.
        registry.setVariableValue(99, "x");
        assertSame(speed, registry.getVariable(30));
        assertEquals("2", speed.value);
        assertNull(registry.getVariable(99));

        // The order is checked too: the entry events come first, and the update is reported at
        // speed's position 0 with its new value 2.
        assertEquals(
                "[changed a.log@0, changed b.log@1, removed b.log@1, added speed@0, added volume@1, updated speed=2@0]",
                recorder.events.toString());
    }

    @Test(expected = IllegalStateException.class)
    public void frozenEntriesRefuseNewOnes() {
        CvarRegistry registry = new CvarRegistry();
        // Once entries are frozen, getOrAddEntry with a new name throws IllegalStateException.
        registry.setEntriesFrozen(true);
        registry.getOrAddEntry(1, "a.log");
    }

    @Test
    public void listRowsAreMadeAndRecycledByItemKind() {
        final List<BaseVariable> items = new ArrayList<>();
        // An anonymous BaseVariable that overrides getType gives a header row, while a
        // CvarVariable gives a Variable row.
        items.add(new BaseVariable(0, "Audio") {
            @Override
            public ItemKind getType() { return ItemKind.Header; }
        });
        items.add(new CvarVariable(1, "volume", "5", "", null));
        final List<Integer> madeTypes = new ArrayList<>();
        ListAdapter<BaseVariable> adapter = new ListAdapter<BaseVariable>(new ListAdapter.DataSource<BaseVariable>() {
            @Override
            public int size() { return items.size(); }

            @Override
            public BaseVariable get(int position) { return items.get(position); }
        }) {
            // createView records the type it is asked for, which shows what the adapter passes for
            // each item.
            @Override
            public View createView(ViewGroup parent, int type) {
                madeTypes.add(type);
                return new View(parent.getContext());
            }

            @Override
            public ViewHolder createViewHolder(View view, int type) {
                return new ViewHolder<BaseVariable>(view) {
                    @Override
                    public void onBind(BaseVariable item, int position) {
                    }
                };
            }
        };
        ViewGroup parent = new FrameLayout(RuntimeEnvironment.getApplication());

        // No convertView is given, so each call must create a row: first one for the header, then
        // one for the variable.
        adapter.getView(0, null, parent);
        adapter.getView(1, null, parent);

        // The types passed to createView are the ItemKind ordinals of the items.
        assertEquals(Arrays.asList(ItemKind.Header.ordinal(), ItemKind.Variable.ordinal()), madeTypes);
        // a ListView hands a recycled row only to a position of the same view type
        assertTrue(adapter.getItemViewType(0) != adapter.getItemViewType(1) && adapter.getItemViewType(0) < adapter.getViewTypeCount());
    }
}
