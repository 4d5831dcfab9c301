package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

import java.io.IOException;

/**
 * Value 25 of Payload. No file here gives its fields, so what it carries is kept as unknown
 * fields and written back unchanged.
 */
public final class ProtocolRequest extends ExtendableMessageNano {

    public ProtocolRequest() {
        clear();
    }

    public ProtocolRequest clear() {
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public ProtocolRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
