/*
 * A protocol buffer nano message with an unsigned code on field 1 and two repeated string fields,
 * names on field 2 and tags on field 3. Parsing appends each run of consecutive entries to the
 * current array. Sizing and writing both skip null entries, so the two stay consistent. clear
 * points both arrays at the library's shared empty array, so a fresh message starts from
 * zero-length arrays.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class StringLists extends ExtendableMessageNano {
  public int code;
  public String[] names;
  public String[] tags;

  public StringLists() {
    this.clear();
  }

  /**
   * Repeated strings are summed without their tags, and one byte per non-null element is added
   * afterwards, since tags 18 and 26 each fit in one varint byte. For example, names {"ab", null,
   * "c"} give a dataSize of (1+2)+(1+1) = 5 and a count of 2, adding 7.
   */
  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    size += CodedOutputByteBufferNano.computeUInt32Size(1, this.code);
    if(this.names != null && this.names.length > 0) {
      int count = 0;
      int dataSize = 0;
      int index = 0;

      while(true) {
        if(index >= this.names.length) {
          // one tag byte per non-null element
          size = size + dataSize + count;
          break;
        }

        String name = this.names[index];
        if(name != null) {
          ++count;
          dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(name);
        }

        ++index;
      }
    }

    // Uses the same sum for tags, except that each element's size goes straight into size and the
    // tag bytes are added after the loop.
    if(this.tags != null && this.tags.length > 0) {
      int count = 0;

      int index;
      for(index = 0; index < this.tags.length; ++index) {
        String tag = this.tags[index];
        if(tag != null) {
          ++count;
          size += CodedOutputByteBufferNano.computeStringSizeNoTag(tag);
        }
      }

      size = size + count;
    }

    return size;
  }

  @Override
  public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while(true) {
      int tag = input.readTag();
      int count;
      String[] merged;
      if(tag == 0) {
        return this;
      }

      if(tag == 8) {
        this.code = input.readUInt32();
      } else if(tag == 18) {
        // Counts the back-to-back field-2 entries, the current one included, then grows names by
        // that many. The variable tag is reused as the index, and existing names keep their slots
        // ahead of the new ones.
        count = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
        if(this.names == null) {
          tag = 0;
        } else {
          tag = this.names.length;
        }

        merged = new String[count + tag];
        if(tag != 0) {
          System.arraycopy(this.names, 0, merged, 0, tag);
        }

        // All new entries but the last are followed by readTag, which consumes the repeated tag.
        // The last entry is read alone, so the outer loop reads the next tag.
        while(tag < merged.length - 1) {
          merged[tag] = input.readString();
          input.readTag();
          ++tag;
        }

        merged[tag] = input.readString();
        this.names = merged;
      } else if(tag == 26) {
        count = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
        if(this.tags == null) {
          tag = 0;
        } else {
          tag = this.tags.length;
        }

        merged = new String[count + tag];
        if(tag != 0) {
          System.arraycopy(this.tags, 0, merged, 0, tag);
        }

        while(tag < merged.length - 1) {
          merged[tag] = input.readString();
          input.readTag();
          ++tag;
        }

        merged[tag] = input.readString();
        this.tags = merged;
      } else if(!this.storeUnknownField(input, tag)) {
        break;
      }
    }

    return this;
  }

  /**
   * Field 1 is written even when code is 0, since computeSerializedSize counts it in that case
   * too.
   */
  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    output.writeUInt32(1, this.code);
    if(this.names != null && this.names.length > 0) {
      int index = 0;

      while(true) {
        if(index >= this.names.length) {
          break;
        }

        String name = this.names[index];
        if(name != null) {
          output.writeString(2, name);
        }

        ++index;
      }
    }

    if(this.tags != null && this.tags.length > 0) {
      int index = 0;

      while(true) {
        if(index >= this.tags.length) {
          break;
        }

        String tag = this.tags[index];
        if(tag != null) {
          output.writeString(3, tag);
        }

        ++index;
      }
    }

    super.writeTo(output);
  }

  public StringLists clear() {
    this.code = 0;
    String[] empty = WireFormatNano.EMPTY_STRING_ARRAY;
    this.names = empty;
    this.tags = empty;
    this.unknownFieldData = null;
    this.cachedSize = -1;
    return this;
  }
}
