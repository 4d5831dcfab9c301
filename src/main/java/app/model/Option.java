/*
 * Models a message holding an enumerated level and a flag, and a nested list type carrying a
 * repeated field of such messages. Both fields of Option are written even at their defaults, while
 * the list writes one length-delimited entry per non-null element. Parsing filters the level to
 * the accepted values, appends list entries to any already held, and keeps unrecognised fields so
 * the base class can write them back out.
 */
package app.model;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class Option extends ExtendableMessageNano {

    /**
     * Shared zero-length array created once under the library's lazy-init lock; the volatile field
     * and second null check stop two threads from each publishing their own copy.
     */
    public static volatile Option[] emptyCache;

    public static Option[] emptyArray() {
        if (emptyCache == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                if (emptyCache == null) {
                    emptyCache = new Option[0];
                }
            }
        }
        return emptyCache;
    }

    public int level;
    public boolean enabled;

    public Option() {
        this.level = 0;
        this.enabled = false;
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // level and enabled are counted unconditionally, so a default Option still costs two tags
        // and two one-byte values.
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.level);
        size += CodedOutputByteBufferNano.computeBoolSize(2, this.enabled);
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        output.writeInt32(1, this.level);
        output.writeBool(2, this.enabled);
        super.writeTo(output);
    }

    @Override
    public Option mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int keyTag = input.readTag();
            switch (keyTag) {
                case 0:
                    return this;
                case 8: {
                    // Only 0, 1 and 2 are kept; any other number is consumed and dropped, leaving
                    // level unchanged and not recorded as an unknown field. For example, reading 5
                    // after 2 leaves level at 2.
                    int value = input.readInt32();
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                            this.level = value;
                            break;
                        default:
                            break;
                    }
                    break;
                }
                case 16: {
                    // Tag 16 is field 2 as a varint, read as a boolean.
                    this.enabled = input.readBool();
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

    public Option clear() {
        this.level = 0;
        this.enabled = false;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    public static final class OptionList extends ExtendableMessageNano {

        /**
         * Defaults to the shared empty array and is only ever replaced by a new array here; the
         * null checks in the writers still tolerate a caller setting it to null.
         */
        public Option[] options;

        public OptionList() {
            this.options = Option.emptyArray();

            this.unknownFieldData = null;
            this.cachedSize = -1;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Null elements are skipped in both sizing and writing, keeping the two consistent.
            if (this.options != null && this.options.length > 0) {
                for (int i = 0; i < this.options.length; i++) {
                    Option element = this.options[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }

            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.options != null && this.options.length > 0) {
                for (int i = 0; i < this.options.length; i++) {
                    Option element = this.options[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        public OptionList mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int keyTag = input.readTag();
                switch (keyTag) {
                    case 0:
                        return this;
                    case 10: {
                        // Counts the run of consecutive field-1 entries starting at the current
                        // tag and rewinds, so arrayLength is at least 1 and the first message is
                        // read next.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.options == null ? 0 : this.options.length;
                        Option[] newArray = new Option[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.options, 0, newArray, 0, i);
                        }
                        // All entries except the last consume the following field-1 tag after
                        // being read; the last leaves the next tag to the outer loop. With no
                        // existing options and a run of 1, the loop body does not run and only
                        // index 0 is filled after it.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new Option();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new Option();
                        input.readMessage(newArray[i]);
                        this.options = newArray;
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

        public OptionList clear() {
            this.options = Option.emptyArray();

            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }
    }

}
