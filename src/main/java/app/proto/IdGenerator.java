package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

import java.io.IOException;

/**
 * The band's answer to a notification icon request: a status other than 0 ends the request,
 * otherwise the icon is sent in the asked image format, scaled to a square of the asked size, to
 * the target id. No file here gives the field numbers, so these fields are kept out of the wire
 * encoding; what is read is kept as unknown fields and written back unchanged.
 */
public final class IdGenerator extends ExtendableMessageNano {

    public int status;
    public int format;
    public int size;
    public int targetId;

    public IdGenerator() {
        clear();
    }

    public IdGenerator clear() {
        this.status = 0;
        this.format = 0;
        this.size = 0;
        this.targetId = 0;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public IdGenerator mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
