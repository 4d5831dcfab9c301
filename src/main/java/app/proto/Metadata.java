/*
 * A protocol buffer nano message with six string fields on numbers 1 to 6. mergeFrom hands parsing
 * to mergeFields. computeSerializedSize and writeTo emit the first five fields on every write, but
 * emit the sixth, note, only when it is non-empty, followed by any unknown fields kept by the
 * superclass.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

public final class Metadata extends ExtendableMessageNano {
  public String author;
  public String name;
  public String note;
  public String publisher;
  public String summary;
  public String title;

  public Metadata() {
    this.clear();
  }

  /**
   * The note branch must match the one in writeTo. Each string is sized as its tag, a length
   * varint and its UTF-8 bytes.
   */
  @Override
  public int computeSerializedSize() {
    int result = super.computeSerializedSize();
    int size = result + CodedOutputByteBufferNano.computeStringSize(1, this.name) + CodedOutputByteBufferNano.computeStringSize(2, this.title) + CodedOutputByteBufferNano.computeStringSize(3, this.author) + CodedOutputByteBufferNano.computeStringSize(4, this.publisher) + CodedOutputByteBufferNano.computeStringSize(5, this.summary);
    result = size;
    if(!this.note.equals("")) {
      result = size + CodedOutputByteBufferNano.computeStringSize(6, this.note);
    }

    return result;
  }

  @Override
  public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
    return this.mergeFields(input);
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    output.writeString(1, this.name);
    output.writeString(2, this.title);
    output.writeString(3, this.author);
    output.writeString(4, this.publisher);
    output.writeString(5, this.summary);
    if(!this.note.equals("")) {
      output.writeString(6, this.note);
    }

    super.writeTo(output);
  }

  /**
   * Every string starts empty rather than null, which computeSerializedSize and writeTo depend on
   * when they call equals on note and size the other fields.
   */
  public Metadata clear() {
    this.name = "";
    this.title = "";
    this.author = "";
    this.publisher = "";
    this.summary = "";
    this.note = "";
    this.unknownFieldData = null;
    this.cachedSize = -1;
    return this;
  }

  /**
   * Tags 10 through 50 step by 8, each being the field number times 8 plus 2 for a
   * length-delimited string. A repeated field keeps its last value.
   */
  public Metadata mergeFields(CodedInputByteBufferNano input) throws IOException {
    while(true) {
      int tag = input.readTag();
      if(tag == 0) {
        return this;
      }

      if(tag == 10) {
        this.name = input.readString();
      } else if(tag == 18) {
        this.title = input.readString();
      } else if(tag == 26) {
        this.author = input.readString();
      } else if(tag == 34) {
        this.publisher = input.readString();
      } else if(tag == 42) {
        this.summary = input.readString();
      } else if(tag == 50) {
        this.note = input.readString();
      } else if(!this.storeUnknownField(input, tag)) {
        break;
      }
    }

    return this;
  }
}
