/*
 * Carries nineteen fields through the protobuf nano wire format: mostly unsigned ints, plus two
 * floats and two enum-style ints. Fields 1 to 3 are always emitted. Every other field is emitted
 * only when it differs from its reset value, which is 0 or 0F for most fields but 1 for level
 * (field 16) and kindCode (field 19). computeSerializedSize and writeTo visit the fields in
 * field-number order. mergeFrom maps each tag back to its field and accepts the two enum-style
 * fields only within fixed ranges.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

public final class MixedFieldsMessage extends ExtendableMessageNano {

    public MixedFieldsMessage() {
        reset();
    }

    public int firstInt;

    public int secondInt;

    public int thirdInt;

    public int fourthInt;

    public int fifthInt;

    public int sixthInt;

    public int seventhInt;

    public int eighthInt;

    public int ninthInt;

    /**
     * firstFloat and secondFloat are fields 10 and 11. They are sent as fixed 4-byte floats, not
     * as varints.
     */
    public float firstFloat;

    public float secondFloat;

    public int tenthInt;

    public int eleventhInt;

    public int twelfthInt;

    public int thirteenthInt;

    /**
     * level is field 16. mergeFrom accepts only values 1 to 6 for it.
     */
    public int level;

    public int fourteenthInt;

    public int fifteenthInt;

    /**
     * kindCode is field 19. mergeFrom accepts only values 1 to 5 for it, one fewer than for level.
     */
    public int kindCode;

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Fields 1 to 3 are counted unconditionally. Even a freshly reset message encodes to six
        // bytes: three tag bytes and three zero varints.
        size += CodedOutputByteBufferNano.computeUInt32Size(1, this.firstInt);
        size += CodedOutputByteBufferNano.computeUInt32Size(2, this.secondInt);
        size += CodedOutputByteBufferNano.computeUInt32Size(3, this.thirdInt);
        if (this.fourthInt != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(4, this.fourthInt);
        }
        if (this.fifthInt != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(5, this.fifthInt);
        }
        if (this.sixthInt != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(6, this.sixthInt);
        }
        if (this.seventhInt != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(7, this.seventhInt);
        }
        if (this.eighthInt != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(8, this.eighthInt);
        }
        if (this.ninthInt != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(9, this.ninthInt);
        }
        // Comparing bit patterns, rather than testing != 0, skips only positive zero. -0.0f has
        // different bits, so it is counted and written. Each float that is kept costs 5 bytes: one
        // tag byte and four data bytes.
        if (Float.floatToIntBits(this.firstFloat)
                != Float.floatToIntBits(0F)) {
            size += CodedOutputByteBufferNano.computeFloatSize(10, this.firstFloat);
        }
        if (Float.floatToIntBits(this.secondFloat)
                != Float.floatToIntBits(0F)) {
            size += CodedOutputByteBufferNano.computeFloatSize(11, this.secondFloat);
        }
        if (this.tenthInt != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(12, this.tenthInt);
        }
        if (this.eleventhInt != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(13, this.eleventhInt);
        }
        if (this.twelfthInt != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(14, this.twelfthInt);
        }
        if (this.thirteenthInt != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(15, this.thirteenthInt);
        }
        // A level of 1 is left out. Any other value, such as 3, costs 3 bytes, because field
        // numbers 16 and above need a two-byte tag.
        if (this.level != 1) {
            size += CodedOutputByteBufferNano.computeInt32Size(16, this.level);
        }
        if (this.fourteenthInt != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(17, this.fourteenthInt);
        }
        if (this.fifteenthInt != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(18, this.fifteenthInt);
        }
        // kindCode is skipped at 1. Like level, field 19 needs a two-byte tag (152).
        if (this.kindCode != 1) {
            size += CodedOutputByteBufferNano.computeInt32Size(19, this.kindCode);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // Fields go out in field-number order, the same walk computeSerializedSize takes, so each
        // guard below lines up with one there.
        output.writeUInt32(1, this.firstInt);
        output.writeUInt32(2, this.secondInt);
        output.writeUInt32(3, this.thirdInt);
        if (this.fourthInt != 0) {
            output.writeUInt32(4, this.fourthInt);
        }
        if (this.fifthInt != 0) {
            output.writeUInt32(5, this.fifthInt);
        }
        if (this.sixthInt != 0) {
            output.writeUInt32(6, this.sixthInt);
        }
        if (this.seventhInt != 0) {
            output.writeUInt32(7, this.seventhInt);
        }
        if (this.eighthInt != 0) {
            output.writeUInt32(8, this.eighthInt);
        }
        if (this.ninthInt != 0) {
            output.writeUInt32(9, this.ninthInt);
        }
        // Same bit comparison as in computeSerializedSize; changing it in only one place would desync the size from
        // the output.
        if (Float.floatToIntBits(this.firstFloat)
                != Float.floatToIntBits(0F)) {
            output.writeFloat(10, this.firstFloat);
        }
        if (Float.floatToIntBits(this.secondFloat)
                != Float.floatToIntBits(0F)) {
            output.writeFloat(11, this.secondFloat);
        }
        if (this.tenthInt != 0) {
            output.writeUInt32(12, this.tenthInt);
        }
        if (this.eleventhInt != 0) {
            output.writeUInt32(13, this.eleventhInt);
        }
        if (this.twelfthInt != 0) {
            output.writeUInt32(14, this.twelfthInt);
        }
        if (this.thirteenthInt != 0) {
            output.writeUInt32(15, this.thirteenthInt);
        }
        // Written as an enum, the same form computeSerializedSize counts with computeInt32Size.
        if (this.level != 1) {
            output.writeInt32(16, this.level);
        }
        if (this.fourteenthInt != 0) {
            output.writeUInt32(17, this.fourteenthInt);
        }
        if (this.fifteenthInt != 0) {
            output.writeUInt32(18, this.fifteenthInt);
        }
        if (this.kindCode != 1) {
            output.writeInt32(19, this.kindCode);
        }
        // Unknown fields kept by mergeFrom are appended after all the known fields.
        super.writeTo(output);
    }

    /**
     * Restores every field to its skip value, so a later writeTo emits only fields 1 to 3.
     */
    public MixedFieldsMessage reset() {
        this.firstInt = 0;
        this.secondInt = 0;
        this.thirdInt = 0;
        this.fourthInt = 0;
        this.fifthInt = 0;
        this.sixthInt = 0;
        this.seventhInt = 0;
        this.eighthInt = 0;
        this.ninthInt = 0;
        this.firstFloat = 0F;
        this.secondFloat = 0F;
        this.tenthInt = 0;
        this.eleventhInt = 0;
        this.twelfthInt = 0;
        this.thirteenthInt = 0;
        // The reset values for level and kindCode are 1, matching the skip tests in computeSerializedSize and writeTo.
        this.level = 1;
        this.fourteenthInt = 0;
        this.fifteenthInt = 0;
        this.kindCode = 1;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public MixedFieldsMessage mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        // Loops until readTag returns 0 at the end of input. A field that repeats in the input
        // takes its last value, and fields absent from the input keep their current values.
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
                // Tags are built as field << 3 | wire type. Varint fields end in type 0, so field
                // 9 gives 72. The float fields use fixed32 type 5, so field 10 gives 85 and field
                // 11 gives 93.
                case 8: {
                    this.firstInt = input.readUInt32();
                    break;
                }
                case 16: {
                    this.secondInt = input.readUInt32();
                    break;
                }
                case 24: {
                    this.thirdInt = input.readUInt32();
                    break;
                }
                case 32: {
                    this.fourthInt = input.readUInt32();
                    break;
                }
                case 40: {
                    this.fifthInt = input.readUInt32();
                    break;
                }
                case 48: {
                    this.sixthInt = input.readUInt32();
                    break;
                }
                case 56: {
                    this.seventhInt = input.readUInt32();
                    break;
                }
                case 64: {
                    this.eighthInt = input.readUInt32();
                    break;
                }
                case 72: {
                    this.ninthInt = input.readUInt32();
                    break;
                }
                case 85: {
                    this.firstFloat = input.readFloat();
                    break;
                }
                case 93: {
                    this.secondFloat = input.readFloat();
                    break;
                }
                case 96: {
                    this.tenthInt = input.readUInt32();
                    break;
                }
                case 104: {
                    this.eleventhInt = input.readUInt32();
                    break;
                }
                case 112: {
                    this.twelfthInt = input.readUInt32();
                    break;
                }
                case 120: {
                    this.thirteenthInt = input.readUInt32();
                    break;
                }
                // Tag 128 is field 16 as a varint. Values outside 1..6, such as 0 or 7, are
                // consumed but ignored, so level keeps its prior value, which is 1 after reset.
                case 128: {
                    int value = input.readInt32();
                    switch (value) {
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                            this.level = value;
                            break;
                    }
                    break;
                }
                case 136: {
                    this.fourteenthInt = input.readUInt32();
                    break;
                }
                case 144: {
                    this.fifteenthInt = input.readUInt32();
                    break;
                }
                // Tag 152 is field 19. Only values 1 to 5 are kept, so a 6 read here leaves
                // kindCode unchanged even though level accepts 6.
                case 152: {
                    int value = input.readInt32();
                    switch (value) {
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                            this.kindCode = value;
                            break;
                    }
                    break;
                }
            }
        }
    }
}
