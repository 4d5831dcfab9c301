/*
 * Defines the protobuf nano message Config and its nested message types, each of which is encoded,
 * decoded and reset by the same four methods. A constructor calls clear(), mergeFrom() reads tags
 * until the input ends or an unknown field cannot be stored, and computeSerializedSize() and
 * writeTo() walk the fields in the same order. Config holds an ItemList, a SettingDetail and a
 * StatsList as fields 3, 4 and 8, and SettingDetail in turn holds repeated Setting entries and an
 * Attributes target. Nested messages are created on their first tag and later occurrences merge
 * into them. Item, Setting and Stats each share one lazily built empty array, which the list types
 * use as their starting value.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Message with eight fields, numbered 1 to 8. The size method computeSerializedSize() and the writer writeTo() must check
 * the same fields under the same conditions, or the computed size will not match the bytes
 * written.
 */
public final class Config extends ExtendableMessageNano {

    /**
     * Field 1. Unlike the other scalars it is sized and written even when false, so a serialized
     * Config always carries it.
     */
    public boolean enabled;
    /**
     * Field 2 is sent only when true, so on the wire false looks the same as absent.
     */
    public boolean debug;
    /**
     * Field 3. Null means absent; mergeFrom() creates it on the first tag 26 and merges later
     * occurrences into the same instance.
     */
    public Item.ItemList items;
    /**
     * Field 4, created on demand in the same way as items.
     */
    public Setting.SettingDetail detail;
    /**
     * Fields 5 to 7 are unsigned varints that are skipped when zero. Because readUInt32() fills a
     * signed int, wire values of 2^31 or more read back as negative numbers.
     */
    public int width;
    public int height;
    public int depth;
    /**
     * Field 8, created on demand in the same way as items.
     */
    public Stats.StatsList stats;

    /**
     * Running clear() here gives a new Config the same defaults as a reused one, including a
     * cached size of -1.
     */
    public Config() {
        this.clear();
    }

