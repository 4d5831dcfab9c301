/*
 * Wraps a single unsigned 32-bit value as protobuf field 1, with size computation, parsing and
 * writing kept in step through the nano base class.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

public final class IntValue2 extends ExtendableMessageNano {
    public int value;

    public IntValue2() {
        clear();
    }

    public IntValue2 clear() {
        value = 0;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        return super.computeSerializedSize() + CodedOutputByteBufferNano.computeUInt32Size(1, value);
    }

    @Override
    public IntValue2 mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) break;
            else if (tag == 8) {
                // Tag 8 is field 1 as a varint; readUInt32 yields a Java int, so wire values at or
                // above 2^31 appear negative here.
                value = input.readUInt32();
            } else if (!storeUnknownField(input, tag)) break;
        }
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Written even when 0, matching the unconditional size term in computeSerializedSize.
        output.writeUInt32(1, value);
        super.writeTo(output);
    }
}
