/*
 * Encodes an item whose field 1 is a nested string-pair message and whose field 2 is a string,
 * plus an ItemList that carries any number of items under field 1. Item3 leaves a null payload and
 * an empty name out of both the size and the output, so those two methods must change together.
 * ItemList's reader grows its array once for each run of consecutive item entries. A single
 * zero-length array is shared as the default for empty lists.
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
 * An item with a payload and a name.
 *
 * <p>Tags: payload=1, name=2.
 */
public final class Item3 extends ExtendableMessageNano {

  /**
   * A zero-length array created once on first use and then shared. It is volatile so a thread that
   * sees it non-null also sees the finished array.
   */
  public static volatile Item3[] cachedEmpty;

  /**
   * Double-checked locking: the unlocked check skips the lock once the array exists, and the
   * second check under the lock stops two threads from each creating one.
   */
  public static Item3[] emptyArray() {
    if (cachedEmpty == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (cachedEmpty == null) {
          cachedEmpty = new Item3[0];
        }
      }
    }
    return cachedEmpty;
  }

  public StringPair2 payload;
  /**
   * Must not be null, because the size and write methods call equals on it; reset sets it to "".
   */
  public String name;

  public Item3() {
    reset();
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (payload != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(1, payload);
    }
    if (!name.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, name);
    }
    return size;
  }

  @Override
  public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
    return mergeFields(input);
  }

  public Item3 mergeFields(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int t = input.readTag();
      if (t == 0) {
        break;
      }
      switch (t) {
        case 10:
          // A repeated field-1 entry is merged into the existing payload rather than replacing it,
          // because readMessage merges into the object it is given.
          if (payload == null) payload = new StringPair2();
          input.readMessage(payload);
          continue;
        // A later name entry replaces an earlier one.
        case 18: name = input.readString(); continue;
        default:
          if (!storeUnknownField(input, t)) return this;
      }
    }
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    if (payload != null) {
      output.writeMessage(1, payload);
    }
    if (!name.equals("")) {
      output.writeString(2, name);
    }
    super.writeTo(output);
  }

  public Item3 reset() {
    payload = null;
    name = "";
    unknownFieldData = null;
    cachedSize = -1;
    return this;
  }

  /**
   * A repeated wrapper for {@link Item3}.
   *
   * <p>Field: items=1.
   */
  public static final class ItemList extends ExtendableMessageNano {

    /**
     * reset sets this to the shared empty array, so it is non-null after construction.
     */
    public Item3[] items;

    public ItemList() {
      reset();
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // Null slots in items are skipped both here and in writeTo, so the size and the bytes written stay
      // consistent.
      if (items != null && items.length > 0) {
        for (int i = 0; i < items.length; i++) {
          Item3 element = items[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, element);
          }
        }
      }
      return size;
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            // Example: with 2 items already held and a run of 3, next has length 5 and the old
            // items are copied into slots 0 and 1.
            Item3[] next = new Item3[(items == null ? 0 : items.length) + n];
            if (items != null) {
              System.arraycopy(items, 0, next, 0, items.length);
            }
            int idx = items == null ? 0 : items.length;
            // Each message except the last is followed by a readTag call that consumes the next
            // field-1 tag of the run. In the example, slots 2 and 3 are filled this way.
            while (idx < next.length - 1) {
              next[idx] = new Item3();
              input.readMessage(next[idx]);
              idx++;
              input.readTag();
            }
            // The last message of the run is read without taking the tag after it, which the outer
            // loop reads next; this fills slot 4 in the example.
            next[idx] = new Item3();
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

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if (items != null && items.length > 0) {
        for (int i = 0; i < items.length; i++) {
          Item3 element = items[i];
          if (element != null) {
            output.writeMessage(1, element);
          }
        }
      }
      super.writeTo(output);
    }

    public ItemList reset() {
      // Uses the shared empty array so that a list with no items does not allocate an array of its
      // own.
      items = Item3.emptyArray();
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }
  }
}
