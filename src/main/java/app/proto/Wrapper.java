package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

/**
 * Holds one payload out of fields 1 to 6. payloadCase says which field it is, and b() and j() cast
 * payload to match: String for field 2, a message for the others.
 */
public final class Wrapper extends ExtendableMessageNano {

    public Object payload;
    // Field number of the value held in payload; 0 when none is set.
    public int payloadCase = 0;

    public Wrapper() {
        this.clear();
    }

    @Override
    public final int b() {
        int size = super.b();
        // Only the single field named by payloadCase is counted. When payloadCase is 0, only the
        // superclass size remains.
        if (this.payloadCase == 1) {
            size += CodedOutputByteBufferNano.R0(1, (MessageNano) this.payload);
        }
        if (this.payloadCase == 2) {
            size += CodedOutputByteBufferNano.i1(2, (String) this.payload);
        }
        if (this.payloadCase == 3) {
            size += CodedOutputByteBufferNano.R0(3, (MessageNano) this.payload);
        }
        if (this.payloadCase == 4) {
            size += CodedOutputByteBufferNano.R0(4, (MessageNano) this.payload);
        }
        if (this.payloadCase == 5) {
            size += CodedOutputByteBufferNano.R0(5, (MessageNano) this.payload);
        }
        if (this.payloadCase == 6) {
            size += CodedOutputByteBufferNano.R0(6, (MessageNano) this.payload);
        }
        return size;
    }

    @Override
    public MessageNano e(CodedInputByteBufferNano input) {
        return this.readPayload(input);
    }

    @Override
    public final void j(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
        if (this.payloadCase == 1) {
            output.v(1, (MessageNano) this.payload);
        }
        if (this.payloadCase == 2) {
            output.Q0(2, (String) this.payload);
        }
        if (this.payloadCase == 3) {
            output.v(3, (MessageNano) this.payload);
        }
        if (this.payloadCase == 4) {
            output.v(4, (MessageNano) this.payload);
        }
        if (this.payloadCase == 5) {
            output.v(5, (MessageNano) this.payload);
        }
        if (this.payloadCase == 6) {
            output.v(6, (MessageNano) this.payload);
        }
        super.j(output);
    }

    public final Wrapper clear() {
        this.clearPayload();
        this.q = null;
        this.b = -1;
        return this;
    }

    /**
     * Sets payloadCase back to 0 and payload to null together, so the cast in b() and j() is never
     * reached.
     */
    public final Wrapper clearPayload() {
        this.payloadCase = 0;
        this.payload = null;
        return this;
    }

    /**
     * Returns "" unless field 2 is the current payload. This is also the result when another field
     * is set.
     */
    public final String getText() {
        return this.payloadCase == 2 ? (String) this.payload : "";
    }

    /**
     * The last payload field seen on the wire wins. A message field arriving again under the
     * current case is read into the existing instance. A different case replaces payload with a
     * new message.
     */
    public final Wrapper readPayload(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.a();
            if (tag == 0) {
                return this;
            }
            if (tag == 10) {
                if (this.payloadCase != 1) {
                    this.payload = new Toggles2();
                }

                // payloadCase is assigned only after the read. Until then, the previous case still
                // describes what payload holds.
                input.z((MessageNano) this.payload);
                this.payloadCase = 1;
                continue;
            }
            // A string replaces any earlier payload outright, with nothing merged.
            if (tag == 18) {
                this.payload = input.Y();
                this.payloadCase = 2;
                continue;
            }
            if (tag == 26) {
                if (this.payloadCase != 3) {
                    this.payload = new NamedValue2();
                }

                input.z((MessageNano) this.payload);
                this.payloadCase = 3;
                continue;
            }
            if (tag == 34) {
                if (this.payloadCase != 4) {
                    this.payload = new NamedValue2.Group();
                }

                input.z((MessageNano) this.payload);
                this.payloadCase = 4;
                continue;
            }
            if (tag == 42) {
                if (this.payloadCase != 5) {
                    this.payload = new EmptyRequest();
                }

                input.z((MessageNano) this.payload);
                this.payloadCase = 5;
                continue;
            }
            if (tag == 50) {
                if (this.payloadCase != 6) {
                    this.payload = new Count3();
                }

                input.z((MessageNano) this.payload);
                this.payloadCase = 6;
                continue;
            }
            if (!l(input, tag)) {
                return this;
            }
        }
    }

    /**
     * Makes body the current payload under field 3 and drops whatever payload was set before.
     */
    public final Wrapper setBody(NamedValue2 body) {
        this.payloadCase = 3;
        this.payload = body;
        return this;
    }
}
