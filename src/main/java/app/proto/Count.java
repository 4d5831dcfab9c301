/*
 * Holds one unsigned 32-bit value and converts it to and from the protobuf nano wire format as
 * field 1. The value is always written, even when zero, so an empty Count still costs two bytes:
 * one tag byte and one varint byte.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

public final class Count extends ExtendableMessageNano {

    public int value;

    public Count() {
        clear();
    }

    @Override
    public int computeSerializedSize() {
        int computedSize = super.computeSerializedSize();
        computedSize += CodedOutputByteBufferNano.computeUInt32Size(1, this.value);
        return computedSize;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        output.writeUInt32(1, this.value);
        super.writeTo(output);
    }

    /**
     * A cachedSize of -1 makes the next size request recompute instead of reusing a stale size.
     */
    public Count clear() {
        this.value = 0;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public Count mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Tag 8 is field 1 as a varint, and a tag of 0 marks the end of input.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8: {
                    this.value = input.readUInt32();
                    break;
                }
                default: {
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }
}
