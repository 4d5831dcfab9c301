/*
 * Protobuf nano message of five unsigned 32-bit varint fields. mergeFrom sends tags 8 to 40 to the
 * matching fields. writeTo emits fields 1 to 3 always and fields 4 and 5 only when non-zero, and
 * computeSerializedSize counts the same fields.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

public final class Metrics4 extends ExtendableMessageNano {
    /**
     * Held as a Java int: a uint32 above 2147483647 reads back as a negative number, and the
     * unsigned encoding writes any negative value as a five-byte varint.
     */
    public int width;
    public int height;
    public int depth;
    public int padding;
    public int margin;

    public Metrics4() {
        reset();
    }

    public Metrics4 reset() {
        // All five fields default to 0. After reset, writeTo still emits fields 1 to 3 at two
        // bytes each but nothing for fields 4 and 5, so the message is six bytes.
        this.width = 0;
        this.height = 0;
        this.depth = 0;
        this.padding = 0;
        this.margin = 0;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public Metrics4 mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 8) {
                // Fields 1 to 5 are varint tags 8, 16, 24, 32, 40; each is read with input.readUInt32() and
                // its last occurrence wins.
                this.width = input.readUInt32();
            } else if (tag == 16) {
                this.height = input.readUInt32();
            } else if (tag == 24) {
                this.depth = input.readUInt32();
            } else if (tag == 32) {
                this.padding = input.readUInt32();
            } else if (tag == 40) {
                this.margin = input.readUInt32();
            } else if (!storeUnknownField(input, tag)) {
                return this;
            }
        }
    }

    @Override
    public int computeSerializedSize() {
        // computeUInt32Size is used here and writeUInt32 in writeTo for the same fields; both methods must keep the same
        // zero-skipping rules or the declared size will not match the bytes written.
        int size = super.computeSerializedSize()
                + CodedOutputByteBufferNano.computeUInt32Size(1, this.width)
                + CodedOutputByteBufferNano.computeUInt32Size(2, this.height)
                + CodedOutputByteBufferNano.computeUInt32Size(3, this.depth);
        // Example: width 300 needs two varint bytes because 300 has nine significant bits, so
        // field 1 costs three bytes with its tag, whereas padding 0 costs nothing.
        int padding = this.padding;
        if (padding != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(4, padding);
        }
        int margin = this.margin;
        if (margin != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(5, margin);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        output.writeUInt32(1, this.width);
        output.writeUInt32(2, this.height);
        output.writeUInt32(3, this.depth);
        int padding = this.padding;
        if (padding != 0) {
            output.writeUInt32(4, padding);
        }
        int margin = this.margin;
        if (margin != 0) {
            output.writeUInt32(5, margin);
        }
        super.writeTo(output);
    }
}
