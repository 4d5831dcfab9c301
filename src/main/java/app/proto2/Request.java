/*
 * Defines two protocol buffer nano messages: Request, with an optional Blob header in field 1 and
 * repeated int modes in field 2, and RequestList, with repeated Request entries in field 1. In
 * each message, computeSerializedSize and writeTo follow the same fields in field-number order,
 * and then the base class adds any unknown fields that mergeFrom stored. mergeFrom reads tags
 * until the end of input and adds to what is already set instead of replacing it, so call clear
 * first to get a fresh parse. Modes outside 1 to 5 are dropped on read, whether they arrive one
 * per tag or packed.
 */
package app.proto2;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;

public final class Request extends ExtendableMessageNano {

    public Blob header;
    /**
     * Read from both the unpacked and the packed encodings, but always written unpacked with one
     * tag per value. clear sets it to the library's empty int array, not null.
     */
    public int[] modes;

    public Request() {
        clear();
    }

    /**
     * Zero-length array created at most once under the library's lazy-init lock. It is volatile so
     * that the unlocked first check in emptyArray sees a fully set reference.
     */
    public static volatile Request[] emptyCache;

    public static Request[] emptyArray() {
        if (emptyCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyCache == null) {
                    emptyCache = new Request[0];
                }
            }
        }
        return emptyCache;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (header != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, header);
        }
        if (modes != null && modes.length > 0) {
            int dataSize = 0;
            for (int i = 0; i < modes.length; i++) {
                dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(modes[i]);
            }
            size += dataSize;
            // Each unpacked element carries its own tag, and the tag for field 2 with varint wire
            // type fits in one byte, so tags add one byte per value. For modes [1, 3] this adds 2
            // data bytes plus 2 tag bytes.
            size += 1 * modes.length;
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if (header != null) {
            output.writeMessage(1, header);
        }
        if (modes != null && modes.length > 0) {
            for (int i = 0; i < modes.length; i++) {
                output.writeInt32(2, modes[i]);
            }
        }
        // Unknown fields kept by mergeFrom are written after the known ones, which matches the
        // size that super.computeSerializedSize counted.
        super.writeTo(output);
    }

    @Override
    public Request mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // readTag returns 0 at the end of the input or of the current limit, so the merge
                // is done.
                case 0:
                    return this;
                case 10: {
                    // An existing header is merged into rather than replaced, so repeated field-1
                    // entries combine into one Blob.
                    if (header == null) {
                        header = new Blob();
                    }
                    input.readMessage(header);
                    break;
                }
                case 16: {
                    // Counts how many consecutive field-2 varint tags follow, including the one
                    // just read, and puts the input back where it was, so the array can be sized
                    // before any value is read.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 16);
                    int[] newArray = new int[arrayLength];
                    int offset = 0;
                    for (int i = 0; i < arrayLength; ++i) {
                        // The outer readTag already consumed the first value's tag, but each later
                        // value still has its own tag in front of it.
                        if (i != 0) {
                            input.readTag();
                        }
                        int value = input.readInt32();
                        // Only values 1 to 5 are kept and the rest are skipped without being
                        // stored, so offset can end below arrayLength and the tail of newArray is
                        // left unused.
                        switch (value) {
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                                newArray[offset++] = value;
                        }
                    }
                    if (offset != 0) {
                        int i = modes == null ? 0 : modes.length;
                        // If nothing is stored yet and every value was kept, newArray is used as
                        // is; otherwise an array of the exact size is built with the old values
                        // first. For example, modes [2] with incoming 3, 9, 1 gives newArray [3,
                        // 1, 0] and offset 2, so modes becomes [2, 3, 1].
                        if (i == 0 && offset == newArray.length) {
                            modes = newArray;
                        } else {
                            int[] newArray2 = new int[i + offset];
                            if (i != 0) {
                                System.arraycopy(modes, 0, newArray2, 0, i);
                            }
                            System.arraycopy(newArray, 0, newArray2, i, offset);
                            modes = newArray2;
                        }
                    }
                    break;
                }
                case 18: {
                    // In the packed form, one length prefix covers all the values. pushLimit
                    // restricts reads to that length and returns the previous limit for popLimit.
                    int length = input.pushLimit(input.readRawVarint32());
                    int startPos = input.getPosition();
                    int valuesSize = 0;
                    // The first pass only counts accepted values, so the merged array can be sized
                    // exactly; startPos lets the second pass read the same bytes again.
                    while (input.getBytesUntilLimit() > 0) {
                        switch (input.readInt32()) {
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                                valuesSize++;
                        }
                    }
                    // If no value in the packed run is accepted, modes is left as it was and the
                    // input simply sits at the end of the run.
                    if (valuesSize != 0) {
                        input.rewindToPosition(startPos);
                        int i = modes == null ? 0 : modes.length;
                        int[] newArray = new int[i + valuesSize];
                        if (i != 0) {
                            System.arraycopy(modes, 0, newArray, 0, i);
                        }
                        while (input.getBytesUntilLimit() > 0) {
                            int value = input.readInt32();
                            switch (value) {
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                case 5:
                                    newArray[i++] = value;
                            }
                        }
                        modes = newArray;
                    }
                    // Restores the outer limit. Without this, the rest of the enclosing message
                    // would look empty.
                    input.popLimit(length);
                    break;
                }
                default: {
                    // A false result ends the parse and returns what has been read so far.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }

    public Request clear() {
        header = null;
        modes = WireFormatNano.EMPTY_INT_ARRAY;
        unknownFieldData = null;
        // A cachedSize of -1 marks the size as not yet computed.
        cachedSize = -1;
        return this;
    }

    public static final class RequestList extends ExtendableMessageNano {

        /**
         * Null entries are skipped when sizing and when writing.
         */
        public Request[] requests;

        public RequestList() {
            clear();
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (requests != null && requests.length > 0) {
                for (int i = 0; i < requests.length; i++) {
                    Request element = requests[i];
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
            if (requests != null && requests.length > 0) {
                for (int i = 0; i < requests.length; i++) {
                    Request element = requests[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        public RequestList mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // Counts the run of consecutive field-1 entries, starting with the one
                        // whose tag was just read, so the array grows once per run.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = requests == null ? 0 : requests.length;
                        Request[] newArray = new Request[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(requests, 0, newArray, 0, i);
                        }
                        // Every entry except the last also reads the next entry's tag. The last
                        // entry stops before the tag that follows the run, so the outer loop reads
                        // it. For example, two stored requests plus three incoming ones give an
                        // array of 5, filled at index 2 and 3 in the loop and at index 4 after it.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new Request();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new Request();
                        input.readMessage(newArray[i]);
                        requests = newArray;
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

        public RequestList clear() {
            // Starts from the shared empty array, so clearing allocates nothing.
            requests = Request.emptyArray();
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }
    }
}
