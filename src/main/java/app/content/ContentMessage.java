package app.content;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

import java.io.IOException;

/**
 * Payload 4 of app.proto.Envelope. No code here gives its fields, so what it carries is kept as
 * unknown fields and written back unchanged.
 */
public final class ContentMessage extends ExtendableMessageNano {

    public ContentMessage() {
        clear();
    }

    public ContentMessage clear() {
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public ContentMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
