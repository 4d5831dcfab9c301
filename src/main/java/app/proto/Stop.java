/*
 * Encodes a stop with three strings, two unsigned counts, an open flag and a signed capacity, plus
 * a StopList holding a repeated sequence of stops and a closed flag, in the protobuf nano wire
 * format. Stop emits all seven fields at every value, while StopList emits closed only when true;
 * in each class computeSerializedSize and writeTo follow the same rules, so their byte counts
 * agree. Stop.mergeFrom delegates to readFields, which StopList reaches through readMessage for
 * each nested stop, and StopList appends decoded stops to those already held.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class Stop extends ExtendableMessageNano {

  public static volatile app.proto.Stop[] defaults;

  public static app.proto.Stop[] getDefaults() {
    if (defaults == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (defaults == null) {
          defaults = new app.proto.Stop[0];
        }
      }
    }
    return defaults;
  }



  public String name;

  public String city;

  public String phone;

  public int rating;

  public int minutes;

  public boolean open;

  public int capacity;

  public Stop() {
    clear();
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // Empty strings are still counted, at one tag byte plus a one-byte zero length, matching
    // writeTo.
    size += CodedOutputByteBufferNano.computeStringSize(1, this.name);
    size += CodedOutputByteBufferNano.computeStringSize(2, this.city);
    size += CodedOutputByteBufferNano.computeStringSize(3, this.phone);
    // rating and minutes are unsigned, so a negative value is sized as a 5-byte varint.
    size += CodedOutputByteBufferNano.computeUInt32Size(4, this.rating);
    size += CodedOutputByteBufferNano.computeUInt32Size(5, this.minutes);
    size += CodedOutputByteBufferNano.computeBoolSize(6, this.open);
    // capacity uses the same size method as the int fields in other messages read with readInt32.
    size += CodedOutputByteBufferNano.computeInt32Size(7, this.capacity);
    return size;
  }

  @Override
  public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
    return readFields(input);
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    output.writeString(1, this.name);
    output.writeString(2, this.city);
    output.writeString(3, this.phone);
    output.writeUInt32(4, this.rating);
    output.writeUInt32(5, this.minutes);
    output.writeBool(6, this.open);
    // A negative capacity is written as a sign-extended 10-byte varint, whereas a negative rating
    // or minutes takes 5 bytes.
    output.writeInt32(7, this.capacity);
    super.writeTo(output);
  }

  public app.proto.Stop clear() {
    this.name = "";
    this.city = "";
    this.phone = "";
    this.rating = 0;
    this.minutes = 0;
    this.open = false;
    this.capacity = 0;
    this.unknownFieldData = null;
    this.cachedSize = -1;
    return this;
  }
  /**
   * Tags pair each field number with its wire type: 10, 18 and 26 are the length-delimited strings
   * of fields 1 to 3, and 32, 40, 48 and 56 are the varints of fields 4 to 7; tag 0 ends the
   * input.
   */
  public app.proto.Stop readFields(CodedInputByteBufferNano input) throws IOException {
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
          this.name = input.readString();
          break;
        }
        case 18: {
          this.city = input.readString();
          break;
        }
        case 26: {
          this.phone = input.readString();
          break;
        }
        case 32: {
          this.rating = input.readUInt32();
          break;
        }
        case 40: {
          this.minutes = input.readUInt32();
          break;
        }
        case 48: {
          this.open = input.readBool();
          break;
        }
        // Field 7 is read with readInt32, pairing with writeInt32 in writeTo.
        case 56: {
          this.capacity = input.readInt32();
          break;
        }
      }
    }
  }

  public static final class StopList extends ExtendableMessageNano {

    public app.proto.Stop[] stops;
    /**
     * closed is left out of the output when false; parsing then keeps the false that clear sets.
     */
    public boolean closed;

    public StopList() {
      clear();
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.stops != null && this.stops.length > 0) {
        for (int i = 0; i < this.stops.length; i++) {
          app.proto.Stop element = this.stops[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, element);
          }
        }
      }
      if (this.closed) {
        size += CodedOutputByteBufferNano.computeBoolSize(2, this.closed);
      }
      return size;
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            // With 2 stops held and 3 consecutive tag-10 records ahead, newArray gets 5 slots; the
            // first 2 are copied and slots 2 to 4 are decoded in order.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            int i = this.stops == null ? 0 : this.stops.length;
            app.proto.Stop[] newArray = new app.proto.Stop[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.stops, 0, newArray, 0, i);
            }
            // All but the last record are followed by the next tag 10, consumed here; the outer
            // loop reads whatever tag follows the last.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new app.proto.Stop();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            newArray[i] = new app.proto.Stop();
            input.readMessage(newArray[i]);
            this.stops = newArray;
            break;
          }
          // closed may come before or after the stops on the wire; either order reaches this case.
          case 16: {
            this.closed = input.readBool();
            break;
          }
        }
      }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.stops != null && this.stops.length > 0) {
        for (int i = 0; i < this.stops.length; i++) {
          app.proto.Stop element = this.stops[i];
          if (element != null) {
            output.writeMessage(1, element);
          }
        }
      }
      // Stops are written before closed, in field-number order, matching computeSerializedSize.
      if (this.closed) {
        output.writeBool(2, this.closed);
      }
      super.writeTo(output);
    }

    public app.proto.Stop.StopList clear() {
      // Uses the shared empty array from getDefaults; merging replaces it with a new array rather
      // than writing into it.
      this.stops = app.proto.Stop.getDefaults();
      this.closed = false;
      this.unknownFieldData = null;
      this.cachedSize = -1;
      return this;
    }
  }
}
