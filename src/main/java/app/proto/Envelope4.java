/*
 * A protocol buffer nano message whose payload is a single oneof: value holds whichever member was
 * set last, and valueCase names its field number. valueCase decides both the Java type expected in
 * value and the wire encoding. parseFields, reached through mergeFrom, sets the pair from each
 * recognized tag, and computeSerializedSize and writeTo read it back through matching valueCase
 * branches that cast value to Boolean, String, Integer or MessageNano. The accessors and setters
 * read or set the same pair, so any code that stores into value must also set valueCase to a
 * number whose branches cast to the type it holds.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

public final class Envelope4 extends ExtendableMessageNano {
  // Oneof payload; valueCase holds the field number of the member that is set (0 = none).
  public Object value = null;
  public int valueCase = 0;

  public Envelope4() {
    this.clear();
  }

  /**
   * At most one branch adds to the size, because valueCase holds one number. A case of 0, or any
   * number without a branch, adds nothing beyond the unknown field data counted by the superclass.
   */
  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // Each branch casts value to the type its member stores. If value and valueCase disagree, the
    // cast raises ClassCastException, here and in writeTo.
    if(this.valueCase == 1) {
      size += CodedOutputByteBufferNano.computeBoolSize(1, ((Boolean)this.value).booleanValue());
    }

    if(this.valueCase == 2) {
      size += CodedOutputByteBufferNano.computeStringSize(2, (String)this.value);
    }

    if(this.valueCase == 3) {
      size += CodedOutputByteBufferNano.computeEnumSize(3, ((Integer)this.value).intValue());
    }

    if(this.valueCase == 4) {
      size += CodedOutputByteBufferNano.computeMessageSize(4, (MessageNano)this.value);
    }

    if(this.valueCase == 5) {
      size += CodedOutputByteBufferNano.computeMessageSize(5, (MessageNano)this.value);
    }

    if(this.valueCase == 6) {
      size += CodedOutputByteBufferNano.computeBoolSize(6, ((Boolean)this.value).booleanValue());
    }

    if(this.valueCase == 7) {
      size += CodedOutputByteBufferNano.computeStringSize(7, (String)this.value);
    }

    if(this.valueCase == 8) {
      size += CodedOutputByteBufferNano.computeBoolSize(8, ((Boolean)this.value).booleanValue());
    }

    if(this.valueCase == 9) {
      size += CodedOutputByteBufferNano.computeMessageSize(9, (MessageNano)this.value);
    }

    if(this.valueCase == 10) {
      size += CodedOutputByteBufferNano.computeMessageSize(10, (MessageNano)this.value);
    }

    if(this.valueCase == 11) {
      size += CodedOutputByteBufferNano.computeMessageSize(11, (MessageNano)this.value);
    }

    if(this.valueCase == 12) {
      size += CodedOutputByteBufferNano.computeMessageSize(12, (MessageNano)this.value);
    }

    if(this.valueCase == 13) {
      size += CodedOutputByteBufferNano.computeMessageSize(13, (MessageNano)this.value);
    }

    if(this.valueCase == 14) {
      size += CodedOutputByteBufferNano.computeMessageSize(14, (MessageNano)this.value);
    }

    if(this.valueCase == 15) {
      size += CodedOutputByteBufferNano.computeMessageSize(15, (MessageNano)this.value);
    }

    if(this.valueCase == 16) {
      size += CodedOutputByteBufferNano.computeMessageSize(16, (MessageNano)this.value);
    }

    if(this.valueCase == 17) {
      size += CodedOutputByteBufferNano.computeMessageSize(17, (MessageNano)this.value);
    }

    if(this.valueCase == 18) {
      size += CodedOutputByteBufferNano.computeMessageSize(18, (MessageNano)this.value);
    }

    if(this.valueCase == 19) {
      size += CodedOutputByteBufferNano.computeMessageSize(19, (MessageNano)this.value);
    }

    if(this.valueCase == 20) {
      size += CodedOutputByteBufferNano.computeMessageSize(20, (MessageNano)this.value);
    }

    // Field numbers 21 to 28 have no branch, so a valueCase in that range serializes no payload.
    if(this.valueCase == 29) {
      size += CodedOutputByteBufferNano.computeMessageSize(29, (MessageNano)this.value);
    }

    if(this.valueCase == 30) {
      size += CodedOutputByteBufferNano.computeMessageSize(30, (MessageNano)this.value);
    }

    if(this.valueCase == 31) {
      size += CodedOutputByteBufferNano.computeMessageSize(31, (MessageNano)this.value);
    }

    if(this.valueCase == 32) {
      size += CodedOutputByteBufferNano.computeMessageSize(32, (MessageNano)this.value);
    }

    if(this.valueCase == 33) {
      size += CodedOutputByteBufferNano.computeMessageSize(33, (MessageNano)this.value);
    }

    return size;
  }

  /**
   * Delegates to parseFields, which does the reading and returns this instance with the narrower
   * Envelope4 type.
   */
  @Override
  public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
    return this.parseFields(input);
  }

  /**
   * These branches mirror computeSerializedSize one for one. A member added to one method needs
   * the same branch in the other, or an enclosing message's length prefix, taken from the computed
   * size, will disagree with the bytes written.
   */
  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if(this.valueCase == 1) {
      output.writeBool(1, ((Boolean)this.value).booleanValue());
    }

    if(this.valueCase == 2) {
      output.writeString(2, (String)this.value);
    }

    if(this.valueCase == 3) {
      output.writeEnum(3, ((Integer)this.value).intValue());
    }

    if(this.valueCase == 4) {
      output.writeMessage(4, (MessageNano)this.value);
    }

    if(this.valueCase == 5) {
      output.writeMessage(5, (MessageNano)this.value);
    }

    if(this.valueCase == 6) {
      output.writeBool(6, ((Boolean)this.value).booleanValue());
    }

    if(this.valueCase == 7) {
      output.writeString(7, (String)this.value);
    }

    if(this.valueCase == 8) {
      output.writeBool(8, ((Boolean)this.value).booleanValue());
    }

    if(this.valueCase == 9) {
      output.writeMessage(9, (MessageNano)this.value);
    }

    if(this.valueCase == 10) {
      output.writeMessage(10, (MessageNano)this.value);
    }

    if(this.valueCase == 11) {
      output.writeMessage(11, (MessageNano)this.value);
    }

    if(this.valueCase == 12) {
      output.writeMessage(12, (MessageNano)this.value);
    }

    if(this.valueCase == 13) {
      output.writeMessage(13, (MessageNano)this.value);
    }

    if(this.valueCase == 14) {
      output.writeMessage(14, (MessageNano)this.value);
    }

    if(this.valueCase == 15) {
      output.writeMessage(15, (MessageNano)this.value);
    }

    if(this.valueCase == 16) {
      output.writeMessage(16, (MessageNano)this.value);
    }

    if(this.valueCase == 17) {
      output.writeMessage(17, (MessageNano)this.value);
    }

    if(this.valueCase == 18) {
      output.writeMessage(18, (MessageNano)this.value);
    }

    if(this.valueCase == 19) {
      output.writeMessage(19, (MessageNano)this.value);
    }

    if(this.valueCase == 20) {
      output.writeMessage(20, (MessageNano)this.value);
    }

    if(this.valueCase == 29) {
      output.writeMessage(29, (MessageNano)this.value);
    }

    if(this.valueCase == 30) {
      output.writeMessage(30, (MessageNano)this.value);
    }

    if(this.valueCase == 31) {
      output.writeMessage(31, (MessageNano)this.value);
    }

    if(this.valueCase == 32) {
      output.writeMessage(32, (MessageNano)this.value);
    }

    if(this.valueCase == 33) {
      output.writeMessage(33, (MessageNano)this.value);
    }

    // Unknown fields stored during parsing are written after the oneof member, so fields this
    // class does not recognize survive a parse-and-write round trip.
    super.writeTo(output);
  }

  /**
   * Resets the oneof through clearValue and drops unknown fields. The constructor relies on this
   * to start with valueCase 0.
   */
  public Envelope4 clear() {
    this.clearValue();
    this.unknownFieldData = null;
    this.cachedSize = -1;
    return this;
  }

  /**
   * Leaves unknown field data and cachedSize as they are; clear resets those as well.
   */
  public Envelope4 clearValue() {
    this.valueCase = 0;
    this.value = null;
    return this;
  }

  /**
   * Returns null whenever another member, or no member, is set. hasMessage33 checks the case
   * without needing the cast.
   */
  public Status2 getMessage33() {
    Status2 message = null;
    if(this.valueCase == 33) {
      message = (Status2)this.value;
    }

    return message;
  }

  public BinaryPayload getMessage31() {
    BinaryPayload message = null;
    if(this.valueCase == 31) {
      message = (BinaryPayload)this.value;
    }

    return message;
  }

  /**
   * Returns 0 when field 3 is not the set member, so a 0 result alone does not show whether field
   * 3 was set; hasInt3 tells the two apart.
   */
  public int getInt3() {
    int number = 0;
    if(this.valueCase == 3) {
      number = ((Integer)this.value).intValue();
    }

    return number;
  }

  public boolean hasInt3() {
    boolean result;
    if(this.valueCase == 3) {
      result = true;
    } else {
      result = false;
    }

    return result;
  }

  public boolean hasMessage33() {
    boolean result;
    if(this.valueCase == 33) {
      result = true;
    } else {
      result = false;
    }

    return result;
  }

  public boolean hasMessage31() {
    boolean result;
    if(this.valueCase == 31) {
      result = true;
    } else {
      result = false;
    }

    return result;
  }

  /**
   * Reads tags until the end of input (tag 0) or an end-group tag. Each recognized tag replaces
   * the oneof, so when a stream carries several members the last one wins. Tags are the field
   * number times 8 plus the wire type: 0 for varint members, and 2 for length-delimited strings
   * and messages.
   */
  public Envelope4 parseFields(CodedInputByteBufferNano input) throws IOException {
    while(true) {
      int tag = input.readTag();
      switch(tag) {
      case 0:
        return this;
      case 8:
        this.value = Boolean.valueOf(input.readBool());
        this.valueCase = 1;
        break;
      case 18:
        this.value = input.readString();
        this.valueCase = 2;
        break;
      case 24:
        // The enum number is kept as read, with no check against a set of known values.
        this.value = Integer.valueOf(input.readEnum());
        this.valueCase = 3;
        break;
      // If field 4 already holds a Metadata, readMessage merges the new bytes into it, as protobuf
      // does for repeated occurrences of a message field. Otherwise a fresh instance replaces
      // whatever other member value held.
      case 34:
        if(this.valueCase != 4) {
          this.value = new Metadata();
        }

        input.readMessage((MessageNano)this.value);
        this.valueCase = 4;
        break;
      case 42:
        if(this.valueCase != 5) {
          this.value = new WrappedMetric();
        }

        input.readMessage((MessageNano)this.value);
        this.valueCase = 5;
        break;
      case 48:
        this.value = Boolean.valueOf(input.readBool());
        this.valueCase = 6;
        break;
      case 58:
        this.value = input.readString();
        this.valueCase = 7;
        break;
      case 64:
        this.value = Boolean.valueOf(input.readBool());
        this.valueCase = 8;
        break;
      case 74:
        if(this.valueCase != 9) {
          this.value = new RawBytes2();
        }

        input.readMessage((MessageNano)this.value);
        this.valueCase = 9;
        break;
      case 82:
        if(this.valueCase != 10) {
          this.value = new LevelMessage();
        }

        input.readMessage((MessageNano)this.value);
        this.valueCase = 10;
        break;
      case 90:
        if(this.valueCase != 11) {
          this.value = new Blob3();
        }

        input.readMessage((MessageNano)this.value);
        this.valueCase = 11;
        break;
      case 98:
        if(this.valueCase != 12) {
          this.value = new Record2();
        }

        input.readMessage((MessageNano)this.value);
        this.valueCase = 12;
        break;
      case 106:
        if(this.valueCase != 13) {
          this.value = new Blobs();
        }

        input.readMessage((MessageNano)this.value);
        this.valueCase = 13;
        break;
      case 114:
        if(this.valueCase != 14) {
          this.value = new BinaryPayload2();
        }

        input.readMessage((MessageNano)this.value);
        this.valueCase = 14;
        break;
      case 122:
        if(this.valueCase != 15) {
          this.value = new BytesTripleAlt();
        }

        input.readMessage((MessageNano)this.value);
        this.valueCase = 15;
        break;
      // From field 16 upward the tag needs a two-byte varint, 130 being 16 × 8 + 2. The switch
      // compares the decoded int, so the byte count makes no difference here.
      case 130:
        if(this.valueCase != 16) {
          this.value = new BytesTripleMessage();
        }

        input.readMessage((MessageNano)this.value);
        this.valueCase = 16;
        break;
      case 138:
        if(this.valueCase != 17) {
          this.value = new Payload2();
        }

        input.readMessage((MessageNano)this.value);
        this.valueCase = 17;
        break;
      case 146:
        if(this.valueCase != 18) {
          this.value = new BytesTriple();
        }

        input.readMessage((MessageNano)this.value);
        this.valueCase = 18;
        break;
      case 154:
        if(this.valueCase != 19) {
          this.value = new KeyValue();
        }

        input.readMessage((MessageNano)this.value);
        this.valueCase = 19;
        break;
      case 162:
        if(this.valueCase != 20) {
          this.value = new Flag();
        }

        input.readMessage((MessageNano)this.value);
        this.valueCase = 20;
        break;
      // The tags jump from 162 (field 20) to 234 (field 29), so input for fields 21 to 28 falls to
      // the default branch and is kept as unknown data.
      case 234:
        if(this.valueCase != 29) {
          this.value = new RawBytes();
        }

        input.readMessage((MessageNano)this.value);
        this.valueCase = 29;
        break;
      case 242:
        if(this.valueCase != 30) {
          this.value = new BytesFlagMessage();
        }

        input.readMessage((MessageNano)this.value);
        this.valueCase = 30;
        break;
      case 250:
        if(this.valueCase != 31) {
          this.value = new BinaryPayload();
        }

        input.readMessage((MessageNano)this.value);
        this.valueCase = 31;
        break;
      case 258:
        if(this.valueCase != 32) {
          this.value = new BytePair();
        }

        input.readMessage((MessageNano)this.value);
        this.valueCase = 32;
        break;
      case 266:
        if(this.valueCase != 33) {
          this.value = new Status2();
        }

        input.readMessage((MessageNano)this.value);
        this.valueCase = 33;
        break;
      // Unrecognized tags are stored as unknown fields and leave the oneof untouched.
      // storeUnknownField returns false on an end-group tag, which ends this message.
      default:
        if(!this.storeUnknownField(input, tag)) {
          return this;
        }
      }
    }
  }

  /**
   * Setting a member replaces the previous one. The argument is stored by reference, so later
   * changes to it show up when this message is written.
   */
  public Envelope4 setOption32(BytePair bytePair) {
    this.valueCase = 32;
    this.value = bytePair;
    return this;
  }

  /**
   * Follows the same pattern as setOption32, for field 30: valueCase and value are replaced
   * together.
   */
  public Envelope4 setOption30(BytesFlagMessage message) {
    this.valueCase = 30;
    this.value = message;
    return this;
  }
}
