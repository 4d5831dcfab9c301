/*
 * Wraps one string label as a protocol-buffer nano message, with field 1 always written even when
 * empty. mergeFrom delegates to readFrom, which runs the tag loop and returns the same instance
 * under its own type.
 */
package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

public final class Label2 extends ExtendableMessageNano {
    public String label;

    public Label2() {
        clear();
    }

    @Override
    public int computeSerializedSize() {
        return super.computeSerializedSize() + CodedOutputByteBufferNano.computeStringSize(1, this.label);
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        return readFrom(input);
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        output.writeString(1, this.label);
        super.writeTo(output);
    }

    public Label2 clear() {
        this.label = "";
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    public Label2 readFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 10 is field 1 with the length-delimited wire type; other tags are kept as
            // unknown fields, which super.writeTo emits again after the label.
            if (tag == 10) {
                this.label = input.readString();
            } else if (!storeUnknownField(input, tag)) {
                return this;
            }
        }
    }
}
