/*
 * Defines a message of an enum-like type (field 1) and an unsigned index (field 2). type is always
 * written and index only when it is not 0. On parsing, only the type numbers 0, 1, 2, 3 and 10 are
 * accepted; other numbers are read and dropped, leaving the earlier value in place.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

public final class Tagged extends ExtendableMessageNano {

    public int type;
    public int index;

    public Tagged() {
        reset();
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // type is counted even at 0, so a blank Tagged sizes to 2 bytes; a negative type would
        // take 11 bytes, a tag plus a 10-byte varint.
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.type);
        if (this.index != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(2, this.index);
        }

        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        output.writeInt32(1, this.type);
        if (this.index != 0) {
            output.writeUInt32(2, this.index);
        }

        super.writeTo(output);
    }

    public Tagged reset() {
        this.type = 0;
        this.index = 0;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public Tagged mergeFrom(CodedInputByteBufferNano input) throws IOException {

        while (true) {
            int tag = input.readTag();

            int value;
            switch (tag) {
                case 0:
                    return this;

                case 8:
                    // Example: reading 4 matches no case, so type stays as it was, and the number
                    // is not kept among the unknown fields either.
                    value = input.readInt32();
                    // unknown enum values are ignored
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 10:
                            this.type = value;
                            break;
                    }
                    break;

                case 16:
                    // Tag 16 is field 2 as a varint; readUInt32 yields the raw 32 bits, so values
                    // above Integer.MAX_VALUE appear negative in index.
                    this.index = input.readUInt32();
                    break;

                default:
                    // A false result stops parsing and returns what has been read so far.
                    if (!this.storeUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }
}
