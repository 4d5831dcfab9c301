/*
 * Models a message with an optional header and a payload that is either a text or a key/value
 * pair, plus nested message types for a repeated list of such messages and a pair of unsigned
 * counters. Every type writes its known fields and then lets the base class append the
 * unrecognised fields it stored while parsing, and each computeSerializedSize mirrors its writeTo
 * conditions so the size matches the bytes. The payload sits in one Object slot whose kind is
 * recorded in payloadCase_, and both serialization and parsing dispatch on that number.
 */
package app.model;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class Envelope extends ExtendableMessageNano {

    /**
     * Shared zero-length array, created lazily; volatile so a thread that sees it non-null also
     * sees the fully built array.
     */
    public static volatile Envelope[] emptyCache;
    /**
     * Double-checked initialisation under the library's lazy-init lock: the outer null check
     * avoids locking once the array exists, and the inner check stops two threads that both saw
     * null from each creating one.
     */
    public static Envelope[] emptyArray() {
        if (emptyCache == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                if (emptyCache == null) {
                    emptyCache = new Envelope[0];
                }
            }
        }
        return emptyCache;
    }

    public Header2 header;

    // payloadCase_ tells what payload holds: 2 = Text, 3 = Pair2, 0 = nothing
    public int payloadCase_ = 0;
    /**
     * Holds a Text when payloadCase_ is 2 and a Pair2 when it is 3; the casts in the serializers
     * rely on this pairing, so both must be set together.
     */
    public Object payload;
    /**
     * Resets the payload to the empty case and returns this so calls can be chained.
     */
    public Envelope clearPayload() {
        this.payloadCase_ = 0;
        this.payload = null;
        return this;
    }

    public Envelope() {
        this.header = null;
        clearPayload();

        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // header is field 1 and counted only when present; a nested message costs its tag, a
        // length prefix and its own serialized size.
        if (this.header != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.header);
        }
        // At most one of these two branches matches because payloadCase_ holds a single value, so
        // only one payload field is ever written.
        if (this.payloadCase_ == 2) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, (MessageNano) this.payload);
        }
        if (this.payloadCase_ == 3) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, (MessageNano) this.payload);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {

        if (this.header != null) {
            output.writeMessage(1, this.header);
        }
        if (this.payloadCase_ == 2) {
            output.writeMessage(2, (MessageNano) this.payload);
        }
        if (this.payloadCase_ == 3) {
            output.writeMessage(3, (MessageNano) this.payload);
        }
        super.writeTo(output);
    }

    /**
     * Drops header, payload and stored unknown fields, returning the object to its freshly
     * constructed state.
     */
    public Envelope clear() {
        this.header = null;
        clearPayload();

        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public Envelope mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // readTag returns 0 at end of input, ending the loop; tags 10, 18 and 26 are fields 1
            // to 3, each length-delimited.
            int keyTag = input.readTag();
            switch (keyTag) {
                case 0:
                    return this;

                case 10: {
                    // A repeated header field merges into the existing header instead of replacing
                    // it, so fields absent from the later copy keep their earlier values.
                    if (this.header == null) {
                        this.header = new Header2();
                    }
                    input.readMessage(this.header);
                    break;
                }
                case 18: {
                    // A Text payload reuses the current object only if it is already a Text;
                    // otherwise a new Text replaces whatever was there, including a Pair2. For
                    // example, input holding field 3 then field 2 ends with payloadCase_ 2 and the
                    // pair discarded.
                    if (this.payloadCase_ != 2) {
                        this.payload = new Text();
                    }
                    input.readMessage((MessageNano) this.payload);
                    this.payloadCase_ = 2;
                    break;
                }
                case 26: {
                    if (this.payloadCase_ != 3) {
                        this.payload = new Pair2();
                    }
                    input.readMessage((MessageNano) this.payload);
                    this.payloadCase_ = 3;
                    break;
                }
                default: {
                    // Unrecognised fields are stored for re-emission by the base writeTo; when
                    // storeUnknownField reports false, parsing stops and returns the message as
                    // read so far.
                    if (!storeUnknownField(input, keyTag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }

    /**
     * Header with a label and two enumerated codes; level and mode both default to 1, not 0, so
     * the constructor and clear must keep the same defaults.
     */
    public static final class Header2 extends ExtendableMessageNano {

        public String label;
        public int level;

        public int mode;

        public Header2() {
            this.label = "";
            this.level = 1;

            this.mode = 1;

            this.unknownFieldData = null;
            this.cachedSize = -1;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // All three fields are counted unconditionally, so a default header still serializes
            // its label, level and mode.
            size += CodedOutputByteBufferNano.computeStringSize(1, this.label);
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.level);
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.mode);

            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeString(1, this.label);
            output.writeInt32(2, this.level);
            output.writeInt32(3, this.mode);
            super.writeTo(output);
        }

        @Override
        public Header2 mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int keyTag = input.readTag();
                switch (keyTag) {
                    case 0:
                        return this;

                    case 10: {
                        this.label = input.readString();
                        break;
                    }
                    case 16: {
                        // Only 1, 2 and 4 are accepted for level; any other number is read and
                        // dropped, leaving the previous value in place rather than storing it as
                        // an unknown field. For example, reading 3 keeps level at its default of
                        // 1.
                        int value = input.readInt32();
                        switch (value) {
                            case 1:
                            case 2:
                            case 4:
                                this.level = value;
                                break;
                            default:
                                break;
                        }
                        break;
                    }
                    case 24: {
                        // mode accepts only 1 and 2; other values are consumed and ignored the
                        // same way.
                        int value = input.readInt32();
                        switch (value) {
                            case 1:
                            case 2:
                                this.mode = value;
                                break;
                            default:
                                break;
                        }
                        break;
                    }
                    default: {
                        if (!storeUnknownField(input, keyTag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public Header2 clear() {
            this.label = "";
            this.level = 1;

            this.mode = 1;

            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

    }

    /**
     * Single-string payload; the text is written even when empty.
     */
    public static final class Text extends ExtendableMessageNano {

        public String text;

        public Text() {
            this.text = "";

            this.unknownFieldData = null;
            this.cachedSize = -1;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeStringSize(1, this.text);

            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeString(1, this.text);
            super.writeTo(output);
        }

        @Override
        public Text mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int keyTag = input.readTag();
                switch (keyTag) {
                    case 0:
                        return this;

                    case 10: {
                        this.text = input.readString();
                        break;
                    }
                    default: {
                        if (!storeUnknownField(input, keyTag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public Text clear() {
            this.text = "";

            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

    }

    /**
     * Key/value payload; both strings are always written, so an empty key still appears on the
     * wire.
     */
    public static final class Pair2 extends ExtendableMessageNano {

        public String key;
        public String value;

        public Pair2() {
            this.key = "";
            this.value = "";

            this.unknownFieldData = null;
            this.cachedSize = -1;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeStringSize(1, this.key);
            size += CodedOutputByteBufferNano.computeStringSize(2, this.value);

            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeString(1, this.key);
            output.writeString(2, this.value);
            super.writeTo(output);
        }

        @Override
        public Pair2 mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int keyTag = input.readTag();
                switch (keyTag) {
                    case 0:
                        return this;

                    case 10: {
                        this.key = input.readString();
                        break;
                    }
                    case 18: {
                        this.value = input.readString();
                        break;
                    }
                    default: {
                        if (!storeUnknownField(input, keyTag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public Pair2 clear() {
            this.key = "";
            this.value = "";

            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }
    }

    /**
     * Repeated list of Envelope messages stored as a plain array that parsing grows by copying.
     */
    public static final class Batch extends ExtendableMessageNano {

        public Envelope[] items;

        public Batch() {
            // Starts from the shared empty array so an empty batch allocates nothing.
            this.items = Envelope.emptyArray();

            this.unknownFieldData = null;
            this.cachedSize = -1;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Null slots are skipped, so they take no space and produce no output; writeTo uses
            // the same check to keep sizes consistent.
            if (this.items != null && this.items.length > 0) {
                for (int i = 0; i < this.items.length; i++) {
                    Envelope element = this.items[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }

            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.items != null && this.items.length > 0) {
                for (int i = 0; i < this.items.length; i++) {
                    Envelope element = this.items[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        public Batch mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int keyTag = input.readTag();
                switch (keyTag) {
                    case 0:
                        return this;

                    case 10: {
                        // The library counts how many consecutive field-1 entries start here, then
                        // rewinds so the first can be read below; arrayLength is therefore at
                        // least 1.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        // New entries are appended after any existing items, so separate runs of
                        // the field accumulate instead of replacing earlier ones.
                        int i = this.items == null ? 0 : this.items.length;
                        Envelope[] newArray = new Envelope[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.items, 0, newArray, 0, i);
                        }
                        // Each element but the last is followed by a readTag that consumes the
                        // next field-1 tag counted above; the last element leaves the following
                        // tag for the outer loop. For example, with 2 existing items and 3 new
                        // ones the array has length 5, indices 2 and 3 are read inside the loop
                        // and index 4 after it.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new Envelope();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new Envelope();
                        input.readMessage(newArray[i]);
                        this.items = newArray;
                        break;
                    }
                    default: {
                        if (!storeUnknownField(input, keyTag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public Batch clear() {
            this.items = Envelope.emptyArray();

            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }
    }

    /**
     * Pair of unsigned counters; zero values are omitted from the output and read back as 0.
     */
    public static final class Counter extends ExtendableMessageNano {

        public int start;
        public int end;

        public Counter() {
            this.start = 0;
            this.end = 0;

            this.unknownFieldData = null;
            this.cachedSize = -1;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.start != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, this.start);
            }
            if (this.end != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(2, this.end);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.start != 0) {
                output.writeUInt32(1, this.start);
            }
            if (this.end != 0) {
                output.writeUInt32(2, this.end);
            }
            super.writeTo(output);
        }

        public Counter clear() {
            this.start = 0;
            this.end = 0;

            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public Counter mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int keyTag = input.readTag();
                switch (keyTag) {
                    case 0:
                        return this;

                    case 8: {
                        // Tags 8 and 16 are fields 1 and 2 as varints; a repeated field keeps the
                        // last value.
                        this.start = input.readUInt32();
                        break;
                    }
                    case 16: {
                        this.end = input.readUInt32();
                        break;
                    }
                    default: {
                        if (!storeUnknownField(input, keyTag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }
    }

}
