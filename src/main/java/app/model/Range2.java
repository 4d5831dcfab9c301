package app.model;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

import app.proto.Segment;

/**
 * kind is always written; weight and limit are left out when zero, so zero and absent decode
 * alike.
 */
public final class Range2 extends ExtendableMessageNano {

    public int kind;
    public Segment start;
    public Segment end;
    public int weight;
    public int limit;

    public Range2() {
        clear();
    }

    @Override
    public int b() {
        int b = super.b();
        b += CodedOutputByteBufferNano.N0(1, kind);
        if (start != null) {
            b += CodedOutputByteBufferNano.R0(2, start);
        }
        if (end != null) {
            b += CodedOutputByteBufferNano.R0(3, end);
        }
        // Zero is skipped, matching the default set by clear.
        if (weight != 0) {
            b += CodedOutputByteBufferNano.M1(4, weight);
        }
        if (limit != 0) {
            b += CodedOutputByteBufferNano.M1(5, limit);
        }
        return b;
    }

    @Override
    public void j(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
        output.t(1, kind);
        if (start != null) {
            output.v(2, start);
        }
        if (end != null) {
            output.v(3, end);
        }
        if (weight != 0) {
            output.Y0(4, weight);
        }
        if (limit != 0) {
            output.Y0(5, limit);
        }
        super.j(output);
    }

    public Range2 clear() {
        kind = 0;
        start = null;
        end = null;
        weight = 0;
        limit = 0;
        q = null;
        b = -1;
        return this;
    }

    @Override
    public Range2 e(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    break;
                case 8:
                    int value = input.w();
                    // Values outside 0..2 are consumed and dropped.
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                            this.kind = value;
                            break;
                    }
                    continue;
                case 18:
                    if (start == null) {
                        start = new Segment();
                    }
                    input.z(start);
                    continue;
                case 26:
                    if (end == null) {
                        end = new Segment();
                    }
                    input.z(end);
                    continue;
                // Tag 32 is field 4 and tag 40 field 5, both varints.
                case 32:
                    weight = input.b();
                    continue;
                case 40:
                    limit = input.b();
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
