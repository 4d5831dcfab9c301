package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

/**
 * A tagged timestamp entry.
 *
 * <p>Fields: kind (tag 1), timestamp long (tag 2), label string (tag 3).
 */
public final class KindTimestampMessage extends ExtendableMessageNano {

  public int kind;
  public long timestamp;
  public String label;

  public KindTimestampMessage() {
    reset();
  }

  @Override
  public int b() {
    int size = super.b();
    // kind is always sized, timestamp only when non-zero, and label only when not "". j must apply
    // exactly the same conditions.
    size += CodedOutputByteBufferNano.M1(1, kind);
    if (timestamp != 0L) {
      size += CodedOutputByteBufferNano.a(2, timestamp);
    }
    if (!label.equals("")) {
      size += CodedOutputByteBufferNano.i1(3, label);
    }
    return size;
  }

  @Override
  public void j(CodedOutputByteBufferNano output)
      throws CodedOutputByteBufferNano.OutOfSpaceException {
    output.Y0(1, kind);
    if (timestamp != 0L) {
      output.c1(2, timestamp);
    }
    if (!label.equals("")) {
      output.Q0(3, label);
    }
    super.j(output);
  }

  public KindTimestampMessage reset() {
    kind = 0;
    timestamp = 0L;
    label = "";
    q = null;
    b = -1;
    return this;
  }

  @Override
  public KindTimestampMessage e(CodedInputByteBufferNano input) {
    while (true) {
      // Tags 8 and 16 are fields 1 and 2 as varints. Tag 26 is field 3, length-delimited. A tag of
      // 0 ends the loop.
      int t = input.a();
      if (t == 0) {
        break;
      }
      switch (t) {
        case 8:  kind = input.b(); break;
        case 16: timestamp = input.c(); break;
        case 26: label = input.Y(); break;
        default:
          if (!l(input, t)) return this;
      }
    }
    return this;
  }
}
