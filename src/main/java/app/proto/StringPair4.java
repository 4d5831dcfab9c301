/*
 * Models a pair of strings under fields 1 and 2, plus a nested StringPairList that carries a
 * repeated list of such pairs under its field 1. A pair always serializes both strings, even when
 * empty. The list skips null entries when writing and appends incoming pairs on merge. emptyArray
 * supplies the zero-length array that the list's clear installs, so a cleared list never holds
 * null.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class StringPair4 extends ExtendableMessageNano {
    /**
     * Shared zero-length array; volatile so the lazily created instance is seen fully built by
     * other threads.
     */
    public static volatile StringPair4[] _emptyArray;
    public String first;
    public String second;

    public static StringPair4[] emptyArray() {
        // Double-checked creation: the unlocked read avoids the lock once the array exists, and
        // the second check under the lock keeps two threads from each creating one.
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new StringPair4[0];
                }
            }
        }
        return _emptyArray;
    }

    public StringPair4() {
        clear();
    }

    public StringPair4 clear() {
        // Both strings start as empty strings, never null, which the size and write methods rely
        // on when they encode the strings unconditionally.
        this.first = "";
        this.second = "";
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    /**
     * Repeated field 1 of StringPair4 messages. Its items array is appended to on merge, not
     * replaced.
     */
    public static final class StringPairList extends ExtendableMessageNano {
        public StringPair4[] items;

        public StringPairList() {
            clear();
        }

        public StringPairList clear() {
            this.items = StringPair4.emptyArray();
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            StringPair4[] stringPair4Arr = this.items;
            // A null or empty items array contributes nothing beyond unknown and extension bytes.
            if (stringPair4Arr == null || stringPair4Arr.length <= 0) {
                return size;
            }
            int i = 0;
            while (true) {
                StringPair4[] stringPair4Arr2 = this.items;
                if (i >= stringPair4Arr2.length) {
                    return size;
                }
                StringPair4 element = stringPair4Arr2[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
                i++;
            }
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                } else if (tag == 10) {
                    // Counts consecutive tag-10 entries from here and rewinds the input. For
                    // example, with 1 existing item and 2 incoming entries, newArr has 3 slots and
                    // indices 1 and 2 receive new pairs.
                    int length = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    StringPair4[] stringPair4Arr = this.items;
                    int length2 = stringPair4Arr == null ? 0 : stringPair4Arr.length;
                    StringPair4[] newArr = new StringPair4[(length + length2)];
                    if (length2 != 0) {
                        System.arraycopy(stringPair4Arr, 0, newArr, 0, length2);
                    }
                    while (length2 < newArr.length - 1) {
                        StringPair4 element = new StringPair4();
                        newArr[length2] = element;
                        input.readMessage(element);
                        // Consumes the tag of the next counted entry so the following readMessage
                        // starts at its payload.
                        input.readTag();
                        length2++;
                    }
                    StringPair4 element2 = new StringPair4();
                    newArr[length2] = element2;
                    // The final entry leaves the next tag unread for the outer loop.
                    input.readMessage(element2);
                    this.items = newArr;
                } else if (!storeUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            StringPair4[] stringPair4Arr = this.items;
            if (stringPair4Arr != null && stringPair4Arr.length > 0) {
                int i = 0;
                while (true) {
                    StringPair4[] stringPair4Arr2 = this.items;
                    if (i >= stringPair4Arr2.length) {
                        break;
                    }
                    StringPair4 element = stringPair4Arr2[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                    i++;
                }
            }
            super.writeTo(output);
        }
    }

    @Override
    public int computeSerializedSize() {
        // Both fields are counted even when empty; an empty string still costs a tag byte and a
        // zero length byte.
        return super.computeSerializedSize() + CodedOutputByteBufferNano.computeStringSize(1, this.first) + CodedOutputByteBufferNano.computeStringSize(2, this.second);
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        return readFrom(input);
    }

    public StringPair4 readFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 10 fills first and tag 18 fills second; a repeated tag overwrites the earlier
            // string.
            if (tag != 10) {
                if (tag != 18) {
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.second = input.readString();
                }
            } else {
                this.first = input.readString();
            }
        }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Written unconditionally, in field order, before unknown fields and extensions.
        output.writeString(1, this.first);
        output.writeString(2, this.second);
        super.writeTo(output);
    }
}
