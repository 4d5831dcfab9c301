package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Message with an optional nested detail, an index and a title; fields at their default are not
 * written.
 */
public final class ItemMessage extends ExtendableMessageNano {
    public static volatile ItemMessage[] cache;
    public StringPair2 detail;
    public int index;
    public String title;
    public static ItemMessage[] emptyArray() {
        // Double-checked lazy creation of one shared empty array; the volatile field makes the
        // finished array visible to other threads.
        if (cache == null) {
            synchronized (InternalNano.d) {
                if (cache == null) {
                    cache = new ItemMessage[0];
                }
            }
        }
        return cache;
    }
    public ItemMessage() {
        reset();
    }
    @Override
    public int b() {
        int size = super.b();
        if (this.detail != null) {
            size += CodedOutputByteBufferNano.R0(1, this.detail);
        }
        if (this.index != 0) {
            size += CodedOutputByteBufferNano.M1(2, this.index);
        }
        // The title must never be null, or equals throws; reset sets it to an empty string.
        if (!this.title.equals("")) {
            size += CodedOutputByteBufferNano.i1(3, this.title);
        }
        return size;
    }
    @Override
    public void j(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
        if (this.detail != null) {
            output.v(1, this.detail);
        }
        if (this.index != 0) {
            output.Y0(2, this.index);
        }
        if (!this.title.equals("")) {
            output.Q0(3, this.title);
        }
        super.j(output);
    }
    public ItemMessage reset() {
        this.detail = null;
        this.index = 0;
        this.title = "";
        this.q = null;
        this.b = -1;
        return this;
    }
    @Override
    public MessageNano e(CodedInputByteBufferNano input) {
        return readFrom(input);
    }
    public ItemMessage readFrom(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                        // Repeated field 1 entries merge into the same detail object instead of
                        // replacing it.
                        if (this.detail == null) {
                            this.detail = new StringPair2();
                        }
                        input.z(this.detail);
                        break;
                    }
                case 16: this.index = input.b(); break;
                case 26: this.title = input.Y(); break;
                default:
                    if (!l(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
    /**
     * Repeated list of items, each written as its own field 1 entry.
     */
    public static final class ItemListMessage extends ExtendableMessageNano {
        public ItemMessage[] items;
        public ItemListMessage() {
            reset();
        }
        @Override
        public int b() {
            int size = super.b();
            if (this.items != null && this.items.length > 0) {
                for (int i = 0; i < this.items.length; i++) {
                    // Null entries are skipped both in sizing and in writing, so the two loops
                    // stay in step.
                    if (this.items[i] != null) {
                        size += CodedOutputByteBufferNano.R0(1, this.items[i]);
                    }
                }
            }
            return size;
        }
        @Override
        public void j(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
            if (this.items != null && this.items.length > 0) {
                for (int i = 0; i < this.items.length; i++) {
                    if (this.items[i] != null) {
                        output.v(1, this.items[i]);
                    }
                }
            }
            super.j(output);
        }
        public ItemListMessage reset() {
            // Uses the shared empty array so that reset does not allocate.
            this.items = ItemMessage.emptyArray();
            this.q = null;
            this.b = -1;
            return this;
        }
        @Override
        public MessageNano e(CodedInputByteBufferNano input) {
            while (true) {
                int tag = input.a();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                            // Grow the array by the number of consecutive entries with this tag
                            int arrayLength = WireFormatNano.a(input, 10);
                            int buffer3 = this.items == null ? 0 : this.items.length;
                            ItemMessage[] buffer = new ItemMessage[buffer3 + arrayLength];
                            if (buffer3 != 0) {
                                System.arraycopy(this.items, 0, buffer, 0, buffer3);
                            }
                            // Every element but the last reads the following tag, which must be 10
                            // as counted. The last element leaves the next tag for the outer loop.
                            while (buffer3 < buffer.length - 1) {
                                buffer[buffer3] = new ItemMessage();
                                input.z(buffer[buffer3]);
                                input.a();
                                buffer3++;
                            }
                            buffer[buffer3] = new ItemMessage();
                            input.z(buffer[buffer3]);
                            this.items = buffer;
                            break;
                        }
                    default:
                        if (!l(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }
}
