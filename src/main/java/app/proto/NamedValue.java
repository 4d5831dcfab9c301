/*
 * NamedValue is a protobuf nano message pairing a string label (field 1) with an unsigned 32-bit
 * weight (field 2); both are always written, and mergeFrom reads them back by tag while keeping
 * unknown fields.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

public final class NamedValue extends ExtendableMessageNano {
    public String label;
    public int weight;

    public NamedValue() {
        this.clear();
    }

    public NamedValue clear() {
        this.label = "";
        this.weight = 0;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    /**
     * Both fields are written even at their defaults, so a cleared instance still takes 4 bytes:
     * two tags, a zero length for the empty string and a zero varint.
     */
    @Override
    public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
        output.writeString(1, this.label);
        // weight is a signed Java int written as uint32, so a negative value is sent as its
        // unsigned bit pattern and takes 5 bytes; readUInt32 yields the same int back.
        output.writeUInt32(2, this.weight);
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeStringSize(1, this.label);
        size += CodedOutputByteBufferNano.computeUInt32Size(2, this.weight);
        return size;
    }

    @Override
    public NamedValue mergeFrom(final CodedInputByteBufferNano input) throws IOException {
        while (true) {
            final int tag = input.readTag();
            switch (tag) {
                case 0: {
                    return this;
                }
                case 10: {
                    this.label = input.readString();
                    continue;
                }
                // Tag 16 is field 2 with varint wire type (2 << 3 | 0).
                case 16: {
                    this.weight = input.readUInt32();
                    continue;
                }
                default: {
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    continue;
                }
            }
        }
    }
}
