package app.proto4;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

import java.io.IOException;

/**
 * Payload 12 of app.proto.Envelope. No code here gives its fields, so what it carries is kept as
 * unknown fields and written back unchanged.
 */
public final class NestedMessage extends ExtendableMessageNano {

    public NestedMessage() {
        clear();
    }

    public NestedMessage clear() {
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public NestedMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
