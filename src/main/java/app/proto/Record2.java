/*
 * A nano-protobuf record of seven fields: two int fields limited to fixed sets of values (type and
 * format), four strings and a byte array. computeSerializedSize and writeTo always emit type, key,
 * title, label and format, and emit data and note only when non-empty. mergeFields reads fields 1
 * to 7, filters the two int fields, and keeps unknown tags for re-emission.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.util.Arrays;

public final class Record2 extends ExtendableMessageNano {

    /**
     * Defaults to 1; parsing accepts only 1 or 2.
     */
    public int type;
    public String key;
    public String title;
    public String label;
    /**
     * Defaults to 0; parsing accepts only 0 to 3.
     */
    public int format;
    /**
     * Non-null after clear; an empty array means the field is left off the wire.
     */
    public byte[] data;
    public String note;


    public Record2() {
        this.clear();
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.type);
        size += CodedOutputByteBufferNano.computeStringSize(2, this.key);
        size += CodedOutputByteBufferNano.computeStringSize(3, this.title);
        size += CodedOutputByteBufferNano.computeStringSize(4, this.label);
        size += CodedOutputByteBufferNano.computeInt32Size(5, this.format);
        // Arrays.equals compares contents, so any zero-length array is skipped, not only the
        // shared EMPTY_BYTES instance.
        if (!Arrays.equals(this.data, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(6, this.data);
        }
        if (!this.note.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(7, this.note);
        }
        return size;
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        return this.mergeFields(input);
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        output.writeInt32(1, this.type);
        output.writeString(2, this.key);
        output.writeString(3, this.title);
        output.writeString(4, this.label);
        output.writeInt32(5, this.format);
        if (!Arrays.equals(this.data, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(6, this.data);
        }
        if (!this.note.equals("")) {
            output.writeString(7, this.note);
        }
        super.writeTo(output);
    }

    public Record2 clear() {
        this.type = 1;
        this.key = "";
        this.title = "";
        this.label = "";
        this.format = 0;
        this.data = WireFormatNano.EMPTY_BYTES;
        this.note = "";
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    public Record2 mergeFields(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tags are (field << 3) | wire type: 8 and 40 are varints for fields 1 and 5, and the
            // rest are length-delimited strings or bytes for fields 2, 3, 4, 6 and 7.
            if (tag == 8) {
                int value = input.readInt32();
                // A value other than 1 or 2 is consumed and dropped, so type keeps its earlier
                // value (1 after clear).
                switch (value) {
                    case 1:
                    case 2:
                        this.type = value;
                        break;
                }
            } else if (tag == 18) {
                this.key = input.readString();
            } else if (tag == 26) {
                this.title = input.readString();
            } else if (tag == 34) {
                this.label = input.readString();
            } else if (tag == 40) {
                int firstByte = input.readInt32();
                // Values outside 0 to 3 are dropped the same way, and format stays unchanged.
                switch (firstByte) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                        this.format = firstByte;
                        break;
                }
            } else if (tag == 50) {
                // A repeated field 6 replaces the earlier bytes rather than appending to them.
                this.data = input.readBytes();
            } else if (tag == 58) {
                this.note = input.readString();
            } else if (!storeUnknownField(input, tag)) {
                return this;
            }
        }
    }
}
