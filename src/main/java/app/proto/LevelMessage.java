/*
 * A nano-protobuf message with a single int32 field, mode (field 1), that defaults to 1 and is
 * always written. Parsing keeps only the values 1, 2 and 3.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

public final class LevelMessage extends ExtendableMessageNano {

    public int mode;

    public LevelMessage() {
        this.clear();
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.mode);
        return size;
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        return this.mergeFields(input);
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        output.writeInt32(1, this.mode);
        super.writeTo(output);
    }

    public LevelMessage clear() {
        // The default is 1, not 0, so a freshly cleared message serializes as the two bytes 08 01.
        this.mode = 1;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    public LevelMessage mergeFields(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }

            if (tag == 8) {
                int mode = input.readInt32();
                // Any other value, including 0, is read and discarded, leaving mode unchanged; it
                // is not kept as an unknown field either.
                switch (mode) {
                    case 1:
                    case 2:
                    case 3:
                        this.mode = mode;
                        break;
                }
            } else if (!storeUnknownField(input, tag)) {
                return this;
            }
        }
    }
}
