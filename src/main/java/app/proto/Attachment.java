/*
 * Attachment is a protobuf nano message that holds a MIME type string in field 1 and a byte
 * payload in field 2. AttachmentList wraps a repeated field 1 of Attachment messages. Each class
 * sizes itself in computeSerializedSize, writes fields in the same order in writeTo, and reads
 * tags back in mergeFrom; its constructor calls reset first so every field starts at a default.
 * AttachmentList.reset borrows Attachment.emptyArray, so both classes share one zero-length array
 * as the empty list.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;

public final class Attachment extends ExtendableMessageNano {
    /**
     * Cache for the shared zero-length array that emptyArray hands out; it stays null until the
     * first call.
     */
    public static volatile Attachment[] _emptyArray;
    public String mimeType;
    public byte[] data;
    public Attachment() {
        super();
        this.reset();
    }

    public static Attachment[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new Attachment[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Both fields are counted even when empty, which matches writeTo writing them unconditionally,
     * so an empty mimeType still costs one tag byte and one zero-length byte.
     */
    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeStringSize(1, this.mimeType);
        size += CodedOutputByteBufferNano.computeBytesSize(2, this.data);
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        output.writeString(1, this.mimeType);
        output.writeBytes(2, this.data);
        super.writeTo(output);
    }

    /**
     * Restores the empty defaults and sets cachedSize to -1 so that the next size query recomputes
     * instead of reusing a stale value; it returns this for chaining.
     */
    public Attachment reset() {
        this.mimeType = "";
        this.data = WireFormatNano.EMPTY_BYTES;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public Attachment mergeFrom(CodedInputByteBufferNano input) throws IOException {
        for (;;) {
            // Tags combine field number and wire type as (field << 3) | type: 10 is field 1
            // length-delimited, 18 is field 2 length-delimited, and 0 means the input has ended.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.mimeType = input.readString();
                    continue;
                case 18:
                    this.data = input.readBytes();
                    continue;
                default:
                    // Tags this class does not know are kept by storeUnknownField, and
                    // super.writeTo writes them back out; a false result ends this message.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    continue;
            }
        }
    }

    public static final class AttachmentList extends ExtendableMessageNano {
        public Attachment[] attachments;
        public AttachmentList() {
            super();
            this.reset();
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Null slots in attachments are skipped here and in writeTo alike, so the computed
            // size matches the bytes written.
            if (this.attachments != null && this.attachments.length > 0) {
                for (int i = 0; i < this.attachments.length; i++) {
                    Attachment attachment = this.attachments[i];
                    if (attachment != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, attachment);
                    }
                }
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.attachments != null && this.attachments.length > 0) {
                for (int i = 0; i < this.attachments.length; i++) {
                    Attachment attachment = this.attachments[i];
                    if (attachment != null) {
                        output.writeMessage(1, attachment);
                    }
                }
            }
            super.writeTo(output);
        }

        public AttachmentList reset() {
            // Starts from the shared empty array rather than null, so the size and write loops see
            // a length of 0.
            this.attachments = Attachment.emptyArray();
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public AttachmentList mergeFrom(CodedInputByteBufferNano input) throws IOException {
            for (;;) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        // getRepeatedFieldArrayLength counts this run of consecutive field-1 tags,
                        // including the one already read, and leaves the input where it was. For
                        // example, two existing attachments plus a run of three gives a new array
                        // of length 5, filled at indices 2 to 4.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int offset = this.attachments == null ? 0 : this.attachments.length;
                        Attachment[] items = new Attachment[offset + arrayLength];
                        if (offset != 0) {
                            System.arraycopy(this.attachments, 0, items, 0, offset);
                        }
                        // Every element except the last is followed by a readTag that consumes the
                        // repeated tag of the next element; the tag after the final element is
                        // left for the outer loop.
                        for (; offset < items.length - 1; ++offset) {
                            items[offset] = new Attachment();
                            input.readMessage(items[offset]);
                            input.readTag();
                        }
                        items[offset] = new Attachment();
                        input.readMessage(items[offset]);
                        this.attachments = items;
                        continue;
                    default:
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        continue;
                }
            }
        }
    }

}
