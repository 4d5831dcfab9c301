package app.proto2;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.util.Arrays;

/**
 * Message with a name and an optional byte payload; data is written only when it differs from the
 * empty array.
 */
public final class Blob extends ExtendableMessageNano {

    // field index 1 in the schema.
    public java.lang.String name;
    // field index 2 in the schema, empty by default.
    public byte[] data;

    public Blob() {
        clear();
    }

    @Override
    public int b() {
        int size = super.b();
        size += CodedOutputByteBufferNano.i1(1, name);
        // Compares contents, so any zero-length array counts as empty, not just the shared default
        // instance.
        if (!(Arrays.equals(data, WireFormatNano.k))) {
            size += CodedOutputByteBufferNano.q0(2, data);
        }
        return size;
    }

    @Override
    public void j(CodedOutputByteBufferNano output)
            throws CodedOutputByteBufferNano.OutOfSpaceException {
        output.Q0(1, name);
        if (!(Arrays.equals(data, WireFormatNano.k))) {
            output.l(2, data);
        }
        super.j(output);
    }

    public Blob clear() {
        name = "";
        data = WireFormatNano.k;
        q = null;
        b = -1;
        return this;
    }

    @Override
    public Blob e(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1 and 18 is field 2, both length-delimited; a repeated field
                // keeps the last value read.
                case 10: {
                    name = input.Y();
                    break;
                }
                case 18: {
                    data = input.r();
                    break;
                }
                default: {
                    if (!l(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }
}
