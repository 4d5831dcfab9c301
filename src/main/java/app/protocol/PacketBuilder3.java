/*
 * Builds binary packets of tag, length, value fields, each made of a minimal-byte tag, a varint
 * length and the value bytes. concatenateAll joins and clears the top-level list rawParts, which
 * appendRaw, appendString and prependPair fill. beginEncoded and beginRaw each open a group,
 * filled by the add methods or addRawSection. The matching finish call returns the group as one
 * field headed by type plus 128 but does not add it to rawParts. The add methods need beginEncoded
 * first, since encodedParts is null until then.
 */
package app.protocol;

import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class PacketBuilder3 {
    public int rawType;
    /**
     * Top-level fields in output order; only concatenateAll empties it.
     */
    public List<byte[]> rawParts = new LinkedList<byte[]>();
    /**
     * The open encoded group; null means no group is open, and beginEncoded refuses to open a
     * second one.
     */
    public List<byte[]> encodedParts = null;
    public List<byte[]> rawSections = null;
    public long threadId = Thread.currentThread().getId();
    public int encodedType;

    public final void checkState() {
        // Performs no checks.
    }

    public final byte[] encodeBytes(int tag, byte[] value) {
        // Null or empty values collapse to a two-byte field with zero length.
        if (value == null || value.length == 0) {
            return encodeHeader(tag);
        }

        // The field is the tag bytes, then the varint of the value length, then the value; the
        // buffer is sized exactly, so array() returns only these bytes.
        byte[] tagBytes = HexUtils.intToMinimalBytes(tag);
        byte[] lengthBytes = HexUtils.encodeVarint(value.length);
        ByteBuffer buffer = ByteBuffer.allocate(tagBytes.length + lengthBytes.length + value.length);
        buffer.put(tagBytes).put(lengthBytes).put(value);
        return buffer.array();
    }

    public final byte[] encodeHeader(int tag) {
        // Unlike the other encoders, this cuts the tag to its low byte, so tags above 255 lose
        // their high bits.
        return new byte[]{(byte) tag, 0};
    }

    public final byte[] encodeLong(int tag, long value) {
        byte[] tagBytes = HexUtils.intToMinimalBytes(tag);
        // The length prefix follows however many bytes longToBytes produces.
        byte[] valueBytes = HexUtils.longToBytes(value);
        byte[] lengthBytes = HexUtils.encodeVarint(valueBytes.length);
        ByteBuffer buffer = ByteBuffer.allocate(tagBytes.length + lengthBytes.length + valueBytes.length);
        buffer.put(tagBytes).put(lengthBytes).put(valueBytes);
        return buffer.array();
    }

    public final byte[] encodeString(int tag, String value) {
        this.checkState();
        byte[] tagBytes = HexUtils.intToMinimalBytes(tag);
        byte[] valueBytes = HexUtils.utf8Bytes(value);
        byte[] lengthBytes = HexUtils.encodeVarint(valueBytes.length);
        ByteBuffer buffer = ByteBuffer.allocate(tagBytes.length + lengthBytes.length + valueBytes.length);
        buffer.put(tagBytes).put(lengthBytes).put(valueBytes);
        return buffer.array();
    }

    public final byte[] encodeByte(int tag, int value) {
        this.checkState();
        byte[] tagBytes = HexUtils.intToMinimalBytes(tag);
        // Only the low 8 bits of value are kept, so the length is always 1.
        byte[] valueBytes = new byte[]{(byte) value};
        byte[] lengthBytes = HexUtils.encodeVarint(1);
        ByteBuffer buffer = ByteBuffer.allocate(tagBytes.length + lengthBytes.length + 1);
        buffer.put(tagBytes).put(lengthBytes).put(valueBytes);
        return buffer.array();
    }
    public final byte[] encodeShort(int tag, int value) {
        byte[] tagBytes = HexUtils.intToMinimalBytes(tag);
        byte[] valueBytes = HexUtils.intToBytes(value);
        byte[] lengthBytes = HexUtils.encodeVarint(valueBytes.length);
        ByteBuffer buffer = ByteBuffer.allocate(tagBytes.length + lengthBytes.length + valueBytes.length);
        buffer.put(tagBytes).put(lengthBytes).put(valueBytes);
        return buffer.array();
    }

    public PacketBuilder3 addEncodedByte(int tag, int value) {
        this.checkState();
        encodedParts.add(this.encodeByte(tag, value));
        return this;
    }

    public PacketBuilder3 addRawSection(byte[] data) {
        checkState();
        // Null or empty sections are skipped without error; calling this before beginRaw throws.
        if (rawSections != null) {
            if (data != null && data.length != 0) {
                rawSections.add(data);
            }
            return this;
        } else {
            throw new RuntimeException("59bd8b2f-bad1-43eb-a136-0317c1b3bcb9");
        }
    }

    public byte[] finishEncoded() {
        this.checkState();
        if (encodedParts == null) {
            throw new RuntimeException("2e78a080-a46c-4417-b918-57b5dbff0ce1");
        } else {
            List<byte[]> parts = encodedParts;
            int totalLength = 0;
            // An empty group comes back as just the header byte and a zero length. encodedParts
            // stays non-null in this case, so a later beginEncoded throws until the group is
            // finished with content.
            if (parts.isEmpty()) {
                byte[] emptyData = new byte[2];
                emptyData[0] = (byte) (encodedType + 128);
                emptyData[1] = 0;
                return emptyData;
            } else {
                parts = encodedParts;

                for(byte[] part : parts) {
                    totalLength += part.length;
                }

                // Types are 1 to 127, so adding 128 sets the high bit; type 5 gives header byte
                // 133, followed by the varint of the summed part lengths.
                byte[] typeBytes = HexUtils.intToMinimalBytes(encodedType + 128);
                byte[] lengthBytes = HexUtils.encodeVarint(totalLength);
                ByteBuffer buffer = ByteBuffer.allocate(totalLength + typeBytes.length + lengthBytes.length);
                buffer.put(typeBytes).put(lengthBytes);
                parts = encodedParts;

                for(byte[] part : parts) {
                    buffer.put(part);
                }

                // Clearing and nulling the list closes the group, so beginEncoded can open a new
                // one.
                encodedParts.clear();
                encodedParts = null;
                byte[] result = buffer.array();
                return result;
            }
        }
    }

    public PacketBuilder3 beginEncoded(int type) {
        this.checkState();
        if (encodedParts != null) {
            throw new RuntimeException("b9960ddf-46f5-4ffb-8e0f-922b922ddaea");
        } else if (type > 0 && type < 128) {
            encodedParts = new LinkedList<byte[]>();
            this.encodedType = type;
            return this;
        } else {
            throw new RuntimeException("cec33fae-e928-46c5-b596-517d58b04145");
        }
    }

    public PacketBuilder3 prependPair(int first, int second) {
        this.checkState();
        // Inserted at index 0, so it leads the output of concatenateAll even when added last.
        rawParts.add(0, new byte[]{(byte) first, (byte) second});
        return this;
    }

    public PacketBuilder3 addLong(int tag, long value) {
        this.checkState();
        encodedParts.add(this.encodeLong(tag, value));
        return this;
    }

    public PacketBuilder3 appendRaw(byte[] data) {
        this.checkState();
        if (data != null) {
            rawParts.add(data);
        }

        return this;
    }

    public PacketBuilder3 addShort(int tag, int value) {
        this.checkState();
        encodedParts.add(this.encodeShort(tag, value));
        return this;
    }

    public PacketBuilder3 appendString(int tag, String value) {
        this.checkState();
        // Unlike the add methods, this encodes straight into the top-level list, not into the open
        // group.
        rawParts.add(this.encodeString(tag, value));
        return this;
    }

    public PacketBuilder3 addBytes(int tag, byte[] value) {
        this.checkState();
        encodedParts.add(this.encodeBytes(tag, value));
        return this;
    }

    public byte[] finishRaw() {
        this.checkState();
        if (rawSections == null) {
            throw new RuntimeException("1476d0e8-86a2-406e-9636-e9e286163c4a");
        } else {
            // Same empty-group rule as finishEncoded: rawSections stays non-null and the group
            // stays open.
            if (rawSections.isEmpty()) {
                byte[] emptyData = new byte[2];
                emptyData[0] = (byte) (this.rawType + 128);
                emptyData[1] = 0;
                return emptyData;
            } else {
                int totalLength = 0;

                for(byte[] part : rawSections) {
                    totalLength += part.length;
                }

                byte[] typeBytes = HexUtils.intToMinimalBytes(this.rawType + 128);
                byte[] lengthBytes = HexUtils.encodeVarint(totalLength);
                ByteBuffer buffer = ByteBuffer.allocate(totalLength + typeBytes.length + lengthBytes.length);
                buffer.put(typeBytes).put(lengthBytes);
                Iterator<byte[]> iterator = this.rawSections.iterator();

                while(iterator.hasNext()) {
                    byte[] part = iterator.next();
                    buffer.put(part);
                }

                // Closing the group here lets beginRaw be called again.
                this.rawSections.clear();
                this.rawSections = null;
                byte[] result = buffer.array();
                return result;
            }
        }
    }

    public PacketBuilder3 beginRaw(int type) {
        this.checkState();
        if (this.rawSections != null) {
            throw new RuntimeException("4a8069a0-5e4c-44df-acfc-d90fd2bacc34");
        } else if (type > 0 && type < 128) {
            this.rawSections = new LinkedList<byte[]>();
            this.rawType = type;
            return this;
        } else {
            throw new RuntimeException("f0b54fb6-d279-4106-beec-a475a7c974ba");
        }
    }

    public byte[] concatenateAll() {
        this.checkState();
        int totalLength = 0;

        for(byte[] part : rawParts) {
            totalLength += part.length;
        }

        // With no parts this yields an empty array.
        ByteBuffer buffer = ByteBuffer.allocate(totalLength);

        for(byte[] part : rawParts) {
            buffer.put(part);
        }

        // Clearing the list lets the builder be reused for the next packet.
        rawParts.clear();
        return buffer.array();
    }
}
