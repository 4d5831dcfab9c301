/*
 * Encodes a nested StringPair2 header, a key, a value and a status in protobuf nano format.
 * Writing leaves out header when null, value when empty and status when it equals -1, while key is
 * always written. mergeFields() reads until end of input, merges repeated header occurrences into
 * one StringPair2 and accepts only a fixed set of status values.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

public final class Header3 extends ExtendableMessageNano {

    public StringPair2 header;
    public String key;
    public String value;
    public int status;

    public Header3() {
        this.clear();
    }

    @Override
    public int computeSerializedSize() {
        int serializedSize = super.computeSerializedSize();
        if (this.header != null) {
            serializedSize += CodedOutputByteBufferNano.computeMessageSize(1, this.header);
        }

        // key is never skipped, so an empty key still adds two bytes: one tag byte and a zero
        // length.
        serializedSize += CodedOutputByteBufferNano.computeStringSize(2, this.key);
        // equals is called on value, so value must not be null here; clear() sets it to "".
        if (!this.value.equals("")) {
            serializedSize += CodedOutputByteBufferNano.computeStringSize(3, this.value);
        }

        // Only -1 is left out; 0 and 1 are written, so decoding a message with no field 4 after
        // clear() gives -1 again.
        if (this.status != -1) {
            serializedSize += CodedOutputByteBufferNano.computeInt32Size(4, this.status);
        }

        return serializedSize;
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        return this.mergeFields(input);
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.header != null) {
            output.writeMessage(1, this.header);
        }

        output.writeString(2, this.key);
        if (!this.value.equals("")) {
            output.writeString(3, this.value);
        }

        if (this.status != -1) {
            output.writeInt32(4, this.status);
        }

        super.writeTo(output);
    }

    public Header3 clear() {
        this.header = null;
        this.key = "";
        this.value = "";
        // Defaults to -1 to match the omission check in computeSerializedSize() and writeTo(). Changing one without the
        // others would make a default message write field 4.
        this.status = -1;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    public Header3 mergeFields(CodedInputByteBufferNano input) throws IOException {

        readLoop:
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    break readLoop;
                case 10:
                    // Reusing an existing header makes a second field-1 occurrence merge into it
                    // instead of replacing it.
                    if (this.header == null) {
                        this.header = new StringPair2();
                    }

                    input.readMessage(this.header);
                    break;
                case 18:
                    this.key = input.readString();
                    break;
                case 26:
                    this.value = input.readString();
                    break;
                case 32:
                    // Status values other than -1, 0 and 1 are read and then dropped without being
                    // kept as unknown fields; for example, 5 after clear() leaves status at -1.
                    int value = input.readInt32();
                    switch (value) {
                        case -1:
                        case 0:
                        case 1:
                            this.status = value;
                            break;
                    }
                    break;
                default:
                    if (!this.storeUnknownField(input, tag)) {
                        break readLoop;
                    }
                    break;
            }
        }

        return this;
    }
}
