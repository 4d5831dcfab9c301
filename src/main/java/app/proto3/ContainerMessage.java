package app.proto3;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;

import java.io.IOException;

/**
 * One location of the weather city list: key and title. No file here gives the field numbers,
 * so the fields WeatherReporter sets are kept out of the wire encoding; what is read is kept as
 * unknown fields and written back unchanged.
 */
public final class ContainerMessage extends ExtendableMessageNano {

    private static volatile ContainerMessage[] emptyArray;

    public String key;
    public String title;

    public ContainerMessage() {
        clear();
    }

    public static ContainerMessage[] emptyArray() {
        if (emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArray == null) {
                    emptyArray = new ContainerMessage[0];
                }
            }
        }
        return emptyArray;
    }

    public ContainerMessage clear() {
        this.key = "";
        this.title = "";
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public ContainerMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
     * The list of locations sent to the band.
     */
    public static final class NestedMessage extends ExtendableMessageNano {

        public ContainerMessage[] items;

        public NestedMessage() {
            clear();
        }

        public NestedMessage clear() {
            this.items = ContainerMessage.emptyArray();
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public NestedMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
