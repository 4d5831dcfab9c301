package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Message wrapping a single bytes field. The field is written even when empty.
 */
public final class RawBytes extends ExtendableMessageNano {
    public byte[] data;

    public RawBytes() {
        this.clear();
    }

    public RawBytes clear() {
        this.data = WireFormatNano.k;
        this.q = null;
        this.b = -1;
        return this;
    }

    @Override
    public void j(final CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
        output.l(1, this.data);
        super.j(output);
    }

    @Override
    public int b() {
        int size = super.b();
        size += CodedOutputByteBufferNano.q0(1, this.data);
        return size;
    }

    @Override
    public RawBytes e(final CodedInputByteBufferNano input) {
        while (true) {
            final int tag = input.a();
            switch (tag) {
                case 0: {
                    return this;
                }
                case 10: {
                    this.data = input.r();
                    continue;
                }
                default: {
                    if (!l(input, tag)) {
                        return this;
                    }
                    continue;
                }
            }
        }
    }
}
