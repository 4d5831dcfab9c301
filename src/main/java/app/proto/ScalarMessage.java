/*
 * Carries fifteen optional scalars through the protobuf nano wire format: twelve unsigned ints,
 * two floats and an enum-style mode. A nested IntPairMessage holds two more ints. Every outer
 * field is skipped when it is zero, so a reset message encodes to zero bytes when it holds no
 * unknown fields. Field numbers do not follow declaration order: limit, window, depth and height
 * take numbers 12 to 15, while width takes 5. All three methods go by field number.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

public final class ScalarMessage extends ExtendableMessageNano {

    public ScalarMessage() {
        reset();
    }

    public int count;

    /**
     * weight is field 2, a fixed 4-byte float.
     */
    public float weight;

    public int offset;

    /**
     * mode is field 4. mergeFrom restricts it to 0, 1 or 2.
     */
    public int mode;

    /**
     * limit is field 12, even though it is declared fifth. Its place on the wire comes from the
     * field number, not from this declaration.
     */
    public int limit;

    public int window;

    public int depth;

    public int height;

    public int width;

    public int left;

    public int right;

    public float scale;

    public int top;

    public int bottom;

    public int padding;

    @Override
    public int computeSerializedSize() {
        // Each guard must match its twin in writeTo, or the reserved size will differ from the bytes
        // written.
        int size = super.computeSerializedSize();
        if (this.count != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(1, this.count);
        }
        // -0.0f has a different bit pattern from 0F, so it is counted (5 bytes) rather than
        // dropped.
        if (Float.floatToIntBits(this.weight)
                != Float.floatToIntBits(0F)) {
            size += CodedOutputByteBufferNano.computeFloatSize(2, this.weight);
        }
        if (this.offset != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(3, this.offset);
        }
        // mode is an enum counted with computeInt32Size and written with writeInt32.
        if (this.mode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.mode);
        }
        // width is field 5, so it follows mode on the wire even though it is declared after limit,
        // window, depth and height.
        if (this.width != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(5, this.width);
        }
        if (this.left != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(6, this.left);
        }
        if (this.right != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(7, this.right);
        }
        if (Float.floatToIntBits(this.scale)
                != Float.floatToIntBits(0F)) {
            size += CodedOutputByteBufferNano.computeFloatSize(8, this.scale);
        }
        if (this.top != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(9, this.top);
        }
        if (this.bottom != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(10, this.bottom);
        }
        if (this.padding != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(11, this.padding);
        }
        // limit, window, depth and height come last, as fields 12 to 15, even though they are
        // declared right after mode.
        if (this.limit != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(12, this.limit);
        }
        if (this.window != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(13, this.window);
        }
        if (this.depth != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(14, this.depth);
        }
        if (this.height != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(15, this.height);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if (this.count != 0) {
            output.writeUInt32(1, this.count);
        }
        if (Float.floatToIntBits(this.weight)
                != Float.floatToIntBits(0F)) {
            output.writeFloat(2, this.weight);
        }
        if (this.offset != 0) {
            output.writeUInt32(3, this.offset);
        }
        if (this.mode != 0) {
            output.writeInt32(4, this.mode);
        }
        if (this.width != 0) {
            output.writeUInt32(5, this.width);
        }
        if (this.left != 0) {
            output.writeUInt32(6, this.left);
        }
        if (this.right != 0) {
            output.writeUInt32(7, this.right);
        }
        if (Float.floatToIntBits(this.scale)
                != Float.floatToIntBits(0F)) {
            output.writeFloat(8, this.scale);
        }
        if (this.top != 0) {
            output.writeUInt32(9, this.top);
        }
        if (this.bottom != 0) {
            output.writeUInt32(10, this.bottom);
        }
        if (this.padding != 0) {
            output.writeUInt32(11, this.padding);
        }
        if (this.limit != 0) {
            output.writeUInt32(12, this.limit);
        }
        if (this.window != 0) {
            output.writeUInt32(13, this.window);
        }
        if (this.depth != 0) {
            output.writeUInt32(14, this.depth);
        }
        if (this.height != 0) {
            output.writeUInt32(15, this.height);
        }
        super.writeTo(output);
    }

    /**
     * Zeroes every field, and zero is each field's skip value. Because unknownFieldData is also
     * cleared, computeSerializedSize then returns 0.
     */
    public ScalarMessage reset() {
        this.count = 0;
        this.weight = 0F;
        this.offset = 0;
        this.mode = 0;
        this.limit = 0;
        this.window = 0;
        this.depth = 0;
        this.height = 0;
        this.width = 0;
        this.left = 0;
        this.right = 0;
        this.scale = 0F;
        this.top = 0;
        this.bottom = 0;
        this.padding = 0;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public ScalarMessage mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        // Reads tags until readTag returns 0 at the end of input. A field that repeats takes its
        // last value.
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 8: {
                    this.count = input.readUInt32();
                    break;
                }
                // Tag 21 is field 2 with fixed32 wire type 5 (2 << 3 | 5). Tag 69 is built the
                // same way for field 8.
                case 21: {
                    this.weight = input.readFloat();
                    break;
                }
                case 24: {
                    this.offset = input.readUInt32();
                    break;
                }
                // Tag 32 is field 4. A mode outside 0..2, such as 5, is read and dropped, and mode
                // keeps its previous value.
                case 32: {
                    int value = input.readInt32();
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                            this.mode = value;
                            break;
                    }
                    break;
                }
                // From here the cases follow field number, not declaration order. For example, 40
                // is width (field 5) and 96 is limit (field 12).
                case 40: {
                    this.width = input.readUInt32();
                    break;
                }
                case 48: {
                    this.left = input.readUInt32();
                    break;
                }
                case 56: {
                    this.right = input.readUInt32();
                    break;
                }
                case 69: {
                    this.scale = input.readFloat();
                    break;
                }
                case 72: {
                    this.top = input.readUInt32();
                    break;
                }
                case 80: {
                    this.bottom = input.readUInt32();
                    break;
                }
                case 88: {
                    this.padding = input.readUInt32();
                    break;
                }
                case 96: {
                    this.limit = input.readUInt32();
                    break;
                }
                case 104: {
                    this.window = input.readUInt32();
                    break;
                }
                case 112: {
                    this.depth = input.readUInt32();
                    break;
                }
                case 120: {
                    this.height = input.readUInt32();
                    break;
                }
            }
        }
    }


    /**
     * Nested two-int message with its own encode and decode. first (field 1) is always written,
     * even at zero, while second (field 2) is written only when nonzero. A reset instance
     * therefore encodes to two bytes.
     */
    public static final class IntPairMessage extends ExtendableMessageNano {

        public IntPairMessage() {
            reset();
        }

        public int first;

        public int second;

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // first is counted even at 0, unlike second. A value of 300 needs a two-byte varint,
            // so 3 bytes with the tag.
            size += CodedOutputByteBufferNano.computeUInt32Size(1, this.first);
            if (this.second != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(2, this.second);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            output.writeUInt32(1, this.first);
            if (this.second != 0) {
                output.writeUInt32(2, this.second);
            }
            super.writeTo(output);
        }

        public IntPairMessage reset() {
            this.first = 0;
            this.second = 0;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public IntPairMessage mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            // Tags 8 and 16 are fields 1 and 2 as varints. Any other tag goes to
            // storeUnknownField, and super.writeTo writes those stored fields back out.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        this.first = input.readUInt32();
                        break;
                    }
                    case 16: {
                        this.second = input.readUInt32();
                        break;
                    }
                }
            }
        }
    }
}
