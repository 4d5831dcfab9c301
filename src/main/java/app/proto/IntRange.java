package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

/** A message with two int fields and an enum field. */
public final class IntRange extends ExtendableMessageNano {

  public int startIndex;
  public int endIndex;
  public int unit;

  public IntRange() {
    clear();
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // Both indices and unit are always written, zero included. Nothing checks that startIndex is
    // at most endIndex.
    size += CodedOutputByteBufferNano.M1(1, startIndex);
    size += CodedOutputByteBufferNano.M1(2, endIndex);
    size += CodedOutputByteBufferNano.N0(3, unit);
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws CodedOutputByteBufferNano.OutOfSpaceException {
    output.Y0(1, startIndex);
    output.Y0(2, endIndex);
    output.t(3, unit);
    super.writeTo(output);
  }

  public IntRange clear() {
    startIndex = 0;
    endIndex = 0;
    unit = 0;
    unknownFieldData = null;
    cachedSize = -1;
    return this;
  }

  @Override
  public IntRange mergeFrom(CodedInputByteBufferNano input) {
    while (true) {
      final int tag = input.a();
      if (tag == 0) {
        return this;
      }
      if (tag == 8) {
        startIndex = input.b();
      } else if (tag == 16) {
        endIndex = input.b();
      } else if (tag == 24) {
        int value = input.w();
        // Unknown enum values are ignored.
        switch (value) {
          case 0:
          case 1:
          case 2:
          case 10:
            unit = value;
            break;
          default:
            break;
        }
      } else if (!storeUnknownField(input, tag)) {
        return this;
      }
    }
  }
}
