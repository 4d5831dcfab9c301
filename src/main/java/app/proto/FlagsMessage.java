/*
 * Serializes and parses a message that holds an optional nested payload and two booleans. The
 * payload is written only when it is set. Both booleans are written on every call, false included,
 * and any unknown fields stored by the base class follow them. mergeFrom delegates to readFrom,
 * which loops over tags until end of input and returns the concrete type.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

public final class FlagsMessage extends ExtendableMessageNano {
    public Wrapper4.WrapperList payload;
    public boolean enabled;
    public boolean active;
    public FlagsMessage() {
        reset();
    }
    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // A null payload adds nothing; a set payload costs its own size plus a tag byte and a
        // length prefix.
        if (this.payload != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.payload);
        }
        // Both flags are counted unconditionally, to match the writes in writeTo.
        size += CodedOutputByteBufferNano.computeBoolSize(2, this.enabled);
        size += CodedOutputByteBufferNano.computeBoolSize(3, this.active);
        return size;
    }
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.payload != null) {
            output.writeMessage(1, this.payload);
        }
        output.writeBool(2, this.enabled);
        output.writeBool(3, this.active);
        super.writeTo(output);
    }
    public FlagsMessage reset() {
        this.payload = null;
        this.enabled = false;
        this.active = false;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }
    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Delegating lets callers use readFrom to get a FlagsMessage without a cast, while
        // mergeFrom keeps the base signature.
        return readFrom(input);
    }
    public FlagsMessage readFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                        // A second field-1 entry is merged into the existing payload instead of
                        // replacing it, so the payload is created only on the first one.
                        if (this.payload == null) {
                            this.payload = new Wrapper4.WrapperList();
                        }
                        input.readMessage(this.payload);
                        break;
                    }
                // Tags 16 and 24 are fields 2 and 3 as varints, and a later occurrence overwrites
                // an earlier one.
                case 16: this.enabled = input.readBool(); break;
                case 24: this.active = input.readBool(); break;
                default:
                    // Unknown tags are handed to storeUnknownField, and parsing stops when it returns false.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
