/*
 * Holds at most one payload at a time, as an untyped object tagged with its field number, plus an
 * independent status. Typed getters return the payload only when payloadCase matches and null
 * otherwise; setters replace any earlier payload. Serialisation writes the payload as a nested
 * message under the field number held in payloadCase, then the status, then any unknown fields,
 * while mergeFrom picks the payload class from the tag.
 */
package app.transfer;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

import java.io.IOException;

import app.proto.Endpoint;
import app.proto.Header4;
import app.proto.IdGenerator;

/**
 * Payload 9 of app.proto.Envelope: the notification messages. It carries one of: the
 * notifications to show (field 1), a notification the watch dismissed, by its key (field 2), a
 * list of endpoints whose tokens are notification keys (field 4), an icon request for a source
 * key (field 12) or the watch's answer giving the icon format (field 13); and a status (field 9)
 * when the message acknowledges a request. Other fields are kept as unknown fields and written
 * back unchanged.
 */
public final class WearableMessage extends ExtendableMessageNano {

    /**
     * Field number of the current payload, or 0 when none is set; it doubles as the field number
     * written on the wire.
     */
    public int payloadCase;
    public Object payload;
    public int status;

    public WearableMessage() {
        clear();
    }

    public WearableMessage clear() {
        this.payloadCase = 0;
        this.payload = null;
        this.status = 0;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    public Object getPayload() {
        return payload;
    }

    private Object getPayload(int fieldNumber) {
        // Asking for a case other than the current one gives null, for example getAppList after
        // setHeader.
        return this.payloadCase == fieldNumber ? this.payload : null;
    }

    private WearableMessage setPayload(int fieldNumber, Object value) {
        // A null payload is refused, since writeTo would otherwise cast and write a missing
        // message under a nonzero case.
        if (value == null) {
            throw new NullPointerException();
        }
        this.payloadCase = fieldNumber;
        this.payload = value;
        return this;
    }

    public AppInfo.AppList getAppList() {
        return (AppInfo.AppList) getPayload(1);
    }

    public WearableMessage setAppList(AppInfo.AppList value) {
        return setPayload(1, value);
    }

    public AppInfo getMessageTwo() {
        return (AppInfo) getPayload(2);
    }

    public Endpoint.EndpointList getMessageFour() {
        return (Endpoint.EndpointList) getPayload(4);
    }

    public WearableMessage setEndpointList(Endpoint.EndpointList value) {
        return setPayload(4, value);
    }

    public Header4 getHeader() {
        return (Header4) getPayload(12);
    }

    public WearableMessage setHeader(Header4 value) {
        return setPayload(12, value);
    }

    public IdGenerator getIdGenerator() {
        return (IdGenerator) getPayload(13);
    }

    /**
     * Setting status leaves the payload untouched, so an acknowledgement can carry both.
     */
    public WearableMessage setStatus(int status) {
        this.status = status;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int computedSize = super.computeSerializedSize();
        if (this.payloadCase != 0) {
            // Every payload class must be an ExtendableMessageNano, because the size and write
            // paths cast to it whatever the case is.
            computedSize += CodedOutputByteBufferNano.computeMessageSize(this.payloadCase, (ExtendableMessageNano) this.payload);
        }
        // Status is a separate field kept alongside any payload; 0 is not written.
        if (this.status != 0) {
            computedSize += CodedOutputByteBufferNano.computeUInt32Size(9, this.status);
        }
        return computedSize;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.payloadCase != 0) {
            output.writeMessage(this.payloadCase, (ExtendableMessageNano) this.payload);
        }
        if (this.status != 0) {
            output.writeUInt32(9, this.status);
        }
        super.writeTo(output);
    }

    @Override
    public WearableMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // When the same payload field arrives again, the existing object is merged
                    // into rather than replaced, as protobuf merge rules require; a different case
                    // discards the old payload.
                    if (this.payloadCase != 1) {
                        this.payload = new AppInfo.AppList();
                    }
                    input.readMessage((AppInfo.AppList) this.payload);
                    this.payloadCase = 1;
                    break;
                case 18:
                    if (this.payloadCase != 2) {
                        this.payload = new AppInfo();
                    }
                    input.readMessage((AppInfo) this.payload);
                    this.payloadCase = 2;
                    break;
                case 34:
                    if (this.payloadCase != 4) {
                        this.payload = new Endpoint.EndpointList();
                    }
                    input.readMessage((Endpoint.EndpointList) this.payload);
                    this.payloadCase = 4;
                    break;
                case 72:
                    // Tag 72 is field 9 as a varint; it does not touch the payload.
                    this.status = input.readUInt32();
                    break;
                // 98 and 106 are fields 12 and 13, length-delimited: 12 shifted left three bits is
                // 96, plus wire type 2.
                case 98:
                    if (this.payloadCase != 12) {
                        this.payload = new Header4();
                    }
                    input.readMessage((Header4) this.payload);
                    this.payloadCase = 12;
                    break;
                case 106:
                    if (this.payloadCase != 13) {
                        this.payload = new IdGenerator();
                    }
                    input.readMessage((IdGenerator) this.payload);
                    this.payloadCase = 13;
                    break;
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
