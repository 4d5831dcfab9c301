package app.model;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

/**
 * Single int field 1, always written even when zero.
 */
public final class IntMessage extends ExtendableMessageNano {
    // value = 1;
    public int value;

    public IntMessage() {
        clear();
    }

    public IntMessage clear() {
        value = 0;
        q = null;
        b = -1;
        return this;
    }

    @Override
    public IntMessage e(CodedInputByteBufferNano nano) {
        while (true) {
            int bias = nano.a();
            switch (bias) {
                case 0: // EOF
                    return this;
                // Tag 8 is field 1 as a varint.
                case 8:
                    this.value = nano.b();
                    // The break leaves the switch and the loop reads the next tag.
                    break;
                default:
                    if (!l(nano, bias)) {
                        return this;
                    }
                    continue;
            }
        }
    }

    @Override
    public void j(CodedOutputByteBufferNano nano) throws CodedOutputByteBufferNano.OutOfSpaceException {
        // Written unconditionally, so b must always count it too.
        nano.Y0(1, value);
        super.j(nano);
    }

    @Override
    public int b() {
        int num = super.b();
        return num + CodedOutputByteBufferNano.M1(1, value);
    }
}
