/*
 * Protobuf nano wrapper around a single unsigned 32-bit value in field 1. mergeFrom reads tag 8
 * into value, keeps other fields as unknown data and stops at tag 0, while writeTo always emits
 * value, even when it is 0.
 */
package app.model;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

public final class IntMessage extends ExtendableMessageNano {
    // value = 1;
    public int value;

    public IntMessage() {
        clear();
    }

    public IntMessage clear() {
        value = 0;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public IntMessage mergeFrom(CodedInputByteBufferNano nano) throws IOException {
        while (true) {
            int bias = nano.readTag();
            switch (bias) {
                case 0: // EOF
                    return this;
                case 8:
                    // A later tag 8 overwrites an earlier one, so the last occurrence wins.
                    this.value = nano.readUInt32();
                    break;
                default:
                    if (!storeUnknownField(nano, bias)) {
                        return this;
                    }
                    continue;
            }
        }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano nano) throws IOException {
        // Written unconditionally, so computeSerializedSize must always count it too.
        nano.writeUInt32(1, value);
        super.writeTo(nano);
    }

    @Override
    public int computeSerializedSize() {
        int num = super.computeSerializedSize();
        // Example: value 0 takes 2 bytes (tag plus one varint byte) and 300 takes 3, since 300
        // needs two varint bytes.
        return num + CodedOutputByteBufferNano.computeUInt32Size(1, value);
    }
}
