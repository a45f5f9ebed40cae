package com.elvario;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

/**
 * The calls that reach the game's native library, as its stand-in records them in the file named
 * by the system property "cocos2dcpp.calls".
 */
public final class NativeCalls {
    private static File file;

    public static void record() throws IOException {
        file = File.createTempFile("cocos2dcpp", ".calls");
        file.deleteOnExit();
        System.setProperty("cocos2dcpp.calls", file.getPath());
    }

    public static List<String> lines() throws IOException {
        return Files.readAllLines(file.toPath());
    }
}
