/*
 * Encodes and decodes a settings record with nano protobuf: scalar and string fields 1 to 10,
 * repeated SettingsItem messages in field 11 and repeated strings in field 12, plus a nested
 * SettingsList carrying repeated SettingsRecord messages. Each message resets through clear, which
 * every constructor calls, writes with writeTo, and must report in computeSerializedSize exactly
 * the bytes writeTo emits, field by field under the same conditions. Each mergeFrom loops over
 * wire keys until readTag returns 0, overwriting scalars and appending repeated entries to the
 * arrays already held. emptyArray supplies shared zero-length arrays used as reset values.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;

public final class SettingsRecord extends ExtendableMessageNano {
    /**
     * Lazily created zero-length array shared by every emptyArray caller; volatile so the
     * double-checked initialization publishes it to other threads.
     */
    public static volatile SettingsRecord[] cachedEmpty;
    public String[] tags;
    /**
     * Field 1; mergeFrom only stores values 0 through 4.
     */
    public int kind = 0;
    public String label;
    public String title;
    public String summary;
    public String note;
    public int priority;
    public boolean enabled;
    public int count;
    public int limit;
    public int offset;
    public SettingsRecord.SettingsItem[] items;

    public SettingsRecord() {
        clear();
    }

    /**
     * Double-checked locking: the unsynchronized check skips the lock once the array exists, and
     * the second check under InternalNano.LAZY_INIT_LOCK keeps two racing threads from both
     * creating one. Sharing the result is harmless since a zero-length array has no elements to
     * change.
     */
    public static SettingsRecord[] emptyArray() {
        if (cachedEmpty == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (cachedEmpty == null) {
                    cachedEmpty = new SettingsRecord[0];
                }
            }
        }
        return cachedEmpty;
    }

    /**
     * Restores every field to its default, with empty strings instead of null so writeTo can call
     * equals on summary and note. Dropping unknownFieldData discards fields kept from earlier
     * parses, and cachedSize -1 forces the next size query to recompute.
     */
    public SettingsRecord clear() {
        kind = 0;
        label = "";
        title = "";
        summary = "";
        note = "";
        priority = 0;
        enabled = false;
        count = 0;
        limit = 0;
        offset = 0;
        items = SettingsRecord.SettingsItem.emptyArray();
        tags = WireFormatNano.EMPTY_STRING_ARRAY;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Fields 1 to 3 are written even at their defaults, so kind, label and title always appear
        // on the wire; fields 4 to 10 are skipped when empty or zero, which computeSerializedSize
        // mirrors.
        output.writeInt32(1, kind);
        output.writeString(2, label);
        output.writeString(3, title);
        if (!summary.equals("")) {
            output.writeString(4, summary);
        }
        if (!note.equals("")) {
            output.writeString(5, note);
        }
        if (priority != 0) {
            output.writeUInt32(6, priority);
        }
        boolean enabled = this.enabled;
        if (enabled) {
            output.writeBool(7, enabled);
        }
        if (count != 0) {
            output.writeUInt32(8, count);
        }
        if (limit != 0) {
            output.writeUInt32(9, limit);
        }
        if (offset != 0) {
            output.writeUInt32(10, offset);
        }
        // Each non-null entry becomes its own field 11 record; null entries are skipped, and
        // computeSerializedSize skips the same ones so the two totals stay equal.
        if (items != null && items.length > 0) {
            for (int i = 0; i < items.length; i++) {
                SettingsRecord.SettingsItem element = items[i];
                if (element != null) {
                    output.writeMessage(11, element);
                }
            }
        }
        if (tags != null && tags.length > 0) {
            for (int i = 0; i < tags.length; i++) {
                String element = tags[i];
                if (element != null) {
                    output.writeString(12, element);
                }
            }
        }
        // Unknown fields kept by earlier parses are written after the known fields.
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        // Starts from the base size, which covers stored unknown fields, then adds each field
        // under the same condition writeTo uses; any mismatch would leave the reported size and
        // the written bytes out of step.
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, kind);
        size += CodedOutputByteBufferNano.computeStringSize(2, label);
        size += CodedOutputByteBufferNano.computeStringSize(3, title);
        if (!summary.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, summary);
        }
        if (!note.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, note);
        }
        if (priority != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(6, priority);
        }
        if (enabled) {
            size += CodedOutputByteBufferNano.computeBoolSize(7, enabled);
        }
        if (count != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(8, count);
        }
        if (limit != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(9, limit);
        }
        if (offset != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(10, offset);
        }
        if (items != null && items.length > 0) {
            for (int i = 0; i < items.length; i++) {
                SettingsRecord.SettingsItem element = items[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(11, element);
                }
            }
        }
        // Strings are summed without keys first, then one byte per non-null element is added for
        // the key, since key 98 (field 12, length-delimited) fits in one varint byte. Example:
        // tags {"ab", null, "c"} give dataSize (1+2)+(1+1) = 5 and dataCount 2, so 7 bytes.
        if (tags != null && tags.length > 0) {
            int dataCount = 0;
            int dataSize = 0;
            for (int i = 0; i < tags.length; i++) {
                String element = tags[i];
                if (element != null) {
                    dataCount++;
                    dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                }
            }
            size += dataSize;
            size += 1 * dataCount;
        }
        return size;
    }

    @Override
    public SettingsRecord mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Key 8 is field 1 as a varint (1 << 3 | 0); the other keys follow the same field
                // number times 8 plus wire type rule, 2 for strings and messages, 0 for integers
                // and booleans, and singular fields keep the last value read.
                case 8:
                    int value = input.readInt32();
                    // unknown enum values are ignored
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                            kind = value;
                            break;
                    }
                    continue;
                case 18:
                    label = input.readString();
                    continue;
                case 26:
                    title = input.readString();
                    continue;
                case 34:
                    summary = input.readString();
                    continue;
                case 42:
                    note = input.readString();
                    continue;
                case 48:
                    priority = input.readUInt32();
                    continue;
                case 56:
                    enabled = input.readBool();
                    continue;
                case 64:
                    count = input.readUInt32();
                    continue;
                case 72:
                    limit = input.readUInt32();
                    continue;
                case 80:
                    offset = input.readUInt32();
                    continue;
                case 90: {
                    // getRepeatedFieldArrayLength counts how many consecutive entries with key 90
                    // follow, so the array grows once per run rather than once per element;
                    // existing items are kept and the new ones appended after them.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 90);
                    int i = items == null ? 0 : items.length;
                    int j;
                    SettingsRecord.SettingsItem[] newArray = new SettingsRecord.SettingsItem[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(items, 0, newArray, 0, i);
                    }
                    // Every element but the last is read and then followed by readTag to consume
                    // the key of the next entry in the run; the last is read without it, so the
                    // outer loop's readTag picks up the key after the run. Example: 2 existing
                    // items and a run of 3 give a 5-slot array, slots 2 and 3 read here and slot 4
                    // below.
                    for (j = i; j < newArray.length - 1; j++) {
                        newArray[j] = new SettingsRecord.SettingsItem();
                        input.readMessage(newArray[j]);
                        input.readTag();
                    }
                    newArray[j] = new SettingsRecord.SettingsItem();
                    input.readMessage(newArray[j]);
                    items = newArray;
                    continue;
                }
                case 98: {
                    // Same run-based append as field 11, applied to the tags strings under key 98.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 98);
                    int i = tags == null ? 0 : tags.length;
                    int j;
                    String[] newArray = new String[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(tags, 0, newArray, 0, i);
                    }
                    for (j = i; j < newArray.length - 1; j++) {
                        newArray[j] = input.readString();
                        input.readTag();
                    }
                    newArray[j] = input.readString();
                    tags = newArray;
                    continue;
                }
                default:
                    // Other keys are kept as unknown field data so writeTo emits them again;
                    // parsing stops and returns this message when storeUnknownField reports it
                    // cannot continue, such as on an end-group key.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }


    /**
     * Nested message for one entry of field 11: name and level are always written, description,
     * rank and flags only when set, and keywords and aliases are repeated strings in fields 4 and
     * 6.
     */
    public static final class SettingsItem extends ExtendableMessageNano {
        public static volatile SettingsRecord.SettingsItem[] cachedEmpty;
        public String name;
        public int level;
        public String description;
        public String[] keywords;
        public int rank;
        public String[] aliases;
        public int flags;

        /**
         * Same double-checked shared zero-length array as SettingsRecord.emptyArray, used by
         * SettingsRecord.clear as the reset value for items.
         */
        public static SettingsItem[] emptyArray() {
            if (cachedEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (cachedEmpty == null) {
                        cachedEmpty = new SettingsRecord.SettingsItem[0];
                    }
                }
            }
            return cachedEmpty;
        }

        public SettingsItem() {
            clear();
        }

        /**
         * Resets strings to empty and arrays to the shared empty string array, so
         * description.equals in writeTo does not meet a null after clear.
         */
        public SettingsItem clear() {
            name = "";
            level = 0;
            description = "";
            keywords = WireFormatNano.EMPTY_STRING_ARRAY;
            rank = 0;
            aliases = WireFormatNano.EMPTY_STRING_ARRAY;
            flags = 0;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // name and level are written even when empty or zero, and computeSerializedSize counts
            // them unconditionally too.
            output.writeString(1, name);
            output.writeUInt32(2, level);
            if (!description.equals("")) {
                output.writeString(3, description);
            }
            if (keywords != null && keywords.length > 0) {
                for (int i = 0; i < keywords.length; i++) {
                    String element = keywords[i];
                    if (element != null) {
                        output.writeString(4, element);
                    }
                }
            }
            if (rank != 0) {
                output.writeUInt32(5, rank);
            }
            if (aliases != null && aliases.length > 0) {
                for (int i = 0; i < aliases.length; i++) {
                    String element = aliases[i];
                    if (element != null) {
                        output.writeString(6, element);
                    }
                }
            }
            if (flags != 0) {
                output.writeUInt32(7, flags);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeStringSize(1, name);
            size += CodedOutputByteBufferNano.computeUInt32Size(2, level);
            if (!description.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, description);
            }
            // Each non-null keyword costs its length-prefixed bytes plus one key byte, since key
            // 34 fits in one varint byte; aliases below do the same with key 50. Example: keywords
            // {"x", "yz"} give (1+1)+(1+2) = 5 plus 2 key bytes, 7 in all.
            if (keywords != null && keywords.length > 0) {
                int dataCount = 0;
                int dataSize = 0;
                for (int i = 0; i < keywords.length; i++) {
                    String element = keywords[i];
                    if (element != null) {
                        dataCount++;
                        dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                    }
                }
                size += dataSize;
                size += 1 * dataCount;
            }
            if (rank != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(5, rank);
            }
            if (aliases != null && aliases.length > 0) {
                int dataCount = 0;
                int dataSize = 0;
                for (int i = 0; i < aliases.length; i++) {
                    String element = aliases[i];
                    if (element != null) {
                        dataCount++;
                        dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                    }
                }
                size += dataSize;
                size += 1 * dataCount;
            }
            if (flags != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(7, flags);
            }
            return size;
        }

        @Override
        public SettingsItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        name = input.readString();
                        continue;
                    // Key 16 is field 2 as a varint and key 40 is field 5; both are read as
                    // unsigned 32-bit values into int fields.
                    case 16:
                        level = input.readUInt32();
                        continue;
                    case 26:
                        description = input.readString();
                        continue;
                    case 34: {
                        // Appends a run of consecutive keyword entries to any already held,
                        // consuming the key between elements but not after the last, as in
                        // SettingsRecord field 11.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                        int i = keywords == null ? 0 : keywords.length;
                        int j;
                        String[] newArray = new String[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(keywords, 0, newArray, 0, i);
                        }
                        for (j = i; j < newArray.length - 1; j++) {
                            newArray[j] = input.readString();
                            input.readTag();
                        }
                        newArray[j] = input.readString();
                        keywords = newArray;
                        continue;
                    }
                    case 40:
                        rank = input.readUInt32();
                        continue;
                    case 50: {
                        // Same run-based append for aliases under key 50.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
                        int i = aliases == null ? 0 : aliases.length;
                        int j;
                        String[] newArray = new String[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(aliases, 0, newArray, 0, i);
                        }
                        for (j = i; j < newArray.length - 1; j++) {
                            newArray[j] = input.readString();
                            input.readTag();
                        }
                        newArray[j] = input.readString();
                        aliases = newArray;
                        continue;
                    }
                    case 56:
                        flags = input.readUInt32();
                        continue;
                    default:
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

    }
    /**
     * Wraps repeated SettingsRecord messages in field 1 and a boolean in field 2 that is written
     * only when true.
     */
    public static final class SettingsList extends ExtendableMessageNano {
        public SettingsRecord[] items;
        public boolean enabled;

        public SettingsList() {
            clear();
        }

        public SettingsList clear() {
            items = SettingsRecord.emptyArray();
            enabled = false;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Null entries in items are skipped here and in computeSerializedSize alike, so fewer
            // records may be written than the array holds.
            if (items != null && items.length > 0) {
                for (int i = 0; i < items.length; i++) {
                    SettingsRecord element = items[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            boolean enabled = this.enabled;
            if (enabled) {
                output.writeBool(2, enabled);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (items != null && items.length > 0) {
                for (int i = 0; i < items.length; i++) {
                    SettingsRecord element = items[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            boolean enabled = this.enabled;
            if (enabled) {
                size += CodedOutputByteBufferNano.computeBoolSize(2, enabled);
            }
            return size;
        }

        @Override
        public SettingsList mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        // Key 10: the same run-based append as SettingsRecord field 11, creating a
                        // fresh SettingsRecord per entry and merging each nested message into it.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = items == null ? 0 : items.length;
                        int j;
                        SettingsRecord[] newArray = new SettingsRecord[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(items, 0, newArray, 0, i);
                        }
                        for (j = i; j < newArray.length - 1; j++) {
                            newArray[j] = new SettingsRecord();
                            input.readMessage(newArray[j]);
                            input.readTag();
                        }
                        newArray[j] = new SettingsRecord();
                        input.readMessage(newArray[j]);
                        items = newArray;
                        continue;
                    // Key 16 is field 2 as a varint.
                    case 16:
                        enabled = input.readBool();
                        continue;
                    default:
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

    }
}
