/*
 * Delegates file dot-stripping to FileUtils3 unchanged, adding no logic.
 */
package app.io;

import java.io.File;

public final class FileUtils2 {

    public static String stripDots(File f) {
        return FileUtils3.stripDots(f);
    }
}
