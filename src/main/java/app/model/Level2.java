/*
 * Defines a protobuf-nano message with one int32 field, level. Its default after clear is 1,
 * parsing can only set it to 1, it is always written, and unrecognised tags go to
 * storeUnknownField and back out through the superclass.
 */
package app.model;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

public final class Level2 extends ExtendableMessageNano {

    public int level;

    public Level2() {
        clear();
    }

    @Override
    public int computeSerializedSize() {
        int b = super.computeSerializedSize();
        b += CodedOutputByteBufferNano.computeInt32Size(1, level);
        return b;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        output.writeInt32(1, level);
        super.writeTo(output);
    }

    public Level2 clear() {
        level = 1;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public Level2 mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    break;
                case 8:
                    // Any wire value other than 1 is consumed and dropped, so level keeps what it
                    // held, for example 1 after the constructor.
                    int value = input.readInt32();
                    switch (value) {
                        case 1:
                            this.level = value;
                            break;
                    }
                    continue;
                default:
                    if (!storeUnknownField(input, tag)) {
                        break;
                    }
                    continue;
            }
            // Reached from case 0 or from a declined unknown field; every handled tag takes
            // continue instead.
            break;
        }
        return this;
    }
}
