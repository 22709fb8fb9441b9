// Part of the stand-in for the game's native side (stubs/native/game.c): loads that library as the engine loads
// the game's, and reads back the calls it recorded.
package com.gamesdk;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public final class NativeGame {
    private static boolean loaded;

    /** Loads a private copy of the library, so that each class loader (each Robolectric sandbox) has its own. */
    public static synchronized void load() {
        if (loaded) {
            return;
        }
        String name = System.mapLibraryName("game");
        for (String dir : System.getProperty("java.library.path", "").split(File.pathSeparator)) {
            File library = new File(dir, name);
            if (library.isFile()) {
                try {
                    File copy = File.createTempFile("game", name);
                    copy.deleteOnExit();
                    Files.copy(library.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    System.load(copy.getAbsolutePath());
                    loaded = true;
                } catch (java.io.IOException e) {
                    throw new IllegalStateException(e);
                }
                return;
            }
        }
        throw new UnsatisfiedLinkError(name + " not on java.library.path");
    }

    /** The calls that the game's side received since the last take, one per line. */
    public static native String takeCalls();
}
