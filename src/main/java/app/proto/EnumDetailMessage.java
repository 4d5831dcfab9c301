/*
 * Encodes and decodes a message whose field 1 is an integer accepted on read only as 0, 1 or 2,
 * and whose field 2 is a nested pair message holding two optional range messages and a
 * zigzag-encoded count. Both classes follow the same cycle. reset sets the defaults,
 * computeSerializedSize and writeTo must agree field for field, and mergeFields reads tags until a
 * 0 tag or until storeUnknownField returns false. mergeFrom in each class only delegates to
 * mergeFields, so callers may use either one.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

/**
 * A message with an enum field and a nested message.
 *
 * <p>Tags: mode=1, detail=2.
 */
public final class EnumDetailMessage extends ExtendableMessageNano {

  /**
   * Starts at 0 after reset. mergeFields only ever stores 0, 1 or 2 here, but a value assigned
   * directly is written as it stands.
   */
  public int mode;
  /**
   * Null means absent; it stays null until assigned or until a field-2 entry is read.
   */
  public PairMessage detail;

  public EnumDetailMessage() {
    reset();
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // mode is always counted and detail only when non-null. This must mirror writeTo.
    size += CodedOutputByteBufferNano.computeInt32Size(1, mode);
    if (detail != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(2, detail);
    }
    return size;
  }

  @Override
  public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
    return mergeFields(input);
  }

  public EnumDetailMessage mergeFields(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      // A tag is the field number times 8 plus the wire type: 8 is field 1 as a varint and 18 is
      // field 2 length-delimited.
      int t = input.readTag();
      if (t == 0) {
        break;
      }
      switch (t) {
        case 8: {
          int v = input.readInt32();
          // A value outside 0 to 2 is consumed from the input but dropped, so mode keeps its
          // previous value; reading 5 after an earlier 1 leaves mode at 1.
          switch (v) {
            case 0:
            case 1:
            case 2:
              this.mode = v;
              break;
          }
          break;
        }
        case 18: {
          // The nested message is created only when absent, and readMessage merges into the object
          // it is given, so a second field-2 entry is merged into the existing detail rather than
          // replacing it.
          if (detail == null) detail = new PairMessage();
          input.readMessage(detail);
          break;
        }
        default:
          if (!storeUnknownField(input, t)) return this;
      }
    }
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    output.writeInt32(1, mode);
    if (detail != null) {
      output.writeMessage(2, detail);
    }
    super.writeTo(output);
  }

  public EnumDetailMessage reset() {
    mode = 0;
    detail = null;
    // Drops unknown fields kept by earlier merges, which super.writeTo would otherwise append
    // after the known fields.
    unknownFieldData = null;
    // -1 marks the cached size as not yet computed, so the next size query recomputes it for the
    // reset values.
    cachedSize = -1;
    return this;
  }

  /**
   * A message nested in {@link EnumDetailMessage}.
   *
   * <p>Tags: first=1, second=2, count=3.
   */
  public static final class PairMessage extends ExtendableMessageNano {

    /**
     * Both stay null until set or read, and a null one is left out of both the size and the
     * output.
     */
    public RangeMessage first;
    public RangeMessage second;
    public int count;

    public PairMessage() {
      reset();
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (first != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, first);
      }
      if (second != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, second);
      }
      // count is always counted, even at 0. Its size and read calls differ from the int fields
      // elsewhere, so the size call here, the read in mergeFields and the write in writeTo must stay the
      // matching set.
      size += CodedOutputByteBufferNano.computeSInt32Size(3, count);
      return size;
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
      return mergeFields(input);
    }

    public PairMessage mergeFields(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int t = input.readTag();
        if (t == 0) {
          break;
        }
        switch (t) {
          case 10: {
            // As with detail, repeated field-1 entries are merged into a single first message.
            if (first == null) first = new RangeMessage();
            input.readMessage(first);
            break;
          }
          case 18: {
            if (second == null) second = new RangeMessage();
            input.readMessage(second);
            break;
          }
          // Tag 24 is field 3 as a varint. readSInt32 undoes zigzag encoding, so -1 arrives as 1
          // and 1 as 2, and each fits in one byte.
          case 24: count = input.readSInt32(); break;
          default:
            if (!storeUnknownField(input, t)) return this;
        }
      }
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if (first != null) {
        output.writeMessage(1, first);
      }
      if (second != null) {
        output.writeMessage(2, second);
      }
      // Written after the two messages so fields go out in tag order, with any stored unknown
      // fields last.
      output.writeSInt32(3, count);
      super.writeTo(output);
    }

    public PairMessage reset() {
      first = null;
      second = null;
      count = 0;
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }
  }
}
