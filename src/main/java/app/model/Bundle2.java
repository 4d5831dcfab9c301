/*
 * Holds a protocol buffer message with two repeated sub-message lists and a version number,
 * encoded and decoded through the nano runtime. computeSerializedSize and writeTo walk the fields
 * in the same order: field 1 entries, field 2 version, then field 3 extras. Both end with the
 * superclass, which accounts for stored unknown fields, so the computed size matches the bytes
 * written. mergeFrom reads tags until the input ends and appends to the arrays instead of
 * replacing them; clear resets every field to its default.
 */
package app.model;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class Bundle2 extends ExtendableMessageNano {

  public StatusMessage[] entries;

  public int version;

  public Document[] extras;


  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // A null or empty array adds nothing, and null slots inside an array are skipped, so they
    // never reach the wire.
    if (this.entries != null && this.entries.length > 0) {
      for (int i = 0; i < this.entries.length; i++) {
        StatusMessage element = this.entries[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(1, element);
        }
      }
    }
    // version is counted even when it is zero, unlike the arrays; writeTo writes it
    // unconditionally too, otherwise the size would not match the bytes written.
    size += CodedOutputByteBufferNano.computeUInt32Size(2, this.version);
    if (this.extras != null && this.extras.length > 0) {
      for (int i = 0; i < this.extras.length; i++) {
        Document element = this.extras[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(3, element);
        }
      }
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    if (this.entries != null && this.entries.length > 0) {
      for (int i = 0; i < this.entries.length; i++) {
        StatusMessage element = this.entries[i];
        if (element != null) {
          output.writeMessage(1, element);
        }
      }
    }
    output.writeUInt32(2, this.version);
    if (this.extras != null && this.extras.length > 0) {
      for (int i = 0; i < this.extras.length; i++) {
        Document element = this.extras[i];
        if (element != null) {
          output.writeMessage(3, element);
        }
      }
    }
    super.writeTo(output);
  }

  public Bundle2() {
    clear();
  }

  public Bundle2 clear() {
    this.entries = StatusMessage.emptyArray();
    this.version = 0;
    this.extras = Document.emptyArray();
    this.unknownFieldData = null;
    // -1 marks the serialized size as not yet computed.
    this.cachedSize = -1;
    return this;
  }

  @Override
  public Bundle2 mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      if (tag == 0) {
        return this;
      } else if (tag == 10) {
        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
        int i = this.entries == null ? 0 : this.entries.length;
        StatusMessage[] newArray = new StatusMessage[i + arrayLength];
        if (i != 0) {
          System.arraycopy(this.entries, 0, newArray, 0, i);
        }
        // Existing elements are kept and new ones appended. With 2 entries present and 3
        // consecutive tag-10 records, the array grows to 5 and slots 2 and 3 are read, each
        // followed by readTag to consume the next identical tag. Slot 4 is read last without
        // consuming the tag after it, which the outer loop then reads.
        for (; i < newArray.length - 1; i++) {
          newArray[i] = new StatusMessage();
          input.readMessage(newArray[i]);
          input.readTag();
        }
        newArray[i] = new StatusMessage();
        input.readMessage(newArray[i]);
        this.entries = newArray;
      } else if (tag == 16) {
        this.version = input.readUInt32();
      } else if (tag == 26) {
        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
        int i = this.extras == null ? 0 : this.extras.length;
        Document[] newArray = new Document[i + arrayLength];
        if (i != 0) {
          System.arraycopy(this.extras, 0, newArray, 0, i);
        }
        for (; i < newArray.length - 1; i++) {
          newArray[i] = new Document();
          input.readMessage(newArray[i]);
          input.readTag();
        }
        newArray[i] = new Document();
        input.readMessage(newArray[i]);
        this.extras = newArray;
      } else {
        // storeUnknownField keeps unrecognised fields so they are written back out later, and
        // returns false on an end-group tag, which ends this message.
        if (!storeUnknownField(input, tag)) {
          return this;
        }
      }
    }
  }
}
