package app.check;

import android.text.TextUtils;

import net.lingala.zip4j.ZipFile;

import java.io.File;

/**
 * Opens the export archives of the band's official app, which are zips sealed with the
 * password the user received with the export (zip4j reads them).
 */
public class ZipArchive {

    /**
     * Extracts every entry of the archive into the folder, with the password when one is given.
     * False when the archive is missing, the password is wrong or the archive is damaged.
     */
    public static boolean writeZipEntry(File archive, String directory, String password) {
        if (archive == null || !archive.exists()) {
            return false;
        }
        ZipFile zipFile = TextUtils.isEmpty(password) ? new ZipFile(archive) : new ZipFile(archive, password.toCharArray());
        try {
            zipFile.extractAll(directory);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                zipFile.close();
            } catch (Exception ignored) {
            }
        }
    }
}
