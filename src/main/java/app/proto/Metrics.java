/*
 * Carries fifteen numeric fields, fourteen unsigned 32-bit integers and one float, and encodes
 * them with protobuf nano under field numbers 1 to 15. Field 1, kind, is always emitted. Every
 * other field is emitted only when it differs from its zero default, and computeSerializedSize
 * applies exactly the same tests as writeTo so the computed size matches the written bytes.
 * mergeFrom lays decoded values over the current ones, so clear is needed before an instance is
 * reused.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

public final class Metrics extends ExtendableMessageNano {

    public int kind;
    public int width;
    public int height;
    public int depth;
    public int left;
    public int top;
    public int alpha;
    public float ratio;
    public int scale;
    public int extraA;
    public int extraB;
    public int extraC;
    public int extraD;
    public int extraE;
    public int extraF;

    public Metrics() {
        clear();
    }

    @Override
    public int computeSerializedSize() {
        int computedSize = super.computeSerializedSize();
        // All field numbers here are 15 or below, so each tag fits in one byte. Example: a width
        // of 300 costs 3 bytes, one tag byte plus a two-byte varint. A negative int is treated as
        // unsigned and takes five varint bytes.
        computedSize += CodedOutputByteBufferNano.computeUInt32Size(1, this.kind);
        if (this.width != 0) {
            computedSize += CodedOutputByteBufferNano.computeUInt32Size(2, this.width);
        }
        if (this.height != 0) {
            computedSize += CodedOutputByteBufferNano.computeUInt32Size(3, this.height);
        }
        if (this.depth != 0) {
            computedSize += CodedOutputByteBufferNano.computeUInt32Size(4, this.depth);
        }
        if (this.left != 0) {
            computedSize += CodedOutputByteBufferNano.computeUInt32Size(5, this.left);
        }
        if (this.top != 0) {
            computedSize += CodedOutputByteBufferNano.computeUInt32Size(6, this.top);
        }
        if (this.alpha != 0) {
            computedSize += CodedOutputByteBufferNano.computeUInt32Size(7, this.alpha);
        }
        // The float is compared by bit pattern rather than with !=, so -0.0f, whose bits differ
        // from 0F, is still written while +0.0f is skipped. A written float costs 5 bytes, one tag
        // byte and four fixed bytes.
        if (Float.floatToIntBits(this.ratio) != Float.floatToIntBits(0F)) {
            computedSize += CodedOutputByteBufferNano.computeFloatSize(8, this.ratio);
        }
        if (this.scale != 0) {
            computedSize += CodedOutputByteBufferNano.computeUInt32Size(9, this.scale);
        }
        if (this.extraA != 0) {
            computedSize += CodedOutputByteBufferNano.computeUInt32Size(10, this.extraA);
        }
        if (this.extraB != 0) {
            computedSize += CodedOutputByteBufferNano.computeUInt32Size(11, this.extraB);
        }
        if (this.extraC != 0) {
            computedSize += CodedOutputByteBufferNano.computeUInt32Size(12, this.extraC);
        }
        if (this.extraD != 0) {
            computedSize += CodedOutputByteBufferNano.computeUInt32Size(13, this.extraD);
        }
        if (this.extraE != 0) {
            computedSize += CodedOutputByteBufferNano.computeUInt32Size(14, this.extraE);
        }
        if (this.extraF != 0) {
            computedSize += CodedOutputByteBufferNano.computeUInt32Size(15, this.extraF);
        }
        return computedSize;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // Fields are written in ascending field-number order, the same order in which
        // computeSerializedSize adds them up, and the superclass appends any unknown fields kept
        // by mergeFrom last.
        output.writeUInt32(1, this.kind);
        if (this.width != 0) {
            output.writeUInt32(2, this.width);
        }
        if (this.height != 0) {
            output.writeUInt32(3, this.height);
        }
        if (this.depth != 0) {
            output.writeUInt32(4, this.depth);
        }
        if (this.left != 0) {
            output.writeUInt32(5, this.left);
        }
        if (this.top != 0) {
            output.writeUInt32(6, this.top);
        }
        if (this.alpha != 0) {
            output.writeUInt32(7, this.alpha);
        }
        if (Float.floatToIntBits(this.ratio) != Float.floatToIntBits(0F)) {
            output.writeFloat(8, this.ratio);
        }
        if (this.scale != 0) {
            output.writeUInt32(9, this.scale);
        }
        if (this.extraA != 0) {
            output.writeUInt32(10, this.extraA);
        }
        if (this.extraB != 0) {
            output.writeUInt32(11, this.extraB);
        }
        if (this.extraC != 0) {
            output.writeUInt32(12, this.extraC);
        }
        if (this.extraD != 0) {
            output.writeUInt32(13, this.extraD);
        }
        if (this.extraE != 0) {
            output.writeUInt32(14, this.extraE);
        }
        if (this.extraF != 0) {
            output.writeUInt32(15, this.extraF);
        }
        super.writeTo(output);
    }

    /**
     * Restores every field to the value that writeTo skips, except kind, which is written anyway;
     * a cachedSize of -1 forces the next size request to recompute.
     */
    public Metrics clear() {
        this.kind = 0;
        this.width = 0;
        this.height = 0;
        this.depth = 0;
        this.left = 0;
        this.top = 0;
        this.alpha = 0;
        this.ratio = 0F;
        this.scale = 0;
        this.extraA = 0;
        this.extraB = 0;
        this.extraC = 0;
        this.extraD = 0;
        this.extraE = 0;
        this.extraF = 0;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public Metrics mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Each varint tag is the field number times eight, so tag 120 is field 15; a field
            // that appears twice keeps its last value.
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.kind = input.readUInt32();
                    break;
                case 16:
                    this.width = input.readUInt32();
                    break;
                case 24:
                    this.height = input.readUInt32();
                    break;
                case 32:
                    this.depth = input.readUInt32();
                    break;
                case 40:
                    this.left = input.readUInt32();
                    break;
                case 48:
                    this.top = input.readUInt32();
                    break;
                case 56:
                    this.alpha = input.readUInt32();
                    break;
                // Tag 69 is field 8 with wire type 5, the four-byte fixed encoding used for
                // floats. A float sent under any other wire type falls to default and is stored as
                // unknown data.
                case 69:
                    this.ratio = input.readFloat();
                    break;
                case 72:
                    this.scale = input.readUInt32();
                    break;
                case 80:
                    this.extraA = input.readUInt32();
                    break;
                case 88:
                    this.extraB = input.readUInt32();
                    break;
                case 96:
                    this.extraC = input.readUInt32();
                    break;
                case 104:
                    this.extraD = input.readUInt32();
                    break;
                case 112:
                    this.extraE = input.readUInt32();
                    break;
                case 120:
                    this.extraF = input.readUInt32();
                    break;
                // Unrecognised tags are kept as unknown field data so they survive a round trip; a
                // false result from storeUnknownField ends the read early.
                default:
                    if (!storeUnknownField(input, tag)) return this;
                    break;
            }
        }
    }
}
