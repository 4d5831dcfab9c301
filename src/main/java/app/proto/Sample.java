/*
 * Encodes a sample with a byte payload and four unsigned numeric fields, plus a SampleList wrapper
 * holding a repeated sequence of them, in the protobuf nano wire format. payload is always
 * emitted, while priority, timestamp, retries and flags are emitted only when nonzero;
 * computeSerializedSize and writeTo test the same conditions, so their byte counts agree. A
 * skipped field reads back as the 0 that clear sets, so omission does not change values on a round
 * trip. SampleList.mergeFrom appends to existing samples, and its clear uses the shared empty
 * array from getDefaults.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;

public final class Sample extends ExtendableMessageNano {

  public static volatile app.proto.Sample[] defaults;

  public static app.proto.Sample[] getDefaults() {
    if (defaults == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (defaults == null) {
          defaults = new app.proto.Sample[0];
        }
      }
    }
    return defaults;
  }



  /**
   * clear sets this to the library's shared empty byte array rather than null.
   */
  public byte[] payload;

  public int priority;

  public long timestamp;

  public int retries;

  public int flags;

  public Sample() {
    clear();
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // payload is always counted, even when empty, matching the unconditional write in writeTo.
    size += CodedOutputByteBufferNano.computeBytesSize(1, this.payload);
    if (this.priority != 0) {
      // Unsigned 32-bit sizing treats a negative int as a large value, so -1 costs a 5-byte
      // varint; priority 300 costs 1 tag byte plus 2 value bytes, 3 in all.
      size += CodedOutputByteBufferNano.computeUInt32Size(2, this.priority);
    }
    if (this.timestamp != 0) {
      // A negative long is sized as an unsigned 64-bit value and takes 10 bytes.
      size += CodedOutputByteBufferNano.computeUInt64Size(3, this.timestamp);
    }
    if (this.retries != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(4, this.retries);
    }
    if (this.flags != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(5, this.flags);
    }
    return size;
  }

  @Override
  public app.proto.Sample mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          // A false result ends parsing and returns the fields read so far.
          if (!storeUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 10: {
          this.payload = input.readBytes();
          break;
        }
        case 16: {
          this.priority = input.readUInt32();
          break;
        }
        case 24: {
          // Reads a 64-bit varint to match the long written by writeUInt64.
          this.timestamp = input.readUInt64();
          break;
        }
        case 32: {
          this.retries = input.readUInt32();
          break;
        }
        case 40: {
          this.flags = input.readUInt32();
          break;
        }
      }
    }
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    output.writeBytes(1, this.payload);
    if (this.priority != 0) {
      output.writeUInt32(2, this.priority);
    }
    if (this.timestamp != 0) {
      output.writeUInt64(3, this.timestamp);
    }
    if (this.retries != 0) {
      output.writeUInt32(4, this.retries);
    }
    if (this.flags != 0) {
      output.writeUInt32(5, this.flags);
    }
    // Unknown fields kept while parsing are written last, after the known fields in number order.
    super.writeTo(output);
  }

  public app.proto.Sample clear() {
    this.payload = WireFormatNano.EMPTY_BYTES;
    this.priority = 0;
    this.timestamp = 0L;
    this.retries = 0;
    this.flags = 0;
    this.unknownFieldData = null;
    this.cachedSize = -1;
    return this;
  }

  public static final class SampleList extends ExtendableMessageNano {

    /**
     * Entries may be null; both sizing and writing skip them.
     */
    public app.proto.Sample[] samples;

    public SampleList() {
      clear();
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.samples != null && this.samples.length > 0) {
        for (int i = 0; i < this.samples.length; i++) {
          app.proto.Sample element = this.samples[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, element);
          }
        }
      }
      return size;
    }

    @Override
    public app.proto.Sample.SampleList mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            // With no samples yet, i starts at 0 and the new array holds exactly the run of tag-10
            // records counted; otherwise the existing samples are copied in front.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            int i = this.samples == null ? 0 : this.samples.length;
            app.proto.Sample[] newArray = new app.proto.Sample[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.samples, 0, newArray, 0, i);
            }
            // Each message but the last is followed by its sibling's tag, consumed here so the
            // next readMessage starts at the length prefix; the outer loop reads the tag after the
            // last one.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new app.proto.Sample();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            newArray[i] = new app.proto.Sample();
            input.readMessage(newArray[i]);
            this.samples = newArray;
            break;
          }
        }
      }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.samples != null && this.samples.length > 0) {
        for (int i = 0; i < this.samples.length; i++) {
          app.proto.Sample element = this.samples[i];
          if (element != null) {
            output.writeMessage(1, element);
          }
        }
      }
      super.writeTo(output);
    }

    public app.proto.Sample.SampleList clear() {
      this.samples = app.proto.Sample.getDefaults();
      this.unknownFieldData = null;
      this.cachedSize = -1;
      return this;
    }
  }
}
