/*
 * Fixed-capacity circular array. Storage is allocated up to capacity as elements come; head() is
 * the slot of the oldest element and get(slot) wraps the slot around the allocated storage. add on
 * a full array overwrites the oldest element.
 */
package app.common.util;

import java.lang.reflect.Array;
import java.util.Iterator;
import java.util.NoSuchElementException;

public class CyclicArray<T> implements Iterable<T> {
    public final Class<? extends T> cls;
    public final int capacity;
    public T[] data;
    public int head;
    public int size;

    public CyclicArray(Class<? extends T> cls, int capacity) {
        if (capacity < 0) {
            throw new IllegalArgumentException("Illegal capacity: " + capacity);
        }
        this.cls = cls;
        this.capacity = capacity;
        // At most 16 slots are allocated up front. For capacity 40, storage grows 16, then 32,
        // then 40.
        this.data = newArray(Math.min(capacity, 16));
    }

    @SuppressWarnings("unchecked")
    private T[] newArray(int length) {
        return (T[]) Array.newInstance(cls, length);
    }

    public void add(T element) {
        if (capacity == 0) {
            return;
        }
        // Once full, storage already has exactly capacity slots. For capacity 3 holding a,b,c,
        // adding d writes slot 0 and moves head to 1, so iteration yields b,c,d.
        if (size == capacity) {
            data[head] = element;
            head = (head + 1) % data.length;
            return;
        }
        if (size == data.length) {
            // Growth copies the elements in order from head, so after it the oldest element sits
            // in slot 0 and head resets.
            T[] grown = newArray(Math.min(capacity, Math.max(1, data.length * 2)));
            for (int i = 0; i < size; i++) {
                grown[i] = data[(head + i) % data.length];
            }
            data = grown;
            head = 0;
        }
        data[(head + size) % data.length] = element;
        size++;
    }

    public int capacity() {
        return capacity;
    }

    public void clear() {
        for (int i = 0; i < data.length; i++) {
            data[i] = null;
        }
        head = 0;
        size = 0;
    }

    public T get(int slot) {
        // The slot wraps modulo the allocated length, so callers can pass head + offset without
        // wrapping it themselves.
        return data[slot % data.length];
    }

    public int head() {
        return head;
    }

    public int getAllocated() {
        return data.length;
    }

    public int size() {
        return size;
    }

    public void removeFromStart(int count) {
        // Removal is capped at size. Emptying the array resets head to 0 so that the next add
        // starts at slot 0.
        int n = Math.min(count, size);
        for (int i = 0; i < n; i++) {
            data[head] = null;
            head = (head + 1) % data.length;
        }
        size -= n;
        if (size == 0) {
            head = 0;
        }
    }

    @Override
    public Iterator<T> iterator() {
        return new Iterator<T>() {
            int index;

            @Override
            public boolean hasNext() {
                return index < size;
            }

            @Override
            public T next() {
                if (index >= size) {
                    throw new NoSuchElementException();
                }
                // Iteration goes from oldest to newest. It reads size and head live, so adds
                // during iteration change what it sees.
                return get(head + index++);
            }
        };
    }
}
