/*
 * A list of entries that can be frozen: while frozen, add and remove throw. add returns the new
 * entry's position.
 */
package app.common.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EntryList<T> implements Iterable<T> {
    public final List<T> items = new ArrayList<>();
    public boolean frozen;

    public int add(T item) {
        checkNotFrozen();
        items.add(item);
        return items.size() - 1;
    }

    public T get(int index) {
        return items.get(index);
    }

    public int size() {
        return items.size();
    }

    public T remove(int index) {
        checkNotFrozen();
        return items.remove(index);
    }

    public void setFrozen(boolean frozen) {
        this.frozen = frozen;
    }

    private void checkNotFrozen() {
        if (frozen) {
            throw new IllegalStateException("List is frozen");
        }
    }

    @Override
    public Iterator<T> iterator() {
        return items.iterator();
    }
}
