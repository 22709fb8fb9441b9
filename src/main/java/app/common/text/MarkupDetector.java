/*
 * Checks on markup text before it is parsed.
 */
package app.common.text;

public final class MarkupDetector {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
