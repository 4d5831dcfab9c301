package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

/**
 * Two-string message. Both strings are always written, so empty strings still take bytes on the
 * wire.
 */
public final class StringPair extends ExtendableMessageNano {
    public String first;
    public String second;

    public StringPair() {
        this.clear();
    }

    public StringPair clear() {
        this.first = "";
        this.second = "";
        this.q = null;
        this.b = -1;
        return this;
    }

    @Override
    public void j(final CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
        output.Q0(1, this.first);
        output.Q0(2, this.second);
        super.j(output);
    }

    @Override
    public int b() {
        int size = super.b();
        size += CodedOutputByteBufferNano.i1(1, this.first);
        size += CodedOutputByteBufferNano.i1(2, this.second);
        return size;
    }

    @Override
    public StringPair e(final CodedInputByteBufferNano input) {
        while (true) {
            final int tag = input.a();
            switch (tag) {
                case 0: {
                    return this;
                }
                case 10: {
                    this.first = input.Y();
                    continue;
                }
                case 18: {
                    this.second = input.Y();
                    continue;
                }
                default: {
                    if (!l(input, tag)) {
                        return this;
                    }
                    continue;
                }
            }
        }
    }
}
