/*
 * Serializes and parses a message with an int32 mode, limited on read to codes 0 to 5, and an
 * unsigned amount. Mode is written on every call and amount only when it is non-zero. Size and
 * write apply the same tests in the same field order, and the base class appends any stored
 * unknown fields. mergeFrom loops over tags until end of input.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

public final class LimitMessage extends ExtendableMessageNano {
    public int mode;
    public int amount;
    public LimitMessage() {
        reset();
    }
    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Mode is counted even at 0, which costs two bytes: one tag byte and one varint byte.
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.mode);
        // Amount is left out when it is 0, and the write in writeTo must use the same test.
        if (this.amount != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(2, this.amount);
        }
        return size;
    }
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        output.writeInt32(1, this.mode);
        if (this.amount != 0) {
            output.writeUInt32(2, this.amount);
        }
        super.writeTo(output);
    }
    public LimitMessage reset() {
        this.mode = 0;
        this.amount = 0;
        this.unknownFieldData = null;
        // -1 marks the cached size as stale, so the next size query recomputes it.
        this.cachedSize = -1;
        return this;
    }
    @Override
    public LimitMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8: {
                        // Unknown enum values are ignored
                        int value = input.readInt32();
                        switch (value) {
                            // A mode such as 6 or -1 is dropped, and the earlier mode stays.
                            case 0: case 1: case 2: case 3: case 4: case 5: this.mode = value; break;
                            default: break;
                        }
                        break;
                    }
                // Amount is read as an unsigned varint, and a later occurrence overwrites an
                // earlier one.
                case 16: this.amount = input.readUInt32(); break;
                default:
                    // Parsing stops when storeUnknownField reports that it cannot skip the tag.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
