/*
 * Defines a protocol-buffer nano message with a visible flag as field 1 and a message string as
 * field 2. Both are counted and written even at their default values, and mergeFrom fills them
 * from tags 8 and 18.
 */
package app.model;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano.OutOfSpaceException;
import com.google.protobuf.nano.ExtendableMessageNano;

public final class Notice extends ExtendableMessageNano {
    public boolean visible;
    public String message;

    public Notice() {
        setDefaults();
    }

    @Override
    public int computeSerializedSize() {
        // Example: visible = true and message "hi" give 2 bytes for the flag plus 4 for the string
        // (key, length byte and two UTF-8 bytes), so 6 bytes.
        return super.computeSerializedSize() + CodedOutputByteBufferNano.computeBoolSize(1, visible) + CodedOutputByteBufferNano.computeStringSize(2, message);
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        output.writeBool(1, visible);
        output.writeString(2, message);
        super.writeTo(output);
    }

    public Notice setDefaults() {
        visible = false;
        message = "";
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public Notice mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            } else if (tag == 8) {
                visible = input.readBool();
            } else if (tag == 18) {
                // Tag 18 is field 2 with the length-delimited wire type. A later occurrence
                // replaces the earlier string.
                message = input.readString();
            } else {
                if (!storeUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }
}
