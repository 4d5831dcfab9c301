/*
 * Defines a session configuration message and two nested message types it uses: DeviceInfo for
 * field 4, and Pair2.PairList, a repeated list of Pair2, for field 5. Each class follows one
 * pattern: clear sets defaults and is run by the constructor, computeSerializedSize and writeTo
 * test the same conditions per field, and mergeFrom loops over tags until end of input or until
 * storeUnknownField declines a tag. Enumeration-like int fields accept only listed values during
 * parsing and keep their prior value otherwise. Nested messages are merged into existing instances
 * rather than replaced, and repeated pairs are appended.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;

import java.util.Arrays;

public final class SessionConfig extends ExtendableMessageNano {

  public int mode;
  public int level;
  public int count;
  public DeviceInfo info;
  public Pair2.PairList extra;
  public byte[] payload;

  public SessionConfig() {
    clear();
  }

  @Override
  public int computeSerializedSize() {
    // Size computed here must match the bytes written by writeTo exactly. Any field that is skipped here
    // has to be skipped there under the same condition.
    int size = super.computeSerializedSize();
    // mode and level are counted even at their default of 1, so they appear on the wire on every
    // write.
    size += CodedOutputByteBufferNano.computeInt32Size(1, this.mode);
    size += CodedOutputByteBufferNano.computeInt32Size(2, this.level);
    // count is skipped at zero, and writeTo applies the identical test.
    if (this.count != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(3, this.count);
    }
    if (this.info != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(4, this.info);
    }
    if (this.extra != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(5, this.extra);
    }
    // Comparing by content drops any zero-length payload, not only the shared empty constant that
    // clear assigns.
    if (!Arrays.equals(this.payload, com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES)) {
      size += CodedOutputByteBufferNano.computeBytesSize(6, this.payload);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    output.writeInt32(1, this.mode);
    output.writeInt32(2, this.level);
    if (this.count != 0) {
      output.writeUInt32(3, this.count);
    }
    if (this.info != null) {
      output.writeMessage(4, this.info);
    }
    if (this.extra != null) {
      output.writeMessage(5, this.extra);
    }
    if (!Arrays.equals(this.payload, com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES)) {
      output.writeBytes(6, this.payload);
    }
    // Extension data goes after the known fields, in the same order that computeSerializedSize() counts it.
    super.writeTo(output);
  }

  public SessionConfig clear() {
    // mode and level default to 1, not 0, and 1 is also a value that mergeFrom accepts for each.
    this.mode = 1;
    this.level = 1;
    this.count = 0;
    this.info = null;
    this.extra = null;
    // The default is the shared empty-bytes constant, which the Arrays.equals checks treat as
    // absent.
    this.payload = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES;
    this.unknownFieldData = null;
    this.cachedSize = -1;
    return this;
  }

  @Override
  public SessionConfig mergeFrom(CodedInputByteBufferNano input) throws IOException {
    // Reads tag after tag until tag 0 (end of input) or until an unknown tag that storeUnknownField() declines to
    // skip.
    for (;;) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 8:
        {
          int value = input.readInt32();
          // values outside the known set are ignored
          switch (value) {
            // mode accepts 1 to 4. For example, a wire value of 0 is ignored and mode stays at 1
            // after clear.
            case 1:
            case 2:
            case 3:
            case 4:
              this.mode = value;
              break;
          }
          break;
        }
        case 16:
        {
          int value = input.readInt32();
          // level accepts 1 to 3, with the same filtering applied to field 2.
          switch (value) {
            case 1:
            case 2:
            case 3:
              this.level = value;
              break;
          }
          break;
        }
        case 24:
        {
          // The value is stored as read from the varint, so values over Integer.MAX_VALUE become
          // negative ints.
          this.count = input.readUInt32();
          break;
        }
        case 34:
        {
          // Reusing an existing DeviceInfo makes repeated field-4 entries merge. Strings and ints
          // from the later entry overwrite, and fields it lacks keep their earlier values.
          if (this.info == null) {
            this.info = new DeviceInfo();
          }
          input.readMessage(this.info);
          break;
        }
        case 42:
        {
          if (this.extra == null) {
            this.extra = new Pair2.PairList();
          }
          input.readMessage(this.extra);
          break;
        }
        case 50:
        {
          // A later field-6 entry replaces the payload.
          this.payload = input.readBytes();
          break;
        }
        default:
        {
          if (!storeUnknownField(input, tag)) {
            return this;
          }
          break;
        }
      }
    }
  }

  /**
   * Nested device description whose seven fields are all counted and written unconditionally, so
   * empty strings and zero numbers still take bytes on the wire.
   */
  public static final class DeviceInfo extends ExtendableMessageNano {
    public String name;
    public int kind;
    public int width;
    public int height;
    public float scale;
    public String label;
    public String tag;

    public DeviceInfo() {
      clear();
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      size += CodedOutputByteBufferNano.computeStringSize(1, this.name);
      size += CodedOutputByteBufferNano.computeInt32Size(2, this.kind);
      size += CodedOutputByteBufferNano.computeUInt32Size(3, this.width);
      size += CodedOutputByteBufferNano.computeUInt32Size(4, this.height);
      // A float is a fixed 32-bit field, so its size does not depend on the value of scale.
      size += CodedOutputByteBufferNano.computeFloatSize(5, this.scale);
      size += CodedOutputByteBufferNano.computeStringSize(6, this.label);
      size += CodedOutputByteBufferNano.computeStringSize(7, this.tag);
      return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      output.writeString(1, this.name);
      output.writeInt32(2, this.kind);
      output.writeUInt32(3, this.width);
      output.writeUInt32(4, this.height);
      output.writeFloat(5, this.scale);
      output.writeString(6, this.label);
      output.writeString(7, this.tag);
      super.writeTo(output);
    }

    public DeviceInfo clear() {
      this.name = "";
      this.kind = 0;
      this.width = 0;
      this.height = 0;
      this.scale = 0.0F;
      this.label = "";
      this.tag = "";
      this.unknownFieldData = null;
      this.cachedSize = -1;
      return this;
    }

    @Override
    public DeviceInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
      for (;;) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10:
          {
            this.name = input.readString();
            break;
          }
          case 16:
          {
            // kind accepts only 0, 1 and 2; any other value leaves it unchanged.
            int value = input.readInt32();
            switch (value) {
              case 0:
              case 1:
              case 2:
                this.kind = value;
                break;
            }
            break;
          }
          case 24:
          {
            this.width = input.readUInt32();
            break;
          }
          case 32:
          {
            this.height = input.readUInt32();
            break;
          }
          // Tag 45 is field 5 with wire type 5, the fixed 32-bit encoding that readFloat consumes.
          case 45:
          {
            this.scale = input.readFloat();
            break;
          }
          case 50:
          {
            this.label = input.readString();
            break;
          }
          case 58:
          {
            // The local loop variable tag is an int, distinct from the this.tag string field
            // assigned here.
            this.tag = input.readString();
            break;
          }
          default:
          {
            if (!storeUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }
  }

  /**
   * Two uint32 values as fields 1 and 2, plus a lazily built zero-length array that PairList uses
   * as its default.
   */
  public static final class Pair2 extends ExtendableMessageNano {
    public int first;
    public int second;

    public static volatile Pair2[] _emptyArray;
    public static Pair2[] emptyArray() {
      // Double-checked locking: the volatile field is tested without the lock and then again under
      // InternalNano.LAZY_INIT_LOCK, so concurrent first callers create a single array that all
      // later calls share.
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new Pair2[0];
          }
        }
      }
      return _emptyArray;
    }

    public Pair2() {
      clear();
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      size += CodedOutputByteBufferNano.computeUInt32Size(1, this.first);
      size += CodedOutputByteBufferNano.computeUInt32Size(2, this.second);
      return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // Both values are written on every call, including zeros.
      output.writeUInt32(1, this.first);
      output.writeUInt32(2, this.second);
      super.writeTo(output);
    }

    public Pair2 clear() {
      this.first = 0;
      this.second = 0;
      this.unknownFieldData = null;
      this.cachedSize = -1;
      return this;
    }

    @Override
    public Pair2 mergeFrom(CodedInputByteBufferNano input) throws IOException {
      for (;;) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 8:
          {
            this.first = input.readUInt32();
            break;
          }
          case 16:
          {
            this.second = input.readUInt32();
            break;
          }
          default:
          {
            if (!storeUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    /**
     * Repeated Pair2 list as field 1. Its mergeFrom appends each run of entries to the array
     * already held.
     */
    public static final class PairList extends ExtendableMessageNano {
      public Pair2[] pairs;

      public PairList() {
        clear();
      }

      @Override
      public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Null array slots are skipped both here and in writeTo, so null entries never reach the wire.
        if (this.pairs != null && this.pairs.length > 0) {
          for (int i = 0; i < this.pairs.length; ++i) {
            Pair2 element = this.pairs[i];
            if (element != null) {
              size += CodedOutputByteBufferNano.computeMessageSize(1, element);
            }
          }
        }
        return size;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.pairs != null && this.pairs.length > 0) {
          for (int i = 0; i < this.pairs.length; ++i) {
            Pair2 element = this.pairs[i];
            if (element != null) {
              output.writeMessage(1, element);
            }
          }
        }
        super.writeTo(output);
      }

      public PairList clear() {
        // Uses the shared empty array, so a cleared list needs no allocation and the size loop
        // sees a length of 0.
        this.pairs = Pair2.emptyArray();
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
      }

      @Override
      public PairList mergeFrom(CodedInputByteBufferNano input) throws IOException {
        for (;;) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            case 10:
            {
              // appends the run of consecutive repeated entries to the existing array
              int arrayLength = com.google.protobuf.nano.WireFormatNano.getRepeatedFieldArrayLength(input, 10);
              // Example: with 1 pair held and 2 consecutive field-1 entries, newArray gets 3
              // slots. Slot 1 is read and then readTag consumes the next entry's tag, and slot 2
              // is read after the loop without consuming the tag that follows it.
              int i = this.pairs == null ? 0 : this.pairs.length;
              Pair2[] newArray = new Pair2[i + arrayLength];
              if (i != 0) {
                System.arraycopy(this.pairs, 0, newArray, 0, i);
              }
              for (; i < newArray.length - 1; ++i) {
                newArray[i] = new Pair2();
                input.readMessage(newArray[i]);
                // Consumes the repeated tag of the next entry in the run counted above. The tag
                // after the last entry is left for the outer loop to read.
                input.readTag();
              }
              newArray[i] = new Pair2();
              input.readMessage(newArray[i]);
              this.pairs = newArray;
              break;
            }
            default:
            {
              if (!storeUnknownField(input, tag)) {
                return this;
              }
              break;
            }
          }
        }
      }
    }
  }
}
