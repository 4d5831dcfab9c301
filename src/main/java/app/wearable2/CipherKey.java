package app.wearable2;

/**
 * The key an image segment for one screen family is encrypted with, and the four-byte header that
 * marks such segments in a watch face file.
 */
public interface CipherKey {
    byte[] getHeader();

    byte[] encrypt(byte[] data);
}
