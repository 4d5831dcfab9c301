package app.model;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

import app.proto.DeviceUtils;
import app.proto.KeyParameters;
import app.proto.Segment;

/**
 * Three optional nested messages plus a boolean that is left off the wire when false.
 */
public final class Page extends ExtendableMessageNano {

    public DeviceUtils header;
    public Segment body;
    public KeyParameters footer;
    public boolean visible;

    public Page() {
        clear();
    }

    @Override
    public int b() {
        int b = super.b();
        if (header != null) {
            b += CodedOutputByteBufferNano.R0(1, header);
        }
        if (body != null) {
            b += CodedOutputByteBufferNano.R0(2, body);
        }
        if (footer != null) {
            b += CodedOutputByteBufferNano.R0(3, footer);
        }
        // A false flag adds nothing, so false is never sent and decodes back to the default.
        if (visible != false) {
            b += CodedOutputByteBufferNano.y(4, visible);
        }
        return b;
    }

    @Override
    public void j(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
        if (header != null) {
            output.v(1, header);
        }
        if (body != null) {
            output.v(2, body);
        }
        if (footer != null) {
            output.v(3, footer);
        }
        if (visible != false) {
            output.j(4, visible);
        }
        super.j(output);
    }

    public Page clear() {
        header = null;
        body = null;
        footer = null;
        visible = false;
        q = null;
        b = -1;
        return this;
    }

    @Override
    public Page e(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    break;
                case 10:
                    // Same merge rule as the other nested fields: a second tag 10 merges into the
                    // existing header.
                    if (header == null) {
                        header = new DeviceUtils();
                    }
                    input.z(header);
                    continue;
                case 18:
                    if (body == null) {
                        body = new Segment();
                    }
                    input.z(body);
                    continue;
                case 26:
                    if (footer == null) {
                        footer = new KeyParameters();
                    }
                    input.z(footer);
                    continue;
                // Tag 32 is field 4 as a varint: (4 << 3) | 0.
                case 32:
                    visible = input.q();
                    continue;
                default:
                    if (!l(input, tag)) {
                        break;
                    }
                    continue;
            }
            break;
        }
        return this;
    }
}
