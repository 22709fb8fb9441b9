/*
 * Named, indexed list item. getId comes from the item kind, and sorting goes by name.
 */
package app.common.console;

public abstract class BaseVariable  extends ListItem
                                    implements Comparable<BaseVariable> {
    public final int index;   //< id переменной.
    public final String name;

    public BaseVariable(int index, String name) {
        this.index = index;
        this.name = name;
    }

    public abstract ItemKind getType();

    /**
     * Every item of the same kind gets the same id, for example 1 for Variable.
     */
    @Override
    public long getId() { return getType().ordinal(); }

    public String getName() {
        return name;
    }

    /**
     * Plain String ordering by name, so it is case-sensitive. A null name throws here.
     */
    @Override
    public int compareTo(BaseVariable o) {
        return name.compareTo(o.name);
    }

    public int getIndex() { return index; }

}
