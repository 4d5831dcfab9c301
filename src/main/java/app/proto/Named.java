/*
 * Holds a string under field 1 and an unsigned rank under field 2, and writes both on every
 * serialization. mergeFrom overwrites each with the last occurrence read and keeps unrecognized
 * tags for re-emission.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

public final class Named extends ExtendableMessageNano {
    // String values.
    public String name;

    // Wire-format scalar fields.
    public int rank;
    public Named() {
        reset();
    }
    /**
     * With an empty name and a zero rank, the total is four bytes (tag plus length, tag plus
     * varint) plus the base class share.
     */
    @Override
    public int computeSerializedSize() {
        int total = super.computeSerializedSize();
        total += CodedOutputByteBufferNano.computeStringSize(1, name);
        total += CodedOutputByteBufferNano.computeUInt32Size(2, rank);
        return total;
    }
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        output.writeString(1, name);
        output.writeUInt32(2, rank);
        super.writeTo(output);
    }
    public Named reset() {
        name = "";
        rank = 0;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }
    /**
     * Tag 10 is field 1, length-delimited, and tag 16 is field 2 as a varint.
     */
    @Override
    public Named mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    name = input.readString();
                    break;
                }
                case 16: {
                    rank = input.readUInt32();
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
