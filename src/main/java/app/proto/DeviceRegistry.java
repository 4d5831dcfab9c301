/*
 * Defines a protobuf nano message with six scalar, bytes and string fields, plus seven nested
 * message types that all follow the same cycle. The constructor calls reset to set defaults.
 * computeSerializedSize and writeTo emit the same fields under the same conditions. mergeFrom
 * reads tags until the input ends, sends each known tag to its field and hands the rest to
 * storeUnknownField. The size and write conditions must stay in step, because a nested message's
 * length prefix comes from its computed size. RecordList and RecordHolder embed DeviceRegistry
 * itself, and RecordList reuses its shared empty array.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;

import java.util.Arrays;

/**
 * Top-level record: data, name and version are written on every serialization, while flags, title
 * and author are written only when they differ from their reset defaults.
 */
public final class DeviceRegistry extends ExtendableMessageNano {
    // String values.
    public String name;
    /**
     * Field 5, written only when not empty; reset sets it to the empty string.
     */
    public String title;
    /**
     * Field 6, written only when not empty, under the same rule as title.
     */
    public String author;

    /**
     * Lazily created zero-length array shared by every caller of emptyArray; volatile so the
     * double-checked lock below publishes it to other threads.
     */
    public static volatile DeviceRegistry[] emptyCache;
    public static DeviceRegistry[] emptyArray() {
        // The first check runs without the lock; only a thread that sees null takes the lock and
        // checks again, so at most one array is ever created.
        if (emptyCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyCache == null) {
                    emptyCache = new DeviceRegistry[0];
                }
            }
        }
        return emptyCache;
    }
    // Wire-format scalar fields.
    public byte[] data;
    /**
     * Field 3, written even when zero as an unsigned varint, so a negative value takes five bytes
     * after the tag.
     */
    public int version;
    /**
     * Field 4, omitted from the output when zero.
     */
    public int flags;
    /**
     * Resetting here means every field starts at its default rather than null.
     */
    public DeviceRegistry() {
        reset();
    }
    /**
     * Adds the tag and payload size of each field that writeTo emits to the base class size, which
     * covers extensions and unknown fields. With all defaults, data, name and version cost two
     * bytes each (a tag plus a zero length or zero varint), so the total is six plus the base
     * share.
     */
    @Override
    public int computeSerializedSize() {
        int total = super.computeSerializedSize();
        total += CodedOutputByteBufferNano.computeBytesSize(1, data);
        total += CodedOutputByteBufferNano.computeStringSize(2, name);
        total += CodedOutputByteBufferNano.computeUInt32Size(3, version);
        // Zero is the default and is skipped; this condition must match the one in writeTo, or the
        // cached size will disagree with the bytes written.
        if (flags != 0) {
            total += CodedOutputByteBufferNano.computeUInt32Size(4, flags);
        }
        if (!title.equals("")) {
            total += CodedOutputByteBufferNano.computeStringSize(5, title);
        }
        if (!author.equals("")) {
            total += CodedOutputByteBufferNano.computeStringSize(6, author);
        }
        return total;
    }
    /**
     * Writes fields in ascending field-number order, then lets the base class append extensions
     * and the unknown fields kept from parsing.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        output.writeBytes(1, data);
        output.writeString(2, name);
        output.writeUInt32(3, version);
        if (flags != 0) {
            output.writeUInt32(4, flags);
        }
        if (!title.equals("")) {
            output.writeString(5, title);
        }
        if (!author.equals("")) {
            output.writeString(6, author);
        }
        super.writeTo(output);
    }
    /**
     * Restores every field to its default and returns this for chaining. Clearing unknownFieldData
     * drops what earlier parses kept, and a cachedSize of -1 forces the next size query to
     * recompute.
     */
    public DeviceRegistry reset() {
        data = WireFormatNano.EMPTY_BYTES;
        name = "";
        version = 0;
        flags = 0;
        title = "";
        author = "";
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }
    /**
     * Does not reset first, so fields absent from the input keep their current values, and a
     * repeated tag overwrites the earlier value. Each case number is the field number shifted left
     * three bits plus the wire type: 10 is field 1 length-delimited, and 24 is field 3 varint.
     * readTag returns 0 at the end of input.
     */
    @Override
    public DeviceRegistry mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    data = input.readBytes();
                    break;
                }
                case 18: {
                    name = input.readString();
                    break;
                }
                case 24: {
                    version = input.readUInt32();
                    break;
                }
                case 32: {
                    flags = input.readUInt32();
                    break;
                }
                case 42: {
                    title = input.readString();
                    break;
                }
                case 50: {
                    author = input.readString();
                    break;
                }
                // Unrecognized tags are kept so writeTo can emit them again; when
                // storeUnknownField returns false, the merge stops and returns what was read so
                // far.
                default: {
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                }
            }
        }
    }
    /**
     * Pairs an int32 kind, limited on read to 0, 1 or 2, with a byte payload; kind is always
     * written, and payload only when it holds at least one byte.
     */
    public static final class Attachment extends ExtendableMessageNano {
        // Wire-format scalar fields.
        public byte[] payload;
        public int kind;
        public Attachment() {
            reset();
        }
        /**
         * kind uses int32 sizing, so a negative kind set directly costs ten bytes plus the tag.
         * Arrays.equals compares contents, so any zero-length payload is skipped, not only the
         * shared empty constant.
         */
        @Override
        public int computeSerializedSize() {
            int total = super.computeSerializedSize();
            total += CodedOutputByteBufferNano.computeInt32Size(1, kind);
            if (!Arrays.equals(payload, WireFormatNano.EMPTY_BYTES)) {
                total += CodedOutputByteBufferNano.computeBytesSize(2, payload);
            }
            return total;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeInt32(1, kind);
            if (!Arrays.equals(payload, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(2, payload);
            }
            super.writeTo(output);
        }
        public Attachment reset() {
            kind = 0;
            payload = WireFormatNano.EMPTY_BYTES;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }
        @Override
        public Attachment mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 8 is field 1 as a varint.
                    case 8:
                        int temp = input.readInt32();
                        // Only the known values 0, 1 and 2 are accepted.
                        switch (temp) {
                            case 0:
                            case 1:
                            case 2:
                                kind = temp;
                                break;
                            // A value such as 5 reaches this continue, which restarts the outer
                            // while loop: kind keeps its previous value, and the read value is not
                            // stored as an unknown field.
                            default:
                                continue;
                        }
                        break;
                    // Tag 18 is field 2, length-delimited; the new bytes replace payload entirely.
                    case 18: {
                        payload = input.readBytes();
                        break;
                    }
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                    }
                }
            }
        }
    }

    /**
     * Single boolean under field 1, always written, so even false costs two bytes: the tag and one
     * value byte.
     */
    public static final class Toggle extends ExtendableMessageNano {
        // Wire-format scalar fields.
        public boolean enabled;
        public Toggle() {
            reset();
        }
        @Override
        public int computeSerializedSize() {
            int total = super.computeSerializedSize();
            total += CodedOutputByteBufferNano.computeBoolSize(1, enabled);
            return total;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeBool(1, enabled);
            super.writeTo(output);
        }
        public Toggle reset() {
            enabled = false;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }
        /**
         * A later tag 8 overwrites an earlier one; other tags go to the unknown-field store.
         */
        @Override
        public Toggle mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        enabled = input.readBool();
                        break;
                    }
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                    }
                }
            }
        }
    }

    /**
     * Byte content under field 1, written even when empty; reset points it at the library's shared
     * empty array.
     */
    public static final class Blob extends ExtendableMessageNano {
        // Wire-format scalar fields.
        public byte[] content;
        public Blob() {
            reset();
        }
        @Override
        public int computeSerializedSize() {
            int total = super.computeSerializedSize();
            total += CodedOutputByteBufferNano.computeBytesSize(1, content);
            return total;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeBytes(1, content);
            super.writeTo(output);
        }
        public Blob reset() {
            content = WireFormatNano.EMPTY_BYTES;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }
        /**
         * readBytes replaces content, so repeated occurrences keep only the last one.
         */
        @Override
        public Blob mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        content = input.readBytes();
                        break;
                    }
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                    }
                }
            }
        }
    }

    /**
     * Holds repeated DeviceRegistry entries under field 1 and a count under field 2. count is a
     * separate field, and nothing here ties it to records.length.
     */
    public static final class RecordList extends ExtendableMessageNano {
        // Repeated sub-messages.
        public DeviceRegistry[] records;
        public int count;
        public RecordList() {
            reset();
        }
        /**
         * Null elements and a null or empty array add no bytes; writeTo skips them in the same
         * way.
         */
        @Override
        public int computeSerializedSize() {
            int total = super.computeSerializedSize();
            if (records != null && records.length > 0) {
                for (int index0 = 0; index0 < records.length; index0++) {
                    DeviceRegistry element = records[index0];
                    if (element != null) {
                        total += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            // count is written even when zero.
            total += CodedOutputByteBufferNano.computeUInt32Size(2, count);
            return total;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (records != null && records.length > 0) {
                for (int index0 = 0; index0 < records.length; index0++) {
                    DeviceRegistry element = records[index0];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            output.writeUInt32(2, count);
            super.writeTo(output);
        }
        /**
         * Installs DeviceRegistry's single shared empty array instead of allocating one per reset.
         */
        public RecordList reset() {
            records = DeviceRegistry.emptyArray();
            count = 0;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }
        @Override
        public RecordList mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
        // getRepeatedFieldArrayLength counts this tag plus the consecutive tag-10 entries that
        // follow it, then rewinds the input, so the array can be sized in one step.
        int repeated0 = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
        // New entries are appended after any existing ones, so merging twice accumulates records.
        int fillPos0 = records == null ? 0 : records.length;
        // Example: with two existing records and three consecutive entries, temp0 has five slots;
        // the loop fills slots 2 and 3, and slot 4 is filled after the loop.
        DeviceRegistry[] temp0 = new DeviceRegistry[fillPos0 + repeated0];
        if (fillPos0 != 0) {
            System.arraycopy(records, 0, temp0, 0, fillPos0);
        }
        // Keep reading new elements until the final slot is filled.
        for (; fillPos0 < temp0.length - 1; fillPos0++) {
            temp0[fillPos0] = new DeviceRegistry();
            input.readMessage(temp0[fillPos0]);
            // Consumes the next tag 10 in the run so the next readMessage starts at its length;
            // the last element skips this, because the outer loop reads the tag that follows.
            input.readTag();
        }
        temp0[fillPos0] = new DeviceRegistry();
        input.readMessage(temp0[fillPos0]);
        records = temp0;
        break;
                    case 16: {
                        count = input.readUInt32();
                        break;
                    }
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                    }
                }
            }
        }
    }

    /**
     * Unsigned counter under field 1, always written; a value of 300 costs three bytes, one for
     * the tag and two for the varint.
     */
    public static final class Counter extends ExtendableMessageNano {
        // Wire-format scalar fields.
        public int value;
        public Counter() {
            reset();
        }
        @Override
        public int computeSerializedSize() {
            int total = super.computeSerializedSize();
            total += CodedOutputByteBufferNano.computeUInt32Size(1, value);
            return total;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeUInt32(1, value);
            super.writeTo(output);
        }
        public Counter reset() {
            value = 0;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }
        /**
         * Keeps the last tag 8 seen; other tags go to the unknown-field store.
         */
        @Override
        public Counter mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        value = input.readUInt32();
                        break;
                    }
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                    }
                }
            }
        }
    }

    /**
     * start uses int32 encoding and is always written; end uses unsigned encoding and is written
     * only when non-zero, so a reader sees end as zero when it is absent.
     */
    public static final class Range2 extends ExtendableMessageNano {
        // Wire-format scalar fields.
        public int start;
        public int end;
        public Range2() {
            reset();
        }
        @Override
        public int computeSerializedSize() {
            int total = super.computeSerializedSize();
            total += CodedOutputByteBufferNano.computeInt32Size(1, start);
            if (end != 0) {
                total += CodedOutputByteBufferNano.computeUInt32Size(2, end);
            }
            return total;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeInt32(1, start);
            if (end != 0) {
                output.writeUInt32(2, end);
            }
            super.writeTo(output);
        }
        public Range2 reset() {
            start = 0;
            end = 0;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }
        /**
         * Tag 8 is field 1 and tag 16 is field 2, both varints; a later occurrence overwrites an
         * earlier one.
         */
        @Override
        public Range2 mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        start = input.readInt32();
                        break;
                    }
                    case 16: {
                        end = input.readUInt32();
                        break;
                    }
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                    }
                }
            }
        }
    }

    /**
     * Optional single DeviceRegistry under field 1; null means absent, and nothing is written for
     * it.
     */
    public static final class RecordHolder extends ExtendableMessageNano {
        // Nested sub-messages.
        public DeviceRegistry record;
        public RecordHolder() {
            reset();
        }
        @Override
        public int computeSerializedSize() {
            int total = super.computeSerializedSize();
            if (record != null) {
                total += CodedOutputByteBufferNano.computeMessageSize(1, record);
            }
            return total;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (record != null) {
                output.writeMessage(1, record);
            }
            super.writeTo(output);
        }
        public RecordHolder reset() {
            record = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }
        @Override
        public RecordHolder mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // An existing record is reused, so a second field-1 occurrence merges into it
                    // field by field instead of replacing it.
                    case 10:
                        if (record == null) {
                            record = new DeviceRegistry();
                        }
        input.readMessage(record);
        break;
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                    }
                }
            }
        }
    }

}
