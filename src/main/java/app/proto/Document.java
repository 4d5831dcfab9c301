/*
 * Protobuf nano messages for a titled document. Document holds a title (field 1) and a repeated
 * run of RangeMessage entries (field 2), SectionList holds repeated Document entries (field 1),
 * and Section is a count with optional text. Each mergeFrom reads tags until 0, grows a repeated
 * array once for each run of consecutive entries, and passes unrecognised tags to
 * storeUnknownField, whose false result ends the parse. Each computeSerializedSize applies the
 * same skip rules as its writeTo, and the length written ahead of a nested message depends on that
 * match.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;

public final class Document extends ExtendableMessageNano {
    /**
     * Shared zero-length Document array returned by emptyArray; volatile so the unlocked check in
     * emptyArray sees it once published.
     */
    public static volatile Document[] cached;
    public String title;
    /**
     * reset sets this to RangeMessage's shared empty array, and mergeFrom still treats a null here
     * as length 0.
     */
    public RangeMessage[] sections;

    /**
     * Field 1 count is a uint32 varint; field 2 text is written only when non-empty, so empty text
     * and absent text encode the same way.
     */
    public static final class Section extends ExtendableMessageNano {
        public int count;
        public String text;

        public Section() {
            reset();
        }

        public Section reset() {
            this.count = 0;
            this.text = "";
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public Section mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 8) {
                    // The count is read with input.readUInt32(), as in Metrics4, and written with writeUInt32 and
                    // sized with computeUInt32Size.
                    this.count = input.readUInt32();
                } else if (tag == 18) {
                    this.text = input.readString();
                } else if (!storeUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeUInt32Size(1, this.count);
            // Empty text costs nothing on the wire, while count is always counted: count 0 with
            // empty text takes two bytes (tag 8, then 0).
            if (!this.text.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.text);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeUInt32(1, this.count);
            if (!this.text.equals("")) {
                output.writeString(2, this.text);
            }
            super.writeTo(output);
        }
    }

    /**
     * Holds repeated Document entries under field 1, tag 10.
     */
    public static final class SectionList extends ExtendableMessageNano {
        public Document[] items;

        public SectionList() {
            reset();
        }

        public SectionList reset() {
            // Starts from Document's shared empty array so appends begin at length 0.
            this.items = Document.emptyArray();
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public SectionList mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    // Counts this entry and the tag-10 entries directly after it, then rewinds, so
                    // the array grows once per run. Example: 1 existing entry and a run of 2 gives
                    // a length of 3.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int current = this.items == null ? 0 : this.items.length;
                    Document[] next = new Document[arrayLength + current];
                    if (current != 0) {
                        System.arraycopy(this.items, 0, next, 0, current);
                    }
                    // The tags between the counted entries are known to repeat this field.
                    while (current < next.length - 1) {
                        next[current] = new Document();
                        input.readMessage(next[current]);
                        input.readTag();
                        current++;
                    }
                    // The last entry is read without reading a tag, leaving the next tag for the
                    // outer readTag.
                    next[current] = new Document();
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
            // Null items are skipped in both size and write, so the two agree.
            if (this.items != null && this.items.length > 0) {
                for (int i = 0; i < this.items.length; i++) {
                    Document item = this.items[i];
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
                    Document item = this.items[i];
                    if (item != null) {
                        output.writeMessage(1, item);
                    }
                }
            }
            super.writeTo(output);
        }
    }

    public Document() {
        reset();
    }

    /**
     * Lazy creation under the library's shared lock, checked twice so racing threads keep one
     * array; being empty, it can be shared by all callers.
     */
    public static Document[] emptyArray() {
        if (cached == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (cached == null) {
                    cached = new Document[0];
                }
            }
        }
        return cached;
    }

    public Document reset() {
        // title defaults to the empty string and is still written, costing two bytes (tag 10,
        // length 0).
        this.title = "";
        this.sections = RangeMessage.emptyArray();
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public Document mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 10) {
                this.title = input.readString();
            } else if (tag == 18) {
                // Tag 18 is field 2, length-delimited. Entries from each run are appended after
                // those already held, so merging two encodings concatenates their sections.
                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                int current = this.sections == null ? 0 : this.sections.length;
                RangeMessage[] next = new RangeMessage[arrayLength + current];
                if (current != 0) {
                    System.arraycopy(this.sections, 0, next, 0, current);
                }
                // The tags between the counted entries are known to repeat this field.
                while (current < next.length - 1) {
                    next[current] = new RangeMessage();
                    input.readMessage(next[current]);
                    input.readTag();
                    current++;
                }
                // Reading the final entry without a following readTag keeps the tag after the run
                // for the loop's next pass.
                next[current] = new RangeMessage();
                input.readMessage(next[current]);
                this.sections = next;
            } else if (!storeUnknownField(input, tag)) {
                return this;
            }
        }
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeStringSize(1, this.title);
        // Null entries are skipped; writeTo skips the same ones, so the size matches the bytes
        // written.
        if (this.sections != null && this.sections.length > 0) {
            for (int i = 0; i < this.sections.length; i++) {
                RangeMessage section = this.sections[i];
                if (section != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, section);
                }
            }
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        output.writeString(1, this.title);
        if (this.sections != null && this.sections.length > 0) {
            for (int i = 0; i < this.sections.length; i++) {
                RangeMessage section = this.sections[i];
                if (section != null) {
                    output.writeMessage(2, section);
                }
            }
        }
        // Unknown fields stored during parsing are written last.
        super.writeTo(output);
    }
}
