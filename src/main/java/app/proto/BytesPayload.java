package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * data is always written, even when empty; version is written only when non-zero.
 */
public final class BytesPayload extends ExtendableMessageNano {

    public byte[] data;
    public int version;

    public BytesPayload() {
        reset();
    }

    @Override
    public int b() {
        int size = super.b();
        size += CodedOutputByteBufferNano.computeBytesSize(1, this.data);
        if (this.version != 0) {
            size += CodedOutputByteBufferNano.M1(2, this.version);
        }

        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
        output.writeBytes(1, this.data);
        if (this.version != 0) {
            output.Y0(2, this.version);
        }

        super.writeTo(output);
    }

    public BytesPayload reset() {
        // An empty byte array as the default, so data is never null after reset.
        this.data = WireFormatNano.k;
        this.version = 0;
        this.q = null;
        this.b = -1;
        return this;
    }

    @Override
    public BytesPayload mergeFrom(CodedInputByteBufferNano input) {

        while (true) {
            int tag = input.a();

            switch (tag) {
                case 0:
                    return this;

                case 10:
                    this.data = input.r();
                    break;

                case 16:
                    this.version = input.b();
                    break;

                default:
                    if (!this.storeUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }
}
