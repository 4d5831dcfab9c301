/*
 * Defines a protocol-buffer nano message for a session entry, numbered as fields 1 to 6: an
 * enum-like type and level, repeated RangeMessage parts, a count, an enabled flag and a name. Two
 * nested messages build on it. ModeList holds a repeated enum-like int field that mergeFrom
 * accepts in both unpacked and packed form, and ItemList holds repeated SessionInfo entries. Each
 * class keeps computeSerializedSize and writeTo in step, and mergeFrom fills fields by tag until
 * the input ends. emptyArray supplies one shared zero-length SessionInfo array, which
 * ItemList.setDefaults uses as its initial items.
 */
package app.model;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano.OutOfSpaceException;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;

import app.proto.RangeMessage;

public final class SessionInfo extends ExtendableMessageNano {
    /**
     * Shared zero-length array, created on first use by emptyArray. It is volatile for the
     * double-checked locking there.
     */
    public static volatile SessionInfo[] cachedEmpty;
    public String name;
    /**
     * On input, mergeFrom accepts type values 0 to 33 and level values 0 to 8 and leaves out
     * anything else.
     */
    public int type;
    public RangeMessage[] parts;
    public int level;
    public int count;
    public boolean enabled;

    public SessionInfo() {
        setDefaults();
    }

