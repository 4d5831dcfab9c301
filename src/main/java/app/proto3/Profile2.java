/*
 * Profile2 serializes five fields: three strings written on every call, a fourth string written
 * only when non-empty, and an active flag written only when true. computeSerializedSize applies
 * the same tests as writeTo, and mergeFrom overwrites each field with the last value read for its
 * tag.
 */
package app.proto3;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

public final class Profile2 extends ExtendableMessageNano {

  public String firstName;
  public String lastName;
  public String email;
  public String address;
  public boolean active;

  public Profile2() {
    clear();
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // firstName, lastName and email are written even when empty, so all three must be non-null,
    // and an empty one still costs two bytes.
    size += CodedOutputByteBufferNano.computeStringSize(1, this.firstName);
    size += CodedOutputByteBufferNano.computeStringSize(2, this.lastName);
    size += CodedOutputByteBufferNano.computeStringSize(3, this.email);
    // address is tested with equals, so it too must be non-null, as clear leaves it.
    if (!this.address.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(4, this.address);
    }
    if (active) {
      size += CodedOutputByteBufferNano.computeBoolSize(5, active);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws java.io.IOException {
    output.writeString(1, this.firstName);
    output.writeString(2, this.lastName);
    output.writeString(3, this.email);
    if (!this.address.equals("")) {
      output.writeString(4, this.address);
    }
    if (this.active) {
      output.writeBool(5, active);
    }
    super.writeTo(output);
  }

  public Profile2 clear() {
    firstName = "";
    lastName = "";
    email = "";
    address = "";
    active = false;
    unknownFieldData = null;
    cachedSize = -1;
    return this;
  }

  @Override
  public Profile2 mergeFrom(
          CodedInputByteBufferNano input) throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          if (!storeUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 10: {
          this.firstName = input.readString();
          break;
        }
        case 18: {
          this.lastName = input.readString();
          break;
        }
        case 26: {
          this.email = input.readString();
          break;
        }
        case 34: {
          this.address = input.readString();
          break;
        }
        // Tag 40 is field 5 as a varint; readBool treats any non-zero varint as true.
        case 40: {
          this.active = input.readBool();
          break;
        }
      }
    }
  }
}
