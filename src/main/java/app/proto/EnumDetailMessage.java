package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

/**
 * A message with an enum field and a nested message.
 *
 * <p>Tags: mode=1, detail=2.
 */
public final class EnumDetailMessage extends ExtendableMessageNano {

  public int mode;
  public PairMessage detail;

  public EnumDetailMessage() {
    reset();
  }

  @Override
  public int b() {
    int size = super.b();
    // mode is always counted and detail only when non-null. This must mirror j.
    size += CodedOutputByteBufferNano.N0(1, mode);
    if (detail != null) {
      size += CodedOutputByteBufferNano.R0(2, detail);
    }
    return size;
  }

  @Override
  public MessageNano e(CodedInputByteBufferNano input) {
    return mergeFields(input);
  }

  public EnumDetailMessage mergeFields(CodedInputByteBufferNano input) {
    while (true) {
      int t = input.a();
      if (t == 0) {
        break;
      }
      switch (t) {
        case 8: {
          // Only mode values 0, 1 and 2 are kept. Other values are consumed and ignored, so mode
          // keeps its previous value.
          int v = input.w();
          switch (v) {
            case 0:
            case 1:
            case 2:
              this.mode = v;
              break;
          }
          break;
        }
        case 18: {
          // A repeated field 2 merges into the existing detail object rather than replacing it.
          if (detail == null) detail = new PairMessage();
          input.z(detail);
          break;
        }
        default:
          if (!l(input, t)) return this;
      }
    }
    return this;
  }

  @Override
  public void j(CodedOutputByteBufferNano output)
      throws CodedOutputByteBufferNano.OutOfSpaceException {
    output.t(1, mode);
    if (detail != null) {
      output.v(2, detail);
    }
    super.j(output);
  }

  public EnumDetailMessage reset() {
    mode = 0;
    detail = null;
    q = null;
    b = -1;
    return this;
  }

  /**
   * A message nested in {@link EnumDetailMessage}.
   *
   * <p>Tags: first=1, second=2, count=3.
   */
  public static final class PairMessage extends ExtendableMessageNano {

    public RangeMessage first;
    public RangeMessage second;
    public int count;

    public PairMessage() {
      reset();
    }

    @Override
    public int b() {
      int size = super.b();
      if (first != null) {
        size += CodedOutputByteBufferNano.R0(1, first);
      }
      if (second != null) {
        size += CodedOutputByteBufferNano.R0(2, second);
      }
      // count is always counted, even at 0. Its size and read calls differ from the int fields
      // elsewhere, so the size call here, the read in mergeFields and the write in j must stay the
      // matching set.
      size += CodedOutputByteBufferNano.b1(3, count);
      return size;
    }

    @Override
    public MessageNano e(CodedInputByteBufferNano input) {
      return mergeFields(input);
    }

    public PairMessage mergeFields(CodedInputByteBufferNano input) {
      while (true) {
        int t = input.a();
        if (t == 0) {
          break;
        }
        switch (t) {
          case 10: {
            // Repeated occurrences of field 1 or 2 merge into the existing RangeMessage instead of
            // replacing it.
            if (first == null) first = new RangeMessage();
            input.z(first);
            break;
          }
          case 18: {
            if (second == null) second = new RangeMessage();
            input.z(second);
            break;
          }
          case 24: count = input.W(); break;
          default:
            if (!l(input, t)) return this;
        }
      }
      return this;
    }

    @Override
    public void j(CodedOutputByteBufferNano output)
        throws CodedOutputByteBufferNano.OutOfSpaceException {
      if (first != null) {
        output.v(1, first);
      }
      if (second != null) {
        output.v(2, second);
      }
      output.I0(3, count);
      super.j(output);
    }

    public PairMessage reset() {
      first = null;
      second = null;
      count = 0;
      q = null;
      b = -1;
      return this;
    }
  }
}
