package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Message with three strings in fields 1 to 3 and numeric and boolean fields 4 to 7, all written
 * unconditionally.
 */
public final class Stop extends ExtendableMessageNano {

  public static volatile app.proto.Stop[] defaults;

  public static app.proto.Stop[] getDefaults() {
    if (defaults == null) {
      synchronized (InternalNano.d) {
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
  public int b() {
    int size = super.b();
    size += CodedOutputByteBufferNano.i1(1, this.name);
    size += CodedOutputByteBufferNano.i1(2, this.city);
    size += CodedOutputByteBufferNano.i1(3, this.phone);
    size += CodedOutputByteBufferNano.M1(4, this.rating);
    size += CodedOutputByteBufferNano.M1(5, this.minutes);
    size += CodedOutputByteBufferNano.y(6, this.open);
    // capacity uses the same size method as the int fields in other messages read with w.
    size += CodedOutputByteBufferNano.N0(7, this.capacity);
    return size;
  }

  /**
   * Delegates to readFields so callers can also parse with the concrete return type.
   */
  @Override
  public MessageNano e(CodedInputByteBufferNano input) {
    return readFields(input);
  }

  @Override
  public void j(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
    output.Q0(1, this.name);
    output.Q0(2, this.city);
    output.Q0(3, this.phone);
    output.Y0(4, this.rating);
    output.Y0(5, this.minutes);
    output.j(6, this.open);
    output.t(7, this.capacity);
    super.j(output);
  }

  public app.proto.Stop clear() {
    this.name = "";
    this.city = "";
    this.phone = "";
    this.rating = 0;
    this.minutes = 0;
    this.open = false;
    this.capacity = 0;
    this.q = null;
    this.b = -1;
    return this;
  }
  public app.proto.Stop readFields(CodedInputByteBufferNano input) {
    while (true) {
      int tag = input.a();
      switch (tag) {
        case 0:
          return this;
        default: {
          if (!l(input, tag)) {
            return this;
          }
          break;
        }
        case 10: {
          this.name = input.Y();
          break;
        }
        case 18: {
          this.city = input.Y();
          break;
        }
        case 26: {
          this.phone = input.Y();
          break;
        }
        // Tags are field number times 8 plus wire type; 32 is field 4 varint.
        case 32: {
          this.rating = input.b();
          break;
        }
        case 40: {
          this.minutes = input.b();
          break;
        }
        case 48: {
          this.open = input.q();
          break;
        }
        // Field 7 is read with w, pairing with t in j.
        case 56: {
          this.capacity = input.w();
          break;
        }
      }
    }
  }

  /**
   * Container of repeated Stop messages in field 1 plus a closed flag in field 2.
   */
  public static final class StopList extends ExtendableMessageNano {

    public app.proto.Stop[] stops;
    public boolean closed;

    public StopList() {
      clear();
    }

    @Override
    public int b() {
      int size = super.b();
      if (this.stops != null && this.stops.length > 0) {
        for (int i = 0; i < this.stops.length; i++) {
          app.proto.Stop element = this.stops[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.R0(1, element);
          }
        }
      }
      // closed is emitted only when true; absent on the wire means false after clear.
      if (this.closed) {
        size += CodedOutputByteBufferNano.y(2, this.closed);
      }
      return size;
    }

    @Override
    public MessageNano e(CodedInputByteBufferNano input) {
      while (true) {
        int tag = input.a();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!l(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            // Reads the run of consecutive field-1 entries and appends them after any stops
            // already present.
            int arrayLength = WireFormatNano.a(input, 10);
            int i = this.stops == null ? 0 : this.stops.length;
            app.proto.Stop[] newArray = new app.proto.Stop[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.stops, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new app.proto.Stop();
              input.z(newArray[i]);
              // Consumes the tag between entries; the last element is left without it for the
              // outer loop.
              input.a();
            }
            newArray[i] = new app.proto.Stop();
            input.z(newArray[i]);
            this.stops = newArray;
            break;
          }
          case 16: {
            this.closed = input.q();
            break;
          }
        }
      }
    }

    @Override
    public void j(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
      if (this.stops != null && this.stops.length > 0) {
        for (int i = 0; i < this.stops.length; i++) {
          app.proto.Stop element = this.stops[i];
          if (element != null) {
            output.v(1, element);
          }
        }
      }
      // Stops are written before closed, in field-number order, matching b.
      if (this.closed) {
        output.j(2, this.closed);
      }
      super.j(output);
    }

    public app.proto.Stop.StopList clear() {
      this.stops = app.proto.Stop.getDefaults();
      this.closed = false;
      this.q = null;
      this.b = -1;
      return this;
    }
  }
}
