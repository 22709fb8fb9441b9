/*
 * Console variable holding a string value. Only index, name and value from the constructor are
 * kept.
 */
package app.common.console;

public class CvarVariable extends BaseVariable {
    public String value;
    public String[] choices;

    public CvarVariable(int index, String name, String value, String description, VariableType flags) {
        super(index, name);
        this.value = value;
    }

    @Override
    public ItemKind getType() { return ItemKind.Variable; }

    public void setRange(float min, float max) {
    }

    public void setIntValue(int max) {
    }

}
