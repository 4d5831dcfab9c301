/*
 * Defines Options2, a protobuf nano message with mode (field 1), flag (field 2) and count (field
 * 3). computeSerializedSize() and writeTo() apply the same rules: mode and flag always, count only
 * when non-zero, then the superclass's unknown data. mergeFrom() keeps mode and flag only when
 * they read as 0 or 1.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

public final class Options2 extends ExtendableMessageNano {

    /**
     * mode and flag are sized and written even at 0. Each costs two bytes for 0 or 1: one tag byte
     * and one value byte.
     */
    public int mode;
    public int flag;
    public int count;

    public Options2() {
        this.clear();
    }

    @Override
    public final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.mode);
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.flag);
        if (this.count != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(3, this.count);
        }

        return size;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        output.writeInt32(1, this.mode);
        output.writeInt32(2, this.flag);
        if (this.count != 0) {
            output.writeUInt32(3, this.count);
        }

        super.writeTo(output);
    }

    public final Options2 clear() {
        this.mode = 0;
        this.flag = 0;
        this.count = 0;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public final Options2 mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    // A value other than 0 or 1 is consumed and dropped, mode keeps its previous
                    // value, and nothing is stored as unknown data.
                    int modeValue = input.readInt32();
                    switch (modeValue) {
                        case 0:
                        case 1:
                            this.mode = modeValue;
                        default:
                            break;
                    }
                    break;
                case 16:
                    // flag follows the same rule as mode, so only 0 or 1 can be set from input.
                    int flagValue = input.readInt32();
                    switch (flagValue) {
                        case 0:
                        case 1:
                            this.flag = flagValue;
                        default:
                            break;
                    }
                    break;
                case 24:
                    // Wire values of 2^31 or more read back as negative ints.
                    this.count = input.readUInt32();
                    break;
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }


}
