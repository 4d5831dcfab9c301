/*
 * Serialises a bytes field, a signed code and three unsigned range values as a nano protocol
 * buffer message. data and code are always written. start, end and step are written only when
 * non-zero, so a decoded zero and an absent field look the same. mergeFrom parses tagged input
 * directly into the fields and keeps any unrecognised field for later writing.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class Header2
    extends ExtendableMessageNano<Header2> {

  // fields: data, code, start, end, step

  /**
   * Data
   */
  public byte[] data;

  /**
   * Code
   */
  public int code;

  /**
   * Start range
   */
  public int start;

  /**
   * End range
   */
  public int end;

  /**
   * Step increment
   */
  public int step;

  public Header2() {
    clear();
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // field 1 bytes<->bytes
    size += CodedOutputByteBufferNano.computeBytesSize(1, this.data);
    // field 2 varint
    size += CodedOutputByteBufferNano.computeInt32Size(2, this.code);
    // field 3 varint
    if (this.start != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(3, this.start);
    }
    // field 4 varint
    if (this.end != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(4, this.end);
    }
    // field 5 varint
    if (this.step != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(5, this.step);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    // field 1
    output.writeBytes(1, this.data);
    // field 2
    output.writeInt32(2, this.code);
    // field 3
    if (this.start != 0) {
      output.writeUInt32(3, this.start);
    }
    // field 4
    if (this.end != 0) {
      output.writeUInt32(4, this.end);
    }
    // field 5
    if (this.step != 0) {
      output.writeUInt32(5, this.step);
    }
    // Unknown fields retained by mergeFrom are emitted last.
    super.writeTo(output);
  }

  public Header2 clear() {
    this.data = WireFormatNano.EMPTY_BYTES;
    this.code = 0;
    this.start = 0;
    this.end = 0;
    this.step = 0;
    this.unknownFieldData = null;
    this.cachedSize = -1;
    return this;
  }

  @Override
  public Header2 mergeFrom(
        CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          if (storeUnknownField(input, tag)) {
            break;
          }
          return this;
        }
        // field 1
        case 10: {
          this.data = input.readBytes();
          break;
        }
        // field 2
        case 16: {
          this.code = input.readInt32();
          break;
        }
        // field 3
        case 24: {
          this.start = input.readUInt32();
          break;
        }
        // field 4
        case 32: {
          this.end = input.readUInt32();
          break;
        }
        // field 5
        case 40: {
          this.step = input.readUInt32();
          break;
        }
      }
    }
  }
}
