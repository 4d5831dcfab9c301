/*
 * Holds a name and two unsigned counters as protobuf fields 1 to 3 and converts them to and from
 * the nano wire format. Name is always emitted, while count and limit are emitted only when
 * nonzero. A zero counter therefore leaves no bytes and reads back as the default 0 after clear.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

public final class StringIntsMessage extends ExtendableMessageNano {
    public String name;
    public int count;
    public int limit;

    public StringIntsMessage() {
        clear();
    }

    public StringIntsMessage clear() {
        name = "";
        count = 0;
        limit = 0;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeStringSize(1, name);
        // These conditions must match writeTo exactly, or the cached size will differ from the
        // written length.
        if (count != 0) size += CodedOutputByteBufferNano.computeUInt32Size(2, count);
        if (limit != 0) size += CodedOutputByteBufferNano.computeUInt32Size(3, limit);
        return size;
    }

    @Override
    public StringIntsMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Tags 10, 16 and 24 are fields 1 to 3 with wire types 2, 0 and 0; later duplicates
            // overwrite earlier values.
            if (tag == 0) break;
            else if (tag == 10) {
                name = input.readString();
            } else if (tag == 16) {
                count = input.readUInt32();
            } else if (tag == 24) {
                limit = input.readUInt32();
            } else if (!storeUnknownField(input, tag)) break;
        }
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        output.writeString(1, name);
        if (count != 0) output.writeUInt32(2, count);
        if (limit != 0) output.writeUInt32(3, limit);
        super.writeTo(output);
    }
}
