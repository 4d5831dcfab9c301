package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

/**
 * Message with a string label in field 1 and an int rank in field 2, both always written.
 */
public final class Landmark extends ExtendableMessageNano {

  public String label;
  public int rank;

  public Landmark() {
    clear();
  }

  @Override
  public int b() {
    int size = super.b();
    size += CodedOutputByteBufferNano.i1(1, this.label);
    size += CodedOutputByteBufferNano.N0(2, this.rank);
    return size;
  }

  @Override
  public app.proto.Landmark e(CodedInputByteBufferNano input) {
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
        case 10: {
          this.label = input.Y();
          break;
        }
        // Tag 16 is field 2 with varint wire type (2 << 3 | 0).
        case 16: {
          this.rank = input.w();
          break;
        }
      }
    }
  }

  @Override
  public void j(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
    output.Q0(1, this.label);
    output.t(2, this.rank);
    super.j(output);
  }

  public app.proto.Landmark clear() {
    this.label = "";
    this.rank = 0;
    this.q = null;
    // -1 marks the cached size as not yet computed.
    this.b = -1;
    return this;
  }
}
