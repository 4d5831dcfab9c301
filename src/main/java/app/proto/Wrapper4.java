/*
 * Protobuf nano message wrapping one optional StringPair2 under field 1, plus WrapperList holding
 * repeated Wrapper4 entries under the same field number. A null content means the field is absent
 * and nothing is written for it. Repeated content tags merge into one instance. List parsing sizes
 * its array once for each run of consecutive entries, and each computeSerializedSize follows the
 * same null checks as its writeTo.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class Wrapper4 extends ExtendableMessageNano {
    /**
     * Shared zero-length array from emptyArray; volatile so the unlocked null check sees a
     * published array.
     */
    public static volatile Wrapper4[] cached;
    public StringPair2 content;

    public static final class WrapperList extends ExtendableMessageNano {
        public Wrapper4[] items;

        public WrapperList() {
            reset();
        }

        public WrapperList reset() {
            // Starts from the shared empty array so appends begin at length 0 and an empty list
            // writes no items.
            this.items = Wrapper4.emptyArray();
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    // Counts this entry plus each tag-10 entry directly after it, then rewinds.
                    // Example: 3 held and a run of 1 gives length 4, so the loop below is skipped
                    // and only slot 3 is filled.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int current = this.items == null ? 0 : this.items.length;
                    Wrapper4[] next = new Wrapper4[arrayLength + current];
                    if (current != 0) {
                        System.arraycopy(this.items, 0, next, 0, current);
                    }
                    // The tags between the counted entries are known to repeat this field.
                    while (current < next.length - 1) {
                        next[current] = new Wrapper4();
                        input.readMessage(next[current]);
                        input.readTag();
                        current++;
                    }
                    // The last entry is read without consuming a tag, so the outer readTag sees
                    // what follows the run.
                    next[current] = new Wrapper4();
                    input.readMessage(next[current]);
                    this.items = next;
                } else if (!storeUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Null items are skipped both here and in writeTo.
            if (this.items != null && this.items.length > 0) {
                for (int i = 0; i < this.items.length; i++) {
                    Wrapper4 item = this.items[i];
                    if (item != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, item);
                    }
                }
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.items != null && this.items.length > 0) {
                for (int i = 0; i < this.items.length; i++) {
                    Wrapper4 item = this.items[i];
                    if (item != null) {
                        output.writeMessage(1, item);
                    }
                }
            }
            super.writeTo(output);
        }
    }

    public Wrapper4() {
        reset();
    }

    /**
     * Double-checked creation under the library's shared lock keeps one empty array for all
     * callers.
     */
    public static Wrapper4[] emptyArray() {
        if (cached == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (cached == null) {
                    cached = new Wrapper4[0];
                }
            }
        }
        return cached;
    }

    public Wrapper4 reset() {
        this.content = null;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    public Wrapper4 parseFields(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 10) {
                // Created only on the first tag 10, so later occurrences merge their fields into
                // the same StringPair2 rather than replacing it.
                if (this.content == null) {
                    this.content = new StringPair2();
                }
                input.readMessage(this.content);
            } else if (!storeUnknownField(input, tag)) {
                return this;
            }
        }
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        return parseFields(input);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // A null content adds nothing, so an empty Wrapper4 with no unknown fields has size 0.
        if (this.content != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.content);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.content != null) {
            output.writeMessage(1, this.content);
        }
        super.writeTo(output);
    }
}
