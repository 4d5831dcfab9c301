package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

import java.io.IOException;

/**
 * Head message of MessagePair (field 1). No code reads or sets its fields, so what it carries is
 * kept as unknown fields and written back unchanged.
 */
public final class BaseHandler extends ExtendableMessageNano {

    public BaseHandler() {
        clear();
    }

    public BaseHandler clear() {
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public BaseHandler mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
