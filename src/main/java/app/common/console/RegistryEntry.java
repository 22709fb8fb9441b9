/*
 * An entry of an EntryRegistry.
 */
package app.common.console;

public interface RegistryEntry {
}
