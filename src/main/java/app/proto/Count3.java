package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

/**
 * Single int field 1, always written, including 0.
 */
public final class Count3 extends ExtendableMessageNano {

    public int count;

    public Count3() {
        this.clear();
    }

    @Override
    public int b() {
        int serializedSize = super.b();
        serializedSize += CodedOutputByteBufferNano.M1(1, this.count);
        return serializedSize;
    }

    @Override
    public MessageNano e(CodedInputByteBufferNano input) {
        return this.mergeFields(input);
    }

    @Override
    public void j(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
        output.Y0(1, this.count);
        super.j(output);
    }

    /**
     * Resets count to 0. Returns this so clear() can follow construction or be reused.
     */
    public Count3 clear() {
        this.count = 0;
        this.q = null;
        this.b = -1;
        return this;
    }

    public Count3 mergeFields(CodedInputByteBufferNano input) {
        readLoop:
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    break readLoop;
                case 8:
                    this.count = input.b();
                    break;
                default:
                    if (!this.l(input, tag)) {
                        break readLoop;
                    }
                    break;
            }
        }

        return this;
    }
}
