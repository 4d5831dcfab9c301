package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Pairs a MIME type string with raw bytes; both fields are written on every encode, even when they
 * are empty.
 */
public final class Attachment extends ExtendableMessageNano {
    public static volatile Attachment[] _emptyArray;
    public String mimeType;
    public byte[] data;
    public Attachment() {
        super();
        this.reset();
    }

    /**
     * Double-checked locking on the shared library lock, with a volatile field, gives every caller
     * the same empty array.
     */
    public static Attachment[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.d) {
                if (_emptyArray == null) {
                    _emptyArray = new Attachment[0];
                }
            }
        }
        return _emptyArray;
    }

    @Override
    public int b() {
        int size = super.b();
        size += CodedOutputByteBufferNano.i1(1, this.mimeType);
        // data must be non-null; reset gives it the library's shared empty byte array, so later
        // code should replace that array and never write into it.
        size += CodedOutputByteBufferNano.q0(2, this.data);
        return size;
    }

    @Override
    public void j(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
        output.Q0(1, this.mimeType);
        output.l(2, this.data);
        super.j(output);
    }

    public Attachment reset() {
        this.mimeType = "";
        this.data = WireFormatNano.k;
        q = null;
        b = -1;
        return this;
    }

    @Override
    public Attachment e(CodedInputByteBufferNano input) {
        for (;;) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.mimeType = input.Y();
                    continue;
                case 18:
                    // Each field-2 tag replaces data; the bytes from repeated occurrences are not
                    // joined together.
                    this.data = input.r();
                    continue;
                default:
                    if (!l(input, tag)) {
                        return this;
                    }
                    continue;
            }
        }
    }

    /**
     * Repeated list of Attachment in field 1.
     */
    public static final class AttachmentList extends ExtendableMessageNano {
        public Attachment[] attachments;
        public AttachmentList() {
            super();
            this.reset();
        }

        @Override
        public int b() {
            int size = super.b();
            if (this.attachments != null && this.attachments.length > 0) {
                for (int i = 0; i < this.attachments.length; i++) {
                    Attachment attachment = this.attachments[i];
                    if (attachment != null) {
                        size += CodedOutputByteBufferNano.R0(1, attachment);
                    }
                }
            }
            return size;
        }

        @Override
        public void j(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
            if (this.attachments != null && this.attachments.length > 0) {
                for (int i = 0; i < this.attachments.length; i++) {
                    Attachment attachment = this.attachments[i];
                    if (attachment != null) {
                        output.v(1, attachment);
                    }
                }
            }
            super.j(output);
        }

        public AttachmentList reset() {
            this.attachments = Attachment.emptyArray();
            q = null;
            b = -1;
            return this;
        }

        @Override
        public AttachmentList e(CodedInputByteBufferNano input) {
            for (;;) {
                int tag = input.a();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        // Counts the consecutive tag-10 entries, grows the array once by that
                        // count, and appends the new elements after any already parsed.
                        int arrayLength = WireFormatNano.a(input, 10);
                        int offset = this.attachments == null ? 0 : this.attachments.length;
                        Attachment[] items = new Attachment[offset + arrayLength];
                        if (offset != 0) {
                            System.arraycopy(this.attachments, 0, items, 0, offset);
                        }
                        // Reading the tag inside the loop consumes the repeated tag between
                        // elements; the loop stops before the last element so that the following
                        // field's tag is not consumed.
                        for (; offset < items.length - 1; ++offset) {
                            items[offset] = new Attachment();
                            input.z(items[offset]);
                            input.a();
                        }
                        items[offset] = new Attachment();
                        input.z(items[offset]);
                        this.attachments = items;
                        continue;
                    default:
                        if (!l(input, tag)) {
                            return this;
                        }
                        continue;
                }
            }
        }
    }

}
