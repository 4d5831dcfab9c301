/*
 * Holds one string as protobuf field 1 and converts it to and from the nano wire format.
 * computeSerializedSize and writeTo must cover the same fields under the same conditions, and
 * mergeFrom reads the string back.
 */
package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

public final class Caption extends ExtendableMessageNano {

    public String label;

    public Caption() {
        setDefaults();
    }

    /**
     * The label is counted even when empty: "hi" costs one tag byte, one length byte and two text
     * bytes, 4 in all, while "" costs 2.
     */
    @Override
    public int computeSerializedSize() {
        int dataSize = super.computeSerializedSize();
        dataSize += CodedOutputByteBufferNano.computeStringSize(1, label);
        return dataSize;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        output.writeString(1, label);
        super.writeTo(output);
    }

    public Caption setDefaults() {
        label = "";
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public Caption mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1 with wire type 2, a length-delimited string; a second
                // occurrence replaces the earlier label.
                case 10: {
                    this.label = input.readString();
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
