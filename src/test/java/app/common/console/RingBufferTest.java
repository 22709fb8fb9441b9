/*
 * Checks RingBuffer's overflow rule and its iteration. With capacity 100 and chunk 10, adding the
 * 101st item drops the oldest 10 at once, leaving 91 items from 10 to 100.
 */
package app.common.console;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class RingBufferTest {
    @Test
    public void aFullBufferDropsAChunkOfTheOldest() {
        RingBuffer<Integer> buffer = new RingBuffer<>(Integer.class, 100, 10);
        for (int i = 0; i < 100; i++) {
            buffer.add(i);
        }
        assertEquals(100, buffer.size());
        assertEquals(Integer.valueOf(0), buffer.get(0));

        buffer.add(100);
        assertEquals(91, buffer.size());
        assertEquals(Integer.valueOf(10), buffer.get(0));
        assertEquals(Integer.valueOf(100), buffer.get(90));

        int expected = 10;
        // Iteration runs from oldest to newest, 10 through 100, and stops after 91 values.
        for (Integer value : buffer) {
            assertEquals(Integer.valueOf(expected++), value);
        }
        assertEquals(101, expected);
    }

    @Test(expected = IllegalArgumentException.class)
    public void negativeCapacityIsRefused() {
        new RingBuffer<>(Integer.class, -1, 1);
    }
}
