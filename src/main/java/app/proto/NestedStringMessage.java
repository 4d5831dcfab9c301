package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

/**
 * Mixed message with scalar, nested, and string fields.
 *
 * <p>Tags: count=1, nested=2, label=3.
 */
public final class NestedStringMessage extends ExtendableMessageNano {

  public int count;
  public Profile2 nested;
  public String label;

  public NestedStringMessage() {
    reset();
  }

  @Override
  public int b() {
    int size = super.b();
    // count is always sized, even at 0, but nested only when non-null and label only when not "".
    // This must mirror j.
    size += CodedOutputByteBufferNano.M1(1, count);
    if (nested != null) {
      size += CodedOutputByteBufferNano.R0(2, nested);
    }
    if (!label.equals("")) {
      size += CodedOutputByteBufferNano.i1(3, label);
    }
    return size;
  }

  @Override
  public NestedStringMessage e(CodedInputByteBufferNano input) {
    while (true) {
      // Tag 8 is field 1 as a varint. Tags 18 and 26 are fields 2 and 3, length-delimited. A tag
      // of 0 ends the loop.
      int t = input.a();
      if (t == 0) {
        break;
      }
      switch (t) {
        case 8:
          count = input.b();
          break;
        case 18:
          // A repeated field 2 merges into the existing nested object rather than replacing it.
          if (nested == null) nested = new Profile2();
          input.z(nested);
          break;
        case 26:
          label = input.Y();
          break;
        default:
          if (!l(input, t)) return this;
      }
    }
    return this;
  }

  @Override
  public void j(CodedOutputByteBufferNano output)
      throws CodedOutputByteBufferNano.OutOfSpaceException {
    output.Y0(1, count);
    if (nested != null) {
      output.v(2, nested);
    }
    if (!label.equals("")) {
      output.Q0(3, label);
    }
    super.j(output);
  }

  public NestedStringMessage reset() {
    count = 0;
    nested = null;
    label = "";
    q = null;
    b = -1;
    return this;
  }
}
