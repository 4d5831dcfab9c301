/*
 * A protocol buffer nano message with a label, a boolean and an unsigned count, plus the nested
 * ItemList, which holds a repeated field of these messages. Item2 serializes every field on each
 * write. ItemList parses consecutive occurrences of its field in one batch and appends them to the
 * existing array. A fresh ItemList starts from a shared zero-length array that emptyArray creates
 * once.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;

public final class Item2 extends ExtendableMessageNano {
  /**
   * A lazily built zero-length array shared by all callers. It is volatile so that the unlocked
   * first check in emptyArray sees a fully published array.
   */
  public static volatile Item2[] cachedEmpty;
  public boolean enabled;
  public String label;
  public int count;

  public Item2() {
    this.clear();
  }

  /**
   * Uses double-checked locking on the library-wide lock. The second null test inside the block
   * stops two threads that both saw null from each creating an array.
   */
  public static Item2[] emptyArray() {
    if(cachedEmpty == null) {
      Object emptyParsedArray = InternalNano.LAZY_INIT_LOCK;
      synchronized(emptyParsedArray) {
        if(cachedEmpty == null) {
          cachedEmpty = new Item2[0];
        }
      }
    }

    return cachedEmpty;
  }

  /**
   * Each field is counted even at its default, matching writeTo.
   */
  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    return size + CodedOutputByteBufferNano.computeStringSize(1, this.label) + CodedOutputByteBufferNano.computeBoolSize(2, this.enabled) + CodedOutputByteBufferNano.computeUInt32Size(3, this.count);
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    output.writeString(1, this.label);
    output.writeBool(2, this.enabled);
    output.writeUInt32(3, this.count);
    super.writeTo(output);
  }

  public Item2 clear() {
    this.label = "";
    this.enabled = false;
    this.count = 0;
    this.unknownFieldData = null;
    this.cachedSize = -1;
    return this;
  }

  @Override
  public Item2 mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while(true) {
      int tag = input.readTag();
      if(tag == 0) {
        return this;
      }

      if(tag == 10) {
        this.label = input.readString();
      } else if(tag == 16) {
        this.enabled = input.readBool();
      } else if(tag == 24) {
        this.count = input.readUInt32();
      } else if(!this.storeUnknownField(input, tag)) {
        break;
      }
    }

    return this;
  }

  public static final class ItemList extends ExtendableMessageNano {
    public Item2[] items;

    public ItemList() {
      this.clear();
    }

    /**
     * Null entries in items are skipped, both here and in writeTo, so the two stay in step. Each
     * non-null item adds its tag, length prefix and body.
     */
    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if(this.items != null && this.items.length > 0) {
        int index = 0;

        while(true) {
          if(index >= this.items.length) {
            break;
          }

          Item2 item = this.items[index];
          if(item != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, item);
          }

          ++index;
        }
      }

      return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      int index;
      if(this.items != null && this.items.length > 0) {
        index = 0;

        while(true) {
          if(index >= this.items.length) {
            break;
          }

          Item2 item = this.items[index];
          if(item != null) {
            output.writeMessage(1, item);
          }

          ++index;
        }
      }

      super.writeTo(output);
    }

    public ItemList clear() {
      this.items = Item2.emptyArray();
      this.unknownFieldData = null;
      this.cachedSize = -1;
      return this;
    }

    @Override
    public ItemList mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while(true) {
        int tag = input.readTag();
        Item2[] merged;
        if(tag == 0) {
          return this;
        }

        if(tag == 10) {
          // Counts how many field-1 entries follow back to back, including the one whose tag was
          // just read, without consuming them. For example, 2 existing items and 3 in the stream
          // give a 5-slot array, with the old two copied into slots 0 and 1.
          int count = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
          if(this.items == null) {
            tag = 0;
          } else {
            tag = this.items.length;
          }

          merged = new Item2[count + tag];
          if(tag != 0) {
            System.arraycopy(this.items, 0, merged, 0, tag);
          }

          // The variable tag now serves as the write index. Every element but the last is followed
          // by readTag, which consumes the next tag of the same field. The last element is read
          // without it, so the outer readTag picks up whatever tag comes next.
          while(tag < merged.length - 1) {
            merged[tag] = new Item2();
            input.readMessage(merged[tag]);
            input.readTag();
            ++tag;
          }

          merged[tag] = new Item2();
          input.readMessage(merged[tag]);
          this.items = merged;
        } else if(!this.storeUnknownField(input, tag)) {
          break;
        }
      }

      return this;
    }
  }
}
