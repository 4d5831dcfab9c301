/*
 * Defines three nested protocol buffer messages that can also travel through an Android Parcel.
 * Config holds a type, a level and a repeated MediaItem list; ConfigGroup holds a repeated Config
 * list, an enabled flag and an optional Size; Size holds three dimensions. Each class has two
 * paths: computeSerializedSize, writeTo and mergeFrom handle protobuf bytes, while writeToParcel,
 * the Parcel constructor and CREATOR handle Parcels. The Parcel path carries only the named
 * fields, so stored unknown fields are not kept across it. For each class the Parcel constructor
 * must read fields in the same order that writeToParcel writes them.
 */
package app.model;

import java.io.IOException;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;

public final class Config extends ExtendableMessageNano implements Parcelable {

  /**
   * The zero-length array is created lazily and shared, for example by ConfigGroup.clear. volatile
   * makes the double-checked locking in emptyArray publish the instance to other threads.
   */
  public static volatile Config[] _emptyArray;

  public static Config[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new Config[0];
        }
      }
    }
    return _emptyArray;
  }

  public int type;

  public int level;

  public MediaItem[] items;

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    size += CodedOutputByteBufferNano.computeUInt32Size(1, this.type);
    // level is a signed int32 and is counted even when it is zero; a negative value is
    // sign-extended into a ten-byte varint.
    size += CodedOutputByteBufferNano.computeInt32Size(2, this.level);
    if (this.items != null && this.items.length > 0) {
      for (int i = 0; i < this.items.length; i++) {
        MediaItem element = this.items[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(3, element);
        }
      }
    }
    return size;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    output.writeUInt32(1, this.type);
    output.writeInt32(2, this.level);
    if (this.items != null && this.items.length > 0) {
      for (int i = 0; i < this.items.length; i++) {
        MediaItem element = this.items[i];
        if (element != null) {
          output.writeMessage(3, element);
        }
      }
    }
    super.writeTo(output);
  }

  public Config() {
    clear();
  }

  public Config clear() {
    this.type = 0;
    // level defaults to 1, not 0, so a fresh or cleared Config writes level 1.
    this.level = 1;
    this.items = MediaItem.emptyArray();
    this.unknownFieldData = null;
    this.cachedSize = -1;
    return this;
  }

  @Override
  public Config mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      if (tag == 0) {
        return this;
      } else if (tag == 8) {
        this.type = input.readUInt32();
      } else if (tag == 16) {
        this.level = input.readInt32();
      } else if (tag == 26) {
        // Tag 26 is field 3, length-delimited. As with other repeated fields, consecutive
        // MediaItem records are appended after any items already present rather than replacing
        // them.
        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
        int i = this.items == null ? 0 : this.items.length;
        MediaItem[] newArray = new MediaItem[i + arrayLength];
        if (i != 0) {
          System.arraycopy(this.items, 0, newArray, 0, i);
        }
        for (; i < newArray.length - 1; i++) {
          newArray[i] = new MediaItem();
          input.readMessage(newArray[i]);
          input.readTag();
        }
        newArray[i] = new MediaItem();
        input.readMessage(newArray[i]);
        this.items = newArray;
      } else {
        if (!storeUnknownField(input, tag)) {
          return this;
        }
      }
    }
  }

  /**
   * The Parcel layout is type, level, then items, and Config(Parcel) reads in exactly this order.
   * A null items array is written so that it reads back as null.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(this.type);
    dest.writeInt(this.level);
    dest.writeTypedArray(this.items, flags);
  }

  /**
   * Builds the object straight from a Parcel without calling clear; items comes back null if null
   * was written, not empty.
   */
  public Config(Parcel in) {
    this.type = in.readInt();
    this.level = in.readInt();
    this.items = in.createTypedArray(MediaItem.CREATOR);
  }

  /**
   * Parcelable requires this static CREATOR; ConfigGroup passes it to createTypedArray to rebuild
   * its items array.
   */
  public static final Creator<Config> CREATOR = new Creator<Config>() {
    public Config createFromParcel(Parcel source) {
      return new Config(source);
    }

    public Config[] newArray(int size) {
      return new Config[size];
    }
  };

  /**
   * Message with a repeated Config list in field 1, a boolean enabled in field 2 and an optional
   * Size detail in field 3, also Parcelable.
   */
  public static final class ConfigGroup extends ExtendableMessageNano implements Parcelable {

    public Config[] items;

    public boolean enabled;

    public Size detail;

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.items != null && this.items.length > 0) {
        for (int i = 0; i < this.items.length; i++) {
          Config element = this.items[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, element);
          }
        }
      }
      // enabled is sent only when true, so false and an absent field decode the same; writeTo
      // applies the same test to keep the size consistent.
      if (this.enabled) {
        size += CodedOutputByteBufferNano.computeBoolSize(2, this.enabled);
      }
      // detail is optional: when it is null, field 3 is omitted entirely.
      if (this.detail != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(3, this.detail);
      }
      return size;
    }

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if (this.items != null && this.items.length > 0) {
        for (int i = 0; i < this.items.length; i++) {
          Config element = this.items[i];
          if (element != null) {
            output.writeMessage(1, element);
          }
        }
      }
      if (this.enabled) {
        output.writeBool(2, this.enabled);
      }
      if (this.detail != null) {
        output.writeMessage(3, this.detail);
      }
      super.writeTo(output);
    }

    public ConfigGroup() {
      clear();
    }

    public ConfigGroup clear() {
      this.items = Config.emptyArray();
      this.enabled = false;
      this.detail = null;
      this.unknownFieldData = null;
      this.cachedSize = -1;
      return this;
    }

    @Override
    public ConfigGroup mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        if (tag == 0) {
          return this;
        } else if (tag == 10) {
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
          int i = this.items == null ? 0 : this.items.length;
          Config[] newArray = new Config[i + arrayLength];
          if (i != 0) {
            System.arraycopy(this.items, 0, newArray, 0, i);
          }
          for (; i < newArray.length - 1; i++) {
            newArray[i] = new Config();
            input.readMessage(newArray[i]);
            input.readTag();
          }
          newArray[i] = new Config();
          input.readMessage(newArray[i]);
          this.items = newArray;
        } else if (tag == 16) {
          this.enabled = input.readBool();
        } else if (tag == 26) {
          // A repeated field-3 record merges into the existing Size instead of replacing it, so it
          // overwrites only the values it carries.
          if (this.detail == null) {
            this.detail = new Size();
          }
          input.readMessage(this.detail);
        } else {
          if (!storeUnknownField(input, tag)) {
            return this;
          }
        }
      }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeTypedArray(this.items, flags);
      // The boolean travels as one byte and is read back as true for any nonzero value.
      dest.writeByte((this.enabled) ? (byte) 1 : (byte) 0);
      // writeParcelable stores the class with the object so readParcelable can rebuild it; a null
      // detail comes back as null.
      dest.writeParcelable(this.detail, flags);
    }

    public ConfigGroup(Parcel in) {
      this.items = in.createTypedArray(Config.CREATOR);
      this.enabled = in.readByte() != 0;
      // Size's class loader lets the Parcel find the Size class when rebuilding detail.
      this.detail = in.readParcelable(Size.class.getClassLoader());
    }

    public static final Creator<ConfigGroup> CREATOR = new Creator<ConfigGroup>() {
      public ConfigGroup createFromParcel(Parcel source) {
        return new ConfigGroup(source);
      }

      public ConfigGroup[] newArray(int size) {
        return new ConfigGroup[size];
      }
    };
  }

  /**
   * Message of three unsigned 32-bit dimensions in fields 1 to 3. Each is written even when zero,
   * and mergeFrom reads them through tags 8, 16 and 24, the varint wire type.
   */
  public static final class Size extends ExtendableMessageNano implements Parcelable {

    public int width;

    public int height;

    public int depth;

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // Treated as unsigned, so a negative int still takes a five-byte varint.
      size += CodedOutputByteBufferNano.computeUInt32Size(1, this.width);
      size += CodedOutputByteBufferNano.computeUInt32Size(2, this.height);
      size += CodedOutputByteBufferNano.computeUInt32Size(3, this.depth);
      return size;
    }

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      output.writeUInt32(1, this.width);
      output.writeUInt32(2, this.height);
      output.writeUInt32(3, this.depth);
      super.writeTo(output);
    }

    public Size() {
      clear();
    }

    public Size clear() {
      this.width = 0;
      this.height = 0;
      this.depth = 0;
      this.unknownFieldData = null;
      this.cachedSize = -1;
      return this;
    }

    @Override
    public Size mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        if (tag == 0) {
          return this;
        } else if (tag == 8) {
          this.width = input.readUInt32();
        } else if (tag == 16) {
          this.height = input.readUInt32();
        } else if (tag == 24) {
          this.depth = input.readUInt32();
        } else {
          if (!storeUnknownField(input, tag)) {
            return this;
          }
        }
      }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeInt(this.width);
      dest.writeInt(this.height);
      dest.writeInt(this.depth);
    }

    /**
     * Reads width, height and depth in the order writeToParcel wrote them.
     */
    public Size(Parcel in) {
      this.width = in.readInt();
      this.height = in.readInt();
      this.depth = in.readInt();
    }

    public static final Creator<Size> CREATOR = new Creator<Size>() {
      public Size createFromParcel(Parcel source) {
        return new Size(source);
      }

      public Size[] newArray(int size) {
        return new Size[size];
      }
    };
  }
}
