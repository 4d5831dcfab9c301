/*
 * Encodes a message with an unsigned varint kind, an unsigned 64-bit timestamp and a string label.
 * kind is always written; the timestamp and label are written only when they differ from 0 and "".
 * mergeFrom reads tags until a 0 tag, lets a later value for a field replace an earlier one, and
 * stops early when storeUnknownField returns false.
 */
package app.proto;

import java.io.IOException;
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
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // kind is always sized, timestamp only when non-zero, and label only when not "". writeTo must apply
    // exactly the same conditions.
    size += CodedOutputByteBufferNano.computeUInt32Size(1, kind);
    // Only exactly 0 is skipped. A negative timestamp is still written, in the 10-byte unsigned
    // varint form.
    if (timestamp != 0L) {
      size += CodedOutputByteBufferNano.computeUInt64Size(2, timestamp);
    }
    if (!label.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(3, label);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    output.writeUInt32(1, kind);
    if (timestamp != 0L) {
      output.writeUInt64(2, timestamp);
    }
    if (!label.equals("")) {
      output.writeString(3, label);
    }
    super.writeTo(output);
  }

  public KindTimestampMessage reset() {
    kind = 0;
    timestamp = 0L;
    label = "";
    unknownFieldData = null;
    cachedSize = -1;
    return this;
  }

  @Override
  public KindTimestampMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      // Tag 8 is field 1 as a varint, 16 is field 2 as a varint, and 26 is field 3
      // length-delimited.
      int t = input.readTag();
      if (t == 0) {
        break;
      }
      switch (t) {
        case 8:  kind = input.readUInt32(); break;
        case 16: timestamp = input.readUInt64(); break;
        case 26: label = input.readString(); break;
        default:
          if (!storeUnknownField(input, t)) return this;
      }
    }
    return this;
  }
}
