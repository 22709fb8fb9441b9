/*
 * Maps a name to an index.
 */
package app.common.console;

public interface NameLookup {
	int lookupIndex(String name);
}
