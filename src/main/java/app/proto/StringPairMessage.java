/*
 * Holds two strings as protobuf fields 1 and 2, both always counted and written. They are parsed
 * back through mergeFrom, which delegates to readFrom for a result typed as StringPairMessage.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

public final class StringPairMessage extends ExtendableMessageNano {
    public String first;
    public String second;

    public StringPairMessage() {
        clear();
    }

    public StringPairMessage clear() {
        first = "";
        second = "";
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        return super.computeSerializedSize() + CodedOutputByteBufferNano.computeStringSize(1, first)
            + CodedOutputByteBufferNano.computeStringSize(2, second);
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        return readFrom(input);
    }

    public StringPairMessage readFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Tag 0 marks end of input; 10 and 18 are fields 1 and 2 with wire type 2, and other
            // tags are kept through storeUnknownField until it returns false.
            if (tag == 0) break;
            else if (tag == 10) {
                first = input.readString();
            } else if (tag == 18) {
                second = input.readString();
            } else if (!storeUnknownField(input, tag)) break;
        }
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Both strings are written even when empty, so each costs at least a tag byte and a zero
        // length byte, as computeSerializedSize counts.
        output.writeString(1, first);
        output.writeString(2, second);
        super.writeTo(output);
    }
}
