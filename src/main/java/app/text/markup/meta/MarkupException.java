/*
 * Unchecked exception built from a message or a wrapped cause.
 */
package app.text.markup.meta;

public class MarkupException extends RuntimeException {

    public MarkupException(String s) {
        super(s);
    }

    public MarkupException(Throwable throwable) {
        super(throwable);
    }
}
