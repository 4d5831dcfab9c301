package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

/**
 * Four independent string fields.
 *
 * <p>Tags: first=1, second=2, third=3, fourth=4.
 */
public final class FourStringMessage extends ExtendableMessageNano {

  public String first;
  public String second;
  public String third;
  public String fourth;

  public FourStringMessage() {
    reset();
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // Field 1 is always counted, even when empty, while fields 2 to 4 are skipped when equal to
    // "". writeTo follows the same rule, so the two must change together.
    size += CodedOutputByteBufferNano.computeStringSize(1, first);
    // The fields are never null after reset, but assigning null to one makes equals throw here.
    if (!second.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, second);
    }
    if (!third.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(3, third);
    }
    if (!fourth.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(4, fourth);
    }
    return size;
  }

  @Override
  public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
    return mergeFields(input);
  }

  public FourStringMessage mergeFields(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      // Tags 10, 18, 26 and 34 are fields 1 to 4, each length-delimited. A tag of 0 ends the loop.
      // A repeated field overwrites the earlier value.
      int t = input.readTag();
      if (t == 0) {
        break;
      }
      switch (t) {
        case 10: first = input.readString(); continue;
        case 18: second = input.readString(); continue;
        case 26: third = input.readString(); continue;
        case 34: fourth = input.readString(); continue;
        default:
          // A false result from storeUnknownField ends the merge, keeping the fields read so far.
          if (!storeUnknownField(input, t)) return this;
      }
    }
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    output.writeString(1, first);
    if (!second.equals("")) {
      output.writeString(2, second);
    }
    if (!third.equals("")) {
      output.writeString(3, third);
    }
    if (!fourth.equals("")) {
      output.writeString(4, fourth);
    }
    super.writeTo(output);
  }

  public FourStringMessage reset() {
    first = "";
    second = "";
    third = "";
    fourth = "";
    unknownFieldData = null;
    cachedSize = -1;
    return this;
  }
}
