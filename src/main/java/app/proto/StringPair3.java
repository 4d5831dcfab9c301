/*
 * Holds two strings as protobuf fields 1 and 2 and converts them to and from the nano wire format.
 * mergeFrom delegates to readFrom, which reads keys until readTag returns 0, overwriting first and
 * second with the last values seen.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

public final class StringPair3 extends ExtendableMessageNano {
    public String first;
    public String second;

    public StringPair3() {
        clear();
    }

    public StringPair3 clear() {
        first = "";
        second = "";
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Both strings are written even when empty, matching the unconditional counts in
        // computeSerializedSize.
        output.writeString(1, first);
        output.writeString(2, second);
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeStringSize(1, first);
        size += CodedOutputByteBufferNano.computeStringSize(2, second);
        return size;
    }

    /**
     * Declared to return MessageNano, so callers wanting a StringPair3 result call readFrom, which
     * returns the same object.
     */
    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        return readFrom(input);
    }

    public StringPair3 readFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Key 10 is field 1 and key 18 is field 2, both length-delimited (field << 3 | 2).
                case 10:
                    first = input.readString();
                    continue;
                case 18:
                    second = input.readString();
                    continue;
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }

}
