package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

import java.io.IOException;

/**
 * One of the bodies of Action. No code reads or sets its fields, so what it carries is kept as
 * unknown fields and written back unchanged.
 */
public final class IntNestedMessage extends ExtendableMessageNano {

    public IntNestedMessage() {
        clear();
    }

    public IntNestedMessage clear() {
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public IntNestedMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
