package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

/**
 * A compact flag/level message.
 *
 * <p>Fields: enabled bool (tag 1), level (tag 2).
 */
public final class FlagLevelMessage extends ExtendableMessageNano {

  public boolean enabled;
  public int level;

  public FlagLevelMessage() {
    reset();
  }

  @Override
  public int b() {
    // Both fields are counted even at false or 0, matching j, which writes them unconditionally.
    return super.b()
        + CodedOutputByteBufferNano.y(1, enabled)
        + CodedOutputByteBufferNano.M1(2, level);
  }

  @Override
  public void j(CodedOutputByteBufferNano output)
      throws CodedOutputByteBufferNano.OutOfSpaceException {
    output.j(1, enabled);
    output.Y0(2, level);
    super.j(output);
  }

  public FlagLevelMessage reset() {
    enabled = false;
    level = 0;
    q = null;
    b = -1;
    return this;
  }

  @Override
  public FlagLevelMessage e(CodedInputByteBufferNano input) {
    while (true) {
      // Tag 8 is field 1 and tag 16 is field 2, both varints. A tag of 0 ends the loop. A false
      // result from l below stops parsing early.
      int t = input.a();
      if (t == 0) {
        break;
      }
      switch (t) {
        case 8:  enabled = input.q(); break;
        case 16: level = input.b(); break;
        default:
          if (!l(input, t)) return this;
      }
    }
    return this;
  }
}
