/*
 * Holds an enum-style type plus a one-of value, where oneofCase records which field the value
 * belongs to. The value is either one of two strings (fields 2 and 3) or a nested KeyValueMessage
 * (field 4). computeSerializedSize and writeTo always include type, then include value only under
 * the field named by oneofCase, cast to the matching class. clearOneof empties just the one-of,
 * while reset also zeroes type. The nested RepeatedMessage keeps a list of these messages under
 * field 1 and starts from the shared array that getEmptyArray returns.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class UnionMessage extends ExtendableMessageNano {

    public UnionMessage() {
        reset();
    }

    public int type;

    // Field number (2, 3 or 4) that currently holds value; 0 when none is set.
    public int oneofCase = 0;

    /**
     * value must match oneofCase: a String for 2 or 3, a MessageNano for 4, and null for 0. A
     * value of any other class makes the casts in computeSerializedSize and writeTo throw
     * ClassCastException.
     */
    public Object value;

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // type is always counted, even at 0. It costs two bytes for either accepted value, 0 or 1.
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.type);
        // At most one of these three branches matches, because oneofCase holds a single number.
        // Case 0 adds nothing.
        if (this.oneofCase == 2) {
            size += CodedOutputByteBufferNano.computeStringSize(2,
                    (String) this.value);
        }
        if (this.oneofCase == 3) {
            size += CodedOutputByteBufferNano.computeStringSize(3,
                    (String) this.value);
        }
        if (this.oneofCase == 4) {
            size += CodedOutputByteBufferNano.computeMessageSize(4,
                    (MessageNano) this.value);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        output.writeInt32(1, this.type);
        if (this.oneofCase == 2) {
            output.writeString(2, (String) this.value);
        }
        if (this.oneofCase == 3) {
            output.writeString(3, (String) this.value);
        }
        if (this.oneofCase == 4) {
            output.writeMessage(4,
                    (MessageNano) this.value);
        }
        super.writeTo(output);
    }

    public UnionMessage reset() {
        this.type = 0;
        clearOneof();
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    /**
     * Leaves type and the unknown fields alone, so it clears only the one-of. Returns this.
     */
    public UnionMessage clearOneof() {
        this.oneofCase = 0;
        this.value = null;
        return this;
    }

    @Override
    public UnionMessage mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                // Tag 8 is field 1. Only 0 and 1 are kept; other numbers are read and dropped.
                case 8: {
                    int value = input.readInt32();
                    switch (value) {
                        case 0:
                        case 1:
                            this.type = value;
                            break;
                    }
                    break;
                }
                // A string under tag 18 or 26 replaces whatever the one-of held, including a
                // nested message, and switches oneofCase. The last one-of field in the input
                // therefore wins.
                case 18: {
                    this.value = input.readString();
                    this.oneofCase = 2;
                    break;
                }
                case 26: {
                    this.value = input.readString();
                    this.oneofCase = 3;
                    break;
                }
                // Tag 34 is field 4. If the one-of already holds field 4, the incoming bytes merge
                // into that same message. Otherwise a new KeyValueMessage replaces the string or
                // null.
                case 34: {
                    if (this.oneofCase != 4) {
                        this.value = new KeyValueMessage();
                    }
                    input.readMessage((MessageNano) this.value);
                    this.oneofCase = 4;
                    break;
                }
            }
        }
    }

    /**
     * emptyArray is null until the first getEmptyArray call. RepeatedMessage.reset uses the cached
     * array as its initial items.
     */
    public static volatile UnionMessage[] emptyArray;

    /**
     * Double-checked lazy init on a volatile field, locked on the shared InternalNano.LAZY_INIT_LOCK, so all
     * callers share one empty array.
     */
    public static UnionMessage[] getEmptyArray() {
        if (emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArray == null) {
                    emptyArray = new UnionMessage[0];
                }
            }
        }
        return emptyArray;
    }

    /**
     * Nested message holding a list of UnionMessage items, all under field 1. Each item is encoded
     * as its own length-delimited record.
     */
    public static final class RepeatedMessage extends ExtendableMessageNano {

        public RepeatedMessage() {
            reset();
        }

        public UnionMessage[] items;

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Null entries are skipped in both the size and the write, so an array [a, null, b]
            // encodes two records.
            if (this.items != null && this.items.length > 0) {
                for (int i = 0; i < this.items.length; i++) {
                    UnionMessage element = this.items[i];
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
            if (this.items != null && this.items.length > 0) {
                for (int i = 0; i < this.items.length; i++) {
                    UnionMessage element = this.items[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            super.writeTo(output);
        }

        public RepeatedMessage reset() {
            // Starting from the shared empty array means a fresh instance allocates nothing.
            // mergeFrom never writes into this array, because it always builds a new one.
            this.items = UnionMessage.getEmptyArray();
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public RepeatedMessage mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Tag 10 is field 1, length-delimited. getRepeatedFieldArrayLength counts how
                    // many tag-10 records follow in a row, starting with this one. The new array
                    // is the old items plus that count, so 2 existing items and 3 incoming give 5.
                    case 10: {
                        int arrayLength
                                = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.items == null ? 0 : this.items.length;
                        UnionMessage[] newArray
                                = new UnionMessage[i + arrayLength];
                        // Items already held are copied first, so runs of field 1 split by other
                        // fields are appended rather than replaced.
                        if (i != 0) {
                            java.lang.System.arraycopy(this.items, 0, newArray, 0, i);
                        }
                        // Between items the next tag is consumed with input.readTag(); the last item is
                        // read outside the loop so the tag after the run stays for the outer
                        // switch.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new UnionMessage();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new UnionMessage();
                        input.readMessage(newArray[i]);
                        this.items = newArray;
                        break;
                    }
                }
            }
        }
    }
}
