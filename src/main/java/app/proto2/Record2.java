/*
 * Holds a name, a byte array, an unsigned number, a boolean flag and an optional label as one
 * protocol buffer message, and nests RecordList, a repeated list of Record2 entries. Each message
 * sizes and writes its fields in the same order with the same skip rules, and reads them back in
 * place until readTag returns 0. RecordList appends each run of entries to its array, which starts
 * as the shared empty array returned by getEmptyArray.
 */
package app.proto2;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;

public final class Record2 extends ExtendableMessageNano {

    // field index 1 in the schema.
    public java.lang.String name;
    // field index 2 in the schema.
    public byte[] data;
    // field index 3 in the schema.
    public int number;
    // field index 4 in the schema, with a default value of false.
    public boolean flag;
    // field index 5 in the schema, with a default value of "".
    public java.lang.String label;

    public Record2() {
        clear();
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // name, data, number and flag are counted even at their defaults, so a cleared Record2
        // still serializes four fields (empty name, empty data, 0 and false), taking eight bytes,
        // two per field.
        size += CodedOutputByteBufferNano.computeStringSize(1, name);
        size += CodedOutputByteBufferNano.computeBytesSize(2, data);
        size += CodedOutputByteBufferNano.computeUInt32Size(3, number);
        size += CodedOutputByteBufferNano.computeBoolSize(4, flag);
        // label must be non-null, since equals is called on it; the empty string, which clear
        // sets, is left out.
        if (!label.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, label);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        output.writeString(1, name);
        output.writeBytes(2, data);
        output.writeUInt32(3, number);
        output.writeBool(4, flag);
        if (!label.equals("")) {
            output.writeString(5, label);
        }
        super.writeTo(output);
    }

    public Record2 clear() {
        name = "";
        data = WireFormatNano.EMPTY_BYTES;
        number = 0;
        flag = false;
        label = "";
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public Record2 mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tags follow field << 3 | wire type: 10, 18 and 42 are length-delimited fields 1,
                // 2 and 5, while 24 and 32 are varint fields 3 and 4.
                case 10: {
                    name = input.readString();
                    break;
                }
                case 18: {
                    data = input.readBytes();
                    break;
                }
                case 24: {
                    number = input.readUInt32();
                    break;
                }
                case 32: {
                    flag = input.readBool();
                    break;
                }
                case 42: {
                    label = input.readString();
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

    public static final class RecordList extends ExtendableMessageNano {

        /**
         * Repeated field 1; null elements are allowed and are skipped when sizing and writing.
         */
        public Record2[] records;

        public RecordList() {
            clear();
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (records != null && records.length > 0) {
                for (int i = 0; i < records.length; i++) {
                    Record2 element = records[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (records != null && records.length > 0) {
                for (int i = 0; i < records.length; i++) {
                    Record2 element = records[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            super.writeTo(output);
        }

        public RecordList clear() {
            // Starts from the one shared zero-length Record2 array, so all cleared lists share a
            // single instance.
            records = Record2.getEmptyArray();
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
                    case 10: {
                        // appends all consecutive entries carrying this tag
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        // Example: holding one record and meeting a run of two tag-10 entries,
                        // newArray has length 3, slot 0 is copied, slot 1 is read in the loop with
                        // the following tag consumed, and slot 2 is read below.
                        int i = records == null ? 0 : records.length;
                        Record2[] newArray = new Record2[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(records, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new Record2();
                            input.readMessage(newArray[i]);
                            // Skips past the tag of the next entry in the run; the final entry
                            // leaves the following tag for the outer readTag.
                            input.readTag();
                        }
                        newArray[i] = new Record2();
                        input.readMessage(newArray[i]);
                        // Existing entries stay, so records accumulate over repeated runs and
                        // mergeFrom calls.
                        records = newArray;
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
     * volatile so the unlocked null check in getEmptyArray sees an array written inside the lock
     * by another thread.
     */
    public static volatile Record2[] emptyArray;
    /**
     * Double-checked: the second null test inside the lock stops two threads that both passed the
     * first from each creating an array.
     */
    public static Record2[] getEmptyArray() {
        if (emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArray == null) {
                    emptyArray = new Record2[0];
                }
            }
        }
        return emptyArray;
    }
}
