/*
 * Serialises a level, a float score and a min/max pair as a nano protocol buffer message. Each
 * field is written only when it differs from its default, so a cleared message serialises to zero
 * bytes. mergeFrom reads tagged input into the fields and retains unrecognised tags for rewriting.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

public final class Metrics2
    extends ExtendableMessageNano<Metrics2> {

  // fields: level, score, min_value, max_value

  public int level;

  public float score;

  public int minValue;

  public int maxValue;

  public Metrics2() {
    clear();
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // field 1 varint
    if (this.level != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(1, this.level);
    }
    // field 2 float
    if (Float.floatToIntBits(this.score) != Float.floatToIntBits(0F)) {
      size += CodedOutputByteBufferNano.computeFloatSize(2, this.score);
    }
    // field 3 varint
    if (this.minValue != 0) {
      // minValue and maxValue are sized as unsigned, so a negative value takes 5 bytes.
      size += CodedOutputByteBufferNano.computeUInt32Size(3, this.minValue);
    }
    // field 4 varint
    if (this.maxValue != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(4, this.maxValue);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    // field 1
    if (this.level != 0) {
      output.writeUInt32(1, this.level);
    }
    // field 2
    if (Float.floatToIntBits(this.score) != Float.floatToIntBits(0F)) {
      output.writeFloat(2, this.score);
    }
    // field 3
    if (this.minValue != 0) {
      output.writeUInt32(3, this.minValue);
    }
    // field 4
    if (this.maxValue != 0) {
      output.writeUInt32(4, this.maxValue);
    }
    super.writeTo(output);
  }

  public Metrics2 clear() {
    this.level = 0;
    this.score = 0F;
    this.minValue = 0;
    this.maxValue = 0;
    this.unknownFieldData = null;
    this.cachedSize = -1;
    return this;
  }

  @Override
  public Metrics2 mergeFrom(
        CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          if (storeUnknownField(input, tag)) {
            break;
          }
          return this;
        }
        // field 1
        case 8: {
          this.level = input.readUInt32();
          break;
        }
        // field 2
        case 21: {
          this.score = input.readFloat();
          break;
        }
        // field 3
        case 24: {
          this.minValue = input.readUInt32();
          break;
        }
        // field 4
        case 32: {
          this.maxValue = input.readUInt32();
          break;
        }
      }
    }
  }
}
