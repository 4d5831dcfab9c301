package app.protocol;

import java.security.SecureRandom;

/**
 * Random keys for the band link: 16 bytes from a secure random source.
 */
public class KeyGenerator {
    public static final int KEY_LENGTH = 16;

    public static byte[] generate() {
        byte[] key = new byte[KEY_LENGTH];
        new SecureRandom().nextBytes(key);
        return key;
    }
}
