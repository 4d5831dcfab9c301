package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

public final class NameTriple extends ExtendableMessageNano {
    public String key;
    public String value;
    public String extra;

    public NameTriple() {
        clear();
    }

    public NameTriple clear() {
        key = "";
        value = "";
        extra = "";
        q = null;
        b = -1;
        return this;
    }

    @Override
    public int b() {
        int size = super.b();
        if (!key.equals("")) size += CodedOutputByteBufferNano.i1(1, key);
        if (!value.equals("")) size += CodedOutputByteBufferNano.i1(2, value);
        if (!extra.equals("")) size += CodedOutputByteBufferNano.i1(3, extra);
        return size;
    }

    @Override
    public MessageNano e(CodedInputByteBufferNano input) {
        return readFrom(input);
    }

    public NameTriple readFrom(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.a();
            if (tag == 0) break;
            else if (tag == 10) {
                key = input.Y();
            } else if (tag == 18) {
                value = input.Y();
            } else if (tag == 26) {
                extra = input.Y();
            } else if (!l(input, tag)) break;
        }
        return this;
    }

    @Override
    public void j(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
        if (!key.equals("")) output.Q0(1, key);
        if (!value.equals("")) output.Q0(2, value);
        if (!extra.equals("")) output.Q0(3, extra);
        super.j(output);
    }
}
