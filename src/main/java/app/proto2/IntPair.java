package app.proto2;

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
    public int b() {
        int size = super.b();
        size += CodedOutputByteBufferNano.N0(1, index);
        if (flags != 0) {
            size += CodedOutputByteBufferNano.M1(2, flags);
        }
        return size;
    }

    @Override
    public void j(CodedOutputByteBufferNano output)
            throws CodedOutputByteBufferNano.OutOfSpaceException {
        output.t(1, index);
        if (flags != 0) {
            output.Y0(2, flags);
        }
        super.j(output);
    }

    /**
     * Resets every field and drops unknown-field data in q; b = -1 marks the cached size as not
     * yet computed.
     */
    public IntPair clear() {
        index = 0;
        flags = 0;
        q = null;
        b = -1;
        return this;
    }

    @Override
    public IntPair e(CodedInputByteBufferNano input) {
        while (true) {
            // Tag is field number shifted left by three plus wire type, so 8 is field 1 varint and
            // 16 is field 2 varint; 0 means end of input.
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8: {
                    index = input.w();
                    break;
                }
                case 16: {
                    flags = input.b();
                    break;
                }
                default: {
                    // Unrecognized tags are kept or skipped by l; a false return stops parsing.
                    if (!l(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }
}
