/*
 * Encodes a record of two strings and a varint count, plus a RecordList that carries any number of
 * records under field 1. RecordList's reader grows its array once for each run of consecutive
 * record entries. A single zero-length array serves as the default for empty lists.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * An item record with a name, label, and count.
 *
 * <p>Tags: name=1, label=2, count=3.
 */
public final class Record7 extends ExtendableMessageNano {

  /**
   * A zero-length array created once on first use and then shared. It is volatile so a thread that
   * sees it non-null also sees the finished array.
   */
  public static volatile Record7[] cachedEmpty;

  /**
   * Double-checked locking: the unlocked check skips the lock once the array exists, and the
   * second check under the lock stops two threads from each creating one.
   */
  public static Record7[] emptyArray() {
    if (cachedEmpty == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (cachedEmpty == null) {
          cachedEmpty = new Record7[0];
        }
      }
    }
    return cachedEmpty;
  }

  public String name;
  public String label;
  public int count;

  public Record7() {
    reset();
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // All three fields are written even when empty or zero. writeTo does the same, so the two stay in
    // agreement.
    size += CodedOutputByteBufferNano.computeStringSize(1, name);
    size += CodedOutputByteBufferNano.computeStringSize(2, label);
    size += CodedOutputByteBufferNano.computeUInt32Size(3, count);
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    output.writeString(1, name);
    output.writeString(2, label);
    output.writeUInt32(3, count);
    super.writeTo(output);
  }

  public Record7 reset() {
    name = "";
    label = "";
    count = 0;
    unknownFieldData = null;
    // -1 marks the cached size as not yet computed, so the next size query recomputes it for the
    // reset values.
    cachedSize = -1;
    return this;
  }

  @Override
  public Record7 mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      // Tag 10 is field 1 and 18 is field 2, both length-delimited, and 24 is field 3 as a varint.
      // A repeated field replaces its earlier value.
      int t = input.readTag();
      if (t == 0) {
        break;
      }
      switch (t) {
        case 10: name = input.readString(); break;
        case 18: label = input.readString(); break;
        case 24: count = input.readUInt32(); break;
        default:
          // A false result from storeUnknownField returns early with the fields read so far.
          if (!storeUnknownField(input, t)) return this;
      }
    }
    return this;
  }

  /**
   * A repeated wrapper for {@link Record7}.
   *
   * <p>Field: items=1.
   */
  public static final class RecordList extends ExtendableMessageNano {

    /**
     * reset sets this to the shared empty array, so it is non-null after construction.
     */
    public Record7[] items;

    public RecordList() {
      reset();
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // Null elements are skipped here and in writeTo alike, keeping the size equal to the bytes
      // written.
      if (items != null && items.length > 0) {
        for (int i = 0; i < items.length; i++) {
          Record7 element = items[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, element);
          }
        }
      }
      return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if (items != null && items.length > 0) {
        for (int i = 0; i < items.length; i++) {
          Record7 element = items[i];
          if (element != null) {
            output.writeMessage(1, element);
          }
        }
      }
      super.writeTo(output);
    }

    public RecordList reset() {
      // Uses the shared empty array so that a list with no records does not allocate an array of
      // its own.
      items = Record7.emptyArray();
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public RecordList mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int t = input.readTag();
        if (t == 0) {
          break;
        }
        switch (t) {
          case 10: {
            // Counts the consecutive field-1 entries starting with the current one, without
            // consuming them, so the array is grown only once for the whole run.
            int n = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            // Example: with 1 record already held and a run of 2, next has length 3 and the old
            // record is copied into slot 0.
            Record7[] next = new Record7[(items == null ? 0 : items.length) + n];
            if (items != null) {
              System.arraycopy(items, 0, next, 0, items.length);
            }
            int idx = items == null ? 0 : items.length;
            // Each record except the last is followed by a readTag call that consumes the next
            // field-1 tag of the run. In the example, only slot 1 is filled this way.
            while (idx < next.length - 1) {
              next[idx] = new Record7();
              input.readMessage(next[idx]);
              idx++;
              input.readTag();
            }
            // The last record of the run is read without taking the tag after it, which the outer
            // loop reads next; this fills slot 2 in the example.
            next[idx] = new Record7();
            input.readMessage(next[idx]);
            items = next;
            continue;
          }
          default:
            if (!storeUnknownField(input, t)) return this;
        }
      }
      return this;
    }
  }
}
