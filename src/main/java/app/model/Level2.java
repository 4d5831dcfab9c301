package app.model;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

/**
 * Single enum field whose only accepted value is 1, which is also its default.
 */
public final class Level2 extends ExtendableMessageNano {

    public int level;

    public Level2() {
        clear();
    }

    @Override
    public int b() {
        int b = super.b();
        b += CodedOutputByteBufferNano.N0(1, level);
        return b;
    }

    @Override
    public void j(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
        output.t(1, level);
        super.j(output);
    }

    public Level2 clear() {
        // Default 1 matches the only value the parser accepts, so decoding can never leave another
        // value.
        level = 1;
        q = null;
        b = -1;
        return this;
    }

    @Override
    public Level2 e(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    break;
                case 8:
                    int value = input.w();
                    // Any value other than 1 is read and ignored.
                    switch (value) {
                        case 1:
                            this.level = value;
                            break;
                    }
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
