/*
 * Argument checks and a null-safe equality.
 */
package app.common.util;

public final class Checks {

    /**
     * This throws NullPointerException with the message "<name> is null". Otherwise it returns the
     * value, so it can wrap an argument inline.
     */
    public static <T> T notNull(T value, String name) {
        if (value == null) {
            throw new NullPointerException(name + " is null");
        }
        return value;
    }

    public static boolean equal(Object a, Object b) {
        // Two nulls count as equal, and a null never equals a non-null value.
        return a == null ? b == null : a.equals(b);
    }
}
