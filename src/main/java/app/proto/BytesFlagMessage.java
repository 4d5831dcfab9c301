package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Option 30 of Envelope4: the client nonce of the auth start, with the user id and a flag that
 * extra data follows. No file here gives the field numbers, so the fields AuthSession sets are
 * kept out of the wire encoding; what is read is kept as unknown fields and written back
 * unchanged.
 */
public final class BytesFlagMessage extends ExtendableMessageNano {

    public byte[] data;
    public String name;
    public boolean enabled;

    public BytesFlagMessage() {
        clear();
    }

    public BytesFlagMessage clear() {
        this.data = WireFormatNano.EMPTY_BYTES;
        this.name = "";
        this.enabled = false;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public BytesFlagMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
