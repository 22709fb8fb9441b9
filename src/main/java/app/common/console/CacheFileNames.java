/*
 * A file-name entry of the console registry (CvarRegistry): an id and a name.
 */
package app.common.console;

public class CacheFileNames {
    public final int index;
    public final String name;

    public CacheFileNames(int index, String name) {
        this.index = index;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int getIndex() {
        return index;
    }
}
