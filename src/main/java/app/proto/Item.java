/*
 * Pairs an optional nested list message with a label string as a nano protocol buffer message. The
 * payload is counted and written only when non-null, while the label is always counted and
 * written. A cleared message therefore serialises to 2 bytes for the empty label. readFrom parses
 * tags 10 and 18 into the two fields, and mergeFrom delegates to it.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

/**
 * Mixed message
 */
public final class Item
    extends ExtendableMessageNano<Item> {

  // fields: payload, label

  /**
   * Message field
   */
  public app.proto.ItemDetails.ItemList payload;

  /**
   * String field
   */
  public String label;

  public Item() {
    clear();
  }

  @Override
  public int computeSerializedSize() {
    // Includes unknown fields retained from parsing. The null check below mirrors writeTo so that
    // size and output agree.
    int size = super.computeSerializedSize();
    // field 1 message
    if (this.payload != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(1, this.payload);
    }
    // field 2 string<->bytes
    size += CodedOutputByteBufferNano.computeStringSize(2, this.label);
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
    if (this.payload != null) {
      output.writeMessage(1, this.payload);
    }
    // field 2
    output.writeString(2, this.label);
    super.writeTo(output);
  }

  public Item clear() {
    this.payload = null;
    this.label = "";
    this.unknownFieldData = null;
    this.cachedSize = -1;
    return this;
  }

  public Item readFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          if (storeUnknownField(input, tag)) {
            break;
          }
          return this;
        }
        // field 1
        case 10: {
          // A missing payload is created on first sight; later occurrences of field 1 merge into
          // the same list.
          if (this.payload == null) {
            this.payload = new app.proto.ItemDetails.ItemList();
          }
          input.readMessage(this.payload);
          break;
        }
        // field 2
        case 18: {
          // Each occurrence of field 2 replaces the label, so only the last one read is kept.
          this.label = input.readString();
          break;
        }
      }
    }
  }
}
