package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Value 20 of Payload. No file here gives its fields, so what it carries is kept as unknown
 * fields and written back unchanged.
 */
public final class Notice extends ExtendableMessageNano {
    // The sport state record the app builds and reads (ProtocolMappers.toNotice/toDeviceMessage).
    // Their field numbers are not in the first commit, so they are kept out of the wire encoding.
    public int id;
    public Attributes attributes;
    public int level;
    public int mode;
    public byte[] tag;
    public int version;
    public Selection[] selections;

    public Notice() {
        clear();
    }

    public Notice clear() {
        this.id = 0;
        this.attributes = null;
        this.level = 0;
        this.mode = 0;
        this.tag = WireFormatNano.EMPTY_BYTES;
        this.version = 0;
        this.selections = Selection.emptyArray();
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public Notice mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
