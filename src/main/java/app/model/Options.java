package app.model;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano.OutOfSpaceException;
import com.google.protobuf.nano.ExtendableMessageNano;

/**
 * Flags and a retry count, plus an optional nested detail message as field 5.
 */
public final class Options extends ExtendableMessageNano {
    public DetailMessage detail;
    public boolean enabled;
    public int retries;
    public boolean verbose;
    public boolean debug;

    public Options() {
        setDefaults();
    }

    @Override
    public int b() {
        // The boolean fields 1, 3 and 4 are always counted, while retries is counted only when
        // non-zero. j follows the same rules.
        int size = super.b() + CodedOutputByteBufferNano.y(1, enabled);
        if (retries != 0) {
            size += CodedOutputByteBufferNano.M1(2, retries);
        }
        size += CodedOutputByteBufferNano.y(3, verbose);
        size += CodedOutputByteBufferNano.y(4, debug);
        // detail is omitted entirely when null; it is not written as an empty message.
        if (detail != null) {
            size += CodedOutputByteBufferNano.R0(5, detail);
        }
        return size;
    }

    @Override
    public void j(CodedOutputByteBufferNano output) throws OutOfSpaceException {
        output.j(1, enabled);
        if (retries != 0) {
            output.Y0(2, retries);
        }
        output.j(3, verbose);
        output.j(4, debug);
        if (detail != null) {
            output.v(5, detail);
        }
        super.j(output);
    }

    public Options setDefaults() {
        enabled = false;
        retries = 0;
        verbose = false;
        debug = false;
        detail = null;
        q = null;
        b = -1;
        return this;
    }

    @Override
    public Options e(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.a();
            if (tag == 0) {
                return this;
            } else if (tag == 8) {
                enabled = input.q();
            } else if (tag == 16) {
                retries = input.b();
            } else if (tag == 24) {
                verbose = input.q();
            } else if (tag == 32) {
                debug = input.q();
            } else if (tag == 42) {
                // A repeated field 5 merges into the existing detail instead of replacing it.
                // Decoding twice therefore combines both records.
                if (detail == null) {
                    detail = new DetailMessage();
                }
                input.z(detail);
            } else {
                if (!l(input, tag)) {
                    return this;
                }
            }
        }
    }
}
