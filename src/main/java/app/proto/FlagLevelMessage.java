package app.proto;

import java.io.IOException;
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
  public int computeSerializedSize() {
    // Both fields are counted even at false or 0, matching writeTo, which writes them unconditionally.
    return super.computeSerializedSize()
        + CodedOutputByteBufferNano.computeBoolSize(1, enabled)
        + CodedOutputByteBufferNano.computeUInt32Size(2, level);
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    output.writeBool(1, enabled);
    output.writeUInt32(2, level);
    super.writeTo(output);
  }

  public FlagLevelMessage reset() {
    enabled = false;
    level = 0;
    unknownFieldData = null;
    cachedSize = -1;
    return this;
  }

  @Override
  public FlagLevelMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      // Tag 8 is field 1 and tag 16 is field 2, both varints. A tag of 0 ends the loop. A false
      // result from storeUnknownField below stops parsing early.
      int t = input.readTag();
      if (t == 0) {
        break;
      }
      switch (t) {
        case 8:  enabled = input.readBool(); break;
        case 16: level = input.readUInt32(); break;
        default:
          if (!storeUnknownField(input, t)) return this;
      }
    }
    return this;
  }
}
