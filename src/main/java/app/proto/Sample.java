package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Message with bytes payload in field 1 and optional numeric fields 2 to 5 written only when
 * non-zero.
 */
public final class Sample extends ExtendableMessageNano {

  public static volatile app.proto.Sample[] defaults;

  public static app.proto.Sample[] getDefaults() {
    if (defaults == null) {
      synchronized (InternalNano.d) {
        if (defaults == null) {
          defaults = new app.proto.Sample[0];
        }
      }
    }
    return defaults;
  }



  public byte[] payload;

  public int priority;

  public long timestamp;

  public int retries;

  public int flags;

  public Sample() {
    clear();
  }

  @Override
  public int b() {
    int size = super.b();
    // payload is always counted, even when empty, matching the unconditional write in j.
    size += CodedOutputByteBufferNano.q0(1, this.payload);
    // Zero values are neither counted nor written, so reading yields the cleared default of 0 for
    // them.
    if (this.priority != 0) {
      size += CodedOutputByteBufferNano.M1(2, this.priority);
    }
    if (this.timestamp != 0) {
      // timestamp is a long in field 3, tag 24.
      size += CodedOutputByteBufferNano.a(3, this.timestamp);
    }
    if (this.retries != 0) {
      size += CodedOutputByteBufferNano.M1(4, this.retries);
    }
    if (this.flags != 0) {
      size += CodedOutputByteBufferNano.M1(5, this.flags);
    }
    return size;
  }

  @Override
  public app.proto.Sample e(CodedInputByteBufferNano input) {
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
          this.payload = input.r();
          break;
        }
        case 16: {
          this.priority = input.b();
          break;
        }
        case 24: {
          // Reads a 64-bit varint to match the long written by c1.
          this.timestamp = input.c();
          break;
        }
        case 32: {
          this.retries = input.b();
          break;
        }
        case 40: {
          this.flags = input.b();
          break;
        }
      }
    }
  }

  @Override
  public void j(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
    output.l(1, this.payload);
    if (this.priority != 0) {
      output.Y0(2, this.priority);
    }
    if (this.timestamp != 0) {
      output.c1(3, this.timestamp);
    }
    if (this.retries != 0) {
      output.Y0(4, this.retries);
    }
    if (this.flags != 0) {
      output.Y0(5, this.flags);
    }
    super.j(output);
  }

  public app.proto.Sample clear() {
    // Shared empty byte array as the default payload.
    this.payload = WireFormatNano.k;
    this.priority = 0;
    this.timestamp = 0L;
    this.retries = 0;
    this.flags = 0;
    this.q = null;
    this.b = -1;
    return this;
  }

  public static final class SampleList extends ExtendableMessageNano {

    public app.proto.Sample[] samples;

    public SampleList() {
      clear();
    }

    @Override
    public int b() {
      int size = super.b();
      if (this.samples != null && this.samples.length > 0) {
        for (int i = 0; i < this.samples.length; i++) {
          app.proto.Sample element = this.samples[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.R0(1, element);
          }
        }
      }
      return size;
    }

    @Override
    public app.proto.Sample.SampleList e(CodedInputByteBufferNano input) {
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
            // Counts consecutive field-1 entries so all are appended in one array growth.
            int arrayLength = WireFormatNano.a(input, 10);
            int i = this.samples == null ? 0 : this.samples.length;
            app.proto.Sample[] newArray = new app.proto.Sample[i + arrayLength];
            if (i != 0) {
              // Keeps samples from earlier runs of field 1; new ones follow them.
              System.arraycopy(this.samples, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new app.proto.Sample();
              input.z(newArray[i]);
              // Reads the separating tag; the last element is read without it so the next tag
              // reaches the outer switch.
              input.a();
            }
            newArray[i] = new app.proto.Sample();
            input.z(newArray[i]);
            this.samples = newArray;
            break;
          }
        }
      }
    }

    @Override
    public void j(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
      if (this.samples != null && this.samples.length > 0) {
        for (int i = 0; i < this.samples.length; i++) {
          app.proto.Sample element = this.samples[i];
          if (element != null) {
            output.v(1, element);
          }
        }
      }
      super.j(output);
    }

    public app.proto.Sample.SampleList clear() {
      this.samples = app.proto.Sample.getDefaults();
      this.q = null;
      this.b = -1;
      return this;
    }
  }
}
