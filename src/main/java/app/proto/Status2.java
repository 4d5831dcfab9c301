/*
 * Encodes a flag under field 1 that is always written, and an unsigned code under field 2 that is
 * written only when non-zero, so a decoded message reports code 0 when it was absent. Parsing goes
 * through mergeFields, which returns the concrete type; mergeFrom only forwards to it.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

public final class Status2 extends ExtendableMessageNano {
    // Wire-format scalar fields.
    public boolean active;
    public int code;
    public Status2() {
        reset();
    }
    /**
     * The default message costs two bytes, the tag plus one byte for false; a zero code adds
     * nothing.
     */
    @Override
    public int computeSerializedSize() {
        int total = super.computeSerializedSize();
        total += CodedOutputByteBufferNano.computeBoolSize(1, active);
        if (code != 0) {
            total += CodedOutputByteBufferNano.computeUInt32Size(2, code);
        }
        return total;
    }
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        output.writeBool(1, active);
        if (code != 0) {
            output.writeUInt32(2, code);
        }
        super.writeTo(output);
    }
    public Status2 reset() {
        active = false;
        code = 0;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }
    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        return mergeFields(input);
    }
    /**
     * Tag 8 is field 1 and tag 16 is field 2, both varints; a later occurrence overwrites an
     * earlier one.
     */
    public Status2 mergeFields(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8: {
                    active = input.readBool();
                    break;
                }
                case 16: {
                    code = input.readUInt32();
                    break;
                }
                // Unknown tags are kept for re-emission; a false result from storeUnknownField
                // ends the merge.
                default: {
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                }
            }
        }
    }
}
