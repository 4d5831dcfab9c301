package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

/**
 * Holder message
 */
public final class Holder
    extends ExtendableMessageNano<Holder> {

  // fields: body

  /**
   * Wrapped pair
   */
  public app.proto.StringPair body;

  public Holder() {
    clear();
  }

  @Override
  public int b() {
    int size = super.b();
    // field 1 message
    if (this.body != null) {
      size += CodedOutputByteBufferNano.R0(1, this.body);
    }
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
    if (this.body != null) {
      output.v(1, this.body);
    }
    super.writeTo(output);
  }

  public Holder clear() {
    this.body = null;
    this.q = null;
    this.b = -1;
    return this;
  }

  public Holder readFrom(CodedInputByteBufferNano input) {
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
          // Reuses an existing body, so several field-1 entries merge into one object.
          if (this.body == null) {
            this.body = new app.proto.StringPair();
          }
          input.readMessage(this.body);
          break;
        }
      }
    }
  }
}
