package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

/**
 * Message with a mode enum and a value; the mode is always written.
 */
public final class CodeMessage extends ExtendableMessageNano {
    public int mode;
    public int value;
    public CodeMessage() {
        reset();
    }
    @Override
    public int b() {
        int size = super.b();
        size += CodedOutputByteBufferNano.N0(1, this.mode);
        // Value is left out when it is 0, and j must use the same test.
        if (this.value != 0) {
            size += CodedOutputByteBufferNano.M1(2, this.value);
        }
        return size;
    }
    @Override
    public void j(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
        output.t(1, this.mode);
        if (this.value != 0) {
            output.Y0(2, this.value);
        }
        super.j(output);
    }
    public CodeMessage reset() {
        this.mode = 0;
        this.value = 0;
        this.q = null;
        this.b = -1;
        return this;
    }
    @Override
    public CodeMessage e(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8: {
                        // Unknown enum values are ignored
                        int value = input.w();
                        switch (value) {
                            // The accepted modes are 0 to 3 and 10; any other value is read and
                            // dropped, so the mode is left unchanged.
                            case 0: case 1: case 2: case 3: case 10: this.mode = value; break;
                            default: break;
                        }
                        break;
                    }
                case 16: this.value = input.b(); break;
                default:
                    // Parsing stops when l returns false for an unknown tag.
                    if (!l(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
