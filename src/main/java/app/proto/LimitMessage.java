package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

/**
 * Message with a mode enum and an amount; the mode is always written, even when it is 0.
 */
public final class LimitMessage extends ExtendableMessageNano {
    public int mode;
    public int amount;
    public LimitMessage() {
        reset();
    }
    @Override
    public int b() {
        int size = super.b();
        size += CodedOutputByteBufferNano.N0(1, this.mode);
        // Amount is left out when it is 0, and the write in j must use the same test.
        if (this.amount != 0) {
            size += CodedOutputByteBufferNano.M1(2, this.amount);
        }
        return size;
    }
    @Override
    public void j(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
        output.t(1, this.mode);
        if (this.amount != 0) {
            output.Y0(2, this.amount);
        }
        super.j(output);
    }
    public LimitMessage reset() {
        this.mode = 0;
        this.amount = 0;
        this.q = null;
        this.b = -1;
        return this;
    }
    @Override
    public LimitMessage e(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8: {
                        // Unknown enum values are ignored
                        int value = input.w();
                        switch (value) {
                            // Only modes 0 to 5 are stored; any other value is read and the old
                            // mode is kept.
                            case 0: case 1: case 2: case 3: case 4: case 5: this.mode = value; break;
                            default: break;
                        }
                        break;
                    }
                case 16: this.amount = input.b(); break;
                default:
                    // Parsing stops when l reports that it cannot skip the tag.
                    if (!l(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
