/*
 * Blob is a protobuf nano message with a bytes field and a string field, and its nested BlobList
 * holds a repeated field of Blob messages. Both follow the same cycle: clear sets defaults and
 * resets cachedSize to -1, writeTo emits fields in field-number order before any stored unknown
 * fields, and computeSerializedSize counts the same bytes. mergeFrom reads tags until the input
 * ends or an end-group tag arrives, overwriting single fields and appending to the repeated one.
 * The static emptyArray shares one zero-length Blob array, which BlobList uses as its cleared
 * state.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;

public final class Blob extends ExtendableMessageNano {
    public static final class BlobList extends ExtendableMessageNano {
        public Blob[] blobs;

        public BlobList() {
            this.clear();
        }

        public BlobList clear() {
            // Starts from the shared zero-length array rather than null, so mergeFrom's append
            // sees a length of 0 and skips the copy step.
            this.blobs = Blob.emptyArray();
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes each non-null element as field 1 with a length prefix; null slots are skipped,
         * and computeSerializedSize skips the same slots so the two stay equal.
         */
        @Override
        public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
            if (this.blobs != null && this.blobs.length > 0) {
                for (int i = 0; i < this.blobs.length; ++i) {
                    final Blob element = this.blobs[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.blobs != null && this.blobs.length > 0) {
                for (int i = 0; i < this.blobs.length; ++i) {
                    final Blob element = this.blobs[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        @Override
        public BlobList mergeFrom(final CodedInputByteBufferNano input) throws IOException {
            while (true) {
                final int tag = input.readTag();
                switch (tag) {
                    case 0: {
                        return this;
                    }
                    // Tag 10 is field 1 with wire type 2 (1 << 3 | 2). getRepeatedFieldArrayLength
                    // counts how many field-1 entries follow in a row, so a whole run is read into
                    // one grown array; for example, 2 held blobs plus a run of 3 gives an array of
                    // 5.
                    case 10: {
                        final int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        final int i = (this.blobs == null) ? 0 : this.blobs.length;
                        final Blob[] newArray = new Blob[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.blobs, 0, newArray, 0, i);
                        }
                        // After each element but the last, the following tag is consumed here
                        // because it is known to be tag 10; the tag after the last element is left
                        // for the outer loop's readTag.
                        for (int j = i; j < newArray.length - 1; ++j) {
                            newArray[j] = new Blob();
                            input.readMessage(newArray[j]);
                            input.readTag();
                        }
                        input.readMessage(newArray[newArray.length - 1] = new Blob());
                        this.blobs = newArray;
                        continue;
                    }
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        continue;
                    }
                }
            }
        }
    }

    /**
     * Created lazily once and then shared; being volatile, together with the lock in emptyArray,
     * lets the double-checked creation hand every thread a fully built array.
     */
    public static volatile Blob[] cache;
    public byte[] data;
    public String text;

    /**
     * The second null check inside the lock keeps two threads that both saw null from each
     * building their own array.
     */
    public static Blob[] emptyArray() {
        if (cache == null) {
            Object obj;
            obj = InternalNano.LAZY_INIT_LOCK;
            synchronized (obj) {
                if (cache == null) {
                    cache = new Blob[0];
                }
            }
        }
        return cache;
    }

    public Blob() {
        this.clear();
    }

    /**
     * Data starts as the library's shared empty byte array, not null, so writeTo can write it without a
     * null check.
     */
    public Blob clear() {
        this.data = WireFormatNano.EMPTY_BYTES;
        this.text = "";
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    /**
     * Both fields are written every time, even when empty, so a cleared blob still takes 4 bytes:
     * two tags and two zero lengths.
     */
    @Override
    public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
        output.writeBytes(1, this.data);
        output.writeString(2, this.text);
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeBytesSize(1, this.data);
        size += CodedOutputByteBufferNano.computeStringSize(2, this.text);
        return size;
    }

    @Override
    public Blob mergeFrom(final CodedInputByteBufferNano input) throws IOException {
        while (true) {
            final int tag = input.readTag();
            switch (tag) {
                case 0: {
                    return this;
                }
                // Tag 10 is field 1 (data) and tag 18 is field 2 (text), both length-delimited; a
                // repeated tag overwrites the earlier value.
                case 10: {
                    this.data = input.readBytes();
                    continue;
                }
                case 18: {
                    this.text = input.readString();
                    continue;
                }
                // Unknown tags are kept in unknownFieldData and written back after the known
                // fields; a false result, which the nano library returns for an end-group tag,
                // ends the parse.
                default: {
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    continue;
                }
            }
        }
    }
}
