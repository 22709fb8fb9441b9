/*
 * Resolves a color name from a markup color tag to an int color (MarkupRenderer's color resolver).
 */
package app.common.console;

public interface UploadManager {
    int getColor(String name);
}
