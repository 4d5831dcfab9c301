package app.proto3;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;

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
     * A list of range entries; WeatherReporter sends it empty.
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
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.entries != null) {
                for (RangeEntry element : this.entries) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.entries != null) {
                for (RangeEntry element : this.entries) {
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        public RangeList mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.entries == null ? 0 : this.entries.length;
                        RangeEntry[] newArray = new RangeEntry[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.entries, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new RangeEntry();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new RangeEntry();
                        input.readMessage(newArray[i]);
                        this.entries = newArray;
                        break;
                    }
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
