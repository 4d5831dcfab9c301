package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

/**
 * Single enum-like value, always written, including 0.
 */
public final class Mode extends ExtendableMessageNano {

  public int value;

  public Mode() {
    clear();
  }

  @Override
  public int b() {
    int size = super.b();
    size += CodedOutputByteBufferNano.N0(1, this.value);
    return size;
  }

  @Override
  public void j(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
    output.t(1, this.value);
    super.j(output);
  }

  public Mode clear() {
    this.value = 0;
    this.q = null;
    this.b = -1;
    return this;
  }

  @Override
  public Mode e(CodedInputByteBufferNano input) {
    for (;;) {
      int tag = input.a();
      switch (tag) {
        case 0:
          return this;
        case 8:
        {
          // The accepted values are 0 to 4 and 10. Anything else, such as 5, leaves value
          // unchanged.
          int value = input.w();
          // values outside the known set are ignored
          switch (value) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 10:
              this.value = value;
              break;
          }
          break;
        }
        default:
        {
          if (!l(input, tag)) {
            return this;
          }
          break;
        }
      }
    }
  }
}
