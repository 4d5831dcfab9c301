/*
 * Serializes a protobuf nano message of two unsigned ints and one enum, writing all three
 * unconditionally in field order. mergeFrom rebuilds it by overwriting each field as its tag
 * arrives.
 */
package app.proto;

import java.io.IOException;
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
    size += CodedOutputByteBufferNano.computeUInt32Size(1, startIndex);
    size += CodedOutputByteBufferNano.computeUInt32Size(2, endIndex);
    // unit uses the signed encoder, so a negative value assigned directly takes ten bytes, while
    // the two indexes use the unsigned one and take at most five.
    size += CodedOutputByteBufferNano.computeInt32Size(3, unit);
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    output.writeUInt32(1, startIndex);
    output.writeUInt32(2, endIndex);
    output.writeInt32(3, unit);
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
  public IntRange mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      final int tag = input.readTag();
      if (tag == 0) {
        return this;
      }
      if (tag == 8) {
        startIndex = input.readUInt32();
      } else if (tag == 16) {
        endIndex = input.readUInt32();
      } else if (tag == 24) {
        // Only 0, 1, 2 and 10 are accepted; any other value, such as 5, is discarded and unit
        // keeps its earlier value.
        int value = input.readInt32();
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
