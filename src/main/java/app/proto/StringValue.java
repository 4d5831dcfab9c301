/*
 * Wraps a single string as protobuf field 1 and converts it to and from the nano wire format;
 * mergeFrom delegates to readFrom, which overwrites text with the last field 1 value until readTag
 * returns 0 at end of input.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

public final class StringValue extends ExtendableMessageNano {
    public String text;

    public StringValue() {
        clear();
    }

    public StringValue clear() {
        // Empty rather than null, so a fresh or cleared message still encodes field 1 as a
        // zero-length string.
        text = "";
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        output.writeString(1, text);
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeStringSize(1, text);
        return size;
    }

    /**
     * Returns the MessageNano type; readFrom gives the same object typed as StringValue.
     */
    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        return readFrom(input);
    }

    public StringValue readFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Key 10 is field 1 with length-delimited wire type (1 << 3 | 2).
                case 10:
                    text = input.readString();
                    continue;
                // Any other nonzero tag goes to storeUnknownField; parsing stops and returns this message when storeUnknownField
                // returns false.
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }

}
