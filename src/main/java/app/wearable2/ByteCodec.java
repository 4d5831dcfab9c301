package app.wearable2;

/**
 * Numbers as the band's files store them: little-endian.
 */
public class ByteCodec {

    public static byte[] encodeShort(short value) {
        return new byte[]{(byte) value, (byte) (value >> 8)};
    }
}
