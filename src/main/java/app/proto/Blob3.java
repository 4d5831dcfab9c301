package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

import java.util.Arrays;

/**
 * Flag plus optional bytes. enabled is always written, and data only when it is non-empty.
 */
public final class Blob3 extends ExtendableMessageNano {
    public boolean enabled;
    public byte[] data;

    public Blob3() {
        clear();
    }

    @Override
    public int b() {
        int size = super.b();
        size += CodedOutputByteBufferNano.y(1, this.enabled);
        // Content comparison, so any zero-length data array is omitted from the size and from the
        // output.
        if (!Arrays.equals(this.data, com.google.protobuf.nano.WireFormatNano.k)) {
            size += CodedOutputByteBufferNano.q0(2, this.data);
        }
        return size;
    }

    @Override
    public MessageNano e(CodedInputByteBufferNano input) {
        return this.readFields(input);
    }

    @Override
    public void j(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
        output.j(1, this.enabled);
        if (!Arrays.equals(this.data, com.google.protobuf.nano.WireFormatNano.k)) {
            output.l(2, this.data);
        }
        super.j(output);
    }

    public Blob3 clear() {
        this.enabled = false;
        this.data = com.google.protobuf.nano.WireFormatNano.k;
        this.q = null;
        this.b = -1;
        return this;
    }

    public Blob3 readFields(CodedInputByteBufferNano input) {
        for (;;) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                {
                    // Tag 8 is field 1 read as a bool varint.
                    this.enabled = input.q();
                    break;
                }
                case 18:
                {
                    // Tag 18 replaces data entirely. Repeated fields are not concatenated.
                    this.data = input.r();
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
