package app.proto3;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

/**
 * Weight is always written and read with a different codec (N0, t, w) from the two counts, so its
 * encoding differs from a plain int field.
 */
public final class Sample extends ExtendableMessageNano {

  public String label;
  public int weight;
  public int minCount;
  public int maxCount;

  public Sample() {
    clear();
  }

  @Override
  public int b() {
    int size = super.b();
    size += CodedOutputByteBufferNano.i1(1, this.label);
    size += CodedOutputByteBufferNano.N0(2, this.weight);
    // Zero counts are omitted, so a reader sees 0 whether or not they were sent.
    if (minCount != 0) {
      size += CodedOutputByteBufferNano.M1(3, minCount);
    }
    if (maxCount != 0) {
      size += CodedOutputByteBufferNano.M1(4, maxCount);
    }
    return size;
  }

  @Override
  public void j(CodedOutputByteBufferNano output)
      throws java.io.IOException {
    output.Q0(1, this.label);
    output.t(2, this.weight);
    if (this.minCount != 0) {
      output.Y0(3, this.minCount);
    }
    if (this.maxCount != 0) {
      output.Y0(4, this.maxCount);
    }
    super.j(output);
  }

  public Sample clear() {
    label = "";
    weight = 0;
    minCount = 0;
    maxCount = 0;
    q = null;
    b = -1;
    return this;
  }

  @Override
  public Sample e(
          CodedInputByteBufferNano input) throws java.io.IOException {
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
        case 16: {
          this.weight = input.w();
          break;
        }
        case 24: {
          this.minCount = input.b();
          break;
        }
        case 32: {
          this.maxCount = input.b();
          break;
        }
      }
    }
  }
}
