/*
 * Reads primitives from a ByteBuffer, checking bounds before each read. Multi-byte reads follow
 * the buffer's own byte order, except readFloat, which always decodes little-endian. The static
 * *Default helpers take a mask in which the value 2 forces an unsigned read, and they ignore the
 * marker argument.
 */
package app.command;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class ByteReader {
    public static final ByteReader INSTANCE = new ByteReader();
    public static final String TAG = ByteReader.class.getSimpleName();

    /**
     * With mask 2 or 3 the read is unsigned whatever flag was passed. With mask 0 or 1 the passed
     * flag is kept.
     */
    public static int readByteDefault(ByteReader byteReader, ByteBuffer byteBuffer, boolean unsigned, int mask, Object marker) {
        int useDefault = mask & 2;
        if (useDefault != 0) {
            unsigned = true;
        }
        return byteReader.readByte(byteBuffer, unsigned);
    }

    public static int readShortDefault(ByteReader byteReader, ByteBuffer byteBuffer, boolean unsigned, int mask, Object marker) {
        int useDefault = mask & 2;
        if (useDefault != 0) {
            unsigned = true;
        }
        return byteReader.readShort(byteBuffer, unsigned);
    }

    public static long readIntDefault(ByteReader byteReader, ByteBuffer byteBuffer, boolean unsigned, int mask, Object marker) {
        int useDefault = mask & 2;
        if (useDefault != 0) {
            unsigned = true;
        }
        return byteReader.readInt(byteBuffer, unsigned);
    }

    public final byte[] readBytes(ByteBuffer byteBuffer, int count) {
        ensureAvailable(byteBuffer, count);
        byte[] bytes = new byte[count];
        byteBuffer.get(bytes);
        return bytes;
    }

    public final float readFloat(ByteBuffer byteBuffer) {
        // The four bytes are copied out and decoded little-endian, whatever order the source
        // buffer uses.
        return ByteBuffer.wrap(readBytes(byteBuffer, 4)).order(ByteOrder.LITTLE_ENDIAN).getFloat();
    }

    public final int readByte(ByteBuffer byteBuffer, boolean unsigned) {
        ensureAvailable(byteBuffer, 1);
        int b = byteBuffer.get();
        // Unsigned masks with 255, so byte -1 becomes 255; the signed read returns -1.
        return unsigned ? b & 255 : b;
    }

    /**
     * The flag is not applied here and the value is sign-extended. readUnsignedShort masks it
     * instead, so bytes FF FF give 65535 there and -1 here.
     */
    public final int readShort(ByteBuffer byteBuffer, boolean unsigned) {
        ensureAvailable(byteBuffer, 2);
        return byteBuffer.getShort();
    }

    /**
     * A 2-byte value in the buffer's order, signed like readShort(ByteBuffer, boolean).
     */
    public final int readShort(ByteBuffer byteBuffer) {
        return readShort(byteBuffer, false);
    }

    /**
     * An 8-byte value in the buffer's order.
     */
    public final long readLong(ByteBuffer byteBuffer) {
        ensureAvailable(byteBuffer, 8);
        return byteBuffer.getLong();
    }

    public final int readUnsignedByte(ByteBuffer byteBuffer) {
        return readByte(byteBuffer, true);
    }

    public final int readUnsignedShort(ByteBuffer byteBuffer) {
        return readShort(byteBuffer, true) & 0xFFFF;
    }

    /**
     * A 4-byte unsigned value, returned as a long.
     */
    public final long readUnsignedInt(ByteBuffer byteBuffer) {
        return readInt(byteBuffer, true);
    }

    /**
     * The unsigned read widens through 0xFFFFFFFFL, so bytes FF FF FF FF give 4294967295 rather
     * than -1.
     */
    public final long readInt(ByteBuffer byteBuffer, boolean unsigned) {
        ensureAvailable(byteBuffer, 4);
        int value = byteBuffer.getInt();
        return unsigned ? value & 0xFFFFFFFFL : value;
    }

    /**
     * The check uses capacity, not limit: position 6, count 4 and capacity 8 throws.
     */
    public final void ensureAvailable(ByteBuffer byteBuffer, int count) {
        if (byteBuffer.position() + count > byteBuffer.capacity()) {
            byteBuffer.position();
            byteBuffer.capacity();
            throw new IllegalArgumentException("c64de24b-ec74-4e49-8855-69d523e0335b");
        }
    }
}
