package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Three independent byte-array fields.
 *
 * <p>Tags: first=1, second=2, third=3.
 */
public final class BytesTripleAlt extends ExtendableMessageNano {

  public byte[] first;
  public byte[] second;
  public byte[] third;

  /**
   * Every field starts as the shared empty byte array, never null.
   */
  public BytesTripleAlt() {
    reset();
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // All three fields are counted even when empty. This must match writeTo, which writes all three with
    // no emptiness check.
    size += CodedOutputByteBufferNano.computeBytesSize(1, first);
    size += CodedOutputByteBufferNano.computeBytesSize(2, second);
    size += CodedOutputByteBufferNano.computeBytesSize(3, third);
    return size;
  }

  @Override
  public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
    return mergeFields(input);
  }

  public BytesTripleAlt mergeFields(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      // Tags 10, 18 and 26 are fields 1 to 3 with the length-delimited wire type, from (field <<
      // 3) | 2. A tag of 0 ends the loop.
      int t = input.readTag();
      if (t == 0) {
        break;
      }
      switch (t) {
        case 10: first = input.readBytes(); continue;
        case 18: second = input.readBytes(); continue;
        case 26: third = input.readBytes(); continue;
        default:
          // A false result from storeUnknownField returns at once, with the fields parsed so far kept.
          if (!storeUnknownField(input, t)) return this;
      }
    }
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    output.writeBytes(1, first);
    output.writeBytes(2, second);
    output.writeBytes(3, third);
    super.writeTo(output);
  }

  public BytesTripleAlt reset() {
    first = WireFormatNano.EMPTY_BYTES;
    second = WireFormatNano.EMPTY_BYTES;
    third = WireFormatNano.EMPTY_BYTES;
    unknownFieldData = null;
    cachedSize = -1;
    return this;
  }
}
