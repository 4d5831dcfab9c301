/*
 * Serializes a two-field protobuf nano message whose ints are always written, even when zero.
 * mergeFrom reads them back until the input ends or an unknown field cannot be stored.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

/** A message with two int fields. */
public final class IntPair extends ExtendableMessageNano {

  public int rows;
  public int columns;

  public IntPair() {
    clear();
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // The unsigned encoder treats a negative int as its 32-bit pattern, so -1 takes five varint
    // bytes plus the tag and reads back as -1 through readUInt32.
    size += CodedOutputByteBufferNano.computeUInt32Size(1, rows);
    size += CodedOutputByteBufferNano.computeUInt32Size(2, columns);
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    output.writeUInt32(1, rows);
    output.writeUInt32(2, columns);
    super.writeTo(output);
  }

  public IntPair clear() {
    rows = 0;
    columns = 0;
    unknownFieldData = null;
    cachedSize = -1;
    return this;
  }

  @Override
  public IntPair mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      final int tag = input.readTag();
      if (tag == 0) {
        return this;
      }
      if (tag == 8) {
        rows = input.readUInt32();
      } else if (tag == 16) {
        columns = input.readUInt32();
      } else if (!storeUnknownField(input, tag)) {
        return this;
      }
    }
  }
}
