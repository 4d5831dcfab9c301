/*
 * Encodes a segment with an unsigned weight and a visible flag, and a SegmentList holding a
 * repeated sequence of segments, in the protobuf nano wire format. Both Segment fields are emitted
 * even at their defaults, so an empty Segment takes 4 bytes: a tag and a one-byte value for each.
 * SegmentList writes and sizes only non-null entries, and its mergeFrom appends decoded segments
 * to any already present.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;

public final class Segment extends ExtendableMessageNano {

  /**
   * Shared zero-length array that SegmentList.clear uses, built once under the library's lock by
   * getDefaults.
   */
  public static volatile app.proto.Segment[] defaults;

  public static app.proto.Segment[] getDefaults() {
    if (defaults == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (defaults == null) {
          defaults = new app.proto.Segment[0];
        }
      }
    }
    return defaults;
  }



  public int weight;

  public boolean visible;

  public Segment() {
    clear();
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // A negative weight is sized as an unsigned 32-bit varint of 5 bytes; weight 200 needs 2 value
    // bytes plus 1 tag byte.
    size += CodedOutputByteBufferNano.computeUInt32Size(1, this.weight);
    // A bool always takes one tag byte and one value byte.
    size += CodedOutputByteBufferNano.computeBoolSize(2, this.visible);
    return size;
  }

  @Override
  public app.proto.Segment mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          // An unknown tag is kept as unknown data; a false result stops parsing and returns what
          // was read.
          if (!storeUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 8: {
          // Field 1 uses the same reader as fields read with readUInt32 elsewhere and must stay paired with
          // writeUInt32 in writeTo.
          this.weight = input.readUInt32();
          break;
        }
        case 16: {
          this.visible = input.readBool();
          break;
        }
      }
    }
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    output.writeUInt32(1, this.weight);
    output.writeBool(2, this.visible);
    super.writeTo(output);
  }

  public app.proto.Segment clear() {
    this.weight = 0;
    this.visible = false;
    this.unknownFieldData = null;
    this.cachedSize = -1;
    return this;
  }

  public static final class SegmentList extends ExtendableMessageNano {

    public app.proto.Segment[] segments;

    public SegmentList() {
      clear();
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.segments != null && this.segments.length > 0) {
        for (int i = 0; i < this.segments.length; i++) {
          app.proto.Segment element = this.segments[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, element);
          }
        }
      }
      return size;
    }

    @Override
    public app.proto.Segment.SegmentList mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            // Counting the consecutive tag-10 records first lets the array grow once per run; for
            // 1 existing segment and 2 incoming, the new array has 3 slots and slots 1 and 2 are
            // decoded.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            int i = this.segments == null ? 0 : this.segments.length;
            app.proto.Segment[] newArray = new app.proto.Segment[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.segments, 0, newArray, 0, i);
            }
            // The loop stops one short so the final element's trailing tag is left for the outer
            // readTag.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new app.proto.Segment();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            newArray[i] = new app.proto.Segment();
            input.readMessage(newArray[i]);
            this.segments = newArray;
            break;
          }
        }
      }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.segments != null && this.segments.length > 0) {
        for (int i = 0; i < this.segments.length; i++) {
          app.proto.Segment element = this.segments[i];
          if (element != null) {
            output.writeMessage(1, element);
          }
        }
      }
      super.writeTo(output);
    }

    public app.proto.Segment.SegmentList clear() {
      // Reusing the shared empty array avoids allocating one on every clear; mergeFrom always
      // builds a fresh array, so the shared one is never written into.
      this.segments = app.proto.Segment.getDefaults();
      this.unknownFieldData = null;
      this.cachedSize = -1;
      return this;
    }
  }
}
