/*
 * Defines a record with an unsigned type and an optional nested Detail, plus a Batch that holds a
 * repeated list of records with a limit and two flags. In each class, clear() sets defaults and
 * marks the cached size unknown, and computeSerializedSize() and writeTo() apply matching
 * per-field omission rules. The merge methods read tags until end of input, overlay decoded values
 * and keep unrecognised fields. Detail accepts only fixed ranges for kind and mode, and Batch
 * appends each run of records to its existing items.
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
 * Message with field 1 (type, always written) and optional field 2 (detail, written only when
 * non-null). Field numbers must match between computeSerializedSize(), writeTo() and the tags in mergeFields.
 */
public final class Record5 extends ExtendableMessageNano {

    /**
     * Shared zero-length array handed out by emptyArray() for Batch.clear(); volatile so the
     * unlocked check sees a fully built array.
     */
    public static volatile Record5[] emptyCache;
    public int type;
    public Record5.Detail detail;

    public Record5() {
        this.clear();
    }

    /**
     * Double-checked locking on the shared InternalNano.LAZY_INIT_LOCK: only the first calls may
     * lock, and the inner check keeps racing threads from creating two arrays.
     */
    public static Record5[] emptyArray() {
        if (emptyCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyCache == null) {
                    emptyCache = new Record5[0];
                }
            }
        }
        return emptyCache;
    }

    @Override
    public int computeSerializedSize() {
        // The size adds the parent's contribution first, so it must count exactly the fields that
        // writeTo() writes, under the same conditions, or the two will disagree.
        int serializedSize = super.computeSerializedSize();
        // type is counted even when 0, matching writeTo(), which always writes field 1.
        serializedSize += CodedOutputByteBufferNano.computeUInt32Size(1, this.type);
        if (this.detail != null) {
            serializedSize += CodedOutputByteBufferNano.computeMessageSize(2, this.detail);
        }
        return serializedSize;
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        return this.mergeFields(input);
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Field 1 goes out under tag 8 (1<<3 | varint) and field 2 under tag 18 (2<<3 |
        // length-delimited), the two cases mergeFields() matches.
        output.writeUInt32(1, this.type);
        if (this.detail != null) {
            output.writeMessage(2, this.detail);
        }

        super.writeTo(output);
    }

    /**
     * Resets to defaults. cachedSize is set to -1, the same value every clear() here stores in it. Returns
     * this so it can be chained after the constructor.
     */
    public Record5 clear() {
        this.type = 0;
        this.detail = null;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    public Record5 mergeFields(CodedInputByteBufferNano input) throws IOException {

        readLoop:
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    break readLoop;
                case 8:
                    this.type = input.readUInt32();
                    break;
                case 18:
                    // Reusing an existing detail makes a second field-2 occurrence merge into it,
                    // so values set by the first and absent from the second survive.
                    if (this.detail == null) {
                        this.detail = new Record5.Detail();
                    }

                    input.readMessage(this.detail);
                    break;
                default:
                    // Any other tag goes to storeUnknownField(). The loop stops when storeUnknownField() returns false.
                    if (!this.storeUnknownField(input, tag)) {
                        break readLoop;
                    }
                    break;
            }
        }

        return this;
    }

    public static final class Detail extends ExtendableMessageNano {

        public RangeMessage info;
        public int kind;
        public int count;
        public boolean enabled;
        public String label;
        public int mode;

        public Detail() {
            this.clear();
        }

        @Override
        public int computeSerializedSize() {
            // Detail has no field 1: info is 2, kind 3, count 4, enabled 5, label 6 and mode 7,
            // matching tags 18 through 56 in mergeFrom().
            int serializedSize = super.computeSerializedSize();
            if (this.info != null) {
                serializedSize += CodedOutputByteBufferNano.computeMessageSize(2, this.info);
            }

            // kind and enabled are counted even at 0 and false, so a default Detail still takes
            // four bytes, two each for fields 3 and 5.
            serializedSize += CodedOutputByteBufferNano.computeInt32Size(3, this.kind);
            if (this.count != 0) {
                serializedSize += CodedOutputByteBufferNano.computeUInt32Size(4, this.count);
            }

            serializedSize += CodedOutputByteBufferNano.computeBoolSize(5, this.enabled);
            // equals is called on label, so it must not be null; clear() sets it to "".
            if (!this.label.equals("")) {
                serializedSize += CodedOutputByteBufferNano.computeStringSize(6, this.label);
            }

            // mode is left out at 0, so reading an explicit 0 and writing it back drops field 7.
            if (this.mode != 0) {
                serializedSize += CodedOutputByteBufferNano.computeInt32Size(7, this.mode);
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
                    case 18:
                        // As in the outer class, an existing info is reused so repeated
                        // occurrences merge into one RangeMessage.
                        if (this.info == null) {
                            this.info = new RangeMessage();
                        }

                        input.readMessage(this.info);
                        break;
                    case 24:
                        // kind values outside 0 to 8 are read and dropped without being stored as
                        // unknown fields; for example, 9 after clear() leaves kind at 0, which is
                        // then still written as field 3.
                        int kindValue = input.readInt32();
                        switch (kindValue) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                            case 7:
                            case 8:
                                this.kind = kindValue;
                                break;
                        }
                        break;
                    case 32:
                        this.count = input.readUInt32();
                        break;
                    case 40:
                        this.enabled = input.readBool();
                        break;
                    case 50:
                        this.label = input.readString();
                        break;
                    case 56:
                        // mode accepts only 0 to 2; other values such as 3 leave mode at its
                        // previous value.
                        int modeValue = input.readInt32();
                        switch (modeValue) {
                            case 0:
                            case 1:
                            case 2:
                                this.mode = modeValue;
                                break;
                        }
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
            if (this.info != null) {
                output.writeMessage(2, this.info);
            }

            output.writeInt32(3, this.kind);
            if (this.count != 0) {
                output.writeUInt32(4, this.count);
            }

            output.writeBool(5, this.enabled);
            if (!this.label.equals("")) {
                output.writeString(6, this.label);
            }

            if (this.mode != 0) {
                output.writeInt32(7, this.mode);
            }

            // Stored unknown fields are written after the known ones.
            super.writeTo(output);
        }

        public Record5.Detail clear() {
            this.info = null;
            this.kind = 0;
            this.count = 0;
            this.enabled = false;
            this.label = "";
            this.mode = 0;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }
    }

    public static final class Batch extends ExtendableMessageNano {

        /**
         * Entries may be null; both writeTo() and computeSerializedSize() skip them, so a null
         * slot produces no bytes.
         */
        public Record5[] items;
        public int limit;
        public boolean active;
        public boolean flagged;

        public Batch() {
            this.clear();
        }

        @Override
        public int computeSerializedSize() {
            int serializedSize = super.computeSerializedSize();
            // The size loop must skip nulls exactly as writeTo() does, or the two will disagree.
            if (this.items != null && this.items.length > 0) {
                for (int i = 0; i < this.items.length; ++i) {
                    Record5 item = this.items[i];
                    if (item != null) {
                        serializedSize += CodedOutputByteBufferNano.computeMessageSize(1, item);
                    }
                }
            }

            // limit and both flags are left out at their defaults; a true flag costs two bytes,
            // one tag and one value.
            if (this.limit != 0) {
                serializedSize += CodedOutputByteBufferNano.computeUInt32Size(2, this.limit);
            }

            if (this.active) {
                serializedSize += CodedOutputByteBufferNano.computeBoolSize(3, this.active);
            }

            if (this.flagged) {
                serializedSize += CodedOutputByteBufferNano.computeBoolSize(4, this.flagged);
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
                    // Repeated field 1 (tag 10). WireFormatNano.getRepeatedFieldArrayLength gives the length of the run of
                    // consecutive tag-10 entries starting here. The new entries are appended after
                    // any existing items. For example, 2 old items and a run of 3 gives an array
                    // of 5 with new entries at 2..4.
                    case 10:
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.items == null ? 0 : this.items.length;
                        int newSize = arrayLength + i;
                        Record5[] newArray = new Record5[newSize];
                        if (i != 0) {
                            System.arraycopy(this.items, 0, newArray, 0, i);
                        }

                        // Between elements the next tag is consumed with input.readTag() so the
                        // following entry can be read. After the last element no tag is read, so
                        // the outer loop picks up the next tag itself.
                        while (i < newSize - 1) {
                            newArray[i] = new Record5();
                            input.readMessage(newArray[i]);
                            input.readTag();
                            ++i;
                        }

                        // The last element of the run is read after the loop with no following
                        // readTag(); for a run of 1 the loop body never runs and only this step
                        // executes.
                        newArray[i] = new Record5();
                        input.readMessage(newArray[i]);
                        // items is replaced only after every element is read, so a failed
                        // readMessage leaves the old array in place.
                        this.items = newArray;
                        break;
                    case 16:
                        this.limit = input.readUInt32();
                        break;
                    case 24:
                        this.active = input.readBool();
                        break;
                    case 32:
                        this.flagged = input.readBool();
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
                    Record5 item = this.items[i];
                    if (item != null) {
                        output.writeMessage(1, item);
                    }
                }
            }

            if (this.limit != 0) {
                output.writeUInt32(2, this.limit);
            }

            if (this.active) {
                output.writeBool(3, this.active);
            }

            if (this.flagged) {
                output.writeBool(4, this.flagged);
            }

            super.writeTo(output);
        }

        public Record5.Batch clear() {
            // The shared zero-length array from Record5.emptyArray() is never filled: mergeFrom()
            // copies into a new array and assigns that instead.
            this.items = Record5.emptyArray();
            this.limit = 0;
            this.active = false;
            this.flagged = false;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }
    }
}
