package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

public final class StringIntsMessage extends ExtendableMessageNano {
    public String name;
    public int count;
    public int limit;

    public StringIntsMessage() {
        clear();
    }

    public StringIntsMessage clear() {
        name = "";
        count = 0;
        limit = 0;
        q = null;
        b = -1;
        return this;
    }

    @Override
    public int b() {
        int size = super.b() + CodedOutputByteBufferNano.i1(1, name);
        if (count != 0) size += CodedOutputByteBufferNano.M1(2, count);
        if (limit != 0) size += CodedOutputByteBufferNano.M1(3, limit);
        return size;
    }

    @Override
    public StringIntsMessage e(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.a();
            if (tag == 0) break;
            else if (tag == 10) {
                name = input.Y();
            } else if (tag == 16) {
                count = input.b();
            } else if (tag == 24) {
                limit = input.b();
            } else if (!l(input, tag)) break;
        }
        return this;
    }

    @Override
    public void j(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
        output.Q0(1, name);
        if (count != 0) output.Y0(2, count);
        if (limit != 0) output.Y0(3, limit);
        super.j(output);
    }
}
