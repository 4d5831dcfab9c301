/*
 * Holds one protobuf nano message of five scalar fields and converts it to and from the wire
 * format. The constructor calls clear to set every field to its default. computeSerializedSize and
 * writeTo walk the fields in the same order with the same skip tests, so the counted size matches
 * the bytes written. mergeFrom reads tags until the input ends, overwrites each field it
 * recognizes, and passes other tags to the base class's unknown-field store.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

/** A message with two enum fields, a flag and two strings. */
public final class AccountInfo extends ExtendableMessageNano {

  public int kind;
  public int level;
  public boolean enabled;
  public String name;
  public String email;

  public AccountInfo() {
    clear();
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // kind is written even when it is 0, so a default message still costs two bytes: tag 8 and a
    // zero value.
    size += CodedOutputByteBufferNano.computeInt32Size(1, kind);
    if (level != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(2, level);
    }
    if (enabled) {
      size += CodedOutputByteBufferNano.computeBoolSize(3, enabled);
    }
    if (!name.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(4, name);
    }
    if (!email.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(5, email);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    output.writeInt32(1, kind);
    if (level != 0) {
      output.writeInt32(2, level);
    }
    if (enabled) {
      output.writeBool(3, enabled);
    }
    if (!name.equals("")) {
      output.writeString(4, name);
    }
    if (!email.equals("")) {
      output.writeString(5, email);
    }
    super.writeTo(output);
  }

  public AccountInfo clear() {
    kind = 0;
    level = 0;
    enabled = false;
    name = "";
    email = "";
    unknownFieldData = null;
    cachedSize = -1;
    return this;
  }

  @Override
  public AccountInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      final int tag = input.readTag();
      if (tag == 0) {
        return this;
      }
      if (tag == 8) {
        int value = input.readInt32();
        // Unknown enum values are ignored.
        switch (value) {
          case 0:
          case 1:
          case 2:
          case 3:
            kind = value;
            break;
          default:
            break;
        }
      } else if (tag == 16) {
        // As with kind, an out-of-range level such as 7 is dropped without being kept as an
        // unknown field, and level keeps its earlier value.
        int value = input.readInt32();
        switch (value) {
          case 0:
          case 1:
          case 2:
          case 3:
          case 4:
            level = value;
            break;
          default:
            break;
        }
      } else if (tag == 24) {
        enabled = input.readBool();
      } else if (tag == 34) {
        // Tag 34 is field 4 with the length-delimited wire type (4 << 3 | 2); a repeated
        // occurrence replaces the earlier string.
        name = input.readString();
      } else if (tag == 42) {
        email = input.readString();
      } else if (!storeUnknownField(input, tag)) {
        return this;
      }
    }
  }
}
