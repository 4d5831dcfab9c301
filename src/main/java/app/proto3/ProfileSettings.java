/*
 * Holds a four-field protobuf message and converts it with the nano runtime. clear() sets the
 * defaults and the constructor calls it. computeSerializedSize() and writeTo() use the same skip
 * conditions, so the size matches the bytes written. mergeFrom() reads tags until the input ends
 * and silently drops out-of-range values for kind and retries.
 */
package app.proto3;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

public final class ProfileSettings extends ExtendableMessageNano {
    public String key;
    public int kind;
    public int retries;
    public boolean verified;

    public ProfileSettings() {
        clear();
    }

    @Override
    public int computeSerializedSize() {
        // key (field 1) and kind (field 2) are always counted and written, even at their defaults;
        // verified and retries are included only when true or non-zero.
        int size = (super.computeSerializedSize() + CodedOutputByteBufferNano.computeStringSize(1, this.key)) + CodedOutputByteBufferNano.computeInt32Size(2, this.kind);
        if (this.verified) {
            size += CodedOutputByteBufferNano.computeBoolSize(3, this.verified);
        }
        if (this.retries != 0) {
            return size + CodedOutputByteBufferNano.computeInt32Size(4, this.retries);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        output.writeString(1, this.key);
        output.writeInt32(2, this.kind);
        if (this.verified) {
            output.writeBool(3, this.verified);
        }
        if (this.retries != 0) {
            output.writeInt32(4, this.retries);
        }
        super.writeTo(output);
    }

    public ProfileSettings clear() {
        this.key = "";
        this.kind = 0;
        this.verified = false;
        this.retries = 0;
        this.unknownFieldData = null;
        // -1 marks the serialized size as not computed yet.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public ProfileSettings mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.key = input.readString();
                    break;
                // kind accepts only 0 to 3. Any other value is read and discarded, which leaves
                // the previous kind in place, and it is not stored as an unknown field.
                case 16: {
                    int value = input.readInt32();
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                            this.kind = value;
                            break;
                        default:
                            break;
                    }
                    break;
                }
                case 24:
                    this.verified = input.readBool();
                    break;
                // retries accepts 0 to 6 in the same way; for example, a wire value of 9 leaves
                // retries unchanged.
                case 32: {
                    int value = input.readInt32();
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                            this.retries = value;
                            break;
                        default:
                            break;
                    }
                    break;
                }
                default:
                    // Unknown tags are kept for writeTo; a false return ends parsing.
                    if (storeUnknownField(input, tag)) {
                        break;
                    }
                    return this;
            }
        }
    }
}
