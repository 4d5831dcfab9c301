/*
 * Pairs a name string, always written as field 1, with two optional nested messages as fields 2
 * and 3 that are written only when set. mergeFrom creates each nested message on first sight and
 * merges later occurrences into it, and writeTo emits fields in number order regardless of
 * declaration order.
 */
package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

public final class NamedEntry extends ExtendableMessageNano {

    public StringPair2 extra;
    public Record4.RecordList info;
    public String name;

    public NamedEntry() {
        setDefaults();
    }

    /**
     * name is counted even when empty, so a default entry with no unknown fields serializes to 2
     * bytes: the tag of field 1 and a zero length.
     */
    @Override
    public int computeSerializedSize() {
        int dataSize = super.computeSerializedSize();
        dataSize += CodedOutputByteBufferNano.computeStringSize(1, name);
        if (info != null) {
            dataSize += CodedOutputByteBufferNano.computeMessageSize(2, info);
        }
        if (extra != null) {
            dataSize += CodedOutputByteBufferNano.computeMessageSize(3, extra);
        }
        return dataSize;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        output.writeString(1, name);
        if (info != null) {
            output.writeMessage(2, info);
        }
        if (extra != null) {
            output.writeMessage(3, extra);
        }
        super.writeTo(output);
    }

    public NamedEntry setDefaults() {
        name = "";
        info = null;
        extra = null;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public NamedEntry mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    this.name = input.readString();
                    break;
                }
                // Tag 18 is field 2 with wire type 2; readMessage reads a length and merges that
                // many bytes into info, so a second field 2 adds to the first instead of replacing
                // it.
                case 18: {
                    if (this.info == null) {
                        this.info = new Record4.RecordList();
                    }
                    input.readMessage(this.info);
                    break;
                }
                case 26: {
                    if (this.extra == null) {
                        this.extra = new StringPair2();
                    }
                    input.readMessage(this.extra);
                    break;
                }
                default: {
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }
}
