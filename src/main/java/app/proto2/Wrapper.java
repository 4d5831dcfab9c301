/*
 * Pairs an optional Blob header with an optional text string as one protocol buffer message.
 * header is written only when non-null and text only when non-empty, and mergeFrom reads both back
 * in place.
 */
package app.proto2;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

public final class Wrapper extends ExtendableMessageNano {

    // field index 1 in the schema.
    public Blob header;
    // field index 2 in the schema, with a default value of "".
    public java.lang.String text;

    public Wrapper() {
        clear();
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (header != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, header);
        }
        // text must be non-null, since equals is called on it; an empty text is left out, so it
        // reads back the same as an absent one.
        if (!text.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, text);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if (header != null) {
            output.writeMessage(1, header);
        }
        if (!text.equals("")) {
            output.writeString(2, text);
        }
        super.writeTo(output);
    }

    public Wrapper clear() {
        // header is null after clear and only becomes a Blob when field 1 is read or a caller
        // assigns one.
        header = null;
        text = "";
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public Wrapper mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    // A present header is reused, so a second field-1 entry merges into the same
                    // Blob instead of replacing it.
                    if (header == null) {
                        header = new Blob();
                    }
                    input.readMessage(header);
                    break;
                }
                case 18: {
                    text = input.readString();
                    break;
                }
                default: {
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }
}
