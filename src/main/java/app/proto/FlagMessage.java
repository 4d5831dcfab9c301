package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

/**
 * Single boolean under field 1. Unlike the other booleans here, it is written even when false.
 */
public final class FlagMessage extends ExtendableMessageNano {
    public boolean enabled;

    public FlagMessage() {
        clear();
    }

    public FlagMessage clear() {
        enabled = false;
        q = null;
        b = -1;
        return this;
    }

    @Override
    public void j(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
        output.j(1, enabled);
        super.j(output);
    }

    @Override
    public int b() {
        int size = super.b();
        size += CodedOutputByteBufferNano.y(1, enabled);
        return size;
    }

    public FlagMessage readFrom(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 with wire type 0, the varint type used for booleans.
                case 8:
                    enabled = input.q();
                    continue;
                default:
                    if (!l(input, tag)) {
                        return this;
                    }
            }
        }
    }

    @Override
    public FlagMessage e(CodedInputByteBufferNano input) {
        return readFrom(input);
    }

}
