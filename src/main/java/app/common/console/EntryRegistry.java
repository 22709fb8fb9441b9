/*
 * A registry of entries that reports its changes to a RegistryListener.
 */
package app.common.console;

public interface EntryRegistry {
}
