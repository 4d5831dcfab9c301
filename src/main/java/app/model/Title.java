package app.model;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

/**
 * Single string field, always written, empty string included.
 */
public final class Title extends ExtendableMessageNano {

    public String text;

    public Title() {
        clear();
    }

    @Override
    public int b() {
        int b = super.b();
        // Writes text with no null check, so text must never be null when encoding.
        b += CodedOutputByteBufferNano.i1(1, text);
        return b;
    }

    @Override
    public void j(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
        output.Q0(1, text);
        super.j(output);
    }

    public Title clear() {
        // Empty string rather than null, so b and j can encode it right after clear.
        text = "";
        q = null;
        b = -1;
        return this;
    }

    @Override
    public Title e(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    break;
                case 10:
                    this.text = input.Y();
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
