package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Byte payload with an integer flags field. Both fields are always written.
 */
public final class BinaryBlob extends ExtendableMessageNano {

  public byte[] data;
  public int flags;

  public BinaryBlob() {
    clear();
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // The size must count the same fields, in the same order, that writeTo writes.
    size = size + CodedOutputByteBufferNano.q0(1, data);
    size = size + CodedOutputByteBufferNano.M1(2, flags);
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
    output.l(1, data);
    output.Y0(2, flags);
    super.writeTo(output);
  }

  public BinaryBlob clear() {
    // The empty-array default from WireFormatNano is shared by every instance, so it must not be
    // written into.
    data = WireFormatNano.k;
    flags = 0;
    q = null;
    b = -1;
    return this;
  }

  @Override
  public BinaryBlob mergeFrom(CodedInputByteBufferNano input) {
    while (true) {
      int tag = input.a();
      switch (tag) {
        case 0:
          return this;
        case 10: {
          // Each occurrence of field 1 replaces data. Repeated occurrences do not concatenate.
          data = input.r();
          break;
        }
        case 16: {
          flags = input.b();
          break;
        }
        default: {
          if (!l(input, tag)) {
            return this;
          }
          break;
        }
      }
    }
  }
}
