/*
 * Holds an optional string under field 1, tracked by valueCase_ so that an unset value and an
 * empty string stay distinct. Unlike a plain string field, nothing is sized or written while
 * valueCase_ is 0.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

public final class TextMessage extends ExtendableMessageNano {
    // Field number of the value currently held, 0 when none is set.
    public int valueCase_ = 0;
    /**
     * A String when valueCase_ is 1, null otherwise.
     */
    public Object value;

    public TextMessage() {
        clear();
    }

    public TextMessage clear() {
        clearValue();
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    public TextMessage clearValue() {
        this.valueCase_ = 0;
        this.value = null;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.valueCase_ == 1) {
            return size + CodedOutputByteBufferNano.computeStringSize(1, (String) this.value);
        }
        return size;
    }

    @Override
    public TextMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                // Reading the string selects case 1. A repeated tag replaces the earlier value.
                this.value = input.readString();
                this.valueCase_ = 1;
            }
        }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // An empty string is still written when case 1 is selected, because the test is on the
        // case, not the content.
        if (this.valueCase_ == 1) {
            output.writeString(1, (String) this.value);
        }
        super.writeTo(output);
    }
}
