/*
 * Protobuf-nano message carrying a byte array as field 1 and an unsigned 32-bit flags value as
 * field 2, both written even when empty or zero. computeSerializedSize and writeTo handle the
 * fields in the same order, so the counted size matches the bytes written. mergeFrom reads tags
 * until end of input, and the last occurrence of each field wins.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class BinaryBlob extends ExtendableMessageNano {

  public byte[] data;
  public int flags;

  public BinaryBlob() {
    clear();
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    size = size + CodedOutputByteBufferNano.computeBytesSize(1, data);
    size = size + CodedOutputByteBufferNano.computeUInt32Size(2, flags);
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    output.writeBytes(1, data);
    output.writeUInt32(2, flags);
    super.writeTo(output);
  }

  public BinaryBlob clear() {
    // Starts from the shared empty array rather than null, so the unconditional sizing and writing
    // calls on data always get an array.
    data = WireFormatNano.EMPTY_BYTES;
    flags = 0;
    unknownFieldData = null;
    cachedSize = -1;
    return this;
  }

  @Override
  public BinaryBlob mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // Tag 10 is field 1 with wire type 2 (1 << 3 | 2); a repeated occurrence replaces the
        // earlier bytes rather than appending to them.
        case 10: {
          data = input.readBytes();
          break;
        }
        case 16: {
          flags = input.readUInt32();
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
