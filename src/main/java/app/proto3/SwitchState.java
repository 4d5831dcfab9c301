/*
 * Holds two small integer modes as a protobuf message converted with the nano runtime. Both fields
 * are written only when non-zero, so a message with both at 0 encodes as nothing beyond base-class
 * data. mergeFrom() accepts only 0, 1 or 2 for each mode and ignores any other value it reads.
 */
package app.proto3;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

public final class SwitchState extends ExtendableMessageNano {
    public int primaryMode;
    public int secondaryMode;

    public SwitchState() {
        clear();
    }

    @Override
    public int computeSerializedSize() {
        // Starts from the base-class size, which covers stored unknown fields.
        int size = super.computeSerializedSize();
        if (this.primaryMode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.primaryMode);
        }
        if (this.secondaryMode != 0) {
            return size + CodedOutputByteBufferNano.computeInt32Size(2, this.secondaryMode);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.primaryMode != 0) {
            output.writeInt32(1, this.primaryMode);
        }
        if (this.secondaryMode != 0) {
            output.writeInt32(2, this.secondaryMode);
        }
        super.writeTo(output);
    }

    public SwitchState clear() {
        this.primaryMode = 0;
        this.secondaryMode = 0;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public SwitchState mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // primaryMode takes only 0 to 2. For example, a wire value of 5 is read and
                // discarded, so the earlier mode remains and nothing is stored as unknown.
                case 8: {
                    int value = input.readInt32();
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                            this.primaryMode = value;
                            break;
                        default:
                            break;
                    }
                    break;
                }
                // secondaryMode follows the same 0 to 2 rule as primaryMode.
                case 16: {
                    int value = input.readInt32();
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                            this.secondaryMode = value;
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
