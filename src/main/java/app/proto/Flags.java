/*
 * Defines a message of two booleans, fields 1 and 2, which reset clears to false. Both are always
 * written, even when false, so every instance encodes to at least four bytes: a one-byte tag and a
 * one-byte value per field, plus any unknown fields kept from parsing.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

public final class Flags extends ExtendableMessageNano {

    public boolean active;
    public boolean visible;

    public Flags() {
        reset();
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeBoolSize(1, this.active);
        size += CodedOutputByteBufferNano.computeBoolSize(2, this.visible);

        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        output.writeBool(1, this.active);
        output.writeBool(2, this.visible);

        super.writeTo(output);
    }

    public Flags reset() {
        this.active = false;
        this.visible = false;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public Flags mergeFrom(CodedInputByteBufferNano input) throws IOException {

        while (true) {
            int tag = input.readTag();

            switch (tag) {
                case 0:
                    return this;

                // Tags 8 and 16 are fields 1 and 2 with varint wire type; a later occurrence of
                // either replaces the earlier value.
                case 8:
                    this.active = input.readBool();
                    break;

                case 16:
                    this.visible = input.readBool();
                    break;

                // Unknown fields are stored and written back after both booleans by super.writeTo.
                default:
                    if (!this.storeUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }
}
