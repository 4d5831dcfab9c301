/*
 * Serializes a protobuf nano message of an enum type and a zigzag-encoded count, along with its
 * nested TypedCounterList, which holds a repeated field 1 of TypedCounter messages. The list
 * starts from a single empty array shared through emptyArray. mergeFrom grows it by copying the
 * existing items into a larger array and appending the newly read run, and each non-null item is
 * written as its own field 1.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;

/** A message with an enum type and a count, plus a nested list type. */
public final class TypedCounter extends ExtendableMessageNano {

  /**
   * Shared zero-length array, created once under the library's lazy-init lock; volatile lets the
   * unlocked first check see a fully published array.
   */
  public static volatile TypedCounter[] cachedEmpty;

  public int type;
  public int count;

  public TypedCounter() {
    clear();
  }

  public static TypedCounter[] emptyArray() {
    if (cachedEmpty == null) {
      Object lock = InternalNano.LAZY_INIT_LOCK;
      synchronized (lock) {
        if (cachedEmpty == null) {
          cachedEmpty = new TypedCounter[0];
        }
      }
    }
    return cachedEmpty;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    size += CodedOutputByteBufferNano.computeInt32Size(1, type);
    // count uses zigzag encoding, so small negatives stay short: -1 encodes as 1 and takes one
    // byte plus the tag, instead of ten bytes with the signed encoder.
    size += CodedOutputByteBufferNano.computeSInt32Size(2, count);
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    output.writeInt32(1, type);
    output.writeSInt32(2, count);
    super.writeTo(output);
  }

  public TypedCounter clear() {
    type = 0;
    count = 0;
    unknownFieldData = null;
    cachedSize = -1;
    return this;
  }

  @Override
  public TypedCounter mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      final int tag = input.readTag();
      if (tag == 0) {
        return this;
      }
      if (tag == 8) {
        int value = input.readInt32();
        // Unknown enum values are ignored.
        switch (value) {
          case 0:
          case 1:
          case 2:
          case 3:
          case 4:
            type = value;
            break;
          default:
            break;
        }
      } else if (tag == 16) {
        count = input.readSInt32();
      } else if (!storeUnknownField(input, tag)) {
        return this;
      }
    }
  }

  /** A list of {@link TypedCounter} messages. */
  public static final class TypedCounterList extends ExtendableMessageNano {
    public TypedCounter[] items;

    public TypedCounterList() {
      clear();
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (items != null && items.length > 0) {
        for (int i = 0; i < items.length; i++) {
          TypedCounter item = items[i];
          // Null slots are skipped in both size and write, so the number of items on the wire can
          // be smaller than items.length.
          if (item != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, item);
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
          TypedCounter item = items[i];
          if (item != null) {
            output.writeMessage(1, item);
          }
        }
      }
      super.writeTo(output);
    }

    public TypedCounterList clear() {
      items = TypedCounter.emptyArray();
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public TypedCounterList mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        final int tag = input.readTag();
        if (tag == 0) {
          return this;
        }
        if (tag == 10) {
          // The helper counts how many consecutive field 1 records start here, including this one,
          // then rewinds, so the whole run is allocated at once.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
          int existing = items == null ? 0 : items.length;
          // Items are appended: with 2 existing items and a run of 3, newSize is 5, the loop fills
          // indexes 2 and 3, and index 4 is read after it.
          int newSize = existing + arrayLength;
          TypedCounter[] newArray = new TypedCounter[newSize];
          if (existing != 0) {
            System.arraycopy(items, 0, newArray, 0, existing);
          }
          // Every element but the last is followed by the next element's tag.
          for (int i = existing; i < newSize - 1; i++) {
            newArray[i] = new TypedCounter();
            input.readMessage(newArray[i]);
            input.readTag();
          }
          // The last element's trailing tag is left unread, so the outer loop's readTag picks it
          // up.
          newArray[newSize - 1] = new TypedCounter();
          input.readMessage(newArray[newSize - 1]);
          items = newArray;
        } else if (!storeUnknownField(input, tag)) {
          return this;
        }
      }
    }
  }
}
