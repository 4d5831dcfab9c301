/*
 * Defines a message with one string field, plus a nested list message that repeats it under field
 * 1. The list starts from a shared empty array from getInstances and, whenever mergeFrom meets a
 * run of entries, builds a larger array with earlier items copied to the front. Size computation
 * and writing walk the array in the same order with the same null test, so the two agree.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class Label extends ExtendableMessageNano {
    /**
     * volatile so a thread that sees a non-null value also sees the finished array built by the
     * double-checked init below.
     */
    public static volatile Label[] instances;
    public String text;

    public Label() {
        reset();
    }

    // Shared empty array, created lazily under the library's init lock
    public static Label[] getInstances() {
        if (instances == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (instances == null) {
                    instances = new Label[0];
                }
            }
        }
        return instances;
    }

    @Override
    public int computeSerializedSize() {
        int computedSize = super.computeSerializedSize();
        // text is counted even when empty: two bytes for tag and zero length.
        return computedSize + CodedOutputByteBufferNano.computeStringSize(1, this.text);
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input2) throws IOException {
        return parseFields(input2);
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output2) throws IOException {
        output2.writeString(1, this.text);
        super.writeTo(output2);
    }

    public Label reset() {
        this.text = "";
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    public Label parseFields(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 10) {
                this.text = input.readString();
            } else if (!storeUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static final class LabelList extends ExtendableMessageNano {
        public Label[] items;

        public LabelList() {
            reset();
        }

        @Override
        public int computeSerializedSize() {
            int computedSize = super.computeSerializedSize();
            Label[] labelArr = this.items;
            if (labelArr != null && labelArr.length > 0) {
                int i = 0;
                while (true) {
                    Label[] labelArr2 = this.items;
                    if (i >= labelArr2.length) {
                        break;
                    }
                    Label element = labelArr2[i];
                    // Null slots are skipped here and in writeTo, so they produce no bytes.
                    if (element != null) {
                        computedSize += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                    i++;
                }
            }
            return computedSize;
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    // Grow the array by the run of consecutive entries with this tag
                    int arraySize = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    // The count includes the current entry, and the reader is put back at it, so
                    // arraySize is at least 1.
                    Label[] labelArr = this.items;
                    int i = labelArr == null ? 0 : labelArr.length;
                    // Example: two items already held and three consecutive entries give newSize
                    // 5, filled at slots 2, 3 and 4.
                    int newSize = i + arraySize;
                    Label[] newArray = new Label[newSize];
                    if (i != 0) {
                        System.arraycopy(labelArr, 0, newArray, 0, i);
                    }
                    while (i < newSize - 1) {
                        newArray[i] = new Label();
                        input.readMessage(newArray[i]);
                        // Every entry but the last is followed by another tag 10, consumed here so
                        // the next readMessage starts at its payload.
                        input.readTag();
                        i++;
                    }
                    // The last entry is read without consuming the following tag, which the outer
                    // readTag then handles.
                    Label label = new Label();
                    newArray[i] = label;
                    input.readMessage(label);
                    this.items = newArray;
                } else if (!storeUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            Label[] labelArr = this.items;
            if (labelArr != null && labelArr.length > 0) {
                int i = 0;
                while (true) {
                    Label[] labelArr2 = this.items;
                    if (i >= labelArr2.length) {
                        break;
                    }
                    Label element = labelArr2[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                    i++;
                }
            }
            super.writeTo(output);
        }

        public LabelList reset() {
            // Starts from the shared zero-length array; mergeFrom never writes into it because it
            // always allocates a new one.
            this.items = Label.getInstances();
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }
    }
}
