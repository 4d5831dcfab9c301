/*
 * Carries a timestamp, an integer code and two repeated lists of nested messages in the protocol
 * buffer wire format: Bounds, which pairs a Segment start and end, and Detail, a keyed entry with
 * a kind, an index range and an optional label and note. computeSerializedSize and writeTo walk
 * the fields in the same order with the same skip rules, so the size matches the bytes written.
 * mergeFrom appends each run of repeated entries to the arrays already held. clear resets the
 * lists to shared zero-length arrays that each nested type's getEmptyArray builds lazily.
 */
package app.proto2;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;

import app.proto.Segment;

/**
 * The fields are public, and the arrays may be set to null or hold null elements; both serializing
 * methods tolerate either.
 */
public final class Envelope extends ExtendableMessageNano {

    // field index 1 in the schema.
    public long timestamp;
    // field index 2 in the schema.
    public int code;
    // field index 3 in the schema.
    public Bounds[] ranges;
    // field index 4 in the schema.
    public Detail[] details;

    public Envelope() {
        clear();
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // timestamp and code are written even when zero, so each costs at least two bytes: one tag
        // byte and a one-byte varint 0.
        size += CodedOutputByteBufferNano.computeUInt64Size(1, timestamp);
        size += CodedOutputByteBufferNano.computeUInt32Size(2, code);
        // Null or empty arrays add nothing, and null elements are skipped, so a ranges array of
        // three with one null entry yields two field-3 entries on the wire.
        if (ranges != null && ranges.length > 0) {
            for (int i = 0; i < ranges.length; i++) {
                Bounds element = ranges[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                }
            }
        }
        if (details != null && details.length > 0) {
            for (int i = 0; i < details.length; i++) {
                Detail element = details[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(4, element);
                }
            }
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        output.writeUInt64(1, timestamp);
        output.writeUInt32(2, code);
        // This must use the same null checks and order as computeSerializedSize, or the computed
        // size will not match the bytes written.
        if (ranges != null && ranges.length > 0) {
            for (int i = 0; i < ranges.length; i++) {
                Bounds element = ranges[i];
                if (element != null) {
                    output.writeMessage(3, element);
                }
            }
        }
        if (details != null && details.length > 0) {
            for (int i = 0; i < details.length; i++) {
                Detail element = details[i];
                if (element != null) {
                    output.writeMessage(4, element);
                }
            }
        }
        super.writeTo(output);
    }

    public Envelope clear() {
        timestamp = 0L;
        code = 0;
        // These are shared empty arrays rather than null; mergeFrom still copes with null, which a
        // caller can assign directly.
        ranges = Bounds.getEmptyArray();
        details = Detail.getEmptyArray();
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public Envelope mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 as a varint (1 << 3 | 0) and tag 16 is field 2; a later
                // occurrence overwrites an earlier one.
                case 8: {
                    timestamp = input.readUInt64();
                    break;
                }
                case 16: {
                    // Values from 2^31 up land in the int as negative numbers, since Java has no
                    // unsigned int.
                    code = input.readUInt32();
                    break;
                }
                case 26: {
                    // appends all consecutive entries carrying this tag
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                    // Example: with two ranges held and a run of three tag-26 entries, newArray
                    // has length 5, slots 0 and 1 are copied, the loop reads slots 2 and 3, and
                    // slot 4 is read below.
                    int i = ranges == null ? 0 : ranges.length;
                    Bounds[] newArray = new Bounds[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(ranges, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new Bounds();
                        input.readMessage(newArray[i]);
                        // This consumes the tag that starts the next entry of the run; the last
                        // entry is read without this call, so the outer readTag sees the field
                        // that follows.
                        input.readTag();
                    }
                    newArray[i] = new Bounds();
                    input.readMessage(newArray[i]);
                    // Earlier entries are kept, so ranges grows across several runs or several
                    // mergeFrom calls rather than being replaced.
                    ranges = newArray;
                    break;
                }
                case 34: {
                    // The same append scheme applies to details, with tag 34 being field 4,
                    // length-delimited (4 << 3 | 2).
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                    int i = details == null ? 0 : details.length;
                    Detail[] newArray = new Detail[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(details, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new Detail();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new Detail();
                    input.readMessage(newArray[i]);
                    details = newArray;
                    break;
                }
                default: {
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }

    // nested types.

    public static final class Bounds extends ExtendableMessageNano {

        /**
         * volatile so a thread taking the unlocked check in getEmptyArray sees the array fully
         * published by the locked write.
         */
        public static volatile Bounds[] emptyArray;
        // field index 1 in the schema.
        public Segment start;
        // field index 2 in the schema.
        public Segment end;

        public Bounds() {
            clear();
        }

        /**
         * Lazily builds one shared zero-length array; the synchronized block on InternalNano.LAZY_INIT_LOCK
         * ensures only one array is published.
         */
        public static Bounds[] getEmptyArray() {
            if (emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArray == null) {
                        emptyArray = new Bounds[0];
                    }
                }
            }
            return emptyArray;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // start and end are optional: a null one adds nothing and is not written.
            if (start != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, start);
            }
            if (end != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, end);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (start != null) {
                output.writeMessage(1, start);
            }
            if (end != null) {
                output.writeMessage(2, end);
            }
            super.writeTo(output);
        }

        public Bounds clear() {
            start = null;
            end = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public Bounds mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // An already present start is reused, so a second field-1 entry merges
                        // into it instead of replacing it; the same holds for end below.
                        if (start == null) {
                            start = new Segment();
                        }
                        input.readMessage(start);
                        break;
                    }
                    case 18: {
                        if (end == null) {
                            end = new Segment();
                        }
                        input.readMessage(end);
                        break;
                    }
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Entry held in details; key and the three integers are always written, while label and note
     * are written only when they differ from the empty string.
     */
    public static final class Detail extends ExtendableMessageNano {

        public static volatile Detail[] emptyArray;
        // field index 1 in the schema.
        public java.lang.String key;
        // field index 2 in the schema.
        public int kind;
        // field index 3 in the schema.
        public int startIndex;
        // field index 4 in the schema.
        public int endIndex;
        // field index 5 in the schema, with a default value of "".
        public java.lang.String label;
        // field index 6 in the schema, with a default value of "".
        public java.lang.String note;

        public Detail() {
            clear();
        }

        /**
         * Uses the same double-checked lazy creation as Bounds.getEmptyArray, under the same
         * shared lock.
         */
        public static Detail[] getEmptyArray() {
            if (emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArray == null) {
                        emptyArray = new Detail[0];
                    }
                }
            }
            return emptyArray;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeStringSize(1, key);
            size += CodedOutputByteBufferNano.computeUInt32Size(2, kind);
            size += CodedOutputByteBufferNano.computeUInt32Size(3, startIndex);
            size += CodedOutputByteBufferNano.computeUInt32Size(4, endIndex);
            // label and note must be non-null, since equals is called on them; clear sets both to
            // the empty string.
            if (!label.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, label);
            }
            if (!note.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, note);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            output.writeString(1, key);
            output.writeUInt32(2, kind);
            output.writeUInt32(3, startIndex);
            output.writeUInt32(4, endIndex);
            if (!label.equals("")) {
                output.writeString(5, label);
            }
            if (!note.equals("")) {
                output.writeString(6, note);
            }
            super.writeTo(output);
        }

        public Detail clear() {
            key = "";
            kind = 0;
            startIndex = 0;
            endIndex = 0;
            label = "";
            note = "";
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public Detail mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tags 16, 24 and 32 are fields 2 to 4 as varints; 42 and 50 are fields 5 and
                    // 6 as length-delimited strings.
                    case 10: {
                        key = input.readString();
                        break;
                    }
                    case 16: {
                        kind = input.readUInt32();
                        break;
                    }
                    case 24: {
                        startIndex = input.readUInt32();
                        break;
                    }
                    case 32: {
                        endIndex = input.readUInt32();
                        break;
                    }
                    case 42: {
                        label = input.readString();
                        break;
                    }
                    case 50: {
                        note = input.readString();
                        break;
                    }
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }
    }
}
