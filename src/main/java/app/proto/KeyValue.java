package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Two byte-string fields that are always written, including when they are empty.
 */
public final class KeyValue extends ExtendableMessageNano {
    public byte[] key;
    public byte[] value;
    public KeyValue() {
        super();
        this.reset();
    }

    @Override
    public int b() {
        int size = super.b();
        size += CodedOutputByteBufferNano.q0(1, this.key);
        size += CodedOutputByteBufferNano.q0(2, this.value);
        return size;
    }

    @Override
    public MessageNano e(CodedInputByteBufferNano input) {
        return this.parse(input);
    }

    @Override
    public void j(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
        output.l(1, this.key);
        output.l(2, this.value);
        super.j(output);
    }

    public KeyValue reset() {
        // Both fields share the library's empty byte array after reset; later code should assign
        // new arrays and never change that one in place.
        this.key = this.value = WireFormatNano.k;
        q = null;
        b = -1;
        return this;
    }

    public KeyValue parse(CodedInputByteBufferNano input) {
        for (;;) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // A later tag 10 replaces key outright; earlier bytes are dropped.
                    this.key = input.r();
                    continue;
                case 18:
                    this.value = input.r();
                    continue;
                default:
                    if (!l(input, tag)) {
                        return this;
                    }
                    continue;
            }
        }
    }

}
