package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

/**
 * A message with enum fields.
 *
 * <p>Fields:
 * <ul>
 *   <li>mode - enum field (tag 1)
 *   <li>weight - int field (tag 2)
 *   <li>kind - enum field (tag 3); written only when non-zero
 * </ul>
 */
public final class EnumMessage extends ExtendableMessageNano {

  public int mode;
  public int weight;
  public int kind;

  public EnumMessage() {
    reset();
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // mode and weight are always counted, and kind only when non-zero, mirroring writeTo.
    size += CodedOutputByteBufferNano.computeInt32Size(1, mode);
    size += CodedOutputByteBufferNano.computeUInt32Size(2, weight);
    if (kind != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(3, kind);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    output.writeInt32(1, mode);
    output.writeUInt32(2, weight);
    if (kind != 0) {
      output.writeInt32(3, kind);
    }
    super.writeTo(output);
  }

  public EnumMessage reset() {
    mode = 0;
    weight = 0;
    kind = 0;
    unknownFieldData = null;
    cachedSize = -1;
    return this;
  }

  @Override
  public EnumMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int t = input.readTag();
      if (t == 0) {
        break;
      }
      switch (t) {
        case 8: {
          int v = input.readInt32();
          // Only mode values 0 to 10 are accepted. Any other value is read and dropped, and mode
          // keeps its previous value.
          switch (v) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
              this.mode = v;
              break;
          }
          break;
        }
        case 16: weight = input.readUInt32(); break;
        case 24: {
          int v = input.readInt32();
          // kind accepts only 0, 1, 2 and 10. Values 3 to 9 and anything else are consumed but
          // ignored, leaving kind unchanged.
          switch (v) {
            case 0:
            case 1:
            case 2:
            case 10:
              this.kind = v;
              break;
          }
          break;
        }
        default:
          // A false result from storeUnknownField ends the merge, keeping the fields already read.
          if (!storeUnknownField(input, t)) return this;
      }
    }
    return this;
  }
}
