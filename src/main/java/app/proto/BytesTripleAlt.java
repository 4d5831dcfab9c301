package app.proto;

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
  public int b() {
    int size = super.b();
    // All three fields are counted even when empty. This must match j, which writes all three with
    // no emptiness check.
    size += CodedOutputByteBufferNano.q0(1, first);
    size += CodedOutputByteBufferNano.q0(2, second);
    size += CodedOutputByteBufferNano.q0(3, third);
    return size;
  }

  @Override
  public MessageNano e(CodedInputByteBufferNano input) {
    return mergeFields(input);
  }

  public BytesTripleAlt mergeFields(CodedInputByteBufferNano input) {
    while (true) {
      // Tags 10, 18 and 26 are fields 1 to 3 with the length-delimited wire type, from (field <<
      // 3) | 2. A tag of 0 ends the loop.
      int t = input.a();
      if (t == 0) {
        break;
      }
      switch (t) {
        case 10: first = input.r(); continue;
        case 18: second = input.r(); continue;
        case 26: third = input.r(); continue;
        default:
          // A false result from l returns at once, with the fields parsed so far kept.
          if (!l(input, t)) return this;
      }
    }
    return this;
  }

  @Override
  public void j(CodedOutputByteBufferNano output)
      throws CodedOutputByteBufferNano.OutOfSpaceException {
    output.l(1, first);
    output.l(2, second);
    output.l(3, third);
    super.j(output);
  }

  public BytesTripleAlt reset() {
    first = WireFormatNano.k;
    second = WireFormatNano.k;
    third = WireFormatNano.k;
    q = null;
    b = -1;
    return this;
  }
}
