package util;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

/**
 * Reads numbers packed in a byte array.
 */
public class ByteConversions {

    /**
     * Each four bytes are one float; trailing bytes that make no whole float are left out. A null
     * array gives an empty one.
     */
    public static float[] toFloatArray(byte[] bytes) {
        if (bytes == null) {
            return new float[0];
        }
        FloatBuffer buffer = ByteBuffer.wrap(bytes, 0, bytes.length - bytes.length % 4).asFloatBuffer();
        float[] values = new float[buffer.remaining()];
        buffer.get(values);
        return values;
    }
}
