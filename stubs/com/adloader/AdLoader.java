// Stand-in for the game's native ad loader com.adloader.AdLoader (the game side, not in the project): it has no
// ad data to hand over, so every request answers with an empty text.
package com.adloader;

public final class AdLoader {
    public static String requestAdData(String id, int minHeight, int minWidth, int minPrice, int minLevel, int flags) {
        return "";
    }
}
