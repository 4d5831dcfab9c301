/*
 * Frame serializes a Profile2, a kind number, five Tag slots, a RangeEntry.RangeList and a float
 * ratio as fields 1 through 9. Message fields are written only when non-null, kind on every call,
 * and ratio only when its bit pattern differs from positive zero; computeSerializedSize repeats
 * each of these tests so its result equals what writeTo emits. mergeFrom reads into existing
 * nested messages, so repeated occurrences merge, while kind and ratio take the last value read.
 */
package app.proto3;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

public final class Frame extends ExtendableMessageNano {

  public Profile2 info;
  /**
   * Written even when 0, so a default Frame still emits a one-byte field-2 tag and a one-byte zero
   * varint, two bytes in all.
   */
  public int kind;
  public Tag primary;
  public Tag secondary;
  public Tag tertiary;
  public Tag quaternary;
  public Tag quinary;
  public RangeEntry.RangeList extension;
  public float ratio;

  public Frame() {
    clear();
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (info != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(1, info);
    }
    // kind goes out as an unsigned varint, so a negative int is sent as its 32-bit pattern and
    // takes five bytes.
    size += CodedOutputByteBufferNano.computeUInt32Size(2, kind);
    if (primary != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(3, primary);
    }
    if (secondary != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(4, secondary);
    }
    if (tertiary != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(5, tertiary);
    }
    if (quaternary != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(6, quaternary);
    }
    if (quinary != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(7, quinary);
    }
    if (extension != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(8, extension);
    }
    // Comparing bit patterns rather than values means -0.0f is written, because its bits differ
    // from +0.0f, and NaN is written too, while +0.0f is left out as the default.
    if (Float.floatToIntBits(ratio)
        != Float.floatToIntBits(0.0F)) {
      size += CodedOutputByteBufferNano.computeFloatSize(9, ratio);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws java.io.IOException {
    if (this.info != null) {
      output.writeMessage(1, this.info);
    }
    output.writeUInt32(2, this.kind);
    if (this.primary != null) {
      output.writeMessage(3, this.primary);
    }
    if (this.secondary != null) {
      output.writeMessage(4, this.secondary);
    }
    if (this.tertiary != null) {
      output.writeMessage(5, this.tertiary);
    }
    if (this.quaternary != null) {
      output.writeMessage(6, this.quaternary);
    }
    if (this.quinary != null) {
      output.writeMessage(7, this.quinary);
    }
    if (this.extension != null) {
      output.writeMessage(8, this.extension);
    }
    if (Float.floatToIntBits(this.ratio)
        != Float.floatToIntBits(0.0F)) {
      output.writeFloat(9, this.ratio);
    }
    super.writeTo(output);
  }

  public Frame clear() {
    info = null;
    kind = 0;
    primary = null;
    secondary = null;
    tertiary = null;
    quaternary = null;
    quinary = null;
    extension = null;
    ratio = 0.0F;
    unknownFieldData = null;
    cachedSize = -1;
    return this;
  }

  @Override
  public Frame mergeFrom(
          CodedInputByteBufferNano input) throws java.io.IOException {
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
        case 10: {
          if (this.info == null) {
            this.info = new Profile2();
          }
          input.readMessage(this.info);
          break;
        }
        case 16: {
          this.kind = input.readUInt32();
          break;
        }
        case 26: {
          if (this.primary == null) {
            this.primary = new Tag();
          }
          input.readMessage(this.primary);
          break;
        }
        case 34: {
          if (this.secondary == null) {
            this.secondary = new Tag();
          }
          input.readMessage(this.secondary);
          break;
        }
        case 42: {
          if (this.tertiary == null) {
            this.tertiary = new Tag();
          }
          input.readMessage(this.tertiary);
          break;
        }
        case 50: {
          if (this.quaternary == null) {
            this.quaternary = new Tag();
          }
          input.readMessage(this.quaternary);
          break;
        }
        case 58: {
          if (this.quinary == null) {
            this.quinary = new Tag();
          }
          input.readMessage(this.quinary);
          break;
        }
        // Tag 66 is field 8 length-delimited; an existing RangeList is read into, so two field-8
        // entries merge.
        case 66: {
          if (this.extension == null) {
            this.extension = new RangeEntry.RangeList();
          }
          input.readMessage(this.extension);
          break;
        }
        // Tag 77 is field 9 with wire type 5, the fixed 32-bit form used for float, so a written
        // ratio takes four bytes plus a one-byte tag.
        case 77: {
          this.ratio = input.readFloat();
          break;
        }
      }
    }
  }
}
