/*
 * Static byte-array copy helpers with optional default bounds and an explicit range check.
 */
package com.xiaomi.helper;

import java.util.Arrays;

public class ByteArrayUtils {
    /**
     * Copies endIndex minus startIndex bytes; System.arraycopy throws if either range falls
     * outside its array. Returns destination for chaining.
     */
    public static byte[] copyBytes(byte[] source, byte[] destination, int destinationOffset, int startIndex, int endIndex) {
        System.arraycopy(source, startIndex, destination, destinationOffset, endIndex - startIndex);
        return destination;
    }

    /**
     * Mask bits 2, 4 and 8 replace the offset, start and end with 0, 0 and source.length. For
     * example, mask 12 copies the whole source to the given offset.
     */
    public static byte[] copyBytesWithDefaults(byte[] source, byte[] destination, int destinationOffset, int startIndex, int endIndex, int defaultsMask, Object marker) {
        int offsetDefault = defaultsMask & 2;
        int startDefault = defaultsMask & 4;
        int endDefault = defaultsMask & 8;

        return copyBytes(source, destination, offsetDefault != 0 ? 0 : destinationOffset, startDefault != 0 ? 0 : startIndex, endDefault != 0 ? source.length : endIndex);
    }

    /**
     * The check rejects a toIndex past the end, which Arrays.copyOfRange would otherwise accept by
     * padding zeros.
     */
    public static final byte[] copyRange(byte[] bytes, int fromIndex, int toIndex) {
        checkToIndex(toIndex, bytes.length);
        return Arrays.copyOfRange(bytes, fromIndex, toIndex);
    }

    public static final void checkToIndex(int toIndex, int size) {
        if (toIndex > size) {
            throw new IndexOutOfBoundsException("toIndex (" + toIndex + ") is greater than size (" + size + ").");
        }
    }
}
