package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

/**
 * mode and flag are always written. count is written only when it is non-zero.
 */
public final class Options2 extends ExtendableMessageNano {

    public int mode;
    public int flag;
    public int count;

    public Options2() {
        this.clear();
    }

    @Override
    public final int b() {
        int size = super.b();
        size += CodedOutputByteBufferNano.N0(1, this.mode);
        size += CodedOutputByteBufferNano.N0(2, this.flag);
        if (this.count != 0) {
            size += CodedOutputByteBufferNano.M1(3, this.count);
        }

        return size;
    }

    @Override
    public final void j(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
        output.t(1, this.mode);
        output.t(2, this.flag);
        if (this.count != 0) {
            output.Y0(3, this.count);
        }

        super.j(output);
    }

    public final Options2 clear() {
        this.mode = 0;
        this.flag = 0;
        this.count = 0;
        this.q = null;
        this.b = -1;
        return this;
    }

    @Override
    public final Options2 e(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    // Only 0 and 1 are accepted for mode. Any other value leaves mode unchanged.
                    int modeValue = input.w();
                    switch (modeValue) {
                        case 0:
                        case 1:
                            this.mode = modeValue;
                        default:
                            break;
                    }
                    break;
                case 16:
                    // Only 0 and 1 are accepted for flag. Any other value leaves flag unchanged.
                    int flagValue = input.w();
                    switch (flagValue) {
                        case 0:
                        case 1:
                            this.flag = flagValue;
                        default:
                            break;
                    }
                    break;
                case 24:
                    this.count = input.b();
                    break;
                default:
                    if (!l(input, tag)) {
                        return this;
                    }
            }
        }
    }


}
