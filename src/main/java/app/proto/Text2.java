/*
 * Wraps a single string under field 1. It is always sized and written, even when empty, and
 * overwritten each time tag 10 is read.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

public final class Text2 extends ExtendableMessageNano {
    public String name;

    public Text2() {
        clear();
    }

    public Text2 clear() {
        this.name = "";
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        // An empty name still adds two bytes: the tag and a zero length.
        return super.computeSerializedSize() + CodedOutputByteBufferNano.computeStringSize(1, this.name);
    }

    @Override
    public Text2 mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag != 10) {
                if (!storeUnknownField(input, tag)) {
                    return this;
                }
            } else {
                // A repeated tag 10 replaces the earlier name; the last value read wins.
                this.name = input.readString();
            }
        }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        output.writeString(1, this.name);
        super.writeTo(output);
    }
}
