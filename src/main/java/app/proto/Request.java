/*
 * Encodes a request with an enum mode, repeated label strings and an optional unsigned count as a
 * nano protocol buffer message. It also defines a nested IntList with its own enum mode and a
 * repeated unsigned int list. In both classes mode defaults to 1 and is always written, and
 * parsing accepts only 1 or 2, silently dropping any other value. Repeated values are written as
 * one tagged entry per element. IntList reads them in either unpacked or packed form and appends
 * them to what it already holds.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Request payload
 */
public final class Request
    extends ExtendableMessageNano<Request> {

  public static final class IntList
      extends ExtendableMessageNano<IntList> {

    // fields: mode, values

    public int mode;

    /**
     * Values
     */
    public int[] values;

    public IntList() {
      clear();
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // field 1 varint
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.mode);
      // field 2 varint[]
      if (this.values != null && this.values.length > 0) {
        int dataSize = 0;
        for (int i = 0; i < this.values.length; i++) {
          int element = this.values[i];
          // Values are sized as unsigned, so a negative element takes 5 bytes.
          dataSize += CodedOutputByteBufferNano.computeUInt32SizeNoTag(element);
        }
        size += dataSize;
        // Each element is written unpacked with its own one-byte tag 16. For example, {1, 300}
        // costs 1 + 2 value bytes plus 2 tag bytes, 5 bytes in all.
        size += 1 * this.values.length;
      }
      return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      // field 1
      output.writeInt32(1, this.mode);
      // field 2
      if (this.values != null && this.values.length > 0) {
        for (int i = 0; i < this.values.length; i++) {
          int element = this.values[i];
          output.writeUInt32(2, element);
        }
      }
      super.writeTo(output);
    }

    public IntList clear() {
      // The default mode is 1, not 0, so a cleared list still writes mode 1.
      this.mode = 1;
      this.values = WireFormatNano.EMPTY_INT_ARRAY;
      this.unknownFieldData = null;
      this.cachedSize = -1;
      return this;
    }

    @Override
    public IntList mergeFrom(
          CodedInputByteBufferNano input) throws IOException {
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
          case 8: {
            int value = input.readInt32();
            // validate enum
            switch (value) {
              case 1: // fall-through
              case 2:
                this.mode = value;
                break;
            }
            break;
          }
          // field 2 varint
          case 16: {
            // Unpacked form: this counts the run of consecutive tag-16 entries and appends them
            // after the existing values. Each next tag is read inside the loop, so the tag after
            // the run is left for the outer switch.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 16);
            int i = this.values == null ? 0 : this.values.length;
            int[] newArray = new int[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.values, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = input.readUInt32();
              input.readTag();
            }
            newArray[i] = input.readUInt32();
            this.values = newArray;
            break;
          }
          // field 2 varint[]
          case 18: {
            // Packed form, tag 18: a length prefix followed by bare varints. The block is scanned
            // once to count the elements, then rewound and read again into an array of exactly
            // that size.
            int length = input.readRawVarint32();
            // The limit confines both passes to this block; popLimit restores the previous limit
            // once the values are stored.
            int limit = input.pushLimit(length);
            int arrayLength = 0;
            int startPos = input.getPosition();
            while (input.getBytesUntilLimit() > 0) {
              input.readUInt32();
              arrayLength++;
            }
            input.rewindToPosition(startPos);

            int i = this.values == null ? 0 : this.values.length;
            int[] newArray = new int[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.values, 0, newArray, 0, i);
            }
            while (i < newArray.length) {
              newArray[i] = input.readUInt32();
              i++;
            }
            this.values = newArray;

            input.popLimit(limit);
            break;
          }
        }
      }
    }
  }

  // fields: mode, labels, count

  /**
   * Request mode
   */
  public int mode;

  /**
   * Requested labels
   */
  public String[] labels;

  /**
   * Optional count
   */
  public int count;

  public Request() {
    clear();
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // field 1 varint
    size += CodedOutputByteBufferNano.computeInt32Size(1, this.mode);
    // field 2 repeated string<->bytes
    if (this.labels != null && this.labels.length > 0) {
      // Only non-null labels are counted, matching writeTo, which skips nulls. Labels {"ab", null}
      // give count 1 and dataSize 3 (one length byte plus two bytes of text), so 4 bytes with the
      // tag.
      int count = 0;
      int dataSize = 0;
      for (int i = 0; i < this.labels.length; i++) {
        String element = this.labels[i];
        if (element != null) {
          ++count;
          dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
        }
      }
      size += dataSize;
      size += 1 * count;
    }
    // field 3 varint
    if (this.count != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(3, this.count);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    // field 1
    output.writeInt32(1, this.mode);
    // field 2
    if (this.labels != null && this.labels.length > 0) {
      for (int i = 0; i < this.labels.length; i++) {
        String element = this.labels[i];
        if (element != null) {
          output.writeString(2, element);
        }
      }
    }
    // field 3
    if (this.count != 0) {
      output.writeUInt32(3, this.count);
    }
    super.writeTo(output);
  }

  public Request clear() {
    // Mode starts at 1, not 0, and is always written, so even a cleared Request serialises to 2
    // bytes.
    this.mode = 1;
    this.labels = WireFormatNano.EMPTY_STRING_ARRAY;
    this.count = 0;
    this.unknownFieldData = null;
    this.cachedSize = -1;
    return this;
  }

  @Override
  public Request mergeFrom(
        CodedInputByteBufferNano input) throws IOException {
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
        case 8: {
          int value = input.readInt32();
          // validate enum
          switch (value) {
            case 1: // fall-through
            case 2:
              this.mode = value;
              break;
          }
          break;
        }
        // field 2
        case 18: {
          // Consecutive label entries are read as one run and appended to the existing labels.
          // Each readTag in the loop consumes the tag of the next label, and the last label is
          // read after the loop.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
          int i = this.labels == null ? 0 : this.labels.length;
          String[] newArray = new String[i + arrayLength];
          if (i != 0) {
            System.arraycopy(this.labels, 0, newArray, 0, i);
          }
          for (; i < newArray.length - 1; i++) {
            newArray[i] = input.readString();
            input.readTag();
          }
          newArray[i] = input.readString();
          this.labels = newArray;
          break;
        }
        // field 3
        case 24: {
          this.count = input.readUInt32();
          break;
        }
      }
    }
  }
}
