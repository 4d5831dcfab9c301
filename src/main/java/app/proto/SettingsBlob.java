/*
 * Protobuf-nano message of an enum mode, an unsigned level and a byte payload, all three written
 * unconditionally. clear sets mode to 1 rather than 0, and mergeFrom accepts only modes 1 to 3, so
 * a parsed mode stays within 1 to 3 unless a caller assigns the field directly.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class SettingsBlob extends ExtendableMessageNano {

  public int mode;
  public int level;
  public byte[] payload;

  public SettingsBlob() {
    clear();
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    size = size + CodedOutputByteBufferNano.computeInt32Size(1, mode);
    size = size + CodedOutputByteBufferNano.computeUInt32Size(2, level);
    size = size + CodedOutputByteBufferNano.computeBytesSize(3, payload);
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    output.writeInt32(1, mode);
    output.writeUInt32(2, level);
    output.writeBytes(3, payload);
    super.writeTo(output);
  }

  public SettingsBlob clear() {
    // 1 is the default because 0 is not an accepted mode; a new or cleared message therefore
    // serializes field 1 with the value 1.
    mode = 1;
    level = 0;
    payload = WireFormatNano.EMPTY_BYTES;
    unknownFieldData = null;
    cachedSize = -1;
    return this;
  }

  @Override
  public SettingsBlob mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 8: {
          // Example: an input mode of 2 sets mode to 2, while 0 or 4 leaves the previous mode (1
          // after clear) and is dropped rather than kept as unknown data.
          int value = input.readInt32();
          // Unknown enum values are ignored.
          switch (value) {
            case 1:
            case 2:
            case 3:
              mode = value;
              break;
            default:
              break;
          }
          break;
        }
        case 16: {
          level = input.readUInt32();
          break;
        }
        case 26: {
          payload = input.readBytes();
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
