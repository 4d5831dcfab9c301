package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

/**
 * Label and weight pair. Both fields are always written, even when they hold their defaults.
 */
public final class NamedValue extends ExtendableMessageNano {
    public String label;
    public int weight;

    public NamedValue() {
        this.clear();
    }

    public NamedValue clear() {
        this.label = "";
        this.weight = 0;
        this.q = null;
        this.b = -1;
        return this;
    }

    @Override
    public void j(final CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
        output.Q0(1, this.label);
        output.Y0(2, this.weight);
        super.j(output);
    }

    @Override
    public int b() {
        int size = super.b();
        size += CodedOutputByteBufferNano.i1(1, this.label);
        size += CodedOutputByteBufferNano.M1(2, this.weight);
        return size;
    }

    @Override
    public NamedValue e(final CodedInputByteBufferNano input) {
        while (true) {
            final int tag = input.a();
            switch (tag) {
                case 0: {
                    return this;
                }
                case 10: {
                    this.label = input.Y();
                    continue;
                }
                case 16: {
                    this.weight = input.b();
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
