/*
 * Protobuf-nano message for a measured value: an enum kind that is always written, and a float
 * ratio, two strings and an unsigned count written only when not at their defaults. Wire order
 * follows field numbers (kind, ratio, label, count, unit), not declaration order. mergeFrom
 * delegates to parseFields, which returns the concrete type. WrappedMetric nests it as field 3.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

public final class MetricSample extends ExtendableMessageNano {

  public int kind;
  public float ratio;
  public String label;
  public String unit;
  public int count;

  public MetricSample() {
    clear();
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    size = size + CodedOutputByteBufferNano.computeInt32Size(1, kind);
    // Compares bit patterns rather than values, so -0.0F and NaN are both written, whereas ratio
    // != 0.0F would skip -0.0F.
    if (Float.floatToIntBits(ratio) != Float.floatToIntBits(0.0F)) {
      size = size + CodedOutputByteBufferNano.computeFloatSize(2, ratio);
    }
    // equals is called on label and unit, so neither may be null when sizing or writing.
    if (!label.equals("")) {
      size = size + CodedOutputByteBufferNano.computeStringSize(3, label);
    }
    if (count != 0) {
      size = size + CodedOutputByteBufferNano.computeUInt32Size(4, count);
    }
    if (!unit.equals("")) {
      size = size + CodedOutputByteBufferNano.computeStringSize(5, unit);
    }
    return size;
  }

  @Override
  public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
    return parseFields(input);
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    output.writeInt32(1, kind);
    if (Float.floatToIntBits(ratio) != Float.floatToIntBits(0.0F)) {
      output.writeFloat(2, ratio);
    }
    if (!label.equals("")) {
      output.writeString(3, label);
    }
    if (count != 0) {
      output.writeUInt32(4, count);
    }
    if (!unit.equals("")) {
      output.writeString(5, unit);
    }
    super.writeTo(output);
  }

  public MetricSample clear() {
    kind = 0;
    ratio = 0.0F;
    label = "";
    unit = "";
    count = 0;
    unknownFieldData = null;
    cachedSize = -1;
    return this;
  }

  public MetricSample parseFields(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 8: {
          // Only 0 and 1 are accepted; any other value leaves kind unchanged and is not kept as
          // unknown field data.
          int value = input.readInt32();
          // Unknown enum values are ignored.
          switch (value) {
            case 0:
            case 1:
              kind = value;
              break;
            default:
              break;
          }
          break;
        }
        // Tag 21 is field 2 with wire type 5, a fixed 32-bit float (2 << 3 | 5).
        case 21: {
          ratio = input.readFloat();
          break;
        }
        case 26: {
          label = input.readString();
          break;
        }
        case 32: {
          count = input.readUInt32();
          break;
        }
        case 42: {
          unit = input.readString();
          break;
        }
        default: {
          if (!storeUnknownField(input, tag)) {
            return this;
          }
          break;
        }
      }
    }
  }
}
