/*
 * Turns marked-up text into styled text (MarkupRenderer).
 */
package app.common.console;

public interface MarkupFormatter {
    CharSequence parseMarkup(String markupText);
}
