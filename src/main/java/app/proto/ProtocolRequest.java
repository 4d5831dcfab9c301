package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Value 25 of Payload. No file here gives its fields, so what it carries is kept as unknown
 * fields and written back unchanged.
 */
public final class ProtocolRequest extends ExtendableMessageNano {
    // Read by ProtocolMappers.toCommandRequest. Their field numbers are not in the first commit, so
    // they are kept out of the wire encoding.
    public int id;
    public byte[] data;

    public ProtocolRequest() {
        clear();
    }

    public ProtocolRequest clear() {
        this.id = 0;
        this.data = WireFormatNano.EMPTY_BYTES;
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
