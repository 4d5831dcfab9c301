package app.model;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano.OutOfSpaceException;
import com.google.protobuf.nano.ExtendableMessageNano;

/**
 * Two long fields. Both are always written, even when 0.
 */
public final class TimeRange extends ExtendableMessageNano {
    public long endTime;
    public long startTime;

    public TimeRange() {
        setDefaults();
    }

    @Override
    public int b() {
        return super.b() + CodedOutputByteBufferNano.a(1, startTime) + CodedOutputByteBufferNano.a(2, endTime);
    }

    @Override
    public void j(CodedOutputByteBufferNano output) throws OutOfSpaceException {
        output.c1(1, startTime);
        output.c1(2, endTime);
        super.j(output);
    }

    public TimeRange setDefaults() {
        startTime = 0;
        endTime = 0;
        q = null;
        b = -1;
        return this;
    }

    @Override
    public TimeRange e(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.a();
            if (tag == 0) {
                return this;
            } else if (tag == 8) {
                // startTime and endTime are read independently. No ordering between them is
                // checked here.
                startTime = input.c();
            } else if (tag == 16) {
                endTime = input.c();
            } else {
                if (!l(input, tag)) {
                    return this;
                }
            }
        }
    }
}
