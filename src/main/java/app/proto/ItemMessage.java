/*
 * Serializes and parses an item message with an optional nested detail, an unsigned index and a
 * title, plus a nested list message that holds repeated items under field 1. Each item field is
 * written only when it is set, non-zero or non-empty. The size computation repeats the same tests,
 * so the length prefix matches the written bytes. The list message starts from a shared
 * zero-length array and, when parsing, grows that array by a whole run of consecutive item entries
 * at once. Both types pass unknown tags to the base class, which writes them back after the known
 * fields.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class ItemMessage extends ExtendableMessageNano {
    /**
     * Volatile, so a thread that sees a non-null cache also sees the fully built array.
     */
    public static volatile ItemMessage[] cache;
    public StringPair2 detail;
    public int index;
    public String title;
    public static ItemMessage[] emptyArray() {
        // The cache is checked once without the lock and again under the shared library lock, so
        // only one zero-length array is created. Sharing it is harmless because it has no slots to
        // change.
        if (cache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (cache == null) {
                    cache = new ItemMessage[0];
                }
            }
        }
        return cache;
    }
    public ItemMessage() {
        reset();
    }
    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.detail != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.detail);
        }
        if (this.index != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(2, this.index);
        }
        // title must be non-null here; reset and readString always leave a string in it.
        if (!this.title.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.title);
        }
        return size;
    }
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.detail != null) {
            output.writeMessage(1, this.detail);
        }
        if (this.index != 0) {
            output.writeUInt32(2, this.index);
        }
        if (!this.title.equals("")) {
            output.writeString(3, this.title);
        }
        super.writeTo(output);
    }
    public ItemMessage reset() {
        this.detail = null;
        this.index = 0;
        this.title = "";
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }
    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        return readFrom(input);
    }
    public ItemMessage readFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                        if (this.detail == null) {
                            // Repeated field-1 entries are merged into the same detail object.
                            this.detail = new StringPair2();
                        }
                        input.readMessage(this.detail);
                        break;
                    }
                case 16: this.index = input.readUInt32(); break;
                case 26: this.title = input.readString(); break;
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
    public static final class ItemListMessage extends ExtendableMessageNano {
        public ItemMessage[] items;
        public ItemListMessage() {
            reset();
        }
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Null slots are skipped, so an array holding a, null and b writes two messages.
            if (this.items != null && this.items.length > 0) {
                for (int i = 0; i < this.items.length; i++) {
                    if (this.items[i] != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, this.items[i]);
                    }
                }
            }
            return size;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.items != null && this.items.length > 0) {
                for (int i = 0; i < this.items.length; i++) {
                    if (this.items[i] != null) {
                        output.writeMessage(1, this.items[i]);
                    }
                }
            }
            super.writeTo(output);
        }
        public ItemListMessage reset() {
            // Using the shared empty array keeps items non-null after reset, so a list with no
            // items writes nothing.
            this.items = ItemMessage.emptyArray();
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }
        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                            // Grow the array by the number of consecutive entries with this tag
                            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                            // Existing items are kept. With 2 items and a run of 3 entries, the
                            // new array has 5 slots: the loop fills indexes 2 and 3, and index 4
                            // is filled after it.
                            int buffer3 = this.items == null ? 0 : this.items.length;
                            ItemMessage[] buffer = new ItemMessage[buffer3 + arrayLength];
                            if (buffer3 != 0) {
                                System.arraycopy(this.items, 0, buffer, 0, buffer3);
                            }
                            while (buffer3 < buffer.length - 1) {
                                buffer[buffer3] = new ItemMessage();
                                input.readMessage(buffer[buffer3]);
                                // Inside the loop, readTag consumes the tag of the next entry in
                                // the run. The last entry is read after the loop without this
                                // call, so the outer readTag sees the tag that follows the run.
                                input.readTag();
                                buffer3++;
                            }
                            buffer[buffer3] = new ItemMessage();
                            input.readMessage(buffer[buffer3]);
                            this.items = buffer;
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
