/*
 * Defines Wrapper, a protobuf nano message that keeps at most one of six fields in a single Object
 * slot, as a oneof. readPayload() sets payload and payloadCase as each tag arrives, so a later
 * field of a different number replaces an earlier one; mergeFrom() only delegates to it.
 * clearPayload() and setBody() change the pair from outside, and computeSerializedSize() and
 * writeTo() test payloadCase to choose the field number and cast.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

/**
 * Holds one payload out of fields 1 to 6. payloadCase says which field it is, and computeSerializedSize() and writeTo() cast
 * payload to match: String for field 2, a message for the others.
 */
public final class Wrapper extends ExtendableMessageNano {

    /**
     * Holds a String when payloadCase is 2. Otherwise it holds the message that readPayload() or
     * setBody() stored, and the casts in computeSerializedSize() and writeTo() expect exactly
     * that.
     */
    public Object payload;
    // Field number of the value held in payload; 0 when none is set.
    public int payloadCase = 0;

    public Wrapper() {
        this.clear();
    }

    @Override
    public final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // The six tests are independent, but payloadCase holds one value, so at most one branch
        // adds to size.
        if (this.payloadCase == 1) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, (MessageNano) this.payload);
        }
        if (this.payloadCase == 2) {
            size += CodedOutputByteBufferNano.computeStringSize(2, (String) this.payload);
        }
        if (this.payloadCase == 3) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, (MessageNano) this.payload);
        }
        if (this.payloadCase == 4) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, (MessageNano) this.payload);
        }
        if (this.payloadCase == 5) {
            size += CodedOutputByteBufferNano.computeMessageSize(5, (MessageNano) this.payload);
        }
        if (this.payloadCase == 6) {
            size += CodedOutputByteBufferNano.computeMessageSize(6, (MessageNano) this.payload);
        }
        return size;
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        return this.readPayload(input);
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.payloadCase == 1) {
            output.writeMessage(1, (MessageNano) this.payload);
        }
        if (this.payloadCase == 2) {
            output.writeString(2, (String) this.payload);
        }
        if (this.payloadCase == 3) {
            output.writeMessage(3, (MessageNano) this.payload);
        }
        if (this.payloadCase == 4) {
            output.writeMessage(4, (MessageNano) this.payload);
        }
        if (this.payloadCase == 5) {
            output.writeMessage(5, (MessageNano) this.payload);
        }
        if (this.payloadCase == 6) {
            output.writeMessage(6, (MessageNano) this.payload);
        }
        // The superclass's unknown data is written after the single payload field.
        super.writeTo(output);
    }

    public final Wrapper clear() {
        this.clearPayload();
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    /**
     * Sets payloadCase back to 0 and payload to null together, so the cast in computeSerializedSize() and writeTo() is never
     * reached.
     */
    public final Wrapper clearPayload() {
        this.payloadCase = 0;
        this.payload = null;
        return this;
    }

    /**
     * Returns the held string only for field 2. For any other case, including 0, it returns the
     * empty literal instead of null.
     */
    public final String getText() {
        return this.payloadCase == 2 ? (String) this.payload : "";
    }

    /**
     * Reads until readTag() returns 0 or storeUnknownField() returns false. For a message field,
     * the payload is merged into when payloadCase already matches; otherwise a new instance
     * replaces whatever was held.
     */
    public final Wrapper readPayload(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 10) {
                // Example: two tag 10 entries merge into one Toggles2. A tag 26 between them would
                // replace it with a NamedValue2, and the second tag 10 would then start a fresh
                // Toggles2.
                if (this.payloadCase != 1) {
                    this.payload = new Toggles2();
                }

                input.readMessage((MessageNano) this.payload);
                this.payloadCase = 1;
                continue;
            }
            if (tag == 18) {
                // A string is replaced outright and never merged.
                this.payload = input.readString();
                this.payloadCase = 2;
                continue;
            }
            if (tag == 26) {
                if (this.payloadCase != 3) {
                    this.payload = new NamedValue2();
                }

                input.readMessage((MessageNano) this.payload);
                this.payloadCase = 3;
                continue;
            }
            if (tag == 34) {
                if (this.payloadCase != 4) {
                    this.payload = new NamedValue2.Group();
                }

                input.readMessage((MessageNano) this.payload);
                this.payloadCase = 4;
                continue;
            }
            if (tag == 42) {
                if (this.payloadCase != 5) {
                    this.payload = new EmptyRequest();
                }

                input.readMessage((MessageNano) this.payload);
                this.payloadCase = 5;
                continue;
            }
            if (tag == 50) {
                if (this.payloadCase != 6) {
                    this.payload = new Count3();
                }

                input.readMessage((MessageNano) this.payload);
                this.payloadCase = 6;
                continue;
            }
            if (!storeUnknownField(input, tag)) {
                return this;
            }
        }
    }

    /**
     * Replaces any held payload with body under field 3 and returns this for chaining. body is
     * stored as the same object, not a copy.
     */
    public final Wrapper setBody(NamedValue2 body) {
        this.payloadCase = 3;
        this.payload = body;
        return this;
    }
}
