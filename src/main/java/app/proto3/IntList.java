/*
 * Holds a list of small integer codes and converts it to and from the protobuf nano wire format as
 * repeated field 1. computeSerializedSize and writeTo count and emit one tag and one varint per
 * element. mergeFrom accepts both the unpacked form (tag 8) and the packed form (tag 10), appends
 * to any codes already present and keeps only values 0 to 20. Other fields go through
 * storeUnknownField and are written back after the codes by super.writeTo.
 */
package app.proto3;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class IntList extends ExtendableMessageNano {
  /**
   * reset sets this to a shared empty array; both null and empty write nothing for field 1.
   */
  public int[] codes;

  public IntList() {
    reset();
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (codes != null && codes.length > 0) {
        int dataSize = 0;
        for (int i = 0; i < codes.length; i++) {
            // Each value costs its varint length: 5 takes one byte, 300 takes two, and any
            // negative value takes ten because int32 varints are sign-extended to 64 bits.
            dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(codes[i]);
        }
        size += dataSize;
        // one tag byte per element
        size += codes.length;
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (codes != null && codes.length > 0) {
        for (int i = 0; i < codes.length; i++) {
            // This must emit exactly one tag and one varint per element, or the size from computeSerializedSize() will
            // no longer match the bytes written.
            output.writeInt32(1, codes[i]);
        }
    }
    super.writeTo(output);
  }

  /**
   * Restores the empty state and sets cachedSize to -1 so the size is recomputed on the next
   * query; it returns this so calls can be chained.
   */
  public IntList reset() {
    codes = WireFormatNano.EMPTY_INT_ARRAY;
    this.unknownFieldData = null;
    this.cachedSize = -1;
    return this;
  }

  @Override
  public IntList mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int i = input.readTag();
      if (i == 0) {
        break;
      }
      
      if (i == 8) {
        // unpacked codes; values outside 0..20 are dropped
        int count = WireFormatNano.getRepeatedFieldArrayLength(input, 8);
          // getRepeatedFieldArrayLength counts the consecutive field-1 varint entries starting
          // here, with the first tag already consumed, so the array is sized for all of them
          // before filtering.
          int[] values = new int[count];
          int indexIntList = 0;
          for (int i2 = 0; i2 < count; i2++) {
              // The outer loop already read the first element's tag, while each later element
              // still has its own tag in front of it.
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
          // When every value was dropped, codes is left unchanged.
          if (indexIntList != 0) {
              int i2 = this.codes == null ? 0 : this.codes.length;
              // With no prior codes and nothing dropped, the filled array is used as is; otherwise
              // existing codes come first and kept values follow. Example: codes [3] and input 5,
              // 25, 7 give count 3, two kept values and a merged array [3, 5, 7].
              if (i2 == 0 && indexIntList == count) {
                  this.codes = values;
              } else {
                  int[] merged = new int[i2 + indexIntList];
                  if (i2 != 0) {
                      System.arraycopy(this.codes, 0, merged, 0, i2);
                  }
                  System.arraycopy(values, 0, merged, i2, indexIntList);
                  this.codes = merged;
              }
          }
      }
      
      else if (i == 10) {
        // packed codes: count the known values first, then rewind and copy them
        int length = input.readRawVarint32();
        // Confines reads to the packed payload of length bytes and returns the previous limit,
        // which popLimit restores below.
        int limit = input.pushLimit(length);
        int dataStart = input.getPosition();
        int i2 = 0;
        // The first pass only counts the kept values so the merged array can be allocated at its
        // exact size; the same bytes are then read again.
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
        // If no value was kept, the first pass has already consumed the payload up to the limit,
        // so no rewind is needed.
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
      }
      
      else {
        // storeUnknownField keeps the field for re-encoding; when it returns false, parsing stops
        // and returns what was read so far.
        if (storeUnknownField(input, i)) {
          continue;
        }
        break;
      }
      
    }
    return this;
  }
}
