/*
 * Protobuf nano message with no known fields. Parsing keeps every tag it meets as unknown field
 * data and stops at end of input (tag 0) or when storeUnknownField returns false.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

public final class EmptyRequest extends ExtendableMessageNano {
    public EmptyRequest() {
        reset();
    }

    public EmptyRequest reset() {
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    /**
     * Called by mergeFrom; all parsed data ends up in the unknown field data the base class writes
     * back out.
     */
    public EmptyRequest parseFields(CodedInputByteBufferNano input) throws IOException {
        int tag;
        do {
            tag = input.readTag();
            if (tag == 0) {
                break;
            }
        } while (storeUnknownField(input, tag));
        return this;
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        return parseFields(input);
    }
}
