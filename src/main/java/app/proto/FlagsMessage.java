package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

/**
 * Message with an optional nested payload and two flags that are always written, even when false.
 */
public final class FlagsMessage extends ExtendableMessageNano {
    public Wrapper4.WrapperList payload;
    public boolean enabled;
    public boolean active;
    public FlagsMessage() {
        reset();
    }
    @Override
    public int b() {
        int size = super.b();
        // A null payload is left out of both the size and the output.
        if (this.payload != null) {
            size += CodedOutputByteBufferNano.R0(1, this.payload);
        }
        // Both flags are counted unconditionally, to match the writes in j.
        size += CodedOutputByteBufferNano.y(2, this.enabled);
        size += CodedOutputByteBufferNano.y(3, this.active);
        return size;
    }
    @Override
    public void j(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
        if (this.payload != null) {
            output.v(1, this.payload);
        }
        output.j(2, this.enabled);
        output.j(3, this.active);
        super.j(output);
    }
    public FlagsMessage reset() {
        this.payload = null;
        this.enabled = false;
        this.active = false;
        this.q = null;
        this.b = -1;
        return this;
    }
    @Override
    public MessageNano e(CodedInputByteBufferNano input) {
        return readFrom(input);
    }
    public FlagsMessage readFrom(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                        // Repeated field 1 entries merge into the existing payload instead of
                        // replacing it.
                        if (this.payload == null) {
                            this.payload = new Wrapper4.WrapperList();
                        }
                        input.z(this.payload);
                        break;
                    }
                case 16: this.enabled = input.q(); break;
                case 24: this.active = input.q(); break;
                default:
                    // Unknown tags are handed to l, and parsing stops when it returns false.
                    if (!l(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
