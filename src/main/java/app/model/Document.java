/*
 * Defines a protobuf-nano message with a uint32 code, a string label, a repeated entries
 * submessage and an enum-like mode, plus a nested Item message that holds a repeated uint32 list.
 * Each type follows the same cycle. The constructor calls clear to set defaults,
 * computeSerializedSize predicts the byte count that writeTo then produces field by field, and
 * mergeFrom reads tags until input ends. While parsing, repeated fields are appended to what is
 * already held and unrecognised tags are passed to storeUnknownField. Unknown fields kept that way
 * are counted and written after the known ones through the superclass calls.
 */
package app.model;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;

public final class Document extends ExtendableMessageNano {

    /**
     * Holds only the repeated uint32 field 1. It writes each value with its own tag, but reads
     * both that form and the packed, length-prefixed form.
     */
    public static final class Item extends ExtendableMessageNano {

        public int[] values;

        public Item() {
            clear();
        }

        @Override
        public int computeSerializedSize() {
            // The superclass share covers unknown fields retained by an earlier mergeFrom. For
            // values {1, 300}, the loop adds 1 + 2 varint bytes and the tags add 2, giving 5 more
            // bytes.
            int b = super.computeSerializedSize();
            if (values != null && values.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < values.length; i++) {
                    dataSize += CodedOutputByteBufferNano.computeUInt32SizeNoTag(values[i]);
                }
                b += dataSize;
                // one tag byte per value
                b += 1 * values.length;
            }
            return b;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (values != null && values.length > 0) {
                for (int i = 0; i < values.length; i++) {
                    output.writeUInt32(1, values[i]);
                }
            }
            super.writeTo(output);
        }

        public Item clear() {
            // Shared empty array rather than null, so computeSerializedSize and writeTo find no values after clear.
            values = WireFormatNano.EMPTY_INT_ARRAY;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public Item mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // A tag is the field number shifted left three bits plus the wire type: 8 is field
                // 1 as a varint, and 10 is field 1 length-delimited, the packed form.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        // This parser returns directly instead of breaking out of a loop, and the
                        // default case returns when storeUnknownField declines.
                        return this;
                    case 8: {
                        // unpacked: consecutive values with the same tag
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 8);
                        int i = this.values == null ? 0 : this.values.length;
                        // New values are appended after the ones already held, so merging two
                        // inputs concatenates their lists; with 2 held and 3 read, newArray has 5
                        // slots.
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.values, 0, newArray, 0, i);
                        }
                        // Every element except the last is followed by a repeated tag, which
                        // input.readTag() consumes; the last element's trailing tag is left for the
                        // outer loop.
                        while (i < newArray.length - 1) {
                            newArray[i] = input.readUInt32();
                            input.readTag();
                            i++;
                        }
                        newArray[i] = input.readUInt32();
                        this.values = newArray;
                        break;
                    }
                    case 10: {
                        // packed: count the values first, then rewind and read them
                        int length = input.pushLimit(input.readRawVarint32());
                        int arrayLength = 0;
                        int startPos = input.getPosition();
                        while (input.getBytesUntilLimit() > 0) {
                            input.readUInt32();
                            arrayLength++;
                        }
                        // Rewinding to the payload start lets the second pass read the same
                        // varints into an array sized by the first count; a 3-byte payload holding
                        // 1, 2, 3 counts 3 values.
                        input.rewindToPosition(startPos);
                        int i = this.values == null ? 0 : this.values.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.values, 0, newArray, 0, i);
                        }
                        while (i < newArray.length) {
                            newArray[i] = input.readUInt32();
                            i++;
                        }
                        this.values = newArray;
                        input.popLimit(length);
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

    /**
     * Lazily built, shared zero-length array; double-checked locking on InternalNano.LAZY_INIT_LOCK, with the
     * volatile field keeping the published array visible to other threads.
     */
    public static volatile Document[] _emptyArray;

    public static Document[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new Document[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * These are wire fields 1 to 4 in declaration order. code and label are encoded even at their
     * defaults, while mode is left out when 0 and null entries elements are left out.
     */
    public int code;
    public String label;
    public ContactEntry.Item[] entries;
    public int mode;

    public Document() {
        clear();
    }

    @Override
    public int computeSerializedSize() {
        int b = super.computeSerializedSize();
        // code and label are counted even when 0 and empty, so a cleared Document still costs 4
        // bytes: 2 for tag plus zero varint, and 2 for tag plus zero length.
        b += CodedOutputByteBufferNano.computeUInt32Size(1, code);
        b += CodedOutputByteBufferNano.computeStringSize(2, label);
        if (entries != null && entries.length > 0) {
            for (int i = 0; i < entries.length; i++) {
                ContactEntry.Item element = entries[i];
                // Null elements are skipped both here and in writeTo, so size and output stay in step.
                if (element != null) {
                    b += CodedOutputByteBufferNano.computeMessageSize(3, element);
                }
            }
        }
        if (mode != 0) {
            // computeInt32Size sign-extends negative values, so a negative mode would take 10
            // bytes; the parser only ever stores 0 to 8.
            b += CodedOutputByteBufferNano.computeInt32Size(4, mode);
        }
        return b;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        output.writeUInt32(1, code);
        output.writeString(2, label);
        if (entries != null && entries.length > 0) {
            for (int i = 0; i < entries.length; i++) {
                ContactEntry.Item element = entries[i];
                if (element != null) {
                    output.writeMessage(3, element);
                }
            }
        }
        if (mode != 0) {
            output.writeInt32(4, mode);
        }
        super.writeTo(output);
    }

    /**
     * Resets to defaults and drops retained unknown fields. Because mergeFrom appends to entries,
     * a reused instance must be cleared before a fresh parse to avoid keeping old elements.
     */
    public Document clear() {
        code = 0;
        label = "";
        entries = ContactEntry.Item.emptyArray();
        mode = 0;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public Document mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Tags handled here are 8 for code, 18 for label, 26 for one entries element and 32
            // for mode; for example, 26 is field 3 shifted by three bits with wire type 2.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    code = input.readUInt32();
                    continue;
                case 18:
                    label = input.readString();
                    continue;
                case 26: {
                    // Groups a run of consecutive tag-26 elements into one allocation; each
                    // element is parsed into a fresh ContactEntry.Item through readMessage.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                    int i = entries == null ? 0 : entries.length;
                    ContactEntry.Item[] newArray = new ContactEntry.Item[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(entries, 0, newArray, 0, i);
                    }
                    while (i < newArray.length - 1) {
                        newArray[i] = new ContactEntry.Item();
                        input.readMessage(newArray[i]);
                        // Consumes the tag 26 that precedes the next element of the run already
                        // counted.
                        input.readTag();
                        i++;
                    }
                    newArray[i] = new ContactEntry.Item();
                    input.readMessage(newArray[i]);
                    entries = newArray;
                    // break leaves only the switch; the while loop then reads the next tag just as
                    // continue does.
                    break;
                }
                case 32:
                    // Only 0 through 8 replace mode. Any other number is consumed and dropped, so
                    // mode keeps its earlier value, and unlike an unrecognised tag it is not kept
                    // in unknownFieldData.
                    int value = input.readInt32();
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                            mode = value;
                            break;
                    }
                    continue;
                default:
                    // A false return ends the parse, leaving the fields read so far in place.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
