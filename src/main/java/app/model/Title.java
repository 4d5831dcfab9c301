/*
 * Defines a protobuf-nano message with a single string field, text, which is written even when
 * empty and replaced by each tag-10 occurrence during parsing.
 */
package app.model;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

public final class Title extends ExtendableMessageNano {

    public String text;

    public Title() {
        clear();
    }

    @Override
    public int computeSerializedSize() {
        int b = super.computeSerializedSize();
        // An empty text still costs 2 bytes: one tag byte and a zero length byte.
        b += CodedOutputByteBufferNano.computeStringSize(1, text);
        return b;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        output.writeString(1, text);
        super.writeTo(output);
    }

    public Title clear() {
        // Empty string rather than null, so computeSerializedSize and writeTo can encode it right after clear.
        text = "";
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public Title mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    break;
                // Tag 10 is field 1 in length-delimited form; a later occurrence replaces the
                // earlier text instead of appending to it.
                case 10:
                    this.text = input.readString();
                    continue;
                default:
                    if (!storeUnknownField(input, tag)) {
                        break;
                    }
                    continue;
            }
            break;
        }
        return this;
    }
}
