/*
 * Wraps FileInputStream construction, so a missing or unreadable file throws FileNotFoundException
 * to the caller.
 */
package go;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

/**
 * Opens files for reading.
 */
public class FileOpener {

    public static FileInputStream open(File file) throws FileNotFoundException {
        return new FileInputStream(file);
    }
}
