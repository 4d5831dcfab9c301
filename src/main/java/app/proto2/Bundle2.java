package app.proto2;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Holds an optional Blob header and a byte payload that is always written, even when empty.
 */
public final class Bundle2 extends ExtendableMessageNano {

    // field index 1 in the schema.
    public Blob header;
    // field index 2 in the schema.
    public byte[] data;

    public Bundle2() {
        clear();
    }

    @Override
    public int b() {
        int size = super.b();
        if (header != null) {
            size += CodedOutputByteBufferNano.R0(1, header);
        }
        // data must not be null; clear sets it to the shared empty array.
        size += CodedOutputByteBufferNano.q0(2, data);
        return size;
    }

    @Override
    public void j(CodedOutputByteBufferNano output)
            throws CodedOutputByteBufferNano.OutOfSpaceException {
        if (header != null) {
            output.v(1, header);
        }
        output.l(2, data);
        super.j(output);
    }

    public Bundle2 clear() {
        header = null;
        data = WireFormatNano.k;
        q = null;
        b = -1;
        return this;
    }

    @Override
    public Bundle2 e(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    // A repeated header merges into the existing Blob; data from a repeated field
                    // 2 keeps the last value read.
                    if (header == null) {
                        header = new Blob();
                    }
                    input.z(header);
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
