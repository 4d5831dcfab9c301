package app.proto2;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

/**
 * Message with two int fields; index is always written, flags only when nonzero, so a zero flags
 * value adds no bytes.
 */
public final class IntPair extends ExtendableMessageNano {

    // field index 1 in the schema.
    public int index;
    // field index 2 in the schema, with a default value of 0.
    public int flags;

    public IntPair() {
        clear();
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, index);
        if (flags != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(2, flags);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        output.writeInt32(1, index);
        if (flags != 0) {
            output.writeUInt32(2, flags);
        }
        super.writeTo(output);
    }

    /**
     * Resets every field and drops unknown-field data in unknownFieldData; cachedSize = -1 marks the cached size as not
     * yet computed.
     */
    public IntPair clear() {
        index = 0;
        flags = 0;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public IntPair mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Tag is field number shifted left by three plus wire type, so 8 is field 1 varint and
            // 16 is field 2 varint; 0 means end of input.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8: {
                    index = input.readInt32();
                    break;
                }
                case 16: {
                    flags = input.readUInt32();
                    break;
                }
                default: {
                    // Unrecognized tags are kept or skipped by storeUnknownField; a false return stops parsing.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }
}
