package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Wire message with a varint field 1 and an optional nested Record2 in field 2; its nested classes
 * are the other message types of the same schema.
 */
public final class Envelope7 extends ExtendableMessageNano {
    public static volatile Envelope7[] _emptyArray;
    public int type;
    public Record2 info;
    public Envelope7() {
        super();
        this.reset();
    }

    /**
     * Shares one zero-length array across callers, created lazily with double-checked locking on
     * InternalNano.d; the field is volatile so a second thread never sees a half-published array.
     */
    public static Envelope7[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.d) {
                if (_emptyArray == null) {
                    _emptyArray = new Envelope7[0];
                }
            }
        }
        return _emptyArray;
    }

    @Override
    public int b() {
        // Starts from the size the superclass reports, so the byte count of extension fields stays
        // in the total.
        int size = super.b();
        // Field 1 is counted even when type is 0, so it is always on the wire; this must match the
        // unconditional write in j.
        size += CodedOutputByteBufferNano.M1(1, this.type);
        if (this.info != null) {
            size += CodedOutputByteBufferNano.R0(2, this.info);
        }
        return size;
    }

    @Override
    public MessageNano e(CodedInputByteBufferNano input) {
        return this.parse(input);
    }

    @Override
    public void j(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
        output.Y0(1, this.type);
        if (this.info != null) {
            output.v(2, this.info);
        }
        // Superclass output comes after the known fields, so field order on the wire matches what
        // b counts.
        super.j(output);
    }

    public Envelope7 reset() {
        this.type = 0;
        this.info = null;
        q = null;
        // Setting b to -1 marks the size as not yet computed, so a later size request counts again
        // after reset.
        b = -1;
        return this;
    }

    public Envelope7 parse(CodedInputByteBufferNano input) {
        for (;;) {
            // A tag is the field number shifted left by three plus the wire type, for example
            // field 2 as a length-delimited message is 2*8+2 = 18; tag 0 means end of input.
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.type = input.b();
                    continue;
                case 18:
                    // A repeated field 2 merges into the existing Record2 rather than replacing
                    // it.
                    if (this.info == null) {
                        this.info = new Record2();
                    }
                    input.z(this.info);
                    continue;
                default:
                    // Unknown tags go to l; when it returns false the message ends here, which is
                    // how group end tags stop the parse.
                    if (!l(input, tag)) {
                        return this;
                    }
                    continue;
            }
        }
    }

    /**
     * Nested record that Envelope7 carries in field 2. Most scalars are written only when they
     * differ from their reset value, so a field at its reset value reads back the same as a field
     * never sent.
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

        @Override
        public int b() {
            int size = super.b();
            if (this.meta != null) {
                size += CodedOutputByteBufferNano.R0(1, this.meta);
            }
            if (this.extra != null) {
                size += CodedOutputByteBufferNano.R0(2, this.extra);
            }
            // Field 3 is counted even when level is 0, unlike the other ints here, and j writes it
            // the same way.
            size += CodedOutputByteBufferNano.N0(3, this.level);
            if (this.mode != 0) {
                size += CodedOutputByteBufferNano.M1(4, this.mode);
            }
            // The empty-string check requires label to be non-null; reset sets it to "", and
            // assigning null before sizing or writing throws.
            if (!this.label.equals("")) {
                size += CodedOutputByteBufferNano.i1(5, this.label);
            }
            if (this.flag) {
                size += CodedOutputByteBufferNano.y(6, this.flag);
            }
            if (this.width != 0) {
                size += CodedOutputByteBufferNano.M1(7, this.width);
            }
            if (this.height != 0) {
                size += CodedOutputByteBufferNano.M1(8, this.height);
            }
            if (this.timestamp != 0L) {
                size += CodedOutputByteBufferNano.a(9, this.timestamp);
            }
            // Null slots inside entries are skipped both here and in j, so the sizes stay equal
            // and the encoded count can be smaller than the array length.
            if (this.entries != null && this.entries.length > 0) {
                for (int i = 0; i < this.entries.length; i++) {
                    Item item = this.entries[i];
                    if (item != null) {
                        size += CodedOutputByteBufferNano.R0(10, item);
                    }
                }
            }
            return size;
        }

        @Override
        public MessageNano e(CodedInputByteBufferNano input) {
            for (;;) {
                int tag = input.a();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (this.meta == null) {
                            this.meta = new Counters();
                        }
                        input.z(this.meta);
                        continue;
                    case 18:
                        if (this.extra == null) {
                            this.extra = new RangeMessage();
                        }
                        input.z(this.extra);
                        continue;
                    case 24:
                        this.level = input.w();
                        continue;
                    case 32:
                        this.mode = input.b();
                        continue;
                    case 42:
                        this.label = input.Y();
                        continue;
                    case 48:
                        this.flag = input.q();
                        continue;
                    case 56:
                        this.width = input.b();
                        continue;
                    case 64:
                        this.height = input.b();
                        continue;
                    case 72:
                        this.timestamp = input.c();
                        continue;
                    case 82:
                        // Appends the consecutive repeated entries to the existing array.
                        int arrayLength = WireFormatNano.a(input, 82);
                        int offset = this.entries == null ? 0 : this.entries.length;
                        Item[] items = new Item[offset + arrayLength];
                        if (offset != 0) {
                            System.arraycopy(this.entries, 0, items, 0, offset);
                        }
                        // Each entry but the last reads the next tag with input.a() to step past
                        // the repeated tag. The last entry leaves that tag to the outer loop,
                        // which reads whatever field follows.
                        for (; offset < items.length - 1; ++offset) {
                            items[offset] = new Item();
                            input.z(items[offset]);
                            input.a();
                        }
                        items[offset] = new Item();
                        input.z(items[offset]);
                        this.entries = items;
                        continue;
                    default:
                        if (!l(input, tag)) {
                            return this;
                        }
                        continue;
                }
            }
        }

        @Override
        public void j(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
            if (this.meta != null) {
                output.v(1, this.meta);
            }
            if (this.extra != null) {
                output.v(2, this.extra);
            }
            output.t(3, this.level);
            if (this.mode != 0) {
                output.Y0(4, this.mode);
            }
            if (!this.label.equals("")) {
                output.Q0(5, this.label);
            }
            if (this.flag) {
                output.j(6, this.flag);
            }
            if (this.width != 0) {
                output.Y0(7, this.width);
            }
            if (this.height != 0) {
                output.Y0(8, this.height);
            }
            if (this.timestamp != 0L) {
                output.c1(9, this.timestamp);
            }
            if (this.entries != null && this.entries.length > 0) {
                for (int i = 0; i < this.entries.length; i++) {
                    Item item = this.entries[i];
                    if (item != null) {
                        output.v(10, item);
                    }
                }
            }
            super.j(output);
        }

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
            // Entries start as the shared empty array, not null; the parser then copies from it
            // with offset 0.
            this.entries = Item.emptyArray();
            q = null;
            b = -1;
            return this;
        }

    }

    /**
     * Repeated element of Record2 field 10. Its text is written even when empty, so it must never
     * be null.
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

        public static Item[] emptyArray() {
            // This check has no lock, unlike Envelope7.emptyArray; two threads can each store
            // their own empty array, and both are empty.
            if (_emptyArray == null && _emptyArray == null) {
                _emptyArray = new Item[0];
            }
            return _emptyArray;
        }

        @Override
        public int b() {
            int size = super.b();
            size += CodedOutputByteBufferNano.M1(1, this.code);
            size += CodedOutputByteBufferNano.M1(2, this.rank);
            size += CodedOutputByteBufferNano.i1(3, this.text);
            if (this.enabled) {
                size += CodedOutputByteBufferNano.y(4, this.enabled);
            }
            return size;
        }

        @Override
        public void j(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
            output.Y0(1, this.code);
            output.Y0(2, this.rank);
            output.Q0(3, this.text);
            if (this.enabled) {
                output.j(4, this.enabled);
            }
            super.j(output);
        }

        public Item reset() {
            this.code = 0;
            this.rank = 0;
            this.text = "";
            this.enabled = false;
            q = null;
            b = -1;
            return this;
        }

        @Override
        public Item e(CodedInputByteBufferNano input) {
            for (;;) {
                int tag = input.a();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.code = input.b();
                        continue;
                    case 16:
                        this.rank = input.b();
                        continue;
                    case 26:
                        this.text = input.Y();
                        continue;
                    case 32:
                        this.enabled = input.q();
                        continue;
                    default:
                        if (!l(input, tag)) {
                            return this;
                        }
                        continue;
                }
            }
        }
    }

    /**
     * Holds a repeated list of Envelope7 in field 1 and a count in field 2 that is written only
     * when it is non-zero.
     */
    public static final class Batch extends ExtendableMessageNano {
        public Envelope7[] items;
        public int total;
        public Batch() {
            super();
            this.reset();
        }

        @Override
        public int b() {
            int size = super.b();
            if (this.items != null && this.items.length > 0) {
                for (int i = 0; i < this.items.length; i++) {
                    Envelope7 item = this.items[i];
                    if (item != null) {
                        size += CodedOutputByteBufferNano.R0(1, item);
                    }
                }
            }
            if (this.total != 0) {
                size += CodedOutputByteBufferNano.M1(2, this.total);
            }
            return size;
        }

        @Override
        public MessageNano e(CodedInputByteBufferNano input) {
            for (;;) {
                int tag = input.a();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        // Merges a run of consecutive tag-10 entries the same way as Record2
                        // entries: copy the old array, then append one Envelope7 per element of
                        // the run.
                        int arrayLength = WireFormatNano.a(input, 10);
                        int offset = this.items == null ? 0 : this.items.length;
                        Envelope7[] items = new Envelope7[offset + arrayLength];
                        if (offset != 0) {
                            System.arraycopy(this.items, 0, items, 0, offset);
                        }
                        // The tag between elements is read here; the tag after the last element
                        // stays for the outer loop.
                        for (; offset < items.length - 1; ++offset) {
                            items[offset] = new Envelope7();
                            input.z(items[offset]);
                            input.a();
                        }
                        items[offset] = new Envelope7();
                        input.z(items[offset]);
                        this.items = items;
                        continue;
                    case 16:
                        this.total = input.b();
                        continue;
                    default:
                        if (!l(input, tag)) {
                            return this;
                        }
                        continue;
                }
            }
        }

        @Override
        public void j(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
            if (this.items != null && this.items.length > 0) {
                for (int i = 0; i < this.items.length; i++) {
                    Envelope7 item = this.items[i];
                    if (item != null) {
                        output.v(1, item);
                    }
                }
            }
            if (this.total != 0) {
                output.Y0(2, this.total);
            }
            super.j(output);
        }

        public Batch reset() {
            this.items = Envelope7.emptyArray();
            this.total = 0;
            q = null;
            b = -1;
            return this;
        }

    }

}
