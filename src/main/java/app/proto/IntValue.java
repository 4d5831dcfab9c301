/*
 * A single-field nano-protobuf message carrying one uint32 value as field 1. writeTo always emits
 * it, even when 0, which costs two bytes: the tag and a zero varint.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

public final class IntValue extends ExtendableMessageNano {

    public int value;

    public IntValue() {
        this.clear();
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeUInt32Size(1, this.value);
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        output.writeUInt32(1, this.value);
        super.writeTo(output);
    }

    public IntValue clear() {
        this.value = 0;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public IntValue mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8: {
                    // When field 1 appears more than once, only the last value read is kept.
                    this.value = input.readUInt32();
                    break;
                }
                default: {
                    // Unrecognised tags are kept so super.writeTo can emit them again; a false
                    // return ends parsing early.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                }
            }
        }
    }
}
