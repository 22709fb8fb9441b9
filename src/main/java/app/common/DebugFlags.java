/*
 * Holds one global, mutable debug switch, off until code sets it.
 */
package app.common;

public class DebugFlags {

    public static boolean enabled = false;
}
