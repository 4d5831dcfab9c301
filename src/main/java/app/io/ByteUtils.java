/*
 * Static helpers that convert between byte arrays and shorts, ints, strings and uppercase hex,
 * plus range copies and null-tolerant checks. For the same bigEndian flag, the read methods undo
 * intToBytes, so readInt(intToBytes4(v, f), f, 0) returns v.
 */
package app.io;

import java.util.Arrays;

public class ByteUtils {
    public static final byte[] EMPTY_BYTES = new byte[0];

    /**
     * Reads only arr[0] and arr[1]. With true, arr[0] is the low byte; with false, arr[1] is. For
     * example, {0x01, 0x02} with true gives 0x0201 (513). Masking with 0xFF stops negative bytes
     * from sign-extending.
     */
    public static short readShort(byte[] arr, boolean bigEndian) {
        short b1 = bigEndian ? (short) (arr[0] & 0xFF) : (short) (arr[1] & 0xFF);
        short b2 = bigEndian ? (short) (arr[1] & 0xFF) : (short) (arr[0] & 0xFF);
        return (short) (b1 | b2 << 8);
    }

    /**
     * Throws IllegalArgumentException unless four bytes exist from offset. For example, {1, 2, 3,
     * 4} with true gives 0x04030201.
     */
    public static int readInt(byte[] arr, boolean bigEndian, int offset) {
        if (arr.length < offset + 4) {
            throw new IllegalArgumentException("b69b661a-fdea-4fb8-9e2c-5d15f263227c");
        }
        int b1 = bigEndian ? (arr[offset] & 0xFF) : (arr[offset + 3] & 0xFF);
        int b2 = bigEndian ? (arr[offset + 1] & 0xFF) : (arr[offset + 2] & 0xFF);
        int b3 = bigEndian ? (arr[offset + 2] & 0xFF) : (arr[offset + 1] & 0xFF);
        int b4 = bigEndian ? (arr[offset + 3] & 0xFF) : (arr[offset] & 0xFF);
        return b1 | b2 << 8 | b3 << 16 | b4 << 24;
    }

    /**
     * Writes the text's bytes (default charset) into arr from offset, over what was there.
     */
    public static void writeString(byte[] arr, int offset, String text) {
        byte[] bytes = text.getBytes();
        System.arraycopy(bytes, 0, arr, offset, bytes.length);
    }

    public static int readIntAtStart(byte[] arr, boolean bigEndian) {
        return readInt(arr, bigEndian, 0);
    }

    public static int toUnsigned(byte b) {
        return b & 0xFF;
    }

    public static boolean bytesEqual(byte[] a, byte[] b) {
        return Arrays.equals(a, b);
    }

    public static boolean isEmpty(byte[] arr) {
        return arr == null || arr.length == 0;
    }

    /**
     * Returns a new array; System.arraycopy throws if start plus len runs past src.
     */
    public static byte[] copyRange(byte[] src, int start, int len) {
        byte[] out = new byte[len];
        System.arraycopy(src, start, out, 0, len);
        return out;
    }

    public static byte[] copyFrom(byte[] src, int start) {
        return copyRange(src, start, src.length - start);
    }

    /**
     * Keeps the low length bytes of value. True fills from index 0 upward, lowest byte first;
     * false fills from the last index downward. For example, 0x0102 with false and length 4 gives
     * {0, 0, 1, 2}.
     */
    public static byte[] intToBytes(int value, boolean bigEndian, int length) {
        byte[] arr = new byte[length];
        if (bigEndian) {
            for (int i = 0; i < length; i++) {
                arr[i] = (byte) (value & 0xFF);
                value >>= 8;
            }
        } else {
            for (int i = length - 1; i >= 0; i--) {
                arr[i] = (byte) (value & 0xFF);
                value >>= 8;
            }
        }
        return arr;
    }

    public static byte[] intToBytes4(int value, boolean bigEndian) {
        return intToBytes(value, bigEndian, 4);
    }

    /**
     * Writes two uppercase digits per byte with no separator, so -1 prints as FF. Null or empty
     * input gives an empty string.
     */
    public static String toHexString(byte[] arr) {
        StringBuilder sb = new StringBuilder();
        if (!isEmpty(arr)) {
            for (int i = 0; i < arr.length; i++) {
                sb.append(String.format("%02X", arr[i]));
            }
        }
        return sb.toString();
    }

    /**
     * Hex of length bytes of arr from start, as toHexString writes them; empty for a null array.
     */
    public static String toHexRange(byte[] arr, int start, int length) {
        if (arr == null) {
            return "";
        }
        return toHexString(copyRange(arr, start, length));
    }
}
