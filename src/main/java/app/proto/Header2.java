package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Data and code are always written; start, end and step only when nonzero.
 */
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
  public int b() {
    int size = super.b();
    // field 1 bytes<->bytes
    size += CodedOutputByteBufferNano.computeBytesSize(1, this.data);
    // field 2 varint
    size += CodedOutputByteBufferNano.N0(2, this.code);
    // field 3 varint
    if (this.start != 0) {
      size += CodedOutputByteBufferNano.M1(3, this.start);
    }
    // field 4 varint
    if (this.end != 0) {
      size += CodedOutputByteBufferNano.M1(4, this.end);
    }
    // field 5 varint
    if (this.step != 0) {
      size += CodedOutputByteBufferNano.M1(5, this.step);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws CodedOutputByteBufferNano.OutOfSpaceException {
    // field 1
    output.writeBytes(1, this.data);
    // field 2
    output.t(2, this.code);
    // field 3
    if (this.start != 0) {
      output.Y0(3, this.start);
    }
    // field 4
    if (this.end != 0) {
      output.Y0(4, this.end);
    }
    // field 5
    if (this.step != 0) {
      output.Y0(5, this.step);
    }
    super.writeTo(output);
  }

  public Header2 clear() {
    this.data = WireFormatNano.k;
    this.code = 0;
    this.start = 0;
    this.end = 0;
    this.step = 0;
    this.q = null;
    this.b = -1;
    return this;
  }

  @Override
  public Header2 mergeFrom(
        CodedInputByteBufferNano input) {
    while (true) {
      int tag = input.a();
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
          this.data = input.r();
          break;
        }
        // field 2
        case 16: {
          // Unlike Request.mode, code stores any value read without checking it against a fixed
          // set.
          this.code = input.w();
          break;
        }
        // field 3
        case 24: {
          this.start = input.b();
          break;
        }
        // field 4
        case 32: {
          this.end = input.b();
          break;
        }
        // field 5
        case 40: {
          this.step = input.b();
          break;
        }
      }
    }
  }
}
