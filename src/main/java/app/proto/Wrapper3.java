/*
 * Wraps one optional StringPair message as field 1, written only when inner is non-null and
 * counted under the same check in computeSerializedSize(). TrackingState holds one as its session
 * field. mergeFrom hands parsing to mergeFields, which loops over tags until the end of input.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

public final class Wrapper3 extends ExtendableMessageNano {

    public StringPair inner;

    public Wrapper3() {
        clear();
    }

    public Wrapper3 clear() {
        inner = null;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if (this.inner != null) {
            output.writeMessage(1, this.inner);
        }
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.inner != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.inner);
        }
        return size;
    }

    @Override
    public MessageNano mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        // mergeFields does the parsing and gives callers the concrete Wrapper3 type.
        return mergeFields(input);
    }

    public Wrapper3 mergeFields(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Tags other than 10 are kept as unknown data. A false return ends parsing
                    // early with what was read so far.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 10: {
                    // A repeated field 1 merges into the existing inner message rather than
                    // replacing it.
                    if (this.inner == null) {
                        this.inner = new StringPair();
                    }
                    input.readMessage(this.inner);
                    break;
                }
            }
        }
    }
}
