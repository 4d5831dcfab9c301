/*
 * Models a request made of a direction value and a repeated list of nested Waypoint messages, each
 * carrying a label and an address, in the protobuf nano wire format. The outer writeTo and
 * computeSerializedSize walk items the same way and skip null entries, so the size matches the
 * bytes written. mergeFrom appends decoded waypoints to whatever items already holds, and
 * Waypoint.mergeFrom hands off to readFields. clear points items at the lazily built, shared
 * zero-length array from getDefaults.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class RouteRequest extends ExtendableMessageNano {

  public int direction;

  /**
   * Null entries are allowed here; sizing and writing both skip them, so they vanish after a round
   * trip.
   */
  public app.proto.RouteRequest.Waypoint[] items;

  public RouteRequest() {
    clear();
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // Field 1 is always counted, even at its default of 0, matching writeTo which always writes it.
    size += CodedOutputByteBufferNano.computeInt32Size(1, this.direction);
    if (this.items != null && this.items.length > 0) {
      for (int i = 0; i < this.items.length; i++) {
        app.proto.RouteRequest.Waypoint element = this.items[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(2, element);
        }
      }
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
        case 8: {
          int value = input.readInt32();
          // Only 0 and 1 are accepted; any other value reaches continue, which restarts the outer
          // loop past the break, so direction keeps its previous value and the number is discarded
          // rather than stored as unknown data.
          switch (value) {
            case 0:
            case 1:
              this.direction = value;
              break;
            default:
              continue;
          }
          break;
        }
        case 18: {
          // The library counts how many consecutive tag-18 records follow, so a whole run is read
          // in one pass; with 2 existing items and 3 on the wire, newArray has 5 slots, the old 2
          // are copied and slots 2 to 4 are filled.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
          int i = this.items == null ? 0 : this.items.length;
          app.proto.RouteRequest.Waypoint[] newArray = new app.proto.RouteRequest.Waypoint[i + arrayLength];
          if (i != 0) {
            System.arraycopy(this.items, 0, newArray, 0, i);
          }
          // Every element except the last is followed by another tag 18, which readTag consumes
          // here; the last element's trailing tag is left for the outer loop to read.
          for (; i < newArray.length - 1; i++) {
            newArray[i] = new app.proto.RouteRequest.Waypoint();
            input.readMessage(newArray[i]);
            input.readTag();
          }
          newArray[i] = new app.proto.RouteRequest.Waypoint();
          input.readMessage(newArray[i]);
          this.items = newArray;
          break;
        }
      }
    }
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {

    output.writeInt32(1, this.direction);

    if (this.items != null && this.items.length > 0) {
      for (int i = 0; i < this.items.length; i++) {
        app.proto.RouteRequest.Waypoint element = this.items[i];
        if (element != null) {
          output.writeMessage(2, element);
        }
      }
    }
    // Unknown fields kept by storeUnknownField are written after the known ones, and
    // super.computeSerializedSize counts them too.
    super.writeTo(output);
  }

  public app.proto.RouteRequest clear() {
    this.direction = 0;
    this.items = app.proto.RouteRequest.Waypoint.getDefaults();
    this.unknownFieldData = null;
    this.cachedSize = -1;
    return this;
  }

  public static final class Waypoint extends ExtendableMessageNano {

    public static volatile app.proto.RouteRequest.Waypoint[] defaults;
    /**
     * Double-checked locking on the library's shared lock creates the empty array once; the
     * volatile field lets other threads see it fully built.
     */
    public static app.proto.RouteRequest.Waypoint[] getDefaults() {
      if (defaults == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (defaults == null) {
            defaults = new app.proto.RouteRequest.Waypoint[0];
          }
        }
      }
      return defaults;
    }

    public String label;
    public String address;

    public Waypoint() {
      clear();
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      size += CodedOutputByteBufferNano.computeStringSize(1, this.label);
      size += CodedOutputByteBufferNano.computeStringSize(2, this.address);
      return size;
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
      return readFields(input);
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // Both strings are written even when empty, as computeSerializedSize counts them unconditionally.
      output.writeString(1, this.label);
      output.writeString(2, this.address);
      super.writeTo(output);
    }

    /**
     * A cachedSize of -1 marks the size as not yet computed, so it is recalculated when next
     * needed.
     */
    public app.proto.RouteRequest.Waypoint clear() {
      this.label = "";
      this.address = "";
      this.unknownFieldData = null;
      this.cachedSize = -1;
      return this;
    }

    public app.proto.RouteRequest.Waypoint readFields(CodedInputByteBufferNano input) throws IOException {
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
            this.label = input.readString();
            break;
          }
          case 18: {
            this.address = input.readString();
            break;
          }
        }
      }
    }
  }
}
