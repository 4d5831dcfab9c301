/*
 * Defines a record made of an optional nested pair plus name and kind strings, and a nested
 * RecordList of repeated records, both as nano protocol buffer messages. Record4 always writes the
 * name, writes kind only when non-empty and writes meta only when non-null. RecordList writes each
 * non-null item as its own field-1 entry, and when parsing it appends a run of consecutive items
 * to its existing array. A lazily created, shared zero-length array is the empty value for items.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Record type 4
 */
public final class Record4
    extends ExtendableMessageNano<Record4> {

  // fields: meta, name, kind

  /**
   * Meta info
   */
  public app.proto.StringPair2 meta;

  /**
   * Name
   */
  public String name;

  /**
   * Kind
   */
  public String kind;

  public Record4() {
    clear();
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // field 1 message
    if (this.meta != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(1, this.meta);
    }
    // field 2 string<->bytes
    size += CodedOutputByteBufferNano.computeStringSize(2, this.name);
    // field 3 string<->bytes
    if (!this.kind.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(3, this.kind);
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
    if (this.meta != null) {
      output.writeMessage(1, this.meta);
    }
    // field 2
    output.writeString(2, this.name);
    // field 3
    if (!this.kind.equals("")) {
      output.writeString(3, this.kind);
    }
    super.writeTo(output);
  }

  public Record4 clear() {
    this.meta = null;
    this.name = "";
    this.kind = "";
    this.unknownFieldData = null;
    this.cachedSize = -1;
    return this;
  }

  public Record4 readFrom(CodedInputByteBufferNano input) throws IOException {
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
          // Reusing an existing meta merges repeated field-1 occurrences into one instance.
          if (this.meta == null) {
            this.meta = new app.proto.StringPair2();
          }
          input.readMessage(this.meta);
          break;
        }
        // field 2
        case 18: {
          this.name = input.readString();
          break;
        }
        // field 3
        case 26: {
          this.kind = input.readString();
          break;
        }
      }
    }
  }

  /**
   * Null slots in items are skipped both when sizing and when writing, so they vanish after a
   * round trip.
   */
  public static final class RecordList
      extends ExtendableMessageNano<RecordList> {

    // fields: items

    /**
     * Items
     */
    public app.proto.Record4[] items;

    public RecordList() {
      clear();
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // field 1 repeated message
      if (this.items != null && this.items.length > 0) {
        for (int i = 0; i < this.items.length; i++) {
          app.proto.Record4 element = this.items[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, element);
          }
        }
      }
      return size;
    }

    @Override
    public MessageNano mergeFrom(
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
          case 10: {
            // Counts how many field-1 entries follow in a row, starting with the current one, and
            // leaves the input at the current entry, so the count is at least 1.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            // New items are appended after existing ones, so merging twice accumulates. With 2
            // existing items and a run of 3, the new array has 5 slots and slots 2 to 4 are read
            // here.
            int i = this.items == null ? 0 : this.items.length;
            app.proto.Record4[] newArray =
                new app.proto.Record4[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.items, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new app.proto.Record4();
              input.readMessage(newArray[i]);
              // Consumes the tag of the next entry in the run. The last entry is read after the
              // loop, so the tag following the run is left for the outer switch.
              input.readTag();
            }
            newArray[i] = new app.proto.Record4();
            input.readMessage(newArray[i]);
            this.items = newArray;
            break;
          }
        }
      }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      // field 1
      if (this.items != null && this.items.length > 0) {
        for (int i = 0; i < this.items.length; i++) {
          app.proto.Record4 element = this.items[i];
          if (element != null) {
            output.writeMessage(1, element);
          }
        }
      }
      super.writeTo(output);
    }

    public RecordList clear() {
      // The shared empty array is used instead of null, so items is non-null after clear.
      this.items = app.proto.Record4.emptyArray();
      this.unknownFieldData = null;
      this.cachedSize = -1;
      return this;
    }
  }

  /**
   * Empty array factory method for items
   */
  public static app.proto.Record4[] emptyArray() {
    // Double-checked lazy initialisation: the volatile field and the shared lock make sure the
    // array is created once and seen fully built by every thread.
    if (_emptyArray_items == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray_items == null) {
          _emptyArray_items = new app.proto.Record4[0];
        }
      }
    }
    return _emptyArray_items;
  }
  public volatile static app.proto.Record4[] _emptyArray_items;
}
