package app.proto3;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

/**
 * The three name and email strings are always written; address is skipped when empty and active
 * only when true.
 */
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
  public int b() {
    int size = super.b();
    size += CodedOutputByteBufferNano.i1(1, this.firstName);
    size += CodedOutputByteBufferNano.i1(2, this.lastName);
    size += CodedOutputByteBufferNano.i1(3, this.email);
    if (!this.address.equals("")) {
      size += CodedOutputByteBufferNano.i1(4, this.address);
    }
    if (active) {
      size += CodedOutputByteBufferNano.y(5, active);
    }
    return size;
  }

  @Override
  public void j(CodedOutputByteBufferNano output)
      throws java.io.IOException {
    output.Q0(1, this.firstName);
    output.Q0(2, this.lastName);
    output.Q0(3, this.email);
    if (!this.address.equals("")) {
      output.Q0(4, this.address);
    }
    if (this.active) {
      output.j(5, active);
    }
    super.j(output);
  }

  public Profile2 clear() {
    firstName = "";
    lastName = "";
    email = "";
    address = "";
    active = false;
    q = null;
    b = -1;
    return this;
  }

  @Override
  public Profile2 e(
          CodedInputByteBufferNano input) throws java.io.IOException {
    while (true) {
      int tag = input.a();
      switch (tag) {
        case 0:
          return this;
        default: {
          if (!l(input, tag)) {
            return this;
          }
          break;
        }
        case 10: {
          this.firstName = input.Y();
          break;
        }
        case 18: {
          this.lastName = input.Y();
          break;
        }
        case 26: {
          this.email = input.Y();
          break;
        }
        case 34: {
          this.address = input.Y();
          break;
        }
        // Tag 40 is field 5 as a varint boolean.
        case 40: {
          this.active = input.q();
          break;
        }
      }
    }
  }
}
