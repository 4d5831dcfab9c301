/*
 * Defines a two-string message and a nested Group that holds a repeated list of them plus two
 * unsigned counters. Group.clear() uses the shared zero-length array from emptyArray(), and
 * Group.mergeFrom() appends each run of field-1 entries after the existing items. Group.writeTo()
 * and computeSerializedSize() both skip null entries so their results agree.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Two string fields, both written even when empty. Neither may be null, since writeTo() and computeSerializedSize() pass
 * them on unchecked.
 */
public final class NamedValue2 extends ExtendableMessageNano {

    /**
     * volatile so a thread that sees a non-null value in the unlocked check also sees the fully
     * built array.
     */
    public static volatile NamedValue2[] emptyCache;
    public String name;
    public String title;

    public NamedValue2() {
        this.clear();
    }

    /**
     * Double-checked locking: the outer check avoids the shared InternalNano.LAZY_INIT_LOCK after
     * the first call, and the inner check stops two racing threads from each creating an array, so
     * every caller gets the same instance.
     */
    public static NamedValue2[] emptyArray() {
        if (emptyCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyCache == null) {
                    emptyCache = new NamedValue2[0];
                }
            }
        }
        return emptyCache;
    }

    @Override
    public int computeSerializedSize() {
        int serializedSize = super.computeSerializedSize();
        // Both strings count even when empty, so a default message still takes four bytes, two per
        // field.
        serializedSize += CodedOutputByteBufferNano.computeStringSize(1, this.name);
        serializedSize += CodedOutputByteBufferNano.computeStringSize(2, this.title);
        return serializedSize;
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        return this.mergeFields(input);
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        output.writeString(1, this.name);
        output.writeString(2, this.title);
        super.writeTo(output);
    }

    public NamedValue2 clear() {
        this.name = "";
        this.title = "";
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    public NamedValue2 mergeFields(CodedInputByteBufferNano input) throws IOException {
        readLoop:
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    break readLoop;
                case 10:
                    // A later occurrence of a field overwrites the earlier one.
                    this.name = input.readString();
                    break;
                case 18:
                    this.title = input.readString();
                    break;
                default:
                    if (!this.storeUnknownField(input, tag)) {
                        break readLoop;
                    }
                    break;
            }
        }

        return this;
    }

    public static final class Group extends ExtendableMessageNano {

        /**
         * Entries may be null; writeTo() and computeSerializedSize() skip them, so a null slot
         * produces no bytes.
         */
        public NamedValue2[] items;
        public int total;
        public int version;

        public Group() {
            this.clear();
        }

        @Override
        public int computeSerializedSize() {
            int serializedSize = super.computeSerializedSize();
            // Must apply the same null and empty checks as writeTo(), so the computed size equals the
            // bytes actually written.
            if (this.items != null && this.items.length > 0) {
                for (int i = 0; i < this.items.length; ++i) {
                    NamedValue2 item = this.items[i];
                    if (item != null) {
                        serializedSize += CodedOutputByteBufferNano.computeMessageSize(1, item);
                    }
                }
            }

            if (this.total != 0) {
                // total and version are left out at 0; a value of 300 takes a 2-byte varint plus
                // one tag byte.
                serializedSize += CodedOutputByteBufferNano.computeUInt32Size(2, this.total);
            }

            if (this.version != 0) {
                serializedSize += CodedOutputByteBufferNano.computeUInt32Size(3, this.version);
            }

            return serializedSize;
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {

            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        // The run length counts the consecutive tag-10 entries starting at the one
                        // just read, and the new array keeps old items at the front; 1 old item
                        // and a run of 2 give 3 slots with new entries at 1 and 2.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.items == null ? 0 : this.items.length;
                        int newSize = arrayLength + i;
                        NamedValue2[] newArray = new NamedValue2[newSize];
                        if (i != 0) {
                            System.arraycopy(this.items, 0, newArray, 0, i);
                        }

                        // Every element but the last is followed by readTag() to step over the
                        // next tag-10 entry of the run; the last element leaves the following tag
                        // for the outer loop.
                        while (i < newSize - 1) {
                            newArray[i] = new NamedValue2();
                            input.readMessage(newArray[i]);
                            input.readTag();
                            ++i;
                        }

                        newArray[i] = new NamedValue2();
                        input.readMessage(newArray[i]);
                        // items is replaced only after all entries are read, so a failed
                        // readMessage leaves the old array in place.
                        this.items = newArray;
                        break;
                    case 16:
                        this.total = input.readUInt32();
                        break;
                    case 24:
                        this.version = input.readUInt32();
                        break;
                    default:
                        if (!this.storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.items != null && this.items.length > 0) {
                for (int i = 0; i < this.items.length; ++i) {
                    NamedValue2 item = this.items[i];
                    if (item != null) {
                        output.writeMessage(1, item);
                    }
                }
            }

            if (this.total != 0) {
                output.writeUInt32(2, this.total);
            }

            if (this.version != 0) {
                output.writeUInt32(3, this.version);
            }

            super.writeTo(output);
        }

        public NamedValue2.Group clear() {
            this.items = NamedValue2.emptyArray();
            this.total = 0;
            this.version = 0;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }
    }
}
