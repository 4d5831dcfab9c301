/*
 * Serializes and parses a message holding a uint32 version as field 1 and a repeated list of
 * Sample2 messages as field 2, on top of the nano protobuf runtime. computeSerializedSize and
 * writeTo skip the same cases, a zero version and null or absent items, so the counted size
 * matches the written bytes. mergeFrom reads tags until end of input and appends parsed items
 * after any already held. clear resets the state and is run by the constructor.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

public final class Batch extends ExtendableMessageNano {
  public Sample2[] items;
  public int version;

  public Batch() {
    clear();
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // A zero version is left off the wire, and a reader that sees no field 1 gets back the same 0
    // that clear sets.
    if (this.version != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(1, this.version);
    }
    if (this.items != null && this.items.length > 0) {
      for (int i = 0; i < this.items.length; ++i) {
        Sample2 element = this.items[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(2, element);
        }
      }
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (this.version != 0) {
      output.writeUInt32(1, this.version);
    }
    if (this.items != null && this.items.length > 0) {
      for (int i = 0; i < this.items.length; ++i) {
        Sample2 element = this.items[i];
        if (element != null) {
          output.writeMessage(2, element);
        }
      }
    }
    super.writeTo(output);
  }

  public Batch clear() {
    this.version = 0;
    this.items = Sample2.emptyArray();
    this.unknownFieldData = null;
    this.cachedSize = -1;
    return this;
  }

  @Override
  public Batch mergeFrom(CodedInputByteBufferNano input) throws IOException {
    for (;;) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 8:
        {
          this.version = input.readUInt32();
          break;
        }
        case 18:
        {
          // appends the run of consecutive repeated entries to the existing array
          int arrayLength = com.google.protobuf.nano.WireFormatNano.getRepeatedFieldArrayLength(input, 18);
          // Example: with 2 items held and a run of 3 entries, newArray has 5 slots. The loop
          // fills slots 2 and 3, reading the following tag after each, and slot 4 is read after
          // the loop.
          int i = this.items == null ? 0 : this.items.length;
          Sample2[] newArray = new Sample2[i + arrayLength];
          if (i != 0) {
            System.arraycopy(this.items, 0, newArray, 0, i);
          }
          for (; i < newArray.length - 1; ++i) {
            newArray[i] = new Sample2();
            input.readMessage(newArray[i]);
            // Consumes the tag of the next entry in the run that getRepeatedFieldArrayLength
            // counted. The tag after the last entry is left for the outer loop.
            input.readTag();
          }
          newArray[i] = new Sample2();
          input.readMessage(newArray[i]);
          this.items = newArray;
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
