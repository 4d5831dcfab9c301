package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

public final class DetailedRecord extends ExtendableMessageNano {
    public String name;
    public int count;
    public int limit;
    public String description;

    public DetailedRecord() {
        clear();
    }

    public DetailedRecord clear() {
        name = "";
        count = 0;
        limit = 0;
        description = "";
        q = null;
        b = -1;
        return this;
    }

    @Override
    public int b() {
        int size = super.b() + CodedOutputByteBufferNano.i1(1, name)
            + CodedOutputByteBufferNano.M1(2, count);
        if (limit != 0) size += CodedOutputByteBufferNano.M1(3, limit);
        if (!description.equals("")) size += CodedOutputByteBufferNano.i1(4, description);
        return size;
    }

    @Override
    public DetailedRecord e(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.a();
            if (tag == 0) break;
            else if (tag == 10) {
                name = input.Y();
            } else if (tag == 16) {
                count = input.b();
            } else if (tag == 24) {
                limit = input.b();
            } else if (tag == 34) {
                description = input.Y();
            } else if (!l(input, tag)) break;
        }
        return this;
    }

    @Override
    public void j(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
        output.Q0(1, name);
        output.Y0(2, count);
        if (limit != 0) output.Y0(3, limit);
        if (!description.equals("")) output.Q0(4, description);
        super.j(output);
    }
}
