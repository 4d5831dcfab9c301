package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

/**
 * Message with two string fields, numbers 1 and 2. Both are always written, even when empty.
 */
public final class StringPair3 extends ExtendableMessageNano {
    public String first;
    public String second;

    public StringPair3() {
        clear();
    }

    public StringPair3 clear() {
        first = "";
        second = "";
        q = null;
        b = -1;
        return this;
    }

    @Override
    public void j(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
        output.Q0(1, first);
        // Field 1 is emitted before field 2; the size method counts the same two fields, so a
        // field added here must be added there too.
        output.Q0(2, second);
        super.j(output);
    }

    @Override
    public int b() {
        int size = super.b();
        size += CodedOutputByteBufferNano.i1(1, first);
        size += CodedOutputByteBufferNano.i1(2, second);
        return size;
    }

    @Override
    public MessageNano e(CodedInputByteBufferNano input) {
        return readFrom(input);
    }

    public StringPair3 readFrom(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                // Tags 10 and 18 are fields 1 and 2 with wire type 2. A repeated field overwrites
                // the earlier value, so the last occurrence wins.
                case 10:
                    first = input.Y();
                    continue;
                case 18:
                    second = input.Y();
                    continue;
                default:
                    if (!l(input, tag)) {
                        return this;
                    }
            }
        }
    }

}
