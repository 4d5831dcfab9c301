package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

/**
 * Message holding an enum kind and two strings; every field is written on every call, including
 * the -1 kind and empty strings.
 */
public final class EnumStringMessage extends ExtendableMessageNano {

    public EnumStringMessage() {
        reset();
    }

    public int kind;

    public String name;

    public String label;

    @Override
    public int b() {
        int size = super.b();
        // The kind is counted even at its -1 reset value, so a decoder can tell -1 apart from 0.
        size += CodedOutputByteBufferNano.N0(1, this.kind);
        size += CodedOutputByteBufferNano.i1(2, this.name);
        size += CodedOutputByteBufferNano.i1(3, this.label);
        return size;
    }

    @Override
    public MessageNano e(CodedInputByteBufferNano input) {
        // Routes the generic parse entry point to the typed mergeFrom.
        return mergeFrom(input);
    }

    @Override
    public void j(CodedOutputByteBufferNano output)
            throws CodedOutputByteBufferNano.OutOfSpaceException {
        output.t(1, this.kind);
        output.Q0(2, this.name);
        output.Q0(3, this.label);
        super.j(output);
    }

    public EnumStringMessage reset() {
        // Reset uses -1 as the kind, not 0, and only -1 through 4 are accepted when parsing.
        this.kind = -1;
        this.name = "";
        this.label = "";
        this.q = null;
        this.b = -1;
        return this;
    }

    public EnumStringMessage mergeFrom(
            CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!l(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 8: {
                    // A kind outside -1 to 4 is read and dropped, leaving the previous value in
                    // place.
                    int value = input.w();
                    switch (value) {
                        case -1:
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                            this.kind = value;
                            break;
                    }
                    break;
                }
                case 18: {
                    this.name = input.Y();
                    break;
                }
                case 26: {
                    this.label = input.Y();
                    break;
                }
            }
        }
    }

}
