package app.protocol;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.plugin.AppUtils;

/**
 * The files of the transfers kept in the app's cache.
 */
public class CacheFiles {

    /**
     * The SHA-256 of the file's content as lower-case hex, or null when the file cannot be read.
     */
    public static String sha256Hex(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest sha = MessageDigest.getInstance("SHA-256");
            byte[] buf = new byte[8192];
            int read;
            while ((read = in.read(buf)) != -1) {
                sha.update(buf, 0, read);
            }
            return AppUtils.toHex(sha.digest());
        } catch (IOException | NoSuchAlgorithmException e) {
            return null;
        }
    }
}
