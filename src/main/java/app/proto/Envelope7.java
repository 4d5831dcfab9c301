/*
 * Envelope7 is a protobuf nano message that pairs an unsigned type in field 1 with an optional
 * Record2 in field 2, and its nested classes build the tree below it. Record2 holds two optional
 * sub-messages, several scalar fields and a repeated list of Item; Batch holds a repeated list of
 * Envelope7 plus a total. Every class follows the same cycle: the constructor calls reset to set
 * defaults, computeSerializedSize and writeTo apply the same presence checks in the same field
 * order, and mergeFrom reads tags until the end of input. Envelope7.emptyArray and Item.emptyArray
 * supply the empty arrays that Batch.reset and Record2.reset start from.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class Envelope7 extends ExtendableMessageNano {
    /**
     * Lazily created cache behind emptyArray; it is null until the first call.
     */
    public static volatile Envelope7[] _emptyArray;
    /**
     * Read and written as uint32, so a negative Java int here stands for an unsigned value above
     * 2^31 - 1 on the wire.
     */
    public int type;
    public Record2 info;
    public Envelope7() {
        super();
        this.reset();
    }

    /**
     * Shares one zero-length array across callers, created lazily with double-checked locking on
     * InternalNano.LAZY_INIT_LOCK; the field is volatile so a second thread never sees a half-published array.
     */
    public static Envelope7[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new Envelope7[0];
                }
            }
        }
        return _emptyArray;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Field 1 is counted even when type is 0, so it is always on the wire; this must match the
        // unconditional write in writeTo.
        size += CodedOutputByteBufferNano.computeUInt32Size(1, this.type);
        // info is omitted when null, so decoding a message without field 2 leaves info null rather
        // than an empty Record2.
        if (this.info != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.info);
        }
        return size;
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        return this.parse(input);
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        output.writeUInt32(1, this.type);
        if (this.info != null) {
            output.writeMessage(2, this.info);
        }
        // Superclass output comes after the known fields, so field order on the wire matches what
        // computeSerializedSize counts.
        super.writeTo(output);
    }

    public Envelope7 reset() {
        this.type = 0;
        this.info = null;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    /**
     * Reads fields until readTag returns 0; tag 8 is field 1 as a varint and tag 18 is field 2
     * length-delimited.
     */
    public Envelope7 parse(CodedInputByteBufferNano input) throws IOException {
        for (;;) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.type = input.readUInt32();
                    continue;
                case 18:
                    // An existing info is merged into rather than replaced, so a second field-2
                    // occurrence adds to the fields set by the first.
                    if (this.info == null) {
                        this.info = new Record2();
                    }
                    input.readMessage(this.info);
                    continue;
                default:
                    // Unknown tags go to storeUnknownField; when it returns false the message ends here, which is
                    // how group end tags stop the parse.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    continue;
            }
        }
    }

    /**
     * Nested message for Envelope7.info. meta and extra stay null until they are set or read,
     * entries starts as the shared empty Item array, and the scalars default to 0, false or the
     * empty string.
     */
    public static final class Record2 extends ExtendableMessageNano {
        public Counters meta;
        public RangeMessage extra;
        public int level;
        public int mode;
        public String label;
        public boolean flag;
        public int width;
        public int height;
        public long timestamp;
        public Item[] entries;
        public Record2() {
            super();
            this.reset();
        }

        /**
         * The superclass part covers stored unknown fields and extensions; the known fields follow
         * it in number order 1 to 10.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.meta != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.meta);
            }
            if (this.extra != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.extra);
            }
            // Field 3 is counted even when level is 0, unlike the other ints here, and writeTo writes it
            // the same way.
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.level);
            if (this.mode != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(4, this.mode);
            }
            // label must be non-null here and in writeTo because equals is called on it; the empty
            // string that reset sets counts as absent.
            if (!this.label.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.label);
            }
            if (this.flag) {
                size += CodedOutputByteBufferNano.computeBoolSize(6, this.flag);
            }
            if (this.width != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(7, this.width);
            }
            if (this.height != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(8, this.height);
            }
            // A timestamp of 0 is treated as absent; nonzero values, negative ones included, are
            // sent as uint64.
            if (this.timestamp != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(9, this.timestamp);
            }
            // Null slots inside entries are skipped both here and in writeTo, so the sizes stay equal
            // and the encoded count can be smaller than the array length.
            if (this.entries != null && this.entries.length > 0) {
                for (int i = 0; i < this.entries.length; i++) {
                    Item item = this.entries[i];
                    if (item != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(10, item);
                    }
                }
            }
            return size;
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            for (;;) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        // Existing meta and extra objects are merged into, following protobuf
                        // merge rules, instead of being replaced.
                        if (this.meta == null) {
                            this.meta = new Counters();
                        }
                        input.readMessage(this.meta);
                        continue;
                    case 18:
                        if (this.extra == null) {
                            this.extra = new RangeMessage();
                        }
                        input.readMessage(this.extra);
                        continue;
                    // Tag 24 is field 3 as a varint; readInt32 is used here while the other
                    // integers use readUInt32, which matches the int32 and uint32 writes in
                    // writeTo.
                    case 24:
                        this.level = input.readInt32();
                        continue;
                    case 32:
                        this.mode = input.readUInt32();
                        continue;
                    case 42:
                        this.label = input.readString();
                        continue;
                    case 48:
                        this.flag = input.readBool();
                        continue;
                    case 56:
                        this.width = input.readUInt32();
                        continue;
                    case 64:
                        this.height = input.readUInt32();
                        continue;
                    case 72:
                        // readUInt64 fills the long with all 64 bits, so values above
                        // Long.MAX_VALUE appear negative.
                        this.timestamp = input.readUInt64();
                        continue;
                    case 82:
                        // Appends the consecutive repeated entries to the existing array.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 82);
                        int offset = this.entries == null ? 0 : this.entries.length;
                        Item[] items = new Item[offset + arrayLength];
                        if (offset != 0) {
                            System.arraycopy(this.entries, 0, items, 0, offset);
                        }
                        // Each entry but the last reads the next tag with input.readTag() to step past
                        // the repeated tag. The last entry leaves that tag to the outer loop,
                        // which reads whatever field follows.
                        for (; offset < items.length - 1; ++offset) {
                            items[offset] = new Item();
                            input.readMessage(items[offset]);
                            input.readTag();
                        }
                        items[offset] = new Item();
                        input.readMessage(items[offset]);
                        this.entries = items;
                        continue;
                    default:
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        continue;
                }
            }
        }

        /**
         * Writes fields in ascending number order from 1 to 10 with the same presence checks as
         * computeSerializedSize. Changing a condition in one method without the other breaks the
         * length that a parent message records for this one.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.meta != null) {
                output.writeMessage(1, this.meta);
            }
            if (this.extra != null) {
                output.writeMessage(2, this.extra);
            }
            output.writeInt32(3, this.level);
            if (this.mode != 0) {
                output.writeUInt32(4, this.mode);
            }
            if (!this.label.equals("")) {
                output.writeString(5, this.label);
            }
            if (this.flag) {
                output.writeBool(6, this.flag);
            }
            if (this.width != 0) {
                output.writeUInt32(7, this.width);
            }
            if (this.height != 0) {
                output.writeUInt32(8, this.height);
            }
            if (this.timestamp != 0L) {
                output.writeUInt64(9, this.timestamp);
            }
            if (this.entries != null && this.entries.length > 0) {
                for (int i = 0; i < this.entries.length; i++) {
                    Item item = this.entries[i];
                    if (item != null) {
                        output.writeMessage(10, item);
                    }
                }
            }
            super.writeTo(output);
        }

        /**
         * entries starts as the shared empty Item array, so the first parsed run of field 10 sees
         * offset 0 and skips the copy.
         */
        public Record2 reset() {
            this.meta = null;
            this.extra = null;
            this.level = 0;
            this.mode = 0;
            this.label = "";
            this.flag = false;
            this.width = 0;
            this.height = 0;
            this.timestamp = 0L;
            this.entries = Item.emptyArray();
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

    }

    /**
     * Element type of Record2.entries; code, rank and text are always encoded, and enabled only
     * when it is true.
     */
    public static final class Item extends ExtendableMessageNano {
        public static volatile Item[] _emptyArray;
        public int code;
        public int rank;
        public String text;
        public boolean enabled;
        public Item() {
            super();
            this.reset();
        }

        /**
         * Returns the cached zero-length Item array, creating it on first use; Record2.reset uses
         * it for the default entries value.
         */
        public static Item[] emptyArray() {
            if (_emptyArray == null && _emptyArray == null) {
                _emptyArray = new Item[0];
            }
            return _emptyArray;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // code, rank and text are counted unconditionally, so even a reset Item costs 6 bytes:
            // two each for fields 1 and 2, and two for the empty text.
            size += CodedOutputByteBufferNano.computeUInt32Size(1, this.code);
            size += CodedOutputByteBufferNano.computeUInt32Size(2, this.rank);
            size += CodedOutputByteBufferNano.computeStringSize(3, this.text);
            if (this.enabled) {
                size += CodedOutputByteBufferNano.computeBoolSize(4, this.enabled);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeUInt32(1, this.code);
            output.writeUInt32(2, this.rank);
            output.writeString(3, this.text);
            if (this.enabled) {
                output.writeBool(4, this.enabled);
            }
            super.writeTo(output);
        }

        public Item reset() {
            this.code = 0;
            this.rank = 0;
            this.text = "";
            this.enabled = false;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public Item mergeFrom(CodedInputByteBufferNano input) throws IOException {
            for (;;) {
                // Tags 8, 16 and 32 are varint fields 1, 2 and 4; tag 26 is the length-delimited
                // text in field 3.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.code = input.readUInt32();
                        continue;
                    case 16:
                        this.rank = input.readUInt32();
                        continue;
                    case 26:
                        this.text = input.readString();
                        continue;
                    case 32:
                        this.enabled = input.readBool();
                        continue;
                    default:
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        continue;
                }
            }
        }
    }

    /**
     * Container for a repeated list of Envelope7 messages in field 1 and a total count in field 2,
     * which is omitted when it is 0.
     */
    public static final class Batch extends ExtendableMessageNano {
        public Envelope7[] items;
        public int total;
        public Batch() {
            super();
            this.reset();
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Null envelopes in items are skipped here and in writeTo, so a sparse array encodes
            // only its non-null entries.
            if (this.items != null && this.items.length > 0) {
                for (int i = 0; i < this.items.length; i++) {
                    Envelope7 item = this.items[i];
                    if (item != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, item);
                    }
                }
            }
            if (this.total != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(2, this.total);
            }
            return size;
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            for (;;) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        // The local items array shadows the field, and this.items keeps the old
                        // array until the assignment after the last element is read, so an
                        // exception during the run leaves the field unchanged.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int offset = this.items == null ? 0 : this.items.length;
                        Envelope7[] items = new Envelope7[offset + arrayLength];
                        if (offset != 0) {
                            System.arraycopy(this.items, 0, items, 0, offset);
                        }
                        for (; offset < items.length - 1; ++offset) {
                            items[offset] = new Envelope7();
                            input.readMessage(items[offset]);
                            input.readTag();
                        }
                        items[offset] = new Envelope7();
                        input.readMessage(items[offset]);
                        this.items = items;
                        continue;
                    // Tag 16 is field 2 as a varint.
                    case 16:
                        this.total = input.readUInt32();
                        continue;
                    default:
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        continue;
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.items != null && this.items.length > 0) {
                for (int i = 0; i < this.items.length; i++) {
                    Envelope7 item = this.items[i];
                    if (item != null) {
                        output.writeMessage(1, item);
                    }
                }
            }
            if (this.total != 0) {
                output.writeUInt32(2, this.total);
            }
            super.writeTo(output);
        }

        /**
         * Starts from the shared Envelope7 empty array, so the null checks in the size and write
         * loops matter only when a caller assigns null.
         */
        public Batch reset() {
            this.items = Envelope7.emptyArray();
            this.total = 0;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

    }

}
