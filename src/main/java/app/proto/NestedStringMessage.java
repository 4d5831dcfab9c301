/*
 * Encodes a message with a varint count, an optional nested message and a string label. count is
 * always written, the nested message only when non-null, and the label only when non-empty.
 * mergeFrom reads tags until a 0 tag, lets a repeated count or label replace the earlier value,
 * and stops early when storeUnknownField returns false.
 */
package app.proto;

import java.io.IOException;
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
  /**
   * Must not be null, because the size and write methods call equals on it; reset sets it to "".
   */
  public String label;

  public NestedStringMessage() {
    reset();
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // count is always sized, even at 0, but nested only when non-null and label only when not "".
    // This must mirror writeTo.
    size += CodedOutputByteBufferNano.computeUInt32Size(1, count);
    if (nested != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(2, nested);
    }
    if (!label.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(3, label);
    }
    return size;
  }

  @Override
  public NestedStringMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int t = input.readTag();
      if (t == 0) {
        break;
      }
      switch (t) {
        case 8:
          count = input.readUInt32();
          break;
        case 18:
          // The nested message is created only when absent, and readMessage merges into the object
          // it is given, so repeated field-2 entries are combined into one nested message.
          if (nested == null) nested = new Profile2();
          input.readMessage(nested);
          break;
        case 26:
          label = input.readString();
          break;
        default:
          if (!storeUnknownField(input, t)) return this;
      }
    }
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    output.writeUInt32(1, count);
    if (nested != null) {
      output.writeMessage(2, nested);
    }
    if (!label.equals("")) {
      output.writeString(3, label);
    }
    super.writeTo(output);
  }

  public NestedStringMessage reset() {
    count = 0;
    nested = null;
    label = "";
    unknownFieldData = null;
    cachedSize = -1;
    return this;
  }
}