    @Override
    public final int computeSerializedSize() {
        // Starts from the size the superclass reports. The superclass part is written last in writeTo(),
        // after every field of this class.
        int size = super.computeSerializedSize();
        // This size is counted even when enabled is false; it adds two bytes, one for tag 8 and
        // one for the value.
        size += CodedOutputByteBufferNano.computeBoolSize(1, this.enabled);
        if (this.debug) {
            size += CodedOutputByteBufferNano.computeBoolSize(2, this.debug);
        }
        // computeMessageSize() adds the tag, a length prefix and the nested size. An ItemList with
        // no items and no unknown data therefore still costs two bytes.
        if (this.items != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, this.items);
        }
        if (this.detail != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, this.detail);
        }
        // Example: width 300 needs a two-byte varint, so field 5 costs three bytes including its
        // one-byte tag.
        if (this.width != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(5, this.width);
        }
        if (this.height != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(6, this.height);
        }
        if (this.depth != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(7, this.depth);
        }
        if (this.stats != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(8, this.stats);
        }
        return size;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Fields are written in field-number order, under the same guards computeSerializedSize() uses. A field that
        // is skipped here must also be skipped in computeSerializedSize().
        output.writeBool(1, this.enabled);
        if (this.debug) {
            output.writeBool(2, this.debug);
        }

        if (this.items != null) {
            output.writeMessage(3, this.items);
        }

        if (this.detail != null) {
            output.writeMessage(4, this.detail);
        }

        if (this.width != 0) {
            output.writeUInt32(5, this.width);
        }

        if (this.height != 0) {
            output.writeUInt32(6, this.height);
        }

        if (this.depth != 0) {
            output.writeUInt32(7, this.depth);
        }

        if (this.stats != null) {
            output.writeMessage(8, this.stats);
        }

        // The superclass output goes after the known fields, matching where computeSerializedSize() adds its size
        // first.
        super.writeTo(output);
    }

    /**
     * Resets every field to its default and drops any stored unknown field data, then returns this
     * so calls can be chained.
     */
    public final Config clear() {
        this.enabled = false;
        this.debug = false;
        // Nested messages go back to null rather than to empty instances, so after clear() fields
        // 3, 4 and 8 are not written at all.
        this.items = null;
        this.detail = null;
        this.width = 0;
        this.height = 0;
        this.depth = 0;
        this.stats = null;
        this.unknownFieldData = null;
        // -1 marks the cached size as not yet computed, so a stale size from before the reset is
        // not reused.
        this.cachedSize = -1;
        return this;
    }

    /**
     * Scalar fields are overwritten and nested messages are merged. Parsing more bytes into an
     * existing Config therefore combines its message fields instead of replacing them.
     */
    @Override
    public final Config mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // A tag is the field number shifted left three bits plus the wire type. For example, 8
            // is field 1 as a varint and 26 is field 3 length-delimited (3*8+2).
            int tag = input.readTag();
            switch (tag) {
                // readTag() returns 0 at the end of input, which is the normal way out of the
                // loop.
                case 0:
                    return this;
                case 8:
                    this.enabled = input.readBool();
                    break;
                case 16:
                    this.debug = input.readBool();
                    break;
                // A repeated field 3 merges into the existing ItemList. Because
                // ItemList.mergeFrom() appends, items from both occurrences end up in one array.
                case 26:
                    if (this.items == null) {
                        this.items = new Item.ItemList();
                    }

                    input.readMessage(this.items);
                    break;
                case 34:
                    if (this.detail == null) {
                        this.detail = new Setting.SettingDetail();
                    }

                    input.readMessage(this.detail);
                    break;
                case 40:
                    // When a scalar tag appears more than once, each occurrence overwrites the
                    // previous one, so the last value in the input wins.
                    this.width = input.readUInt32();
                    break;
                case 48:
                    this.height = input.readUInt32();
                    break;
                case 56:
                    this.depth = input.readUInt32();
                    break;
                // Tag 66 is field 8 length-delimited (8*8+2); it merges into stats just as field 3
                // does into items.
                case 66:
                    if (this.stats == null) {
                        this.stats = new Stats.StatsList();
                    }

                    input.readMessage(this.stats);
                    break;
                // Any tag not listed here goes to storeUnknownField(). Parsing stops early and returns this when
                // storeUnknownField() returns false.
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }

    /**
     * Message with kind as field 1 (int32) and index as field 2 (uint32). Both are sized and
     * written even when zero.
     */
    public static final class Item extends ExtendableMessageNano {

        /**
         * Shared zero-length array built by emptyArray(). It is volatile so that a thread taking
         * the unlocked first check sees a fully published array.
         */
        public static volatile Item[] instances;
        public int kind;
        public int index;

        public Item() {
            this.clear();
        }

        /**
         * Double-checked lazy initialization. The unlocked null test skips the lock once the array
         * exists, and the second test inside the lock stops two racing threads from each assigning
         * a new array. Every later caller gets the same instance.
         */
        public static Item[] emptyArray() {
            if (instances == null) {
                // The lock object comes from the library and is shared with the other lazy
                // initializers here.
                Object lock = InternalNano.LAZY_INIT_LOCK;
                synchronized (lock) {
                    if (instances == null) {
                        instances = new Item[0];
                    }
                }
            }

            return instances;
        }

        @Override
        public final int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // kind uses int32 encoding, so a negative value would take ten bytes, because int32
            // varints are sign-extended to 64 bits.
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.kind);
            return size + CodedOutputByteBufferNano.computeUInt32Size(2, this.index);
        }

        @Override
        public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeInt32(1, this.kind);
            output.writeUInt32(2, this.index);
            super.writeTo(output);
        }

        public final Item clear() {
            this.kind = 0;
            this.index = 0;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public final Item mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                int value;
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        // Only 0 to 3 are accepted for kind. Any other value is consumed and
                        // discarded, kind keeps its previous value, and nothing is stored as
                        // unknown data.
                        value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                                this.kind = value;
                            default:
                        }
                        break;
                    case 16:
                        this.index = input.readUInt32();
                        break;
                    default:
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        /**
         * Repeated Item messages under field 1. Null entries in items are skipped by both computeSerializedSize() and
         * writeTo(), so they are never sent.
         */
        public static final class ItemList extends ExtendableMessageNano {

            /**
             * Null entries are allowed in this array and are left out of both the size and the
             * output.
             */
            public Item[] items;

            public ItemList() {
                this.clear();
            }

            @Override
            public final int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // The length check only skips the loop for an empty array. Each non-null element
                // adds a one-byte tag, a length prefix and its own size.
                if (this.items != null && this.items.length > 0) {
                    for(int i = 0; i < this.items.length; ++i) {
                        Item item = this.items[i];
                        if (item != null) {
                            size += CodedOutputByteBufferNano.computeMessageSize(1, item);
                        }
                    }
                }

                return size;
            }

            @Override
            public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (this.items != null && this.items.length > 0) {
                    for(int i = 0; i < this.items.length; ++i) {
                        Item item = this.items[i];
                        if (item != null) {
                            output.writeMessage(1, item);
                        }
                    }
                }

                super.writeTo(output);
            }

            /**
             * items starts as the shared empty array rather than null. The null checks in computeSerializedSize() and
             * writeTo() still allow callers to assign null.
             */
            public final ItemList clear() {
                // A fresh ItemList therefore reaches mergeFrom() with oldLength 0.
                this.items = Item.emptyArray();
                this.unknownFieldData = null;
                this.cachedSize = -1;
                return this;
            }

            @Override
            public final ItemList mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        return this;
                    }

                    int added;
                    if (tag == 10) {
                        // Counts how many consecutive entries carry tag 10 starting here, so the
                        // array grows once per run instead of once per element.
                        added = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int oldLength = this.items == null ? 0 : this.items.length;
                        // Example: with 2 existing items and a run of 3, merged has length 5.
                        // Indices 0 and 1 are copied over, and 2 to 4 are read from the input.
                        Item[] merged = new Item[added + oldLength];
                        if (oldLength != 0) {
                            System.arraycopy(this.items, 0, merged, 0, oldLength);
                        }

                        // Every element but the last is followed by readTag(), which consumes the
                        // repeated tag 10 before the next element. The last element is read after
                        // the loop, leaving the tag that follows the run for the outer readTag()
                        // to dispatch.
                        for (int i = oldLength; i < merged.length - 1; ++i) {
                            merged[i] = new Item();
                            input.readMessage(merged[i]);
                            input.readTag();
                        }

                        merged[merged.length - 1] = new Item();
                        input.readMessage(merged[merged.length - 1]);
                        // The old array is replaced only after the whole run has been read, so
                        // earlier elements keep their order ahead of the new ones.
                        this.items = merged;
                    } else if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                }
            }
        }
    }

    /**
     * Message with mode as field 1 (int32) and enabled as field 2 (bool). Both are sized and
     * written even at their defaults.
     */
    public static final class Setting extends ExtendableMessageNano {

        public static volatile Setting[] instances;
        public int mode;
        public boolean enabled;

        public Setting() {
            this.clear();
        }

        /**
         * Same lazy shared empty array as Item.emptyArray(); SettingDetail.clear() uses it as the
         * starting settings array.
         */
        public static Setting[] emptyArray() {
            if (instances == null) {
                Object lock = InternalNano.LAZY_INIT_LOCK;
                synchronized (lock) {
                    if (instances == null) {
                        instances = new Setting[0];
                    }
                }
            }

            return instances;
        }

        @Override
        public final int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.mode);
            return size + CodedOutputByteBufferNano.computeBoolSize(2, this.enabled);
        }

        @Override
        public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeInt32(1, this.mode);
            output.writeBool(2, this.enabled);
            super.writeTo(output);
        }

        public final Setting clear() {
            this.mode = 0;
            this.enabled = false;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public final Setting mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                int value;
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        // mode accepts only 0 to 3. Other values are read and dropped, and mode
                        // keeps its previous value.
                        value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                                this.mode = value;
                            default:
                        }
                        break;
                    case 16:
                        this.enabled = input.readBool();
                        break;
                    default:
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        /**
         * Message with id (field 1, always written), an Attributes target (field 2, skipped when
         * null), repeated Setting entries (field 3, null entries skipped) and four scalars (fields
         * 4 to 7, skipped when zero).
         */
        public static final class SettingDetail extends ExtendableMessageNano {

            public int id;
            public Attributes target;
            /**
             * Each non-null entry is written as its own field 3 record, in array order.
             */
            public Setting[] settings;
            public int level;
            public int priority;
            public int weight;
            /**
             * Field 7 uses int32 encoding, unlike the uint32 fields 4 to 6, and mergeFrom() only
             * accepts 0 to 3 for it.
             */
            public int scope;

            public SettingDetail() {
                this.clear();
            }

            @Override
            public final int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeUInt32Size(1, this.id);
                // target is counted only when set, and its size includes the Attributes message's
                // own encoding plus the tag and length prefix.
                if (this.target != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, this.target);
                }

                if (this.settings != null && this.settings.length > 0) {
                    for(int i = 0; i < this.settings.length; ++i) {
                        Setting setting = this.settings[i];
                        if (setting != null) {
                            size += CodedOutputByteBufferNano.computeMessageSize(3, setting);
                        }
                    }
                }

                if (this.level != 0) {
                    size += CodedOutputByteBufferNano.computeUInt32Size(4, this.level);
                }

                if (this.priority != 0) {
                    size += CodedOutputByteBufferNano.computeUInt32Size(5, this.priority);
                }

                if (this.weight != 0) {
                    size += CodedOutputByteBufferNano.computeUInt32Size(6, this.weight);
                }

                if (this.scope != 0) {
                    size += CodedOutputByteBufferNano.computeInt32Size(7, this.scope);
                }

                return size;
            }

            @Override
            public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeUInt32(1, this.id);
                if (this.target != null) {
                    output.writeMessage(2, this.target);
                }

                if (this.settings != null && this.settings.length > 0) {
                    for(int i = 0; i < this.settings.length; ++i) {
                        Setting setting = this.settings[i];
                        if (setting != null) {
                            output.writeMessage(3, setting);
                        }
                    }
                }

                if (this.level != 0) {
                    output.writeUInt32(4, this.level);
                }

                if (this.priority != 0) {
                    output.writeUInt32(5, this.priority);
                }

                if (this.weight != 0) {
                    output.writeUInt32(6, this.weight);
                }

                if (this.scope != 0) {
                    output.writeInt32(7, this.scope);
                }

                super.writeTo(output);
            }

            public final SettingDetail clear() {
                this.id = 0;
                this.target = null;
                // settings starts as the shared zero-length Setting array rather than null;
                // target, by contrast, starts as null.
                this.settings = Setting.emptyArray();
                this.level = 0;
                this.priority = 0;
                this.weight = 0;
                this.scope = 0;
                this.unknownFieldData = null;
                this.cachedSize = -1;
                return this;
            }

            @Override
            public final SettingDetail mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 8:
                            this.id = input.readUInt32();
                            break;
                        case 18:
                            // A repeated field 2 merges into the existing Attributes instead of
                            // replacing it.
                            if (this.target == null) {
                                this.target = new Attributes();
                            }

                            input.readMessage(this.target);
                            break;
                        case 26:
                            // Same run-based append as ItemList.mergeFrom(): count the consecutive
                            // tag 26 entries, grow the array once, copy the old entries and read
                            // the new ones after them.
                            int added = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                            int oldLength = this.settings == null ? 0 : this.settings.length;
                            Setting[] merged = new Setting[oldLength + added];
                            if (oldLength != 0) {
                                System.arraycopy(this.settings, 0, merged, 0, oldLength);
                            }

                            // Example: with no prior settings and a run of 2, index 0 is read and
                            // readTag() consumes the second tag 26, then index 1 is read after the
                            // loop.
                            for(int i = oldLength; i < merged.length - 1; ++i) {
                                merged[i] = new Setting();
                                input.readMessage(merged[i]);
                                input.readTag();
                            }

                            merged[merged.length - 1] = new Setting();
                            input.readMessage(merged[merged.length - 1]);
                            this.settings = merged;
                            break;
                        case 32:
                            this.level = input.readUInt32();
                            break;
                        case 40:
                            this.priority = input.readUInt32();
                            break;
                        case 48:
                            this.weight = input.readUInt32();
                            break;
                        case 56:
                            // Values outside 0 to 3 are dropped and scope keeps its previous
                            // value.
                            int value = input.readInt32();
                            switch (value) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                    this.scope = value;
                                default:
                                    break;
                            }
                            break;
                        default:
                            if (!storeUnknownField(input, tag)) {
                                return this;
                            }
                    }
                }
            }

        }
    }

    /**
     * Message with red, green and blue as uint32 fields 1 to 3, always written, and transparent as
     * field 4, written only when true.
     */
    public static final class Stats extends ExtendableMessageNano {

        public static volatile Stats[] instances;
        public int red;
        public int green;
        public int blue;
        public boolean transparent;

        public Stats() {
            this.clear();
        }

        public static Stats[] emptyArray() {
            if (instances == null) {
                Object lock = InternalNano.LAZY_INIT_LOCK;
                synchronized (lock) {
                    if (instances == null) {
                        instances = new Stats[0];
                    }
                }
            }

            return instances;
        }

        @Override
        public final int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Example: red 0, green 128, blue 255 costs 2 + 3 + 3 bytes. Each tag takes one byte,
            // 0 needs one varint byte, and 128 and 255 need two each.
            size += CodedOutputByteBufferNano.computeUInt32Size(1, this.red);
            size += CodedOutputByteBufferNano.computeUInt32Size(2, this.green);
            size += CodedOutputByteBufferNano.computeUInt32Size(3, this.blue);
            if (this.transparent) {
                size += CodedOutputByteBufferNano.computeBoolSize(4, this.transparent);
            }

            return size;
        }

        @Override
        public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeUInt32(1, this.red);
            output.writeUInt32(2, this.green);
            output.writeUInt32(3, this.blue);
            if (this.transparent) {
                output.writeBool(4, this.transparent);
            }

            super.writeTo(output);
        }

        public final Stats clear() {
            this.red = 0;
            this.green = 0;
            this.blue = 0;
            this.transparent = false;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public final Stats mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.red = input.readUInt32();
                        break;
                    case 16:
                        this.green = input.readUInt32();
                        break;
                    // Tag 24 is field 3 as a varint; fields 1 to 4 here all use varint wire type
                    // 0.
                    case 24:
                        this.blue = input.readUInt32();
                        break;
                    case 32:
                        this.transparent = input.readBool();
                        break;
                    default:
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        /**
         * Repeated Stats messages under field 1. Null entries are skipped by both computeSerializedSize() and writeTo().
         */
        public static final class StatsList extends ExtendableMessageNano {

            /**
             * Null entries are allowed here and are skipped when sizing and writing.
             */
            public Stats[] items;

            public StatsList() {
                this.clear();
            }

            @Override
            public final int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.items != null && this.items.length > 0) {
                    for(int i = 0; i < this.items.length; ++i) {
                        Stats item = this.items[i];
                        if (item != null) {
                            size += CodedOutputByteBufferNano.computeMessageSize(1, item);
                        }
                    }
                }

                return size;
            }

            @Override
            public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (this.items != null && this.items.length > 0) {
                    for(int i = 0; i < this.items.length; ++i) {
                        Stats item = this.items[i];
                        if (item != null) {
                            output.writeMessage(1, item);
                        }
                    }
                }

                super.writeTo(output);
            }

            public final StatsList clear() {
                // A fresh StatsList starts with the shared zero-length Stats array, so mergeFrom()
                // sees oldLength 0.
                this.items = Stats.emptyArray();
                this.unknownFieldData = null;
                this.cachedSize = -1;
                return this;
            }

            @Override
            public final StatsList mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        return this;
                    }

                    int added;
                    if (tag == 10) {
                        // Counts the run of consecutive tag 10 entries so the array grows once per
                        // run.
                        added = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int oldLength = this.items == null ? 0 : this.items.length;
                        Stats[] merged = new Stats[added + oldLength];
                        if (oldLength != 0) {
                            System.arraycopy(this.items, 0, merged, 0, oldLength);
                        }

                        // As in ItemList, readTag() consumes the repeated tag between elements,
                        // and the last element is read after the loop so the following tag reaches
                        // the outer readTag().
                        for (int i = oldLength; i < merged.length - 1; ++i) {
                            merged[i] = new Stats();
                            input.readMessage(merged[i]);
                            input.readTag();
                        }

                        merged[merged.length - 1] = new Stats();
                        input.readMessage(merged[merged.length - 1]);
                        this.items = merged;
                    } else if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                }
            }
        }
    }
}
