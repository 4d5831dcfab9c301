/*
 * Defines a message with one string field, text, as field 1, and a nested list message that holds
 * repeated Item entries as its own field 1. Both are encoded and decoded through the protobuf nano
 * coded buffers and store unknown fields so they can be written again. ItemList.reset uses a
 * lazily created empty Item array from getCache as its default.
 */
package app.proto3;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;

public final class Item extends ExtendableMessageNano {
  public static final class ItemList extends ExtendableMessageNano {
    public Item[] items;
    
    public ItemList() {
      reset();
    }
    
    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      Item[] items = this.items;
      int i;
      // Null entries are skipped both here and in writeTo, so the computed size matches the bytes
      // written.
      if (items != null && items.length > 0) {
        i = 0;
        while (true) {
          Item[] arrBook = this.items;
          if (i >= arrBook.length) {
            break;
          }
          Item book = arrBook[i];
          if (book != null) {
            // computeMessageSize counts the tag, the length prefix and the item's own serialized
            // size.
            size += CodedOutputByteBufferNano.computeMessageSize(1, book);
          }
          i++;
        }
      }
      return size;
    }
    
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      Item[] items = this.items;
      int i;
      if (items != null && items.length > 0) {
        i = 0;
        while (true) {
          Item[] arrBook = this.items;
          if (i >= arrBook.length) {
            break;
          }
          Item book = arrBook[i];
          if (book != null) {
            output.writeMessage(1, book);
          }
          i++;
        }
      }
      // Stored unknown fields are written after the known fields, in the same order that computeSerializedSize()
      // counts them.
      super.writeTo(output);
    }
    
    public ItemList reset() {
      // Uses the zero-length array from Item.getCache instead of allocating a new one for each
      // list.
      this.items = Item.getCache();
      this.unknownFieldData = null;
      this.cachedSize = -1;
      return this;
    }
    
    @Override
    public ItemList mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int i = input.readTag();
        if (i == 0) {
          break;
        }
        if (i == 10) {
          // Counts the consecutive field-1 entries from here; existing items are kept and the new
          // ones are appended after them.
          int count = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
          Item[] arrBook = this.items;
          i = arrBook == null ? 0 : arrBook.length;
          Item[] arrnew = new Item[count + i];
          if (i != 0) {
            System.arraycopy(arrBook, 0, arrnew, 0, i);
          }
          // Every item except the last is followed by readTag, which consumes the next entry's
          // tag. The tag after the last item is left for the outer loop, which may find a
          // different field there.
          while (i < arrnew.length - 1) {
            Item item = new Item();
            arrnew[i] = item;
            input.readMessage(item);
            input.readTag();
            i++;
          }
          Item item = new Item();
          arrnew[i] = item;
          input.readMessage(item);
          this.items = arrnew;
        }
        else {
          if (storeUnknownField(input, i)) {
            continue;
          }
          break;
        }

      }
      return this;
    }
  }
  
  public static volatile Item[] cache;
  public String text;
  
  public Item() {
    reset();
  }
  
  /**
   * Double-checked lazy creation: the volatile field makes the array visible once it is set, and
   * the InternalNano lock keeps it from being created twice.
   */
  public static Item[] getCache() {
      if (cache == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
              if (cache == null) {
                  cache = new Item[0];
              }
          }
      }
      return cache;
  }

  @Override
  public int computeSerializedSize() {
    // text is counted even when empty, at two bytes: one tag byte and a zero length.
    int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeStringSize(1, this.text);
    return size;
  }
  
  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    output.writeString(1, this.text);
    super.writeTo(output);
  }
  
  public Item reset() {
    this.text = "";
    this.unknownFieldData = null;
    this.cachedSize = -1;
    return this;
  }
  
  @Override
  public Item mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      if (tag == 0) {
        break;
      }
      if (tag == 10) {
        // A repeated field 1 replaces the earlier value, so the last occurrence wins.
        this.text = input.readString();
      }
      else {
        if (!storeUnknownField(input, tag)) {
          break;
        }
      }
      
    }
    return this;
  }

}
