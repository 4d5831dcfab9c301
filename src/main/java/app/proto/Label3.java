/*
 * Wraps a single string under field 1 that is always written, so an empty text still costs two
 * bytes. Parsing is split in two: mergeFrom satisfies the base signature, and mergeFields returns
 * the concrete Label3.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

public final class Label3 extends ExtendableMessageNano {
    // String values.
    public String text;
    public Label3() {
        reset();
    }
    @Override
    public int computeSerializedSize() {
        int total = super.computeSerializedSize();
        total += CodedOutputByteBufferNano.computeStringSize(1, text);
        return total;
    }
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        output.writeString(1, text);
        super.writeTo(output);
    }
    public Label3 reset() {
        text = "";
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }
    /**
     * Forwards to mergeFields, so callers holding a Label3 can call mergeFields directly and skip
     * a cast from MessageNano.
     */
    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        return mergeFields(input);
    }
    /**
     * Overwrites text with each field-1 string read and keeps other tags as unknown fields.
     */
    public Label3 mergeFields(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    text = input.readString();
                    break;
                }
                default: {
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                }
            }
        }
    }
}
