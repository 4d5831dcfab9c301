package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

/**
 * A single boolean that is always written, so false is encoded explicitly rather than left out.
 */
public final class Flag2
    extends ExtendableMessageNano<Flag2> {

  // fields: enabled

  public boolean enabled;

  public Flag2() {
    clear();
  }

  @Override
  public int b() {
    int size = super.b();
    // field 1 bool
    size += CodedOutputByteBufferNano.computeBoolSize(1, this.enabled);
    return size;
  }

  @Override
  public MessageNano mergeFrom(CodedInputByteBufferNano input) {
    return readFrom(input);
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws CodedOutputByteBufferNano.OutOfSpaceException {
    // field 1
    output.writeBool(1, this.enabled);
    super.writeTo(output);
  }

  public Flag2 clear() {
    this.enabled = false;
    this.q = null;
    this.b = -1;
    return this;
  }

  public Flag2 readFrom(CodedInputByteBufferNano input) {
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
          this.enabled = input.q();
          break;
        }
      }
    }
  }
}
