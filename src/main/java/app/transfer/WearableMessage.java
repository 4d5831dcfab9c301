package app.transfer;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

import java.io.IOException;

/**
 * Payload 9 of app.proto.Envelope. No code here gives its fields, so what it carries is kept as
 * unknown fields and written back unchanged.
 */
public final class WearableMessage extends ExtendableMessageNano {

    public WearableMessage() {
        clear();
    }

    public WearableMessage clear() {
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public WearableMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
