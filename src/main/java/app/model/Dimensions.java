/*
 * Wraps a kind code and two sizes as a protocol buffer nano message; sizing and writeTo follow the
 * same rules, and mergeFrom reads the fields back while keeping unrecognised ones for re-emission.
 */
package app.model;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

import java.io.IOException;

public final class Dimensions extends ExtendableMessageNano {

    public int kind;
    public int height;
    public int width;

    public Dimensions() {
        this.kind = 0;
        this.height = 0;
        this.width = 0;
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // kind is always counted; a negative value encodes as a ten-byte varint, like any negative
        // int32.
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.kind);
        // width is field 2 and height field 3, written in field order rather than declaration
        // order; a zero value is omitted and so reads back as the default 0.
        if (this.width != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(2, this.width);
        }
        if (this.height != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(3, this.height);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {

        output.writeInt32(1, this.kind);
        if (this.width != 0) {
            output.writeUInt32(2, this.width);
        }
        if (this.height != 0) {
            output.writeUInt32(3, this.height);
        }
        super.writeTo(output);
    }

    @Override
    public Dimensions mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int keyTag = input.readTag();
            // Tag 8 is field 1, 16 is field 2 and 24 is field 3, all varints; a later occurrence
            // of the same field replaces the earlier value.
            switch (keyTag) {
                case 0:
                    return this;
                case 8: {
                    this.kind =
                            input.readInt32();
                    break;
                }
                case 16: {
                    this.width = input.readUInt32();
                    break;
                }
                case 24: {
                    this.height = input.readUInt32();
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

    public Dimensions clear() {
        this.kind = 0;
        this.height = 0;
        this.width = 0;
        this.unknownFieldData = null;
        // Resetting cachedSize forces the next size query to recompute after clear.
        this.cachedSize = -1;
        return this;
    }

}
