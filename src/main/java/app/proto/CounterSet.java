/*
 * Protobuf-nano message of five int values in which field 1 is always written and fields 2 to 5
 * are written only when non-zero, so on the wire a zero and an absent field look the same. Field 2
 * is read as an enum that accepts only 0 to 12. computeSerializedSize and writeTo apply the same
 * zero checks, which keeps the counted size equal to the bytes written.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

public final class CounterSet extends ExtendableMessageNano {

  public int flag;
  public int limit;
  public int offset;
  public int size;
  public int timeout;

  public CounterSet() {
    clear();
  }

  @Override
  public int computeSerializedSize() {
    // This local shadows the size field, so the field has to be reached as this.size below.
    int size = super.computeSerializedSize();
    size = size + CodedOutputByteBufferNano.computeInt32Size(1, flag);
    if (limit != 0) {
      size = size + CodedOutputByteBufferNano.computeInt32Size(2, limit);
    }
    if (offset != 0) {
      size = size + CodedOutputByteBufferNano.computeUInt32Size(3, offset);
    }
    if (this.size != 0) {
      size = size + CodedOutputByteBufferNano.computeUInt32Size(4, this.size);
    }
    if (timeout != 0) {
      size = size + CodedOutputByteBufferNano.computeUInt32Size(5, timeout);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    output.writeInt32(1, flag);
    if (limit != 0) {
      output.writeInt32(2, limit);
    }
    if (offset != 0) {
      output.writeUInt32(3, offset);
    }
    // Here size is the field, since writeTo declares no local of that name.
    if (size != 0) {
      output.writeUInt32(4, size);
    }
    if (timeout != 0) {
      output.writeUInt32(5, timeout);
    }
    super.writeTo(output);
  }

  public CounterSet clear() {
    flag = 0;
    limit = 0;
    offset = 0;
    size = 0;
    timeout = 0;
    unknownFieldData = null;
    cachedSize = -1;
    return this;
  }

  @Override
  public CounterSet mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 8: {
          flag = input.readInt32();
          break;
        }
        case 16: {
          // Example: a value of 7 sets limit to 7, while 13 or -1 leaves limit as it was; unlike
          // other unmatched input, the rejected value is not kept as an unknown field.
          int value = input.readInt32();
          // Unknown enum values are ignored.
          switch (value) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
              limit = value;
              break;
            default:
              break;
          }
          break;
        }
        case 24: {
          offset = input.readUInt32();
          break;
        }
        case 32: {
          size = input.readUInt32();
          break;
        }
        case 40: {
          timeout = input.readUInt32();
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
