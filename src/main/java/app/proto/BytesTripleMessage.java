package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Message of three byte-array fields, each written even when empty.
 */
public final class BytesTripleMessage extends ExtendableMessageNano {

    public BytesTripleMessage() {
        reset();
    }

    public byte[] firstBytes;

    public byte[] secondBytes;

    public byte[] thirdBytes;

    @Override
    public int b() {
        int size = super.b();
        // Each field costs its tag, its length prefix and its bytes, even for an empty array.
        size += CodedOutputByteBufferNano.q0(1, this.firstBytes);
        size += CodedOutputByteBufferNano.q0(2, this.secondBytes);
        size += CodedOutputByteBufferNano.q0(3, this.thirdBytes);
        return size;
    }

    @Override
    public MessageNano e(CodedInputByteBufferNano input) {
        return mergeFrom(input);
    }

    @Override
    public void j(CodedOutputByteBufferNano output)
            throws CodedOutputByteBufferNano.OutOfSpaceException {
        output.l(1, this.firstBytes);
        output.l(2, this.secondBytes);
        output.l(3, this.thirdBytes);
        super.j(output);
    }

    public BytesTripleMessage reset() {
        // All three fields share one empty-array instance from WireFormatNano, so they never start
        // out null.
        this.firstBytes = WireFormatNano.k;
        this.secondBytes = WireFormatNano.k;
        this.thirdBytes = WireFormatNano.k;
        this.q = null;
        this.b = -1;
        return this;
    }

    public BytesTripleMessage mergeFrom(
            CodedInputByteBufferNano input) {
        // Tags 10, 18 and 26 are fields 1 to 3 with the length-delimited wire type 2; a repeated
        // tag replaces the earlier array.
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // An unknown tag that l cannot consume stops the parse and keeps what was read
                    // so far.
                    if (!l(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 10: {
                    this.firstBytes = input.r();
                    break;
                }
                case 18: {
                    this.secondBytes = input.r();
                    break;
                }
                case 26: {
                    this.thirdBytes = input.r();
                    break;
                }
            }
        }
    }

}
