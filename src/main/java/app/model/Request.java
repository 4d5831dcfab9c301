/*
 * Carries a kind code, two optional nested range messages and a priority as a protocol buffer nano
 * message. writeTo and computeSerializedSize share their presence checks, and mergeFrom filters
 * both numeric codes to 0, 1 and 2 while merging repeated range fields into the objects already
 * held.
 */
package app.model;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

import java.io.IOException;

import app.proto.RangeMessage;

public final class Request extends ExtendableMessageNano {

    public int kind;
    public RangeMessage source;
    public RangeMessage target;
    public int priority;

    public Request() {
        this.kind = 0;
        this.source = null;
        this.target = null;
        this.priority = 0;
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // kind is always counted, even at 0, while source, target and priority are counted only
        // when set, mirroring writeTo.
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.kind);
        if (this.source != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.source);
        }
        if (this.target != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, this.target);
        }
        // A priority of 0 is omitted and reads back as the default 0, so it round-trips unchanged.
        if (this.priority != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.priority);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {

        output.writeInt32(1, this.kind);
        if (this.source != null) {
            output.writeMessage(2, this.source);
        }
        if (this.target != null) {
            output.writeMessage(3, this.target);
        }
        if (this.priority != 0) {
            output.writeInt32(4, this.priority);
        }
        super.writeTo(output);
    }

    public Request clear() {
        this.kind = 0;
        this.source = null;
        this.target = null;
        this.priority = 0;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public Request mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int keyTag = input.readTag();
            switch (keyTag) {
                case 0:
                    return this;
                case 8: {
                    // Values outside 0 to 2 are consumed and dropped, so kind keeps its previous
                    // value; for example, reading 7 on a fresh Request leaves kind at 0.
                    int value = input.readInt32();
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                            this.kind = value;
                            break;
                        default:
                            break;
                    }
                    break;
                }

                case 18: {
                    // A repeated source field merges into the existing object rather than
                    // replacing it; tag 18 is field 2 and tag 26 below is field 3.
                    if (this.source == null) {
                        this.source = new RangeMessage();
                    }
                    input.readMessage(this.source);
                    break;
                }
                case 26: {
                    if (this.target == null) {
                        this.target = new RangeMessage();
                    }
                    input.readMessage(this.target);
                    break;
                }
                case 32: {
                    // Tag 32 is field 4; like kind, only 0, 1 and 2 are kept, and other numbers
                    // leave priority as it was.
                    int value = input.readInt32();
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:

                            this.priority = value;
                            break;
                        default:
                            break;
                    }
                    break;
                }
                default: {
                    // Unrecognised fields are kept for the base writeTo; a false result from
                    // storeUnknownField ends parsing with what has been read.
                    if (!storeUnknownField(input, keyTag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }

}
