/*
 * Holds three strings as protobuf fields 1 to 3 and converts them to and from the nano wire
 * format. Each string is counted and written only when non-empty, so a freshly cleared message
 * with no unknown fields serializes to zero bytes. mergeFrom delegates to readFrom, which returns
 * the concrete type.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

public final class NameTriple extends ExtendableMessageNano {
    public String key;
    public String value;
    public String extra;

    public NameTriple() {
        clear();
    }

    public NameTriple clear() {
        key = "";
        value = "";
        extra = "";
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // All three fields must be non-null since equals is called on them, and these checks must
        // match those in writeTo for the cached size to equal the written length.
        if (!key.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, key);
        if (!value.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, value);
        if (!extra.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, extra);
        return size;
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        return readFrom(input);
    }

    public NameTriple readFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Tags 10, 18 and 26 are fields 1 to 3 with wire type 2; a later occurrence overwrites
            // an earlier one, and an empty string read here is then omitted on write.
            if (tag == 0) break;
            else if (tag == 10) {
                key = input.readString();
            } else if (tag == 18) {
                value = input.readString();
            } else if (tag == 26) {
                extra = input.readString();
            } else if (!storeUnknownField(input, tag)) break;
        }
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!key.equals("")) output.writeString(1, key);
        if (!value.equals("")) output.writeString(2, value);
        if (!extra.equals("")) output.writeString(3, extra);
        super.writeTo(output);
    }
}
