package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

/**
 * Four independent string fields.
 *
 * <p>Tags: first=1, second=2, third=3, fourth=4.
 */
public final class FourStringMessage extends ExtendableMessageNano {

  public String first;
  public String second;
  public String third;
  public String fourth;

  public FourStringMessage() {
    reset();
  }

  @Override
  public int b() {
    int size = super.b();
    // Field 1 is always counted, even when empty, while fields 2 to 4 are skipped when equal to
    // "". j follows the same rule, so the two must change together.
    size += CodedOutputByteBufferNano.i1(1, first);
    // The fields are never null after reset, but assigning null to one makes equals throw here.
    if (!second.equals("")) {
      size += CodedOutputByteBufferNano.i1(2, second);
    }
    if (!third.equals("")) {
      size += CodedOutputByteBufferNano.i1(3, third);
    }
    if (!fourth.equals("")) {
      size += CodedOutputByteBufferNano.i1(4, fourth);
    }
    return size;
  }

  @Override
  public MessageNano e(CodedInputByteBufferNano input) {
    return mergeFields(input);
  }

  public FourStringMessage mergeFields(CodedInputByteBufferNano input) {
    while (true) {
      // Tags 10, 18, 26 and 34 are fields 1 to 4, each length-delimited. A tag of 0 ends the loop.
      // A repeated field overwrites the earlier value.
      int t = input.a();
      if (t == 0) {
        break;
      }
      switch (t) {
        case 10: first = input.Y(); continue;
        case 18: second = input.Y(); continue;
        case 26: third = input.Y(); continue;
        case 34: fourth = input.Y(); continue;
        default:
          // A false result from l ends the merge, keeping the fields read so far.
          if (!l(input, t)) return this;
      }
    }
    return this;
  }

  @Override
  public void j(CodedOutputByteBufferNano output)
      throws CodedOutputByteBufferNano.OutOfSpaceException {
    output.Q0(1, first);
    if (!second.equals("")) {
      output.Q0(2, second);
    }
    if (!third.equals("")) {
      output.Q0(3, third);
    }
    if (!fourth.equals("")) {
      output.Q0(4, fourth);
    }
    super.j(output);
  }

  public FourStringMessage reset() {
    first = "";
    second = "";
    third = "";
    fourth = "";
    q = null;
    b = -1;
    return this;
  }
}
