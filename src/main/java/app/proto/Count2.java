/*
 * Serialises a single unsigned 32-bit varint value as field 1 of a nano protocol buffer message,
 * always writing it even when zero, and parses it back in mergeFrom while keeping unrecognised
 * fields.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

/**
 * Single int field
 */
public final class Count2
    extends ExtendableMessageNano<Count2> {

  // fields: value

  /**
   * Value
   */
  public int value;

  public Count2() {
    clear();
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // field 1 varint
    size += CodedOutputByteBufferNano.computeUInt32Size(1, this.value);
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    // field 1
    output.writeUInt32(1, this.value);
    super.writeTo(output);
  }

  public Count2 clear() {
    this.value = 0;
    this.unknownFieldData = null;
    this.cachedSize = -1;
    return this;
  }

  @Override
  public Count2 mergeFrom(
        CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          // A false result ends parsing and returns what has been read so far.
          if (storeUnknownField(input, tag)) {
            break;
          }
          return this;
        }
        // field 1
        case 8: {
          this.value = input.readUInt32();
          break;
        }
      }
    }
  }
}
