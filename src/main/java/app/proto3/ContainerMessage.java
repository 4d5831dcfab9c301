package app.proto3;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * One location of the weather city list: key and title. Field numbers follow the order in which
 * WeatherReporter sets the fields; no file here gives them.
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
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.key.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.key);
        }
        if (!this.title.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.title);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.key.equals("")) {
            output.writeString(1, this.key);
        }
        if (!this.title.equals("")) {
            output.writeString(2, this.title);
        }
        super.writeTo(output);
    }

    @Override
    public ContainerMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.key = input.readString();
                    break;
                case 18:
                    this.title = input.readString();
                    break;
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
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.items != null) {
                for (ContainerMessage element : this.items) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.items != null) {
                for (ContainerMessage element : this.items) {
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        public NestedMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.items == null ? 0 : this.items.length;
                        ContainerMessage[] newArray = new ContainerMessage[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.items, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ContainerMessage();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new ContainerMessage();
                        input.readMessage(newArray[i]);
                        this.items = newArray;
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
