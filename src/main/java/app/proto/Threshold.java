package app.proto;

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
  public int b() {
    int size = super.b();
    // Sizing with F0 must match the fixed-width write done by c1 in j.
    size += CodedOutputByteBufferNano.F0(1, this.limit);
    return size;
  }

  @Override
  public app.proto.Threshold e(CodedInputByteBufferNano input) {
    while (true) {
      int tag = input.a();
      switch (tag) {
        case 0:
          return this;
        default: {
          if (!l(input, tag)) {
            return this;
          }
          break;
        }
        case 8: {
          // The value read here must use the same encoding as c1 in j, or round trips change
          // limit.
          this.limit = input.b();
          break;
        }
      }
    }
  }

  @Override
  public void j(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
    output.c1(1, this.limit);
    super.j(output);
  }

  public app.proto.Threshold clear() {
    this.limit = 0;
    this.q = null;
    this.b = -1;
    return this;
  }
}
