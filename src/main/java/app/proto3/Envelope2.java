/*
 * Envelope2 wraps an optional Profile2 under field 1 and an optional Record2.RecordList under
 * field 2. Record2 carries a Tag, two Bounds, a name and an Annotation, and RecordList holds a
 * repeated run of Record2 under field 1. Each class pairs computeSerializedSize with writeTo,
 * testing the same conditions so the computed size matches the bytes written. Each mergeFrom walks
 * tags until end of input and reads into nested objects already present, so repeated occurrences
 * of a message field merge instead of replacing it. Tags the switch does not know are kept by
 * storeUnknownField and written back last by super.writeTo.
 */
package app.proto3;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;

public final class Envelope2 extends ExtendableMessageNano {

  public Profile2 meta;
  public Record2.RecordList records;

  public Envelope2() {
    // Construction goes through clear so a new message starts in the same state as a cleared one,
    // with cachedSize -1 marking the size as not yet computed.
    clear();
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (meta != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(1, meta);
    }
    if (records != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(2, records);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws java.io.IOException {
    if (this.meta != null) {
      output.writeMessage(1, this.meta);
    }
    if (this.records != null) {
      output.writeMessage(2, this.records);
    }
    // Unknown fields always follow the known ones, so a round trip can move them relative to where
    // they sat in the input.
    super.writeTo(output);
  }

  public Envelope2 clear() {
    meta = null;
    records = null;
    unknownFieldData = null;
    cachedSize = -1;
    return this;
  }

  @Override
  public Envelope2 mergeFrom(
          CodedInputByteBufferNano input) throws java.io.IOException {
    // Reads tags until tag 0 (end of input) or until storeUnknownField refuses a tag; either way the partly filled
    // message is returned.
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          if (!storeUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        // A tag is the field number shifted left by three, ORed with the wire type, so 10 is field
        // 1 length-delimited and 18 is field 2 length-delimited.
        case 10: {
          // An existing Profile2 is kept and read into, so two field-1 entries in one input merge
          // into a single object.
          if (this.meta == null) {
            this.meta = new Profile2();
          }
          input.readMessage(this.meta);
          break;
        }
        case 18: {
          if (this.records == null) {
            this.records = new Record2.RecordList();
          }
          input.readMessage(this.records);
          break;
        }
      }
    }
  }

  public static final class Record2 extends ExtendableMessageNano {

    /**
     * A shared zero-length array, filled lazily by getEmptyArray; volatile lets the double-checked
     * test see a fully built array.
     */
    public static volatile Record2[] cache;
    public Tag key;
    public Bounds first;
    public Bounds second;
    public String name;
    public Annotation extra;

    public Record2() {
      clear();
    }

    /**
     * The unlocked test avoids taking InternalNano.LAZY_INIT_LOCK once the array exists, and the
     * second test under the lock stops two threads from each creating one. Every caller gets the
     * same instance, and a zero-length array has no elements that could be changed through it.
     */
    public static Record2[] getEmptyArray() {
  if (cache == null) {
    synchronized (InternalNano.LAZY_INIT_LOCK) {
      if (cache == null) {
        cache = new Record2[0];
      }
    }
  }
  return cache;
}

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (key != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, key);
      }
      if (first != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, first);
      }
      if (second != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(3, second);
      }
      // The empty name is the default and is never put on the wire, so computeSerializedSize and writeTo must test it the
      // same way.
      if (!this.name.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, this.name);
      }
      if (extra != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(5, extra);
      }
      return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.key != null) {
        output.writeMessage(1, this.key);
      }
      if (this.first != null) {
        output.writeMessage(2, this.first);
      }
      if (this.second != null) {
        output.writeMessage(3, this.second);
      }
      if (!this.name.equals("")) {
        output.writeString(4, this.name);
      }
      if (this.extra != null) {
        output.writeMessage(5, this.extra);
      }
      super.writeTo(output);
    }

    public Record2 clear() {
      key = null;
      first = null;
      second = null;
      // Reset to the empty string rather than null because computeSerializedSize and writeTo call
      // name.equals, so name must never be null.
      name = "";
      extra = null;
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public Record2 mergeFrom(
            CodedInputByteBufferNano input) throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!storeUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            if (this.key == null) {
              this.key = new Tag();
            }
            input.readMessage(this.key);
            break;
          }
          case 18: {
            if (this.first == null) {
              this.first = new Bounds();
            }
            input.readMessage(this.first);
            break;
          }
          case 26: {
            if (this.second == null) {
              this.second = new Bounds();
            }
            input.readMessage(this.second);
            break;
          }
          case 34: {
            // The last string read wins, unlike the message fields above, which merge.
            this.name = input.readString();
            break;
          }
          case 42: {
            if (this.extra == null) {
              this.extra = new Annotation();
            }
            input.readMessage(this.extra);
            break;
          }
        }
      }
    }

    public static final class RecordList extends ExtendableMessageNano {

      /**
       * Starts as the shared empty array after clear; null is also handled by the size, write and
       * merge paths.
       */
      public Record2[] entries;

      public RecordList() {
        clear();
      }

      @Override
      public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Null elements are skipped here and in writeTo alike, so they are not written and are
        // absent after a reread.
        if (this.entries != null && this.entries.length > 0) {
          for (int i = 0; i < this.entries.length; i++) {
            Record2 element = this.entries[i];
            if (element != null) {
              size += CodedOutputByteBufferNano.computeMessageSize(1, element);
            }
          }
        }
        return size;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws java.io.IOException {
        if (this.entries != null && this.entries.length > 0) {
          for (int i = 0; i < this.entries.length; i++) {
            Record2 element = this.entries[i];
            if (element != null) {
              output.writeMessage(1, element);
            }
          }
        }
        super.writeTo(output);
      }

      public RecordList clear() {
        entries = Record2.getEmptyArray();
        unknownFieldData = null;
        cachedSize = -1;
        return this;
      }

      @Override
      public RecordList mergeFrom(
              CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default: {
              if (!storeUnknownField(input, tag)) {
                return this;
              }
              break;
            }
            case 10: {
              // Grow the array by the number of consecutive entries with this tag.
              int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
              // Existing entries are kept and the new ones appended, so merging two lists
              // concatenates them.
              int i = this.entries == null ? 0 : this.entries.length;
              Record2[] newArray = new Record2[i + arrayLength];
              if (i != 0) {
                System.arraycopy(this.entries, 0, newArray, 0, i);
              }
              // Each entry but the last is followed by readTag, which consumes the tag of the next
              // entry in the run; the last is read without it so the outer loop's readTag sees
              // whatever follows. Example: with 2 entries present and a run of 3, newArray has
              // length 5, indices 2 and 3 are read here with a tag consumed after each, and index
              // 4 is read below.
              for (; i < newArray.length - 1; i++) {
                newArray[i] = new Record2();
                input.readMessage(newArray[i]);
                input.readTag();
              }
              newArray[i] = new Record2();
              input.readMessage(newArray[i]);
              this.entries = newArray;
              break;
            }
          }
        }
      }
    }
  }
}
