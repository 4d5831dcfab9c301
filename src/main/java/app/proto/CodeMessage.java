/*
 * Serializes and parses a two-field protobuf nano message: an int32 mode limited on read to a
 * fixed set of codes, and an unsigned value. Sizing and writing take the fields in the same order
 * and apply the same zero test to value. Unknown fields kept by the base class go after both
 * fields. Parsing loops over tags until end of input.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

public final class CodeMessage extends ExtendableMessageNano {
    public int mode;
    public int value;
    public CodeMessage() {
        reset();
    }
    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Mode is counted even at 0; mode 3 costs one tag byte plus one varint byte, two bytes in
        // all.
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.mode);
        // Value is left out when it is 0, and writeTo must use the same test.
        if (this.value != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(2, this.value);
        }
        return size;
    }
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        output.writeInt32(1, this.mode);
        if (this.value != 0) {
            output.writeUInt32(2, this.value);
        }
        super.writeTo(output);
    }
    public CodeMessage reset() {
        this.mode = 0;
        this.value = 0;
        this.unknownFieldData = null;
        // -1 marks the cached size as stale, so the next size query recomputes it.
        this.cachedSize = -1;
        return this;
    }
    @Override
    public CodeMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8: {
                        // Unknown enum values are ignored
                        int value = input.readInt32();
                        switch (value) {
                            // A mode outside these codes, such as 7, is dropped, and mode keeps
                            // whatever value it had before.
                            case 0: case 1: case 2: case 3: case 10: this.mode = value; break;
                            default: break;
                        }
                        break;
                    }
                // Tag 16 is field 2 as a varint, and a later occurrence overwrites an earlier one.
                case 16: this.value = input.readUInt32(); break;
                default:
                    // Parsing stops when storeUnknownField returns false for an unknown tag.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
