/*
 * Protobuf-nano message of three strings, with title always written and subtitle and body only
 * when non-empty, plus a nested RecordList holding these records as repeated field 1.
 * Serialization follows field numbers 1, 2, 3 (title, subtitle, body), not declaration order.
 * mergeFrom delegates to parseFields, which returns the concrete type. emptyArray shares one
 * zero-length array that RecordList.clear uses as the default for items.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class LabeledRecord extends ExtendableMessageNano {

  /**
   * Created lazily by emptyArray; volatile so the unsynchronised first check sees an array fully
   * published by another thread.
   */
  public static volatile LabeledRecord[] cachedArray;

  public String subtitle;
  public String title;
  public String body;

  public LabeledRecord() {
    clear();
  }

  /**
   * Double-checked locking on the library's shared lock: the outer check skips locking once the
   * array exists, and the inner check stops two racing threads from each creating one.
   */
  public static LabeledRecord[] emptyArray() {
    if (cachedArray == null) {
      final Object lock = InternalNano.LAZY_INIT_LOCK;
      synchronized (lock) {
        if (cachedArray == null) {
          cachedArray = new LabeledRecord[0];
        }
      }
    }
    return cachedArray;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    size = size + CodedOutputByteBufferNano.computeStringSize(1, title);
    // Calls equals on subtitle and body, so neither may be null when sizing or writing; clear sets
    // both to empty strings.
    if (!subtitle.equals("")) {
      size = size + CodedOutputByteBufferNano.computeStringSize(2, subtitle);
    }
    if (!body.equals("")) {
      size = size + CodedOutputByteBufferNano.computeStringSize(3, body);
    }
    return size;
  }

  @Override
  public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
    return parseFields(input);
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    output.writeString(1, title);
    if (!subtitle.equals("")) {
      output.writeString(2, subtitle);
    }
    if (!body.equals("")) {
      output.writeString(3, body);
    }
    super.writeTo(output);
  }

  public LabeledRecord clear() {
    title = "";
    subtitle = "";
    body = "";
    unknownFieldData = null;
    cachedSize = -1;
    return this;
  }

  /**
   * Reads tags until tag 0 marks the end; the last occurrence of each string field wins, and other
   * tags go to unknown field data.
   */
  public LabeledRecord parseFields(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10: {
          title = input.readString();
          break;
        }
        case 18: {
          subtitle = input.readString();
          break;
        }
        case 26: {
          body = input.readString();
          break;
        }
        default: {
          if (!storeUnknownField(input, tag)) {
            return this;
          }
          break;
        }
      }
    }
  }

  /**
   * Message whose only known field is a repeated LabeledRecord under field number 1; null entries
   * in items are skipped both when sizing and when writing.
   */
  public static final class RecordList extends ExtendableMessageNano {

    public LabeledRecord[] items;

    public RecordList() {
      clear();
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (items != null && items.length > 0) {
        for (int i = 0; i < items.length; i++) {
          LabeledRecord value = items[i];
          if (value != null) {
            size = size + CodedOutputByteBufferNano.computeMessageSize(1, value);
          }
        }
      }
      return size;
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10: {
            // Grow the array by the number of consecutive entries with this tag and read them all.
            int repeatedSize = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            // New entries are appended after those already read, so separate runs of tag-10
            // records accumulate. Example: items of length 2 followed by a run of three tag-10
            // records gives a new array of length 5.
            int length = items == null ? 0 : items.length;
            LabeledRecord[] newArray = new LabeledRecord[length + repeatedSize];
            if (length != 0) {
              System.arraycopy(items, 0, newArray, 0, length);
            }
            // Reads all but the last entry, consuming the next tag (10, as counted) after each
            // one; the last entry is read after the loop so the tag following the run is left for
            // the outer loop to read.
            while (length < newArray.length - 1) {
              newArray[length] = new LabeledRecord();
              input.readMessage(newArray[length]);
              tag = input.readTag();
              length++;
            }
            newArray[length] = new LabeledRecord();
            input.readMessage(newArray[length]);
            items = newArray;
            break;
          }
          default: {
            if (!storeUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (items != null && items.length > 0) {
        for (int i = 0; i < items.length; i++) {
          LabeledRecord value = items[i];
          if (value != null) {
            output.writeMessage(1, value);
          }
        }
      }
      super.writeTo(output);
    }

    public RecordList clear() {
      // Shares the cached empty array instead of allocating a new one for each instance.
      items = LabeledRecord.emptyArray();
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }
  }
}
