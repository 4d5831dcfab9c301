/*
 * A protocol buffer nano message with a string title on field 1 and an unsigned version on field
 * 2. mergeFrom fills them from the wire, and writeTo, sized by computeSerializedSize, emits them
 * followed by the unknown fields kept by the superclass.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

public final class Header4 extends ExtendableMessageNano {
  public int version;
  public String title;

  public Header4() {
    this.clear();
  }

  /**
   * The title is always counted, even when it is empty, while version is counted only when it is
   * nonzero, matching the two cases in writeTo.
   */
  @Override
  public int computeSerializedSize() {
    int result = super.computeSerializedSize();
    int size = result + CodedOutputByteBufferNano.computeStringSize(1, this.title);
    result = size;
    if(this.version != 0) {
      result = size + CodedOutputByteBufferNano.computeUInt32Size(2, this.version);
    }

    return result;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    output.writeString(1, this.title);
    if(this.version != 0) {
      output.writeUInt32(2, this.version);
    }

    super.writeTo(output);
  }

  public Header4 clear() {
    this.title = "";
    this.version = 0;
    this.unknownFieldData = null;
    this.cachedSize = -1;
    return this;
  }

  @Override
  public Header4 mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while(true) {
      int tag = input.readTag();
      if(tag == 0) {
        return this;
      }

      // Tag 10 is field 1 as length-delimited, and tag 16 is field 2 as a varint.
      if(tag == 10) {
        this.title = input.readString();
      } else if(tag == 16) {
        this.version = input.readUInt32();
      } else if(!this.storeUnknownField(input, tag)) {
        break;
      }
    }

    return this;
  }
}
