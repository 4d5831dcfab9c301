/*
 * Models a record message with fourteen protobuf nano fields, plus a nested list message that
 * carries repeated records as field 1. The sizing and writing methods walk the fields in the same
 * order under the same skip rules, so the computed size matches the bytes written. key, title and
 * enabled are always emitted; the other scalar fields are emitted only when they differ from their
 * reset value. mergeFrom dispatches on the full tag, keeps only codes in 0..20 and modes in 0..12,
 * appends to repeated fields and stores unrecognised fields for re-emission.
 */
package app.proto3;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;

import java.util.Arrays;

public final class Record3 extends ExtendableMessageNano {
  public static final class RecordList extends ExtendableMessageNano {
    public Record3[] records;
    
    public RecordList() {
      reset();
    }
    
    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      Record3[] records = this.records;
      int i;
      // Null records are skipped both here and in writeTo.
      if (records != null && records.length > 0) {
        i = 0;
        while (true) {
          Record3[] arrBook = this.records;
          if (i >= arrBook.length) {
            break;
          }
          Record3 book = arrBook[i];
          if (book != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, book);
          }
          i++;
        }
      }
      return size;
    }
    
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      Record3[] records = this.records;
      int i;
      if (records != null && records.length > 0) {
        i = 0;
        while (true) {
          Record3[] arrBook = this.records;
          if (i >= arrBook.length) {
            break;
          }
          Record3 book = arrBook[i];
          if (book != null) {
            output.writeMessage(1, book);
          }
          i++;
        }
      }
      super.writeTo(output);
    }
    
    public RecordList reset() {
      // Uses the zero-length array from Record3.getCache as the empty default.
      this.records = Record3.getCache();
      this.unknownFieldData = null;
      this.cachedSize = -1;
      return this;
    }
    
    @Override
    public RecordList mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int i = input.readTag();
        if (i == 0) {
          break;
        }
        if (i == 10) {
          // Counts the consecutive field-1 entries; existing records are kept in front of the new
          // ones.
          int count = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
          Record3[] arrBook = this.records;
          i = arrBook == null ? 0 : arrBook.length;
          Record3[] arrnew = new Record3[count + i];
          if (i != 0) {
            System.arraycopy(arrBook, 0, arrnew, 0, i);
          }
          // Every record except the last is followed by readTag to step past the next entry's tag;
          // the tag after the last one is left for the outer loop.
          while (i < arrnew.length - 1) {
            Record3 item = new Record3();
            arrnew[i] = item;
            try {
              input.readMessage(item);
            } catch(Exception e){
              e.printStackTrace();
            }
            input.readTag();
            i++;
          }
          Record3 item = new Record3();
          arrnew[i] = item;
          input.readMessage(item);
          this.records = arrnew;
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
  
  /**
   * Lazily created zero-length array returned by getCache and used as the default for
   * RecordList.records.
   */
  public static volatile Record3[] cache;
  public String key;
  public String title;
  public boolean enabled;
  public boolean hidden;
  public long stamp;
  public boolean locked;
  public String path;
  /**
   * Encoded as field 14 only when its content is non-empty.
   */
  public byte[] data;
  public String summary;
  public String note;
  /**
   * Field 10; parsing keeps only values 0 to 20.
   */
  public int[] codes;
  /**
   * Field 11; parsing accepts only 0 to 12, but any non-zero value is written.
   */
  public int mode;
  public String[] labels;
  public Pair2[] pairs;
  
  public Record3() {
    reset();
  }
  
  /**
   * Double-checked lazy creation under the InternalNano lock, as in the other message classes.
   */
  public static Record3[] getCache() {
      if (cache == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
              if (cache == null) {
                  cache = new Record3[0];
              }
          }
      }
      return cache;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    size += CodedOutputByteBufferNano.computeStringSize(1, this.key);
    size += CodedOutputByteBufferNano.computeStringSize(2, this.title);
    // enabled is counted even when false, always two bytes: the tag and a one-byte boolean.
    size += CodedOutputByteBufferNano.computeBoolSize(3, this.enabled);
    if (this.hidden) {
      size += CodedOutputByteBufferNano.computeBoolSize(4, this.hidden);
    }
    // Example: stamp 300 costs three bytes, one tag byte plus a two-byte varint; a negative stamp,
    // encoded as unsigned 64-bit, costs eleven.
    if (this.stamp != 0) {
      size += CodedOutputByteBufferNano.computeUInt64Size(5, this.stamp);
    }
    if (this.locked) {
      size += CodedOutputByteBufferNano.computeBoolSize(6, this.locked);
    }
    // An empty path, summary or note is neither counted nor written.
    if (!this.path.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(7, this.path);
    }
    if (!this.summary.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(8, this.summary);
    }
    if (!this.note.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(9, this.note);
    }
    // Example: codes [1, 20] cost two varint bytes plus two tag bytes, four in all.
    if (this.codes != null && this.codes.length > 0) {
      int dataSize = 0;
      for (int i = 0; i < this.codes.length; i++) {
        dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(this.codes[i]);
      }
      e_add: {
        size += dataSize;
        // one tag byte per element
        size += this.codes.length;
      }
    }
    if (this.mode != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(11, this.mode);
    }
    // Null labels are skipped in both counting and writing. Example: ["a", null, "bc"] gives
    // dataCount 2 and dataSize (1+1)+(1+2)=5, so seven bytes with the one-byte tag per label.
    if (this.labels != null && this.labels.length > 0) {
      int dataCount = 0;
      int dataSize = 0;
      for (int i = 0; i < this.labels.length; i++) {
        String element = this.labels[i];
        if (element != null) {
          dataCount++;
          dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
        }
      }
      size += dataSize;
      size += dataCount;
    }
    if (this.pairs != null && this.pairs.length > 0) {
      for (int i = 0; i < this.pairs.length; i++) {
        Pair2 element = this.pairs[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(13, element);
        }
      }
    }
    // Arrays.equals compares content, so any zero-length array is skipped, not only the shared
    // EMPTY_BYTES instance.
    if (!Arrays.equals(this.data, WireFormatNano.EMPTY_BYTES)) {
      size += CodedOutputByteBufferNano.computeBytesSize(14, this.data);
    }
    return size;
  }
  
  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // Writes fields in the same order and under the same conditions that computeSerializedSize
    // uses to count them.
    output.writeString(1, this.key);
    output.writeString(2, this.title);
    output.writeBool(3, this.enabled);
    if (this.hidden) {
      output.writeBool(4, this.hidden);
    }
    if (this.stamp != 0) {
      // This must stay consistent with the field-5 size term in computeSerializedSize().
      output.writeUInt64(5, this.stamp);
    }
    if (this.locked) {
      output.writeBool(6, this.locked);
    }
    if (!this.path.equals("")) {
      output.writeString(7, this.path);
    }
    if (!this.summary.equals("")) {
      output.writeString(8, this.summary);
    }
    if (!this.note.equals("")) {
      output.writeString(9, this.note);
    }
    // Always written unpacked, with one tag per value, although mergeFrom also reads the packed
    // form.
    if (this.codes != null && this.codes.length > 0) {
      for (int i = 0; i < this.codes.length; i++) {
        output.writeInt32(10, this.codes[i]);
      }
    }
    if (this.mode != 0) {
      output.writeInt32(11, this.mode);
    }
    if (this.labels != null && this.labels.length > 0) {
      for (int i = 0; i < this.labels.length; i++) {
        String element = this.labels[i];
        if (element != null) {
          output.writeString(12, element);
        }
      }
    }
    if (this.pairs != null && this.pairs.length > 0) {
      for (int i = 0; i < this.pairs.length; i++) {
        Pair2 element = this.pairs[i];
        if (element != null) {
          output.writeMessage(13, element);
        }
      }
    }
    if (!Arrays.equals(this.data, WireFormatNano.EMPTY_BYTES)) {
      output.writeBytes(14, this.data);
    }
    super.writeTo(output);
  }
  
  public Record3 reset() {
    // Strings are reset to "" rather than null, because computeSerializedSize() and writeTo call equals on path,
    // summary and note and write key and title unconditionally.
    this.key = "";
    this.title = "";
    this.enabled = false;
    this.hidden = false;
    this.stamp = 0;
    this.locked = false;
    this.path = "";
    this.data = WireFormatNano.EMPTY_BYTES;
    this.summary = "";
    this.note = "";
    // codes and labels get the library's shared empty arrays and pairs gets the Pair2 cache, so a
    // reset record allocates no arrays for its repeated fields.
    this.codes = WireFormatNano.EMPTY_INT_ARRAY;
    this.mode = 0;
    this.labels = WireFormatNano.EMPTY_STRING_ARRAY;
    this.pairs = Pair2.getCache();
    this.unknownFieldData = null;
    this.cachedSize = -1;
    return this;
  }
  
  @Override
  public Record3 mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      // The tag is the field number shifted left by three plus the wire type; for example, 58 is
      // field 7 with wire type 2, length-delimited.
      int i = input.readTag();
      switch(i) {
        case 0:
          return this;
        case 10:
          this.key = input.readString();
          break;
        case 18:
          this.title = input.readString();
          break;
        case 24:
          this.enabled = input.readBool();
          break;
        case 32:
          this.hidden = input.readBool();
          break;
        case 40:
          // readUInt64 returns the raw 64 bits, so values above Long.MAX_VALUE arrive as negative
          // longs.
          this.stamp = input.readUInt64();
          break;
        case 48:
          this.locked = input.readBool();
          break;
        case 58:
          this.path = input.readString();
          break;
        case 66:
          this.summary = input.readString();
          break;
        case 74:
          this.note = input.readString();
          break;
        case 80:{
          // unpacked codes; values outside 0..20 are dropped
          int count = WireFormatNano.getRepeatedFieldArrayLength(input, 80);
          // count is taken with the first tag already consumed; each later element needs readTag
          // before its value.
          int[] values = new int[count];
          int indexIntList = 0;
          for (int i2 = 0; i2 < count; i2++) {
            if (i2 != 0) {
              input.readTag();
            }
            int value = input.readInt32();
            switch (value) {
              case 0:
              case 1:
              case 2:
              case 3:
              case 4:
              case 5:
              case 6:
              case 7:
              case 8:
              case 9:
              case 10:
              case 11:
              case 12:
              case 13:
              case 14:
              case 15:
              case 16:
              case 17:
              case 18:
              case 19:
              case 20:
                values[indexIntList++] = value;
                break;
            }
          }
          // If nothing was kept, codes is unchanged. Otherwise kept values are appended after the
          // existing codes, or the array is used directly when there were no codes and nothing was
          // dropped.
          if (indexIntList != 0) {
            int i2 = this.codes == null ? 0 : this.codes.length;
            if (i2 == 0 && indexIntList == count) {
              this.codes = values;
            }
            else {
              int[] merged = new int[i2 + indexIntList];
              if (i2 != 0) {
                System.arraycopy(this.codes, 0, merged, 0, i2);
              }
              System.arraycopy(values, 0, merged, i2, indexIntList);
              this.codes = merged;
            }
          }
          break;
        }
        case 82:{
          // packed codes: count the known values first, then rewind and copy them
          int length = input.readRawVarint32();
          // Limits reads to the packed payload; the old limit returned here is restored by
          // popLimit after both passes.
          int limit = input.pushLimit(length);
          int dataStart = input.getPosition();
          int i2 = 0;
          // The first pass counts kept values so the merged array has the exact length, and
          // rewindToPosition then rereads the same bytes. Example: payload 2, 30, 4 counts 2 and
          // appends [2, 4] after any existing codes.
          while (input.getBytesUntilLimit() > 0) {
            int builtIn2 = input.readInt32();
            switch (builtIn2) {
              case 0:
              case 1:
              case 2:
              case 3:
              case 4:
              case 5:
              case 6:
              case 7:
              case 8:
              case 9:
              case 10:
              case 11:
              case 12:
              case 13:
              case 14:
              case 15:
              case 16:
              case 17:
              case 18:
              case 19:
              case 20:
                i2++;
                break;
            }
          }
          if (i2 != 0) {
            input.rewindToPosition(dataStart);
            int i3 = this.codes == null ? 0 : this.codes.length;
            int[] merged = new int[i3 + i2];
            if (i3 != 0) {
              System.arraycopy(this.codes, 0, merged, 0, i3);
            }
            while (input.getBytesUntilLimit() > 0) {
              int builtIn2 = input.readInt32();
              switch (builtIn2) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                case 15:
                case 16:
                case 17:
                case 18:
                case 19:
                case 20:
                  merged[i3++] = builtIn2;
                  break;
              }
            }
            this.codes = merged;
          }
          input.popLimit(limit);
          break;
        }
        // A mode outside 0..12 is read and discarded, so the previous mode stays in place.
        case 88:{
          int value = input.readInt32();
          switch (value) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
              this.mode = value;
              break;
          }
          break;
        }
        case 98:{
          // Consecutive label entries are read in one batch and appended after the existing
          // labels. readTag between strings consumes each next tag, and the tag after the last
          // string is left for the outer loop.
          int count = WireFormatNano.getRepeatedFieldArrayLength(input, 98);
          String[] oldLabels = this.labels;
          int index = oldLabels == null ? 0 : oldLabels.length;
          String[] newLabels = new String[count + index];
          if (index != 0) {
            System.arraycopy(oldLabels, 0, newLabels, 0, index);
          }
          while (index < newLabels.length - 1) {
            newLabels[index] = input.readString();
            input.readTag();
            index++;
          }
          newLabels[index] = input.readString();
          this.labels = newLabels;
          break;
        }
        case 106:{
          // Uses the same batching as labels, with each pair parsed into a fresh Pair2 by
          // readMessage, which reads the length prefix and limits the nested parse to it.
          int count = WireFormatNano.getRepeatedFieldArrayLength(input, 106);
          Pair2[] pairs = this.pairs;
          int arrCount = pairs == null ? 0 : pairs.length;
          Pair2[] arrPair = new Pair2[count + arrCount];
          if (arrCount != 0) {
            System.arraycopy(pairs, 0, arrPair, 0, arrCount);
          }
          while (arrCount < arrPair.length - 1) {
            Pair2 item = new Pair2();
            arrPair[arrCount] = item;
            input.readMessage(item);
            input.readTag();
            arrCount++;
          }
          Pair2 item = new Pair2();
          arrPair[arrCount] = item;
          input.readMessage(item);
          this.pairs = arrPair;
          break;
        }
        case 114:
          // A later field 14 replaces the earlier bytes rather than adding to them.
          this.data = input.readBytes();
          break;
        default:
          // Unrecognised fields are stored and parsing continues; a false result from
          // storeUnknownField ends parsing and keeps the fields read so far.
          if (storeUnknownField(input, i)) {
            break;
          }
          return this;
      }
    }
  }
}
