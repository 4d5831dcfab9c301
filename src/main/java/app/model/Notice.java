package app.model;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano.OutOfSpaceException;
import com.google.protobuf.nano.ExtendableMessageNano;

/**
 * Both fields are always written. message must therefore never be null, or computing the size
 * fails.
 */
public final class Notice extends ExtendableMessageNano {
    public boolean visible;
    public String message;

    public Notice() {
        setDefaults();
    }

    @Override
    public int b() {
        return super.b() + CodedOutputByteBufferNano.y(1, visible) + CodedOutputByteBufferNano.i1(2, message);
    }

    @Override
    public void j(CodedOutputByteBufferNano output) throws OutOfSpaceException {
        output.j(1, visible);
        output.Q0(2, message);
        super.j(output);
    }

    public Notice setDefaults() {
        visible = false;
        message = "";
        q = null;
        b = -1;
        return this;
    }

    @Override
    public Notice e(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.a();
            if (tag == 0) {
                return this;
            } else if (tag == 8) {
                visible = input.q();
            } else if (tag == 18) {
                // A repeated tag 18 replaces message; the last value read wins.
                message = input.Y();
            } else {
                if (!l(input, tag)) {
                    return this;
                }
            }
        }
    }
}
