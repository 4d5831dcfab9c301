package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

public final class BoolFlagMessage extends ExtendableMessageNano {
    public int flag;

    public BoolFlagMessage() {
        clear();
    }

    public BoolFlagMessage clear() {
        flag = 0;
        q = null;
        b = -1;
        return this;
    }

    @Override
    public int b() {
        return super.b() + CodedOutputByteBufferNano.N0(1, flag);
    }

    @Override
    public BoolFlagMessage e(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.a();
            if (tag == 0) break;
            else if (tag == 8) {
                int value = input.w();
                // Values other than 0 and 1 are ignored.
                if (value == 0 || value == 1) flag = value;
            } else if (!l(input, tag)) break;
        }
        return this;
    }

    @Override
    public void j(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
        output.t(1, flag);
        super.j(output);
    }
}
