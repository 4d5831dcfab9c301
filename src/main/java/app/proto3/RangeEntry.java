package app.proto3;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;

import java.io.IOException;

/**
 * One entry of a forecast range list. No code reads or sets its fields, so what it carries is
 * kept as unknown fields and written back unchanged.
 */
public final class RangeEntry extends ExtendableMessageNano {

    private static volatile RangeEntry[] emptyArray;

    public RangeEntry() {
        clear();
    }

    public static RangeEntry[] emptyArray() {
        if (emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArray == null) {
                    emptyArray = new RangeEntry[0];
                }
            }
        }
        return emptyArray;
    }

    public RangeEntry clear() {
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public RangeEntry mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
     * A list of range entries; WeatherReporter sends it empty. No file here gives the field
     * number of the entries, so they are kept out of the wire encoding.
     */
    public static final class RangeList extends ExtendableMessageNano {

        public RangeEntry[] entries;

        public RangeList() {
            clear();
        }

        public RangeList clear() {
            this.entries = RangeEntry.emptyArray();
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public RangeList mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
