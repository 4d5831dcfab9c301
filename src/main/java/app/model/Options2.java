package app.model;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

import app.proto.Segment;

/**
 * priority is always written and defaults to 1; the two nested segments are optional.
 */
public final class Options2 extends ExtendableMessageNano {

    public int priority;
    public Segment first;
    public Segment second;

    public Options2() {
        clear();
    }

    @Override
    public int b() {
        int b = super.b();
        b += CodedOutputByteBufferNano.N0(1, priority);
        if (first != null) {
            b += CodedOutputByteBufferNano.R0(2, first);
        }
        if (second != null) {
            b += CodedOutputByteBufferNano.R0(3, second);
        }
        return b;
    }

    @Override
    public void j(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
        output.t(1, priority);
        if (first != null) {
            output.v(2, first);
        }
        if (second != null) {
            output.v(3, second);
        }
        super.j(output);
    }

    public Options2 clear() {
        // Default 1 lies inside the accepted range 1..3, so a cleared message round-trips
        // unchanged.
        priority = 1;
        first = null;
        second = null;
        q = null;
        b = -1;
        return this;
    }

    @Override
    public Options2 e(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    break;
                case 8:
                    int value = input.w();
                    // Values outside 1..3, 0 included, keep the current priority.
                    switch (value) {
                        case 1:
                        case 2:
                        case 3:
                            this.priority = value;
                            break;
                    }
                    continue;
                case 18:
                    // A second occurrence of tag 18 merges into the existing segment instead of
                    // replacing it.
                    if (first == null) {
                        first = new Segment();
                    }
                    input.z(first);
                    continue;
                case 26:
                    if (second == null) {
                        second = new Segment();
                    }
                    input.z(second);
                    continue;
                default:
                    if (!l(input, tag)) {
                        break;
                    }
                    continue;
            }
            break;
        }
        return this;
    }
}
