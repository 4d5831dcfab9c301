/*
 * Protobuf nano message whose payload is one of two nested messages: a TrackingState.EnvelopeList
 * under field 1 or a Toggle under field 2, with payloadCase naming which. mergeFrom delegates to
 * parseFields. computeSerializedSize and writeTo emit only the field matching payloadCase, so case
 * 0 writes nothing but unknown fields.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

public final class PayloadWrapper extends ExtendableMessageNano {
    // Field number of the payload currently set, 0 when none.
    public int payloadCase = 0;
    /**
     * Null after reset or clearPayload; parseFields sets it to an instance of the class that
     * matches payloadCase, which is why writeTo can pass it straight to writeMessage.
     */
    public MessageNano payload;

    public PayloadWrapper() {
        reset();
    }

    public PayloadWrapper reset() {
        clearPayload();
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    public PayloadWrapper clearPayload() {
        this.payloadCase = 0;
        this.payload = null;
        return this;
    }

    public PayloadWrapper parseFields(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 10) {
                // The same field seen again merges into the existing payload. A switch from case 2
                // to case 1 discards the Toggle and starts a fresh EnvelopeList, so the last field
                // read wins.
                if (this.payloadCase != 1) {
                    this.payload = new TrackingState.EnvelopeList();
                }
                input.readMessage(this.payload);
                this.payloadCase = 1;
            } else if (tag == 18) {
                if (this.payloadCase != 2) {
                    this.payload = new Toggle();
                }
                input.readMessage(this.payload);
                this.payloadCase = 2;
            } else if (!storeUnknownField(input, tag)) {
                return this;
            }
        }
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        return parseFields(input);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.payloadCase == 1) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.payload);
        }
        if (this.payloadCase == 2) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.payload);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.payloadCase == 1) {
            output.writeMessage(1, this.payload);
        }
        if (this.payloadCase == 2) {
            output.writeMessage(2, this.payload);
        }
        super.writeTo(output);
    }
}
