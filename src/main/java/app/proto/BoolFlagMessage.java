/*
 * Holds one integer flag as protobuf field 1 and converts it to and from the nano wire format.
 * writeTo and computeSerializedSize cover the same field, so the cached size matches the bytes
 * written, and mergeFrom fills the field from a stream.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

public final class BoolFlagMessage extends ExtendableMessageNano {
    public int flag;

    public BoolFlagMessage() {
        clear();
    }

    public BoolFlagMessage clear() {
        flag = 0;
        unknownFieldData = null;
        // -1 marks the size as not yet computed, so the next size query recomputes it instead of
        // reusing a stale value.
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        return super.computeSerializedSize() + CodedOutputByteBufferNano.computeInt32Size(1, flag);
    }

    @Override
    public BoolFlagMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) break;
            else if (tag == 8) {
                int value = input.readInt32();
                // Values other than 0 and 1 are ignored.
                if (value == 0 || value == 1) flag = value;
            } else if (!storeUnknownField(input, tag)) break;
        }
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Written even when 0, which matches the unconditional term in computeSerializedSize.
        output.writeInt32(1, flag);
        super.writeTo(output);
    }
}
