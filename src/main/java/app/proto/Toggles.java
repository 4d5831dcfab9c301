/*
 * Encodes two booleans as protobuf nano fields 1 and 2, both always written. A message with no
 * unknown fields is therefore four bytes, one tag byte and one value byte each. mergeFrom passes
 * the work to readFrom, which returns the concrete type.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

public final class Toggles extends ExtendableMessageNano {

    public boolean enabled;
    public boolean active;

    public Toggles() {
        clear();
    }

    @Override
    public int computeSerializedSize() {
        int computedSize = super.computeSerializedSize();
        computedSize += CodedOutputByteBufferNano.computeBoolSize(1, this.enabled);
        computedSize += CodedOutputByteBufferNano.computeBoolSize(2, this.active);
        return computedSize;
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Callers holding a Toggles can call readFrom and get a Toggles back without a cast; both
        // merge into the current values rather than clearing first.
        return readFrom(input);
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        output.writeBool(1, this.enabled);
        output.writeBool(2, this.active);
        super.writeTo(output);
    }

    public Toggles clear() {
        this.enabled = false;
        this.active = false;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    public Toggles readFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tags 8 and 16 are fields 1 and 2 as varints; a field seen twice keeps its last
                // value.
                case 8: {
                    this.enabled = input.readBool();
                    break;
                }
                case 16: {
                    this.active = input.readBool();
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
