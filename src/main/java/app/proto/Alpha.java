package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

import java.io.IOException;

/**
 * Nested message of TrackingState (field 28). No code reads or sets its fields, so what it
 * carries is kept as unknown fields and written back unchanged.
 */
public final class Alpha extends ExtendableMessageNano {

    public Alpha() {
        clear();
    }

    public Alpha clear() {
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public Alpha mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
