/*
 * Sample serializes a label, a weight and two counts as fields 1 to 4, writing label and weight on
 * every call and each count only when non-zero. computeSerializedSize repeats those same tests,
 * and mergeFrom takes the last value read for each tag.
 */
package app.proto3;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

/**
 * Weight is always written and read with a different codec (computeInt32Size, writeInt32, readInt32) from the two counts, so its
 * encoding differs from a plain int field.
 */
public final class Sample extends ExtendableMessageNano {

  public String label;
  public int weight;
  public int minCount;
  public int maxCount;

  public Sample() {
    clear();
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    size += CodedOutputByteBufferNano.computeStringSize(1, this.label);
    // weight uses the signed varint form, so a negative value is sign-extended and takes ten
    // bytes, while a negative count in the unsigned form takes five.
    size += CodedOutputByteBufferNano.computeInt32Size(2, this.weight);
    // Zero counts are left out, so after a reread an absent count and a zero count look the same.
    if (minCount != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(3, minCount);
    }
    if (maxCount != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(4, maxCount);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws java.io.IOException {
    output.writeString(1, this.label);
    output.writeInt32(2, this.weight);
    if (this.minCount != 0) {
      output.writeUInt32(3, this.minCount);
    }
    if (this.maxCount != 0) {
      output.writeUInt32(4, this.maxCount);
    }
    super.writeTo(output);
  }

  public Sample clear() {
    label = "";
    weight = 0;
    minCount = 0;
    maxCount = 0;
    unknownFieldData = null;
    cachedSize = -1;
    return this;
  }

  @Override
  public Sample mergeFrom(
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
          this.label = input.readString();
          break;
        }
        case 16: {
          this.weight = input.readInt32();
          break;
        }
        case 24: {
          // readUInt32 returns the raw 32 bits as a Java int, so counts above Integer.MAX_VALUE
          // come back negative.
          this.minCount = input.readUInt32();
          break;
        }
        case 32: {
          this.maxCount = input.readUInt32();
          break;
        }
      }
    }
  }
}
