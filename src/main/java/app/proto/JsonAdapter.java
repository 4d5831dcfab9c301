package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

import java.io.IOException;

/**
 * Payload message of MessagePair (field 2). No code reads or sets its fields, so what it carries
 * is kept as unknown fields and written back unchanged.
 */
public final class JsonAdapter extends ExtendableMessageNano {

    public JsonAdapter() {
        clear();
    }

    public JsonAdapter clear() {
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public JsonAdapter mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