    /**
     * Checks once without the lock and again inside InternalNano.LAZY_INIT_LOCK. Concurrent first
     * calls therefore still create only one array, and every caller gets that same instance.
     */
    public static SessionInfo[] emptyArray() {
        if (cachedEmpty == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (cachedEmpty == null) {
                    cachedEmpty = new SessionInfo[0];
                }
            }
        }
        return cachedEmpty;
    }

    @Override
    public int computeSerializedSize() {
        // type and level are always counted, even when 0. count and name are skipped when 0 or
        // empty. This must stay in step with writeTo, or the computed size will not match the bytes
        // written.
        int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeInt32Size(1, type);
        RangeMessage[] parts = this.parts;
        // Null entries in parts are skipped here and in writeTo alike. An array holding nulls therefore
        // serializes to fewer elements than its length.
        if (parts != null && parts.length > 0) {
            for (int i = 0; i < this.parts.length; i++) {
                RangeMessage element = this.parts[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                }
            }
        }
        // level uses int32 sizing like type. For the accepted ranges each takes a single value
        // byte, so at its default each contributes 2 bytes.
        size += CodedOutputByteBufferNano.computeInt32Size(3, level);
        if (count != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(4, count);
        }
        // Example: defaults give 6 bytes from type, level and enabled (a key plus one value byte
        // each). An empty parts array adds nothing, and a count of 0 is skipped.
        size += CodedOutputByteBufferNano.computeBoolSize(5, enabled);
        if (!name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, name);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Fields go out in field-number order 1 to 6, the same order computeSerializedSize sums
        // them in. Unknown fields follow at the end.
        output.writeInt32(1, type);
        RangeMessage[] parts = this.parts;
        if (parts != null && parts.length > 0) {
            for (int i = 0; i < this.parts.length; i++) {
                RangeMessage element = this.parts[i];
                if (element != null) {
                    output.writeMessage(2, element);
                }
            }
        }
        output.writeInt32(3, level);
        if (count != 0) {
            output.writeUInt32(4, count);
        }
        output.writeBool(5, enabled);
        if (!name.equals("")) {
            output.writeString(6, name);
        }
        super.writeTo(output);
    }

    /**
     * Resets every field, including unknownFieldData and cachedSize, and returns this so a call can be chained after
     * construction or reuse.
     */
    public SessionInfo setDefaults() {
        type = 0;
        // parts starts as a zero-length array rather than null, so the size and write loops do
        // nothing until elements are added.
        parts = RangeMessage.emptyArray();
        level = 0;
        count = 0;
        enabled = false;
        name = "";
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public SessionInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            } else if (tag == 8) {
                int value = input.readInt32();
                // Only 0 through 33 are accepted. Any other value, such as 40 or -1, is dropped
                // without being stored as an unknown field, and type keeps what it had.
                switch (value) {
                    case 0: // 0x0
                    case 1: // 0x1
                    case 2: // 0x2
                    case 3: // 0x3
                    case 4: // 0x4
                    case 5: // 0x5
                    case 6: // 0x6
                    case 7: // 0x7
                    case 8: // 0x8
                    case 9: // 0x9
                    case 10: // 0xa
                    case 11: // 0xb
                    case 12: // 0xc
                    case 13: // 0xd
                    case 14: // 0xe
                    case 15: // 0xf
                    case 16: // 0x10
                    case 17: // 0x11
                    case 18: // 0x12
                    case 19: // 0x13
                    case 20: // 0x14
                    case 21: // 0x15
                    case 22: // 0x16
                    case 23: // 0x17
                    case 24: // 0x18
                    case 25: // 0x19
                    case 26: // 0x1a
                    case 27: // 0x1b
                    case 28: // 0x1c
                    case 29: // 0x1d
                    case 30: // 0x1e
                    case 31: // 0x1f
                    case 32: // ' '
                    case 33: // '!'
                        type = value;
                        break;
                }
            } else if (tag == 18) {
                // Counts the run of consecutive tag-18 entries, so the array grows once per run,
                // and appends each new RangeMessage after the existing parts. Example: 1 existing
                // part and a run of 2 give 3 parts, with the new ones at indexes 1 and 2.
                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                int i = parts == null ? 0 : parts.length;
                int newLength = arrayLength + i;
                RangeMessage[] newArray = new RangeMessage[newLength];
                if (i != 0) {
                    System.arraycopy(parts, 0, newArray, 0, i);
                }
                for (; i < newLength - 1; i++) {
                    newArray[i] = new RangeMessage();
                    input.readMessage(newArray[i]);
                    // Consumes the repeated tag-18 key before the next element. The last element
                    // is read without it, so the outer loop reads the tag that follows.
                    input.readTag();
                }
                newArray[i] = new RangeMessage();
                input.readMessage(newArray[i]);
                parts = newArray;
            } else if (tag == 24) {
                int value = input.readInt32();
                // level accepts only 0 to 8. A value such as 9 is ignored, and level is unchanged.
                switch (value) {
                    case 0: // 0x0
                    case 1: // 0x1
                    case 2: // 0x2
                    case 3: // 0x3
                    case 4: // 0x4
                    case 5: // 0x5
                    case 6: // 0x6
                    case 7: // 0x7
                    case 8: // 0x8
                        level = value;
                        break;
                }
            } else if (tag == 32) {
                // Tag 32 is field 4 as an unsigned varint. count is written back only when it is
                // non-zero.
                count = input.readUInt32();
            } else if (tag == 40) {
                enabled = input.readBool();
            } else if (tag == 50) {
                // Tag 50 is field 6, length-delimited. A later occurrence replaces the earlier
                // name.
                name = input.readString();
            } else {
                // Unhandled tags go to storeUnknownField. When it returns false, parsing stops and the message is
                // returned as read so far.
                if (!storeUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }

    /**
     * Holds a repeated int field 1 whose values on input are limited to 0 to 33. writeTo emits it
     * unpacked, but mergeFrom also reads the packed form under tag 10.
     */
    public static final class ModeList extends ExtendableMessageNano {
        public int[] modes;

        public ModeList() {
            setDefaults();
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (modes != null && modes.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < modes.length; i++) {
                    // Sizes each value without its key. Values 0 to 127 take 1 byte and a negative
                    // value takes 10. Example: modes {1, 33} give a dataSize of 2, plus 2 key
                    // bytes, so 4.
                    dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(modes[i]);
                }
                size += dataSize;
                // Adds one byte per element for its key, since writeTo writes every value with its own
                // tag rather than packed.
                size += modes.length;
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (modes != null && modes.length > 0) {
                for (int i = 0; i < modes.length; i++) {
                    // Each element is written with its own key and varint, which is the unpacked
                    // form counted in computeSerializedSize.
                    output.writeInt32(1, modes[i]);
                }
            }
            super.writeTo(output);
        }

        public ModeList setDefaults() {
            modes = WireFormatNano.EMPTY_INT_ARRAY;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public ModeList mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                } else if (tag == 8) {
                    // Unpacked repeated values; unknown enum values are skipped
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 8);
                    // tmpArray is sized for the whole run, so it may end with unused slots when
                    // values are dropped. tmpCount tracks how many slots are filled.
                    int[] tmpArray = new int[arrayLength];
                    int tmpCount = 0;
                    for (int i = 0; i < arrayLength; i++) {
                        if (i != 0) {
                            // Each element after the first has its own tag-8 key, consumed here.
                            // The first key was already read by the outer loop.
                            input.readTag();
                        }
                        int value = input.readInt32();
                        switch (value) {
                            case 0: // 0x0
                            case 1: // 0x1
                            case 2: // 0x2
                            case 3: // 0x3
                            case 4: // 0x4
                            case 5: // 0x5
                            case 6: // 0x6
                            case 7: // 0x7
                            case 8: // 0x8
                            case 9: // 0x9
                            case 10: // 0xa
                            case 11: // 0xb
                            case 12: // 0xc
                            case 13: // 0xd
                            case 14: // 0xe
                            case 15: // 0xf
                            case 16: // 0x10
                            case 17: // 0x11
                            case 18: // 0x12
                            case 19: // 0x13
                            case 20: // 0x14
                            case 21: // 0x15
                            case 22: // 0x16
                            case 23: // 0x17
                            case 24: // 0x18
                            case 25: // 0x19
                            case 26: // 0x1a
                            case 27: // 0x1b
                            case 28: // 0x1c
                            case 29: // 0x1d
                            case 30: // 0x1e
                            case 31: // 0x1f
                            case 32: // ' '
                            case 33: // '!'
                                tmpArray[tmpCount] = value;
                                tmpCount++;
                                break;
                        }
                    }
                    // When every value in the run was dropped, modes stays as it was.
                    if (tmpCount != 0) {
                        int i = modes == null ? 0 : modes.length;
                        // tmpArray is used directly only when modes was empty and no value was
                        // dropped. Otherwise the values are copied into an array of exact length.
                        // Example: existing {2} and input {1, 40, 5} give a tmpCount of 2 and
                        // modes {2, 1, 5}.
                        if (i == 0 && tmpCount == arrayLength) {
                            modes = tmpArray;
                        } else {
                            int[] newArray = new int[i + tmpCount];
                            if (i != 0) {
                                System.arraycopy(modes, 0, newArray, 0, i);
                            }
                            System.arraycopy(tmpArray, 0, newArray, i, tmpCount);
                            modes = newArray;
                        }
                    }
                } else if (tag == 10) {
                    // Packed repeated values: count known ones first, then rewind and read them
                    int length = input.readRawVarint32();
                    // Limits reads to the packed block, so getBytesUntilLimit reaches 0 at its
                    // end. The previous limit is kept for popLimit.
                    int limit = input.pushLimit(length);
                    int arrayLength = 0;
                    int startPos = input.getPosition();
                    while (input.getBytesUntilLimit() > 0) {
                        // The first pass only counts accepted values, so the new array can be
                        // sized exactly.
                        switch (input.readInt32()) {
                            case 0: // 0x0
                            case 1: // 0x1
                            case 2: // 0x2
                            case 3: // 0x3
                            case 4: // 0x4
                            case 5: // 0x5
                            case 6: // 0x6
                            case 7: // 0x7
                            case 8: // 0x8
                            case 9: // 0x9
                            case 10: // 0xa
                            case 11: // 0xb
                            case 12: // 0xc
                            case 13: // 0xd
                            case 14: // 0xe
                            case 15: // 0xf
                            case 16: // 0x10
                            case 17: // 0x11
                            case 18: // 0x12
                            case 19: // 0x13
                            case 20: // 0x14
                            case 21: // 0x15
                            case 22: // 0x16
                            case 23: // 0x17
                            case 24: // 0x18
                            case 25: // 0x19
                            case 26: // 0x1a
                            case 27: // 0x1b
                            case 28: // 0x1c
                            case 29: // 0x1d
                            case 30: // 0x1e
                            case 31: // 0x1f
                            case 32: // ' '
                            case 33: // '!'
                                arrayLength++;
                                break;
                        }
                    }
                    if (arrayLength != 0) {
                        // Returns to the start of the block for the second pass, which stores the
                        // same accepted values in order after the existing ones. Example: existing
                        // {3} and packed {0, 50, 7} count 2 and give {3, 0, 7}.
                        input.rewindToPosition(startPos);
                        int i = modes == null ? 0 : modes.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(modes, 0, newArray, 0, i);
                        }
                        while (input.getBytesUntilLimit() > 0) {
                            int value = input.readInt32();
                            switch (value) {
                                case 0: // 0x0
                                case 1: // 0x1
                                case 2: // 0x2
                                case 3: // 0x3
                                case 4: // 0x4
                                case 5: // 0x5
                                case 6: // 0x6
                                case 7: // 0x7
                                case 8: // 0x8
                                case 9: // 0x9
                                case 10: // 0xa
                                case 11: // 0xb
                                case 12: // 0xc
                                case 13: // 0xd
                                case 14: // 0xe
                                case 15: // 0xf
                                case 16: // 0x10
                                case 17: // 0x11
                                case 18: // 0x12
                                case 19: // 0x13
                                case 20: // 0x14
                                case 21: // 0x15
                                case 22: // 0x16
                                case 23: // 0x17
                                case 24: // 0x18
                                case 25: // 0x19
                                case 26: // 0x1a
                                case 27: // 0x1b
                                case 28: // 0x1c
                                case 29: // 0x1d
                                case 30: // 0x1e
                                case 31: // 0x1f
                                case 32: // ' '
                                case 33: // '!'
                                    newArray[i++] = value;
                                    break;
                            }
                        }
                        modes = newArray;
                    }
                    // Restores the outer limit. When nothing was accepted, the first pass has
                    // already consumed the block, so no rewind is needed.
                    input.popLimit(limit);
                } else {
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                }
            }
        }
    }

    /**
     * Holds repeated SessionInfo entries as field 1. Null entries are left out of both the size
     * and the output, and mergeFrom appends parsed entries after the existing ones.
     */
    public static final class ItemList extends ExtendableMessageNano {
        public SessionInfo[] items;

        public ItemList() {
            setDefaults();
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (items != null && items.length > 0) {
                for (int i = 0; i < items.length; i++) {
                    SessionInfo element = items[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (items != null && items.length > 0) {
                for (int i = 0; i < items.length; i++) {
                    SessionInfo element = items[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            super.writeTo(output);
        }

        public ItemList setDefaults() {
            items = SessionInfo.emptyArray();
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public ItemList mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                } else if (tag == 10) {
                    // Uses the same run-counting append as parts: each entry in the run is parsed
                    // into a fresh SessionInfo with its own defaults.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i = items == null ? 0 : items.length;
                    int newLength = arrayLength + i;
                    SessionInfo[] newArray = new SessionInfo[newLength];
                    if (i != 0) {
                        System.arraycopy(items, 0, newArray, 0, i);
                    }
                    for (; i < newLength - 1; i++) {
                        newArray[i] = new SessionInfo();
                        input.readMessage(newArray[i]);
                        // Skips the key of the next entry in the run. The last entry is read
                        // without this step.
                        input.readTag();
                    }
                    newArray[i] = new SessionInfo();
                    input.readMessage(newArray[i]);
                    items = newArray;
                } else {
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                }
            }
        }
    }
}
