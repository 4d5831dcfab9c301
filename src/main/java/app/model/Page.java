/*
 * Defines a protobuf-nano message with three optional submessages (a DeviceUtils header, a Segment
 * body and a KeyParameters footer) plus a bool visible. Each submessage is written only when
 * non-null and visible only when true, so a cleared Page encodes to zero bytes. mergeFrom creates
 * each submessage on its first tag and merges later occurrences into it, while tag 32 carries
 * visible.
 */
package app.model;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

import app.proto.DeviceUtils;
import app.proto.KeyParameters;
import app.proto.Segment;

public final class Page extends ExtendableMessageNano {

    public DeviceUtils header;
    public Segment body;
    public KeyParameters footer;
    public boolean visible;

    public Page() {
        clear();
    }

    @Override
    public int computeSerializedSize() {
        int b = super.computeSerializedSize();
        if (header != null) {
            b += CodedOutputByteBufferNano.computeMessageSize(1, header);
        }
        if (body != null) {
            b += CodedOutputByteBufferNano.computeMessageSize(2, body);
        }
        if (footer != null) {
            b += CodedOutputByteBufferNano.computeMessageSize(3, footer);
        }
        // false is skipped because it is the value a reader assumes when field 4 is absent; true
        // costs 2 bytes.
        if (visible != false) {
            b += CodedOutputByteBufferNano.computeBoolSize(4, visible);
        }
        return b;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (header != null) {
            output.writeMessage(1, header);
        }
        if (body != null) {
            output.writeMessage(2, body);
        }
        if (footer != null) {
            output.writeMessage(3, footer);
        }
        if (visible != false) {
            output.writeBool(4, visible);
        }
        super.writeTo(output);
    }

    public Page clear() {
        header = null;
        body = null;
        footer = null;
        visible = false;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public Page mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    break;
                // Tags 10, 18 and 26 are fields 1 to 3 in length-delimited form, and 32 is field 4
                // as a varint.
                case 10:
                    if (header == null) {
                        header = new DeviceUtils();
                    }
                    // Parses the length-prefixed bytes into header, so fields from a repeated tag
                    // 10 combine with those already read.
                    input.readMessage(header);
                    continue;
                case 18:
                    if (body == null) {
                        body = new Segment();
                    }
                    input.readMessage(body);
                    continue;
                case 26:
                    if (footer == null) {
                        footer = new KeyParameters();
                    }
                    input.readMessage(footer);
                    continue;
                case 32:
                    // readBool treats any nonzero varint as true, and a later tag 32 overwrites an
                    // earlier one.
                    visible = input.readBool();
                    continue;
                default:
                    if (!storeUnknownField(input, tag)) {
                        break;
                    }
                    continue;
            }
            break;
        }
        return this;
    }
}
