package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

/**
 * Single int field
 */
public final class Count2
    extends ExtendableMessageNano<Count2> {

  // fields: value

  /**
   * Value
   */
  public int value;

  public Count2() {
    clear();
  }

  @Override
  public int b() {
    int size = super.b();
    // field 1 varint
    size += CodedOutputByteBufferNano.M1(1, this.value);
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws CodedOutputByteBufferNano.OutOfSpaceException {
    // field 1
    output.Y0(1, this.value);
    super.writeTo(output);
  }

  public Count2 clear() {
    this.value = 0;
    this.q = null;
    this.b = -1;
    return this;
  }

  @Override
  public Count2 mergeFrom(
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
        case 8: {
          // A later duplicate replaces the earlier value.
          this.value = input.b();
          break;
        }
      }
    }
  }
}
