package app.proto3;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

import java.io.IOException;

/**
 * A named request payload with an id. No file here gives the field numbers, so the fields
 * RequestFactory sets are kept out of the wire encoding; what is read is kept as unknown fields
 * and written back unchanged.
 */
public final class Envelope extends ExtendableMessageNano {

    public String name;
    public int id;

    public Envelope() {
        clear();
    }

    public Envelope clear() {
        this.name = "";
        this.id = 0;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public Envelope mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

    /**
     * A request entry: name, type and the payload envelope.
     */
    public static final class Entry extends ExtendableMessageNano {

        public String name;
        public int type;
        public Envelope payload;

        public Entry() {
            clear();
        }

        public Entry clear() {
            this.name = "";
            this.type = 0;
            this.payload = null;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public Entry mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
}
