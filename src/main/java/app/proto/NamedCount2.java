/*
 * Protobuf-nano message pairing a string name as field 1 with an unsigned 32-bit amount as field
 * 2, both written unconditionally, so an empty name and a zero amount still take their tag bytes.
 * mergeFrom lets the last occurrence of each field win and keeps other tags as unknown data that
 * super.writeTo emits after the known fields.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

public final class NamedCount2 extends ExtendableMessageNano {

  public String name;
  public int amount;

  public NamedCount2() {
    clear();
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    size = size + CodedOutputByteBufferNano.computeStringSize(1, name);
    size = size + CodedOutputByteBufferNano.computeUInt32Size(2, amount);
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    output.writeString(1, name);
    output.writeUInt32(2, amount);
    super.writeTo(output);
  }

  public NamedCount2 clear() {
    name = "";
    amount = 0;
    unknownFieldData = null;
    cachedSize = -1;
    return this;
  }

  @Override
  public NamedCount2 mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10: {
          name = input.readString();
          break;
        }
        // Tag 16 is field 2 as a varint; an unsigned value above Integer.MAX_VALUE is held as a
        // negative int.
        case 16: {
          amount = input.readUInt32();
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
