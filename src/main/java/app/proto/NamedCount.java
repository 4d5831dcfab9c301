/*
 * Holds a label and an unsigned count as protobuf fields 1 and 2. Both are always counted and
 * written, so size and output stay in step, and mergeFrom parses them back from a stream.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

public final class NamedCount extends ExtendableMessageNano {
    public String label;
    public int count;

    public NamedCount() {
        clear();
    }

    public NamedCount clear() {
        label = "";
        count = 0;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        return super.computeSerializedSize() + CodedOutputByteBufferNano.computeStringSize(1, label)
            + CodedOutputByteBufferNano.computeUInt32Size(2, count);
    }

    @Override
    public NamedCount mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Tag 10 is field 1 as a length-delimited string and 16 is field 2 as a varint;
            // unknown tags are kept through storeUnknownField until it returns false.
            if (tag == 0) break;
            else if (tag == 10) {
                label = input.readString();
            } else if (tag == 16) {
                count = input.readUInt32();
            } else if (!storeUnknownField(input, tag)) break;
        }
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        output.writeString(1, label);
        output.writeUInt32(2, count);
        super.writeTo(output);
    }
}
