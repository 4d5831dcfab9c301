/*
 * Defines a protocol-buffer nano message with width, visible and height fields, plus a nested
 * MetricsList message that carries repeated Metrics cells with rows and columns counts. In each
 * class, computeSerializedSize and writeTo must emit the same fields under the same conditions,
 * and mergeFrom reads tags until the input ends. Constructors call setDefaults, so fields start at
 * zero, false or an empty array. emptyArray hands out one shared zero-length Metrics array, which
 * MetricsList.setDefaults uses as the initial cells.
 */
package app.model;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano.OutOfSpaceException;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;

public final class Metrics extends ExtendableMessageNano {
    /**
     * Set on first use by emptyArray. It is volatile so that a thread seeing it non-null also sees
     * the finished array under double-checked locking.
     */
    public static volatile Metrics[] cachedEmpty;
    public int height;
    public boolean visible;
    public int width;

    public Metrics() {
        setDefaults();
    }

    public static Metrics[] emptyArray() {
        if (cachedEmpty == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (cachedEmpty == null) {
                    cachedEmpty = new Metrics[0];
                }
            }
        }
        return cachedEmpty;
    }

    @Override
    public int computeSerializedSize() {
        // width and visible are always counted, but height only when non-zero. With all defaults
        // this is 2 + 2 = 4 bytes (one key byte and one value byte per field), plus any unknown
        // fields. Setting width to 300 adds one byte, because 300 needs a two-byte varint.
        int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeUInt32Size(1, width) + CodedOutputByteBufferNano.computeBoolSize(2, visible);
        if (height != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(3, height);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        output.writeUInt32(1, width);
        output.writeBool(2, visible);
        if (height != 0) {
            output.writeUInt32(3, height);
        }
        super.writeTo(output);
    }

    public Metrics setDefaults() {
        width = 0;
        visible = false;
        height = 0;
        unknownFieldData = null;
        // -1 marks the cached size as stale, so the library recomputes it on the next size
        // request.
        cachedSize = -1;
        return this;
    }

    @Override
    public Metrics mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Tag 0 means the input has ended. Each tag is the field number shifted left by three,
            // with the wire type in the low bits, so 8, 16 and 24 are fields 1, 2 and 3 as
            // varints.
            if (tag == 0) {
                return this;
            } else if (tag == 8) {
                // A repeated occurrence overwrites the earlier value, so the last one in the
                // stream wins.
                width = input.readUInt32();
            } else if (tag == 16) {
                visible = input.readBool();
            } else if (tag == 24) {
                height = input.readUInt32();
            } else {
                // Any other tag is kept in unknownFieldData. A false return stops parsing and
                // returns what has been read.
                if (!storeUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }

    /**
     * Holds repeated Metrics cells as field 1 (length-delimited, tag 10) and rows and columns as
     * fields 2 and 3. Unlike Metrics, all three are left out of the output when empty or zero.
     */
    public static final class MetricsList extends ExtendableMessageNano {
        public int rows;
        public Metrics[] cells;
        public int columns;

        public MetricsList() {
            setDefaults();
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Null cells are skipped here and in writeTo, so the computed size and the bytes written
            // agree.
            if (cells != null && cells.length > 0) {
                for (int i = 0; i < cells.length; i++) {
                    Metrics element = cells[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            if (rows != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(2, rows);
            }
            if (columns != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(3, columns);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (cells != null && cells.length > 0) {
                for (int i = 0; i < cells.length; i++) {
                    Metrics element = cells[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            if (rows != 0) {
                output.writeUInt32(2, rows);
            }
            if (columns != 0) {
                output.writeUInt32(3, columns);
            }
            super.writeTo(output);
        }

        public MetricsList setDefaults() {
            cells = Metrics.emptyArray();
            rows = 0;
            columns = 0;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public MetricsList mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                } else if (tag == 10) {
                    // Counts the consecutive tag-10 entries that start here, so the array grows
                    // once for the whole run instead of once per element.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    // Merging appends, so existing cells stay at the front. Example: 2 existing
                    // cells and a run of 3 give newLength 5, with the new cells at indexes 2 to 4.
                    int i = cells == null ? 0 : cells.length;
                    int newLength = arrayLength + i;
                    Metrics[] newArray = new Metrics[newLength];
                    if (i != 0) {
                        System.arraycopy(cells, 0, newArray, 0, i);
                    }
                    for (; i < newLength - 1; i++) {
                        newArray[i] = new Metrics();
                        input.readMessage(newArray[i]);
                        // Consumes the key of the next entry in the run. The final element below
                        // is read without this step, so the outer readTag picks up whatever
                        // follows the run.
                        input.readTag();
                    }
                    newArray[i] = new Metrics();
                    input.readMessage(newArray[i]);
                    cells = newArray;
                } else if (tag == 16) {
                    rows = input.readUInt32();
                } else if (tag == 24) {
                    columns = input.readUInt32();
                } else {
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                }
            }
        }
    }
}
