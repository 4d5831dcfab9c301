/*
 * Defines two protobuf-nano messages. The first is a criteria record with a sort order as field 1
 * and a scope as field 2. The second is a nested list that carries any number of these records as
 * repeated field 1. Each message computes its encoded size, writes its fields in ascending field
 * order followed by any retained unknown fields, and parses by reading tags until input ends,
 * sending unrecognized tags to unknown-field storage. After clear, the list's item array is the
 * record's shared empty array.
 */
package app.model;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;

public final class Criteria2 extends ExtendableMessageNano {

    /**
     * Shared zero-length array created lazily by emptyArray; volatile so the double-checked
     * initialization publishes a fully built array to other threads.
     */
    public static volatile Criteria2[] emptyCache;
    public int sortOrder;
    public int scope;

    public Criteria2() {
        this.clear();
    }

    public static Criteria2[] emptyArray() {
        if (emptyCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyCache == null) {
                    emptyCache = new Criteria2[0];
                }
            }
        }

        return emptyCache;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Field 1 is counted even when it is 0, unlike scope, and writeTo mirrors this so the size
        // matches the bytes written; a negative sortOrder takes a 10-byte varint under int32
        // rules.
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.sortOrder);
        if (this.scope != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(2, this.scope);
        }

        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        output.writeInt32(1, this.sortOrder);
        if (this.scope != 0) {
            output.writeUInt32(2, this.scope);
        }

        // Unknown fields kept from parsing are appended after the known ones.
        super.writeTo(output);
    }

    public Criteria2 clear() {
        this.sortOrder = 0;
        this.scope = 0;
        this.unknownFieldData = null;
        // -1 marks the cached size as not yet computed, so the next size query recomputes it.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public Criteria2 mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Tags combine field number and wire type: 8 is field 1 as a varint, 16 is field 2 as
            // a varint, and 0 means end of input.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    // Example: a wire value of 5 is read and dropped, leaving sortOrder at its
                    // prior value, which is 0 after clear.
                    int sortOrder = input.readInt32();
                    // Unknown sort orders are ignored.
                    switch (sortOrder) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                            this.sortOrder = sortOrder;
                    }
                    break;
                case 16:
                    this.scope = input.readUInt32();
                    break;
                default:
                    // Unrecognized tags are kept as unknown data so they survive re-serialization;
                    // a false result ends parsing of this message.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }

    /**
     * Wrapper message whose only field, number 1, is a repeated embedded Criteria2; null entries
     * in items are skipped when sizing and writing.
     */
    public static final class CriteriaList extends ExtendableMessageNano {
        public Criteria2[] items;

        public CriteriaList() {
            this.clear();
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.items != null && this.items.length > 0) {
                for (int i = 0; i < this.items.length; ++i) {
                    Criteria2 element = this.items[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }

            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.items != null && this.items.length > 0) {
                for (int i = 0; i < this.items.length; ++i) {
                    Criteria2 element = this.items[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }

            super.writeTo(output);
        }

        public CriteriaList clear() {
            this.items = Criteria2.emptyArray();
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public CriteriaList mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        // Counts how many consecutive field-1 entries follow, so the array grows
                        // once per run rather than once per element. Example: 3 items held and 2
                        // on the wire give a new array of 5, with the old 3 copied in.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.items == null ? 0 : this.items.length;
                        Criteria2[] newArray = new Criteria2[arrayLength + i];
                        if (i != 0) {
                            System.arraycopy(this.items, 0, newArray, 0, i);
                        }

                        // Every element but the last is followed by reading the next tag, already
                        // known to be field 1; the tag after the last element is left for the
                        // outer loop to read.
                        while (i < newArray.length - 1) {
                            newArray[i] = new Criteria2();
                            input.readMessage(newArray[i]);
                            input.readTag();
                            ++i;
                        }

                        newArray[i] = new Criteria2();
                        input.readMessage(newArray[i]);
                        this.items = newArray;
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
