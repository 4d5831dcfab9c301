package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

import java.io.IOException;

/**
 * Value 50 of Payload, handed to BandCommandHandler.throttleUpdate. No code reads or sets its
 * fields, so what it carries is kept as unknown fields and written back unchanged.
 */
public final class Search extends ExtendableMessageNano {

    public Search() {
        clear();
    }

    public Search clear() {
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public Search mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
