/*
 * A nano-protobuf message wrapping a single string, text (field 1), which is always written even
 * when empty. mergeFrom delegates to mergeFields, where the last field-1 value read wins and any
 * other tag goes to storeUnknownField.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

public final class Text extends ExtendableMessageNano {

    public String text;

    public Text() {
        this.clear();
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // An empty text still costs two bytes: the tag and a zero length.
        size += CodedOutputByteBufferNano.computeStringSize(1, this.text);
        return size;
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        return this.mergeFields(input);
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        output.writeString(1, this.text);
        super.writeTo(output);
    }

    public Text clear() {
        this.text = "";
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    public Text mergeFields(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            } else if (tag == 10) {
                this.text = input.readString();
            } else if (!storeUnknownField(input, tag)) {
                return this;
            }
        }
    }
}
