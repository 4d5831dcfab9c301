package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

public final class NamedCount extends ExtendableMessageNano {
    public String label;
    public int count;

    public NamedCount() {
        clear();
    }

    public NamedCount clear() {
        label = "";
        count = 0;
        q = null;
        b = -1;
        return this;
    }

    @Override
    public int b() {
        return super.b() + CodedOutputByteBufferNano.i1(1, label)
            + CodedOutputByteBufferNano.M1(2, count);
    }

    @Override
    public NamedCount e(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.a();
            if (tag == 0) break;
            else if (tag == 10) {
                label = input.Y();
            } else if (tag == 16) {
                count = input.b();
            } else if (!l(input, tag)) break;
        }
        return this;
    }

    @Override
    public void j(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
        output.Q0(1, label);
        output.Y0(2, count);
        super.j(output);
    }
}
