package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

/**
 * Message holding a single int limit in field 1, always written.
 */
public final class Threshold extends ExtendableMessageNano {

  public int limit;

  public Threshold() {
    clear();
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // Sizing with computeUInt64Size must match the varint write done by writeUInt64 in writeTo.
    size += CodedOutputByteBufferNano.computeUInt64Size(1, this.limit);
    return size;
  }

  @Override
  public app.proto.Threshold mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          if (!storeUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 8: {
          // The value read here must use the same encoding as writeUInt64 in writeTo, or round trips change
          // limit.
          this.limit = input.readUInt32();
          break;
        }
      }
    }
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    output.writeUInt64(1, this.limit);
    super.writeTo(output);
  }

  public app.proto.Threshold clear() {
    this.limit = 0;
    this.unknownFieldData = null;
    this.cachedSize = -1;
    return this;
  }
}
