/*
 * Holds a label string and a rank integer and converts them to and from the protobuf nano wire
 * format. computeSerializedSize and writeTo both emit the two fields at every value, defaults
 * included, so the counted and written bytes agree; mergeFrom reads them back by tag and clear
 * restores the defaults.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

public final class Landmark extends ExtendableMessageNano {

  public String label;
  public int rank;

  public Landmark() {
    clear();
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    size += CodedOutputByteBufferNano.computeStringSize(1, this.label);
    size += CodedOutputByteBufferNano.computeInt32Size(2, this.rank);
    return size;
  }

  @Override
  public app.proto.Landmark mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      // Each tag is the field number shifted left three bits plus the wire type: 10 is field 1
      // length-delimited, 16 is field 2 as a varint, and 0 marks the end of input.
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
          this.label = input.readString();
          break;
        }
        case 16: {
          this.rank = input.readInt32();
          break;
        }
      }
    }
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    output.writeString(1, this.label);
    output.writeInt32(2, this.rank);
    super.writeTo(output);
  }

  public app.proto.Landmark clear() {
    this.label = "";
    this.rank = 0;
    this.unknownFieldData = null;
    this.cachedSize = -1;
    return this;
  }
}
