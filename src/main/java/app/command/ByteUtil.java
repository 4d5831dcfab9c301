/*
 * Combines the four bytes from offset to offset+3 into a little-endian int, keeping the sign of
 * the highest byte.
 */
package app.command;

public abstract class ByteUtil {
    public static int readInt24(byte[] data, int offset) {
        return (data[offset + 3] << 24) | (data[offset] & 255) | ((data[offset + 1] & 255) << 8) | ((data[offset + 2] & 255) << 16);
    }
}
