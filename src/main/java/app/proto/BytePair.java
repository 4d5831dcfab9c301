package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Two byte fields, both always written, including when empty.
 */
public final class BytePair extends ExtendableMessageNano {

    public byte[] first;
    public byte[] second;

    public BytePair() {
        reset();
    }

    @Override
    public int b() {
        int size = super.b();
        size += CodedOutputByteBufferNano.computeBytesSize(1, this.first);
        size += CodedOutputByteBufferNano.computeBytesSize(2, this.second);
        return size;
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) {
        // Delegates to mergeFields so the typed variant can be called directly.
        return this.mergeFields(input);
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
        output.writeBytes(1, this.first);
        output.writeBytes(2, this.second);
        super.writeTo(output);
    }

    public BytePair reset() {
        // Both fields share the same default empty array; parsing replaces each with its own
        // array.
        this.second = this.first = WireFormatNano.k;
        this.q = null;
        this.b = -1;
        return this;
    }

    public BytePair mergeFields(CodedInputByteBufferNano input) {

        while (true) {
            int tag = input.a();

            switch (tag) {
                case 0:
                    return this;

                case 10:
                    this.first = input.r();
                    break;

                case 18:
                    this.second = input.r();
                    break;

                default:
                    if (!this.storeUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }
}
