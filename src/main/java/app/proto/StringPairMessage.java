package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

public final class StringPairMessage extends ExtendableMessageNano {
    public String first;
    public String second;

    public StringPairMessage() {
        clear();
    }

    public StringPairMessage clear() {
        first = "";
        second = "";
        q = null;
        b = -1;
        return this;
    }

    @Override
    public int b() {
        return super.b() + CodedOutputByteBufferNano.i1(1, first)
            + CodedOutputByteBufferNano.i1(2, second);
    }

    @Override
    public MessageNano e(CodedInputByteBufferNano input) {
        return readFrom(input);
    }

    public StringPairMessage readFrom(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.a();
            if (tag == 0) break;
            else if (tag == 10) {
                first = input.Y();
            } else if (tag == 18) {
                second = input.Y();
            } else if (!l(input, tag)) break;
        }
        return this;
    }

    @Override
    public void j(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
        output.Q0(1, first);
        output.Q0(2, second);
        super.j(output);
    }
}
