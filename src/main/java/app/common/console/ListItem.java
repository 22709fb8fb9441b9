/*
 * An item of a console list; ListAdapter reports getId as the row id.
 */
package app.common.console;

public abstract class ListItem {
    public abstract long getId();
}
