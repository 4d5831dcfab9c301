/*
 * Wraps one optional nested pair message as field 1 of a nano protocol buffer message. A null body
 * adds nothing to the size or output, and readFrom, which mergeFrom delegates to, creates or
 * reuses the body while parsing.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

/**
 * Holder message
 */
public final class Holder
    extends ExtendableMessageNano<Holder> {

  // fields: body

  /**
   * Wrapped pair
   */
  public app.proto.StringPair body;

  public Holder() {
    clear();
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // field 1 message
    if (this.body != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(1, this.body);
    }
    return size;
  }

  @Override
  public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
    return readFrom(input);
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    // field 1
    if (this.body != null) {
      output.writeMessage(1, this.body);
    }
    super.writeTo(output);
  }

  public Holder clear() {
    this.body = null;
    this.unknownFieldData = null;
    this.cachedSize = -1;
    return this;
  }

  public Holder readFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          // Unrecognised tags are stored for rewriting; a false result stops parsing and returns
          // the message as read so far.
          if (storeUnknownField(input, tag)) {
            break;
          }
          return this;
        }
        // field 1
        case 10: {
          // Creating the body only when absent lets repeated field-1 occurrences merge into one
          // instance instead of replacing it.
          if (this.body == null) {
            this.body = new app.proto.StringPair();
          }
          input.readMessage(this.body);
          break;
        }
      }
    }
  }
}
