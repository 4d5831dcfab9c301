package app.proto2;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Message whose name, data, number and flag are always written, even at defaults; label is written
 * only when not empty.
 */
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
    public int b() {
        int size = super.b();
        size += CodedOutputByteBufferNano.i1(1, name);
        size += CodedOutputByteBufferNano.q0(2, data);
        size += CodedOutputByteBufferNano.M1(3, number);
        size += CodedOutputByteBufferNano.y(4, flag);
        // label must not be null; clear sets it to "" and equals would throw on null.
        if (!label.equals("")) {
            size += CodedOutputByteBufferNano.i1(5, label);
        }
        return size;
    }

    @Override
    public void j(CodedOutputByteBufferNano output)
            throws CodedOutputByteBufferNano.OutOfSpaceException {
        output.Q0(1, name);
        output.l(2, data);
        output.Y0(3, number);
        output.j(4, flag);
        if (!label.equals("")) {
            output.Q0(5, label);
        }
        super.j(output);
    }

    public Record2 clear() {
        name = "";
        // Shared empty byte array from WireFormatNano, used as the default for data.
        data = WireFormatNano.k;
        number = 0;
        flag = false;
        label = "";
        q = null;
        b = -1;
        return this;
    }

    @Override
    public Record2 e(CodedInputByteBufferNano input) {
        while (true) {
            // Tags 10, 18 and 42 are length-delimited fields 1, 2 and 5; 24 and 32 are varint
            // fields 3 and 4.
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    name = input.Y();
                    break;
                }
                case 18: {
                    data = input.r();
                    break;
                }
                case 24: {
                    number = input.b();
                    break;
                }
                case 32: {
                    flag = input.q();
                    break;
                }
                case 42: {
                    label = input.Y();
                    break;
                }
                default: {
                    if (!l(input, tag)) {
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
         * Null entries are skipped on size and write, so they are dropped on the wire.
         */
        public Record2[] records;

        public RecordList() {
            clear();
        }

        @Override
        public int b() {
            int size = super.b();
            // Size and write loops must skip the same elements, or the computed size will not
            // match the written bytes.
            if (records != null && records.length > 0) {
                for (int i = 0; i < records.length; i++) {
                    Record2 element = records[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.R0(1, element);
                    }
                }
            }
            return size;
        }

        @Override
        public void j(CodedOutputByteBufferNano output)
                throws CodedOutputByteBufferNano.OutOfSpaceException {
            if (records != null && records.length > 0) {
                for (int i = 0; i < records.length; i++) {
                    Record2 element = records[i];
                    if (element != null) {
                        output.v(1, element);
                    }
                }
            }
            super.j(output);
        }

        public RecordList clear() {
            records = Record2.getEmptyArray();
            q = null;
            b = -1;
            return this;
        }

        @Override
        public RecordList e(CodedInputByteBufferNano input) {
            while (true) {
                int tag = input.a();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // appends all consecutive entries carrying this tag
                        int arrayLength = WireFormatNano.a(input, 10);
                        int i = records == null ? 0 : records.length;
                        Record2[] newArray = new Record2[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(records, 0, newArray, 0, i);
                        }
                        // Every element but the last is followed by a read of the next tag, which
                        // is known to be 10; the last element leaves the following tag for the
                        // outer loop.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new Record2();
                            input.z(newArray[i]);
                            input.a();
                        }
                        newArray[i] = new Record2();
                        input.z(newArray[i]);
                        records = newArray;
                        break;
                    }
                    default: {
                        if (!l(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Shared zero-length array, created lazily with double-checked locking; volatile makes the
     * published array visible to other threads.
     */
    public static volatile Record2[] emptyArray;
    public static Record2[] getEmptyArray() {
        if (emptyArray == null) {
            synchronized (InternalNano.d) {
                if (emptyArray == null) {
                    emptyArray = new Record2[0];
                }
            }
        }
        return emptyArray;
    }
}
