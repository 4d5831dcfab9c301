package app.thumb;

import java.io.File;

/**
 * The file operations ThumbStreamOpener uses, on the real file system.
 */
public class FileHelper {

    public File get(String path) {
        return new File(path);
    }

    public boolean exists(File file) {
        return file.exists();
    }

    public long length(File file) {
        return file.length();
    }
}
