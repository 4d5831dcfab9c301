/*
 * Wraps a single int32 as protobuf field 1 and reads and writes it with the nano runtime, with
 * sizing, writing and merging all keyed to the same field number.
 */
package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

public final class Counter extends ExtendableMessageNano {

    public int value;

    public Counter() {
        setDefaults();
    }

    /**
     * The value is always counted: 0 gives 2 bytes (tag plus one varint byte), 300 gives 3, and
     * any negative value takes a 10-byte varint, so 11.
     */
    @Override
    public int computeSerializedSize() {
        int dataSize = super.computeSerializedSize();
        dataSize += CodedOutputByteBufferNano.computeInt32Size(1, value);
        return dataSize;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        output.writeInt32(1, value);
        super.writeTo(output);
    }

    public Counter setDefaults() {
        value = 0;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public Counter mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 with varint wire type; other tags go to storeUnknownField, and
                // a false result ends the merge early.
                case 8: {
                    this.value = input.readInt32();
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
