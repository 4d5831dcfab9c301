package app.proto3;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

import java.io.IOException;

/**
 * Start and end times of one forecast day as text. No file here gives the field numbers, so the
 * fields are kept out of the wire encoding; what is read is kept as unknown fields and written
 * back unchanged.
 */
public final class Annotation extends ExtendableMessageNano {

    public String start;
    public String end;

    public Annotation() {
        clear();
    }

    public Annotation clear() {
        this.start = "";
        this.end = "";
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public Annotation mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
