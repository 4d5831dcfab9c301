/*
 * Carries a name, a count, a limit and a description as protobuf fields 1 to 4, and reads and
 * writes them in the nano wire format. Name and count are always emitted. Limit and description
 * are emitted only when they differ from 0 and the empty string, and computeSerializedSize applies
 * the same conditions as writeTo so the two stay in step.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

public final class DetailedRecord extends ExtendableMessageNano {
    public String name;
    public int count;
    public int limit;
    public String description;

    public DetailedRecord() {
        clear();
    }

    public DetailedRecord clear() {
        name = "";
        count = 0;
        limit = 0;
        description = "";
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeStringSize(1, name)
            + CodedOutputByteBufferNano.computeUInt32Size(2, count);
        if (limit != 0) size += CodedOutputByteBufferNano.computeUInt32Size(3, limit);
        // description must be non-null because equals is called on it; this check must stay
        // identical to the one in writeTo, or the computed size will not match the written bytes.
        if (!description.equals("")) size += CodedOutputByteBufferNano.computeStringSize(4, description);
        return size;
    }

    @Override
    public DetailedRecord mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // readTag returns 0 at the end of input, which ends the loop; tags 10, 16, 24 and 34
            // are fields 1 to 4 with wire types 2, 0, 0 and 2, and a repeated field overwrites its
            // earlier value.
            if (tag == 0) break;
            else if (tag == 10) {
                name = input.readString();
            } else if (tag == 16) {
                count = input.readUInt32();
            } else if (tag == 24) {
                limit = input.readUInt32();
            } else if (tag == 34) {
                description = input.readString();
            } else if (!storeUnknownField(input, tag)) break;
        }
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        output.writeString(1, name);
        output.writeUInt32(2, count);
        if (limit != 0) output.writeUInt32(3, limit);
        if (!description.equals("")) output.writeString(4, description);
        super.writeTo(output);
    }
}
