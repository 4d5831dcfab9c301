/*
 * Holds one int32 mode that defaults to 1 and is written even at its default. On decode, only the
 * values 1 and 2 are accepted.
 */
package app.model;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

public final class Level extends ExtendableMessageNano {

  public int mode;


  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    size += CodedOutputByteBufferNano.computeInt32Size(1, this.mode);
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    output.writeInt32(1, this.mode);
    super.writeTo(output);
  }

  public Level() {
    clear();
  }

  public Level clear() {
    this.mode = 1;
    this.unknownFieldData = null;
    this.cachedSize = -1;
    return this;
  }

  @Override
  public Level mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      if (tag == 0) {
        return this;
      } else if (tag == 8) {
        // A wire value other than 1 or 2, such as 3, is read and discarded, leaving mode at its
        // prior value (1 after clear); it is not kept as an unknown field.
        int value = input.readInt32();
        // unknown values are ignored
        switch (value) {
            case 1:
            case 2:
              this.mode = value;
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
