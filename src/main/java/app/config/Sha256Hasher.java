package app.config;

import app.plugin.AppUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA-256 digests: of bytes, and of a text with a salt as lower-case hex.
 */
public class Sha256Hasher {

    public static byte[] sha256(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String hash(String text, String salt) {
        return AppUtils.toHexString(sha256((text + salt).getBytes(StandardCharsets.UTF_8))).toLowerCase();
    }
}
