package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

/**
 * Three varint counters, all written even when zero.
 */
public final class Counters extends ExtendableMessageNano {
    public int primary;
    public int secondary;
    public int tertiary;

    public Counters() {
        clear();
    }

    @Override
    public int b() {
        int size = super.b();
        // M1 and Y0 must be used together per field, so the size counted here equals the bytes j
        // produces.
        size += CodedOutputByteBufferNano.M1(1, this.primary);
        size += CodedOutputByteBufferNano.M1(2, this.secondary);
        size += CodedOutputByteBufferNano.M1(3, this.tertiary);
        return size;
    }

    @Override
    public MessageNano e(CodedInputByteBufferNano input) {
        return this.readFields(input);
    }

    @Override
    public void j(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
        output.Y0(1, this.primary);
        output.Y0(2, this.secondary);
        output.Y0(3, this.tertiary);
        super.j(output);
    }

    public Counters clear() {
        this.primary = 0;
        this.secondary = 0;
        this.tertiary = 0;
        this.q = null;
        this.b = -1;
        return this;
    }

    public Counters readFields(CodedInputByteBufferNano input) {
        for (;;) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                {
                    // A counter read later overwrites an earlier one for the same tag. The last
                    // value wins.
                    this.primary = input.b();
                    break;
                }
                case 16:
                {
                    this.secondary = input.b();
                    break;
                }
                case 24:
                {
                    this.tertiary = input.b();
                    break;
                }
                default:
                {
                    if (!l(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }
}
