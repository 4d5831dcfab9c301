/*
 * Wraps a single unsigned count in a protobuf nano message. mergeFrom() delegates to
 * mergeFields(), which returns the concrete type, and writeTo() always emits field 1, matching
 * computeSerializedSize().
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

public final class Count3 extends ExtendableMessageNano {

    public int count;

    public Count3() {
        this.clear();
    }

    @Override
    public int computeSerializedSize() {
        int serializedSize = super.computeSerializedSize();
        serializedSize += CodedOutputByteBufferNano.computeUInt32Size(1, this.count);
        return serializedSize;
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // mergeFrom() must declare MessageNano as its return type, so the decoding lives in
        // mergeFields(), which returns Count3.
        return this.mergeFields(input);
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Field 1 is written even when 0, so a default Count3 still serialises to two bytes: tag 8
        // and a zero varint.
        output.writeUInt32(1, this.count);
        super.writeTo(output);
    }

    public Count3 clear() {
        this.count = 0;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    public Count3 mergeFields(CodedInputByteBufferNano input) throws IOException {
        readLoop:
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    break readLoop;
                case 8:
                    // A later tag-8 occurrence overwrites an earlier one, so the last value in the
                    // input wins.
                    this.count = input.readUInt32();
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
