/*
 * A parse position shared between a parser and the helpers it calls.
 */
package app.common.text;

public class ParseCursor {
    public int index;

    public ParseCursor(int index) {
        this.index = index;
    }
}
