/*
 * Defines two protocol buffer messages whose int fields act as enumerations: mergeFrom accepts
 * only listed values and skips any other. Item carries a type, which defaults to 1, and a string
 * name; Option carries a kind and a priority. On the write side every enum field is written
 * unconditionally, while name is left out when it is empty.
 */
package app.model;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

public final class Item extends ExtendableMessageNano {

  public int type;

  public String name;


  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    size += CodedOutputByteBufferNano.computeInt32Size(1, this.type);
    // name must be non-null because equals is called on it; the empty string counts as absent and
    // is not written.
    if (!this.name.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.name);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    output.writeInt32(1, this.type);
    if (!this.name.equals("")) {
      output.writeString(2, this.name);
    }
    super.writeTo(output);
  }

  public Item() {
    clear();
  }

  public Item clear() {
    // type defaults to 1, one of the three values mergeFrom accepts.
    this.type = 1;
    this.name = "";
    this.unknownFieldData = null;
    this.cachedSize = -1;
    return this;
  }

  @Override
  public Item mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      if (tag == 0) {
        return this;
      } else if (tag == 8) {
        // A value outside 1 to 3 is consumed and dropped rather than stored as an unknown field,
        // so type keeps its earlier value and that value is lost on re-serialization. continue
        // resumes the outer read loop.
        int value = input.readInt32();
        // unknown values are ignored
        switch (value) {
            case 1:
            case 2:
            case 3:
              this.type = value;
              break;
            default: continue;
        }
      } else if (tag == 18) {
        this.name = input.readString();
      } else {
        if (!storeUnknownField(input, tag)) {
          return this;
        }
      }
    }
  }

  /**
   * Nested message with two int32 enumeration fields, kind (default 1) and priority (default 0),
   * both written even at their defaults.
   */
  public static final class Option extends ExtendableMessageNano {

    public int kind;

    public int priority;

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.kind);
      size += CodedOutputByteBufferNano.computeInt32Size(2, this.priority);
      return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      output.writeInt32(1, this.kind);
      output.writeInt32(2, this.priority);
      super.writeTo(output);
    }

    public Option() {
      clear();
    }

    public Option clear() {
      this.kind = 1;
      this.priority = 0;
      this.unknownFieldData = null;
      this.cachedSize = -1;
      return this;
    }

    @Override
    public Option mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        if (tag == 0) {
          return this;
        } else if (tag == 8) {
          int value = input.readInt32();
          switch (value) {
              case 1:
              case 2:
              case 3:
                this.kind = value;
                break;
              default: continue;
          }
        } else if (tag == 16) {
          int value = input.readInt32();
          // priority accepts 0, 1, 2, 3 and 10. A wire value of 5, for example, is skipped, and
          // priority stays 0 after clear.
          switch (value) {
              case 0:
              case 1:
              case 2:
              case 3:
              case 10:
                this.priority = value;
                break;
              default: continue;
          }
        } else {
          if (!storeUnknownField(input, tag)) {
            return this;
          }
        }
      }
    }
  }
}
