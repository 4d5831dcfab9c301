/*
 * Defines a version record with a count, a name and a revision, plus two nested protobuf nano
 * messages. Option holds a mode and a byte array, and Header2 holds a kind, a size, a label and a
 * byte array. In each message, computeSerializedSize and writeTo test the fields identically and
 * in the same order, so the computed size matches the bytes written. The mode and kind fields
 * accept only a fixed set of values when decoding and drop the rest. emptyArray lazily builds one
 * shared zero-length VersionInfo array.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;

import java.util.Arrays;

public final class VersionInfo extends ExtendableMessageNano {

    /**
     * Volatile so that the array built under the lock in emptyArray is fully visible to other
     * threads.
     */
    public static volatile VersionInfo[] _emptyArray;
    public int count;
    public String name;
    public int revision;

    public static VersionInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new VersionInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public VersionInfo() {
        clear();
    }

    @Override
    public int computeSerializedSize() {
        int computedSize = super.computeSerializedSize();
        // All three fields are written unconditionally, so zero values still take space: with
        // count and revision at 0 and an empty name, the message is six bytes. name must be
        // non-null because it is always encoded.
        computedSize += CodedOutputByteBufferNano.computeUInt32Size(1, this.count);
        computedSize += CodedOutputByteBufferNano.computeStringSize(2, this.name);
        computedSize += CodedOutputByteBufferNano.computeUInt32Size(3, this.revision);
        return computedSize;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        output.writeUInt32(1, this.count);
        output.writeString(2, this.name);
        output.writeUInt32(3, this.revision);
        super.writeTo(output);
    }

    public VersionInfo clear() {
        this.count = 0;
        this.name = "";
        this.revision = 0;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public VersionInfo mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tags 8 and 24 are fields 1 and 3 as varints; tag 18 is field 2 as a
                // length-delimited string.
                case 8: {
                    this.count = input.readUInt32();
                    break;
                }
                case 18: {
                    this.name = input.readString();
                    break;
                }
                case 24: {
                    this.revision = input.readUInt32();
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

    /**
     * Holds a mode that decoding restricts to 0 through 4, and a byte array that is written only
     * when it has contents.
     */
    public static final class Option extends ExtendableMessageNano {

        public int mode;
        public byte[] data;

        public Option() {
            clear();
        }

        @Override
        public int computeSerializedSize() {
            int computedSize = super.computeSerializedSize();
            // Mode uses signed int32 encoding, so a negative value would take ten varint bytes,
            // while 0 to 4 take one.
            computedSize += CodedOutputByteBufferNano.computeInt32Size(1, this.mode);
            if (!Arrays.equals(this.data, WireFormatNano.EMPTY_BYTES)) {
                computedSize += CodedOutputByteBufferNano.computeBytesSize(2, this.data);
            }
            return computedSize;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            output.writeInt32(1, this.mode);
            if (!Arrays.equals(this.data, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(2, this.data);
            }
            super.writeTo(output);
        }

        public Option clear() {
            this.mode = 0;
            this.data = WireFormatNano.EMPTY_BYTES;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public Option mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        // Values outside the known range are skipped.
                        int value = input.readInt32();
                        // A value outside 0 to 4 is consumed and discarded rather than kept as an
                        // unknown field, leaving mode at its earlier value.
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                                this.mode = value;
                                break;
                        }
                        break;
                    }
                    case 18: {
                        this.data = input.readBytes();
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
     * Holds a kind that decoding restricts to 1 through 6, an unsigned size, and an optional label
     * and byte array; kind and size are always written.
     */
    public static final class Header2 extends ExtendableMessageNano {

        public int kind;
        public int size;
        public String label;
        public byte[] payload;

        public Header2() {
            clear();
        }

        @Override
        public int computeSerializedSize() {
            int computedSize = super.computeSerializedSize();
            computedSize += CodedOutputByteBufferNano.computeInt32Size(1, this.kind);
            computedSize += CodedOutputByteBufferNano.computeUInt32Size(2, this.size);
            // label must be non-null because of the equals call; label and payload are omitted
            // when empty.
            if (!this.label.equals("")) {
                computedSize += CodedOutputByteBufferNano.computeStringSize(3, this.label);
            }
            if (!Arrays.equals(this.payload, WireFormatNano.EMPTY_BYTES)) {
                computedSize += CodedOutputByteBufferNano.computeBytesSize(4, this.payload);
            }
            return computedSize;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            output.writeInt32(1, this.kind);
            output.writeUInt32(2, this.size);
            if (!this.label.equals("")) {
                output.writeString(3, this.label);
            }
            if (!Arrays.equals(this.payload, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(4, this.payload);
            }
            super.writeTo(output);
        }

        public Header2 clear() {
            // kind defaults to 1, not 0, which lies inside the range mergeFrom accepts, so a
            // freshly cleared header encodes a kind that decodes back unchanged.
            this.kind = 1;
            this.size = 0;
            this.label = "";
            this.payload = WireFormatNano.EMPTY_BYTES;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public Header2 mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        // Values outside the known range are skipped.
                        int value = input.readInt32();
                        // Example: a wire value of 0 or 7 is read and dropped, so kind stays at
                        // its cleared default of 1 unless an earlier tag set it.
                        switch (value) {
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                                this.kind = value;
                                break;
                        }
                        break;
                    }
                    case 16: {
                        this.size = input.readUInt32();
                        break;
                    }
                    // Tags 26 and 34 are fields 3 and 4 as length-delimited data; each read
                    // replaces the earlier value.
                    case 26: {
                        this.label = input.readString();
                        break;
                    }
                    case 34: {
                        this.payload = input.readBytes();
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
