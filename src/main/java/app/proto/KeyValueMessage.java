/*
 * Protobuf-nano message of two strings and an unsigned 64-bit timestamp, all three written every
 * time even when empty or zero. mergeFrom overwrites a field on each matching tag, so the last
 * occurrence in the input wins, and other tags are kept as unknown data for super.writeTo to emit
 * after the known fields.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

public final class KeyValueMessage extends ExtendableMessageNano {

  public String key;
  public String value;
  public long timestamp;

  public KeyValueMessage() {
    clear();
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    size = size + CodedOutputByteBufferNano.computeStringSize(1, key);
    size = size + CodedOutputByteBufferNano.computeStringSize(2, value);
    size = size + CodedOutputByteBufferNano.computeUInt64Size(3, timestamp);
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    output.writeString(1, key);
    output.writeString(2, value);
    output.writeUInt64(3, timestamp);
    super.writeTo(output);
  }

  public KeyValueMessage clear() {
    // Empty strings rather than null, so the unconditional writeString and computeStringSize calls
    // always receive a value.
    key = "";
    value = "";
    timestamp = 0L;
    unknownFieldData = null;
    cachedSize = -1;
    return this;
  }

  @Override
  public KeyValueMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10: {
          key = input.readString();
          break;
        }
        case 18: {
          value = input.readString();
          break;
        }
        // Tag 24 is field 3 as a varint (3 << 3 | 0).
        case 24: {
          timestamp = input.readUInt64();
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
