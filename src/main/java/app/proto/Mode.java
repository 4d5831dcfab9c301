/*
 * Wraps one int32 enumeration value as field 1, which is counted and written on every call, even
 * when it is 0. mergeFrom accepts only 0, 1, 2, 3, 4 and 10 and otherwise leaves value as it was.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

public final class Mode extends ExtendableMessageNano {

  public int value;

  public Mode() {
    clear();
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    size += CodedOutputByteBufferNano.computeInt32Size(1, this.value);
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    output.writeInt32(1, this.value);
    super.writeTo(output);
  }

  public Mode clear() {
    this.value = 0;
    this.unknownFieldData = null;
    this.cachedSize = -1;
    return this;
  }

  @Override
  public Mode mergeFrom(CodedInputByteBufferNano input) throws IOException {
    for (;;) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 8:
        {
          // Example: a wire value of 5 matches no case, so value keeps 0 after clear, or whatever
          // an earlier tag set.
          int value = input.readInt32();
          // values outside the known set are ignored
          switch (value) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 10:
              // The local value shadows the field, hence the this qualifier.
              this.value = value;
              break;
          }
          break;
        }
        default:
        {
          if (!storeUnknownField(input, tag)) {
            return this;
          }
          break;
        }
      }
    }
  }
}
