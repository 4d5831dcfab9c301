package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

/**
 * Sample with an enum kind, a float ratio, two strings and a count. Only kind is always written.
 * The other fields are skipped when they equal their default.
 */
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
    size = size + CodedOutputByteBufferNano.N0(1, kind);
    // The float is compared bit for bit, so -0.0 counts as non-default and is written, while 0.0
    // is not. NaN is also written.
    if (Float.floatToIntBits(ratio) != Float.floatToIntBits(0.0F)) {
      size = size + CodedOutputByteBufferNano.J0(2, ratio);
    }
    // The size checks must mirror the writeTo conditions field for field, or the computed length
    // will be wrong.
    if (!label.equals("")) {
      size = size + CodedOutputByteBufferNano.i1(3, label);
    }
    if (count != 0) {
      size = size + CodedOutputByteBufferNano.M1(4, count);
    }
    // Unit is field 5 and is handled after count (field 4), so the fields go out in field-number
    // order.
    if (!unit.equals("")) {
      size = size + CodedOutputByteBufferNano.i1(5, unit);
    }
    return size;
  }

  @Override
  public MessageNano mergeFrom(CodedInputByteBufferNano input) {
    // Delegates to parseFields, which returns the more specific MetricSample type.
    return parseFields(input);
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
    output.t(1, kind);
    if (Float.floatToIntBits(ratio) != Float.floatToIntBits(0.0F)) {
      output.r(2, ratio);
    }
    if (!label.equals("")) {
      output.Q0(3, label);
    }
    if (count != 0) {
      output.Y0(4, count);
    }
    if (!unit.equals("")) {
      output.Q0(5, unit);
    }
    super.writeTo(output);
  }

  public MetricSample clear() {
    kind = 0;
    ratio = 0.0F;
    label = "";
    unit = "";
    count = 0;
    q = null;
    b = -1;
    return this;
  }

  public MetricSample parseFields(CodedInputByteBufferNano input) {
    while (true) {
      int tag = input.a();
      switch (tag) {
        case 0:
          return this;
        case 8: {
          int value = input.w();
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
        // Tag 21 is field 2 with wire type 5 (32-bit), which matches a float.
        case 21: {
          ratio = input.v();
          break;
        }
        case 26: {
          label = input.Y();
          break;
        }
        case 32: {
          count = input.b();
          break;
        }
        // Tag 42 is field 5, length-delimited.
        case 42: {
          unit = input.Y();
          break;
        }
        default: {
          if (!l(input, tag)) {
            return this;
          }
          break;
        }
      }
    }
  }
}
