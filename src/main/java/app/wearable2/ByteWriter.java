package app.wearable2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes numbers (little-endian) and bytes into a buffer at a position, and image requests to files.
 */
public class ByteWriter {

    public static void writeBytes(byte[] buffer, int position, byte[] bytes) {
        System.arraycopy(bytes, 0, buffer, position, bytes.length);
    }

    public static void writeShort(byte[] buffer, int position, int value) {
        writeBytes(buffer, position, ByteCodec.encodeShort((short) value));
    }

    public static void writeInt(byte[] buffer, int position, int value) {
        buffer[position] = (byte) value;
        buffer[position + 1] = (byte) (value >> 8);
        buffer[position + 2] = (byte) (value >> 16);
        buffer[position + 3] = (byte) (value >> 24);
    }

    /**
     * Makes the image of a request for its screen family and writes it to the file; returns its
     * bytes. A family's image is one encrypted segment, so it needs that family's key.
     */
    public static byte[] write(RenderRequest request, File file) throws IOException {
        CipherKey key = CipherFactory.create(request.model, false);
        android.graphics.Bitmap bitmap = request.image.bitmap;
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        byte[] raw = new byte[pixels.length * 4];
        for (int i = 0; i < pixels.length; i++) {
            writeInt(raw, i * 4, pixels[i]);
        }
        byte[] encrypted = key.encrypt(raw);
        byte[] bytes = new byte[12 + encrypted.length];
        writeBytes(bytes, 0, key.getHeader());
        writeShort(bytes, 4, bitmap.getWidth());
        writeShort(bytes, 6, bitmap.getHeight());
        writeInt(bytes, 8, encrypted.length);
        writeBytes(bytes, 12, encrypted);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return bytes;
    }
}
