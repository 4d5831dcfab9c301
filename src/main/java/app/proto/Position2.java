/*
 * Defines Position2, a protobuf nano message with a uint64 timestamp (field 1) and three floats x,
 * y and z (fields 2 to 4). Every field is sized and written on each call, zero or not, so the
 * encoded length varies only with timestamp's varint length and any unknown data. emptyArray()
 * hands out one shared zero-length Position2 array.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;

public final class Position2 extends ExtendableMessageNano {

    /**
     * Built lazily by emptyArray() under the library's shared lock. It is volatile so the unlocked
     * first check sees a published array.
     */
    public static volatile Position2[] instances;
    public long timestamp;
    public float x;
    public float y;
    public float z;

    public Position2() {
        this.clear();
    }

    public static Position2[] emptyArray() {
        if (instances == null) {
            Object lock = InternalNano.LAZY_INIT_LOCK;
            synchronized (lock) {
                if (instances == null) {
                    instances = new Position2[0];
                }
            }
        }

        return instances;
    }

    @Override
    public final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Each float costs five bytes, one for the tag and four fixed bytes. With timestamp 0 the
        // message is 2 + 15 = 17 bytes plus any unknown data.
        size += CodedOutputByteBufferNano.computeUInt64Size(1, this.timestamp);
        size += CodedOutputByteBufferNano.computeFloatSize(2, this.x);
        size += CodedOutputByteBufferNano.computeFloatSize(3, this.y);
        return size + CodedOutputByteBufferNano.computeFloatSize(4, this.z);
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Fields are written in the same order they are sized, followed by the superclass's
        // unknown data.
        output.writeUInt64(1, this.timestamp);
        output.writeFloat(2, this.x);
        output.writeFloat(3, this.y);
        output.writeFloat(4, this.z);
        super.writeTo(output);
    }

    public final Position2 clear() {
        this.timestamp = 0L;
        this.x = 0.0F;
        this.y = 0.0F;
        this.z = 0.0F;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public final Position2 mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    // timestamp is read as uint64 into a signed long, so wire values of 2^63 or
                    // more read back as negative.
                    this.timestamp = input.readUInt64();
                    break;
                // Tags 21, 29 and 37 are fields 2, 3 and 4 with wire type 5, a fixed 32-bit value.
                // For example, 21 = 2*8 + 5. Any other wire type for these fields falls through to
                // storeUnknownField().
                case 21:
                    this.x = input.readFloat();
                    break;
                case 29:
                    this.y = input.readFloat();
                    break;
                case 37:
                    this.z = input.readFloat();
                    break;
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }

}
