/*
 * Carries a type, a name, an enabled flag and a one-of payload that is either a text string in
 * field 4 or a nested Endpoint message in field 5. payloadCase_ records which one is held, so the
 * size and write methods branch on it before casting payload. mergeFrom sets payload and
 * payloadCase_ together, and clearPayload() resets both together.
 */
package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

public final class Envelope5 extends ExtendableMessageNano {
    // Holds either the string of field 4 or the message of field 5, as told by payloadCase_.
    public Object payload;
    /**
     * 0 when no payload is set, 4 for text and 5 for an Endpoint; each cast of payload in this
     * class is guarded by a check of this value.
     */
    public int payloadCase_;
    public String name;
    public boolean enabled;
    public int type;

    public Envelope5() {
        this.payloadCase_ = 0;
        clear();
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize()
            + CodedOutputByteBufferNano.computeInt32Size(1, this.type)
            + CodedOutputByteBufferNano.computeStringSize(2, this.name)
            + CodedOutputByteBufferNano.computeBoolSize(3, this.enabled);
        // Only the active payload case is counted; with payloadCase_ 0 neither field 4 nor field 5
        // adds bytes.
        if (this.payloadCase_ == 4) {
            size += CodedOutputByteBufferNano.computeStringSize(4, (String) this.payload);
        }
        return this.payloadCase_ == 5 ? size + CodedOutputByteBufferNano.computeMessageSize(5, (MessageNano) this.payload) : size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        output.writeInt32(1, this.type);
        output.writeString(2, this.name);
        output.writeBool(3, this.enabled);
        if (this.payloadCase_ == 4) {
            output.writeString(4, (String) this.payload);
        }
        if (this.payloadCase_ == 5) {
            output.writeMessage(5, (MessageNano) this.payload);
        }
        super.writeTo(output);
    }

    @Override
    public Envelope5 mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    // type accepts only 1 or 2; any other number is read and dropped, leaving type
                    // at its earlier value, which after clear() is 1.
                    int enumValue = input.readInt32();
                    if (enumValue != 1 && enumValue != 2) {
                        break;
                    } else {
                        this.type = enumValue;
                        break;
                    }
                case 18:
                    this.name = input.readString();
                    break;
                case 24:
                    this.enabled = input.readBool();
                    break;
                // Switching to the text case drops any Endpoint held before, so whichever payload
                // field comes last on the wire wins.
                case 34:
                    this.payload = input.readString();
                    this.payloadCase_ = 4;
                    break;
                // When field 5 already holds an Endpoint, the new bytes are merged into it rather
                // than replacing it; a text payload is swapped for a fresh Endpoint first, since a
                // String cannot be cast to MessageNano.
                case 42:
                    if (this.payloadCase_ != 5) {
                        this.payload = new Endpoint();
                    }
                    input.readMessage((MessageNano) this.payload);
                    this.payloadCase_ = 5;
                    break;
                default:
                    if (storeUnknownField(input, tag)) {
                        break;
                    } else {
                        return this;
                    }
            }
        }
    }

    public Envelope5 clear() {
        // type starts at 1, one of the two values mergeFrom accepts, so an unset type is still
        // written as 1.
        this.type = 1;
        this.name = "";
        this.enabled = false;
        clearPayload();
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    public Envelope5 clearPayload() {
        this.payloadCase_ = 0;
        this.payload = null;
        return this;
    }

    /**
     * Returns the empty string instead of casting when the payload is not text, for example while
     * it holds an Endpoint.
     */
    public String getText() {
        return this.payloadCase_ == 4 ? (String) this.payload : "";
    }

    public boolean hasText() {
        return this.payloadCase_ == 4;
    }
}
