/*
 * Serializes and parses a nano-protobuf envelope made of two header ints, kind and sequence, plus
 * a oneof-style payload where payloadCase names the active field number and payload holds its
 * value. computeSerializedSize, mergeFrom and writeTo each map the same field numbers to the same
 * payload classes, so changing or adding a case means editing all three together. mergeFrom sets
 * payloadCase from the tag it reads, so the last payload field on the wire wins, while repeats of
 * the active field merge into the existing object. The typed getters return null, or 0 for the int
 * case, whenever another case is active, and each setter switches the case and stores its argument
 * in one step.
 */
package app.proto;

import java.io.IOException;
import app.messages.Payload;
import app.proto2.OneofEnvelope;
import app.proto4.NestedPayload;
import app.tables3.Executable;
import app.transfer.WearableMessage;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

/**
 * Extending ExtendableMessageNano means tags this class does not handle are kept in
 * unknownFieldData while parsing; super.computeSerializedSize counts them and super.writeTo writes
 * them back.
 */
public final class Envelope extends ExtendableMessageNano implements Executable {

    // payloadCase 100 holds a boxed int, every other case a nested message
    public Object payload;
    /**
     * Active payload field number, with 0 meaning no payload and a null payload. The serializers
     * cast payload according to this value, so the two fields must always change together, as the
     * setters and clearPayload do.
     */
    public int payloadCase = 0;
    /**
     * Read as int32 and written on every writeTo, even when 0; parsing keeps only a fixed set of
     * values (see mergeFrom).
     */
    public int kind;
    /**
     * Encoded as uint32, so a negative int is written as its unsigned 32-bit value and takes 5
     * varint bytes.
     */
    public int sequence;

    public Envelope() {
        // clear sets the defaults: kind and sequence 0, no payload, no unknown fields and an
        // unknown cached size.
        this.clear();
    }

    /**
     * Parses a complete serialized envelope from data into a fresh instance through mergeFrom;
     * malformed bytes raise InvalidProtocolBufferNanoException.
     */
    public static Envelope parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Envelope(), data);
    }

    @Override
    public int computeSerializedSize() {
        // Starts from the size of the stored unknown fields, then adds kind and sequence
        // unconditionally to match writeTo. Example: kind 5 and sequence 0 cost 2 bytes each (one
        // tag byte and one varint byte), so an envelope with no payload and no unknown fields is 4
        // bytes.
        int size = super.computeSerializedSize();
        // int32 encoding sign-extends a negative kind to 64 bits, so such a value costs 10 bytes
        // plus the tag.
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.kind);
        size += CodedOutputByteBufferNano.computeUInt32Size(2, this.sequence);
        // At most one of these branches can match because payloadCase holds a single number. Each
        // cast must name the class that the matching mergeFrom case creates, otherwise a
        // ClassCastException is thrown here.
        if (this.payloadCase == 3) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, (Envelope4) this.payload);
        }
        if (this.payloadCase == 4) {
            // Field 4 uses app.model.Envelope2, not the same-package Envelope2 that field 20 uses.
            size += CodedOutputByteBufferNano.computeMessageSize(4, (app.model.Envelope2) this.payload);
        }
        if (this.payloadCase == 6) {
            size += CodedOutputByteBufferNano.computeMessageSize(6, (Payload) this.payload);
        }
        if (this.payloadCase == 7) {
            size += CodedOutputByteBufferNano.computeMessageSize(7, (Union) this.payload);
        }
        if (this.payloadCase == 9) {
            size += CodedOutputByteBufferNano.computeMessageSize(9, (WearableMessage) this.payload);
        }
        if (this.payloadCase == 10) {
            // Fields 6 and 10 share the Payload class, and only payloadCase decides which field
            // number it is counted under.
            size += CodedOutputByteBufferNano.computeMessageSize(10, (Payload) this.payload);
        }
        if (this.payloadCase == 11) {
            size += CodedOutputByteBufferNano.computeMessageSize(11, (TextMessage) this.payload);
        }
        if (this.payloadCase == 12) {
            size += CodedOutputByteBufferNano.computeMessageSize(12, (NestedPayload) this.payload);
        }
        if (this.payloadCase == 13) {
            size += CodedOutputByteBufferNano.computeMessageSize(13, (OneofPayload) this.payload);
        }
        if (this.payloadCase == 14) {
            size += CodedOutputByteBufferNano.computeMessageSize(14, (ChoiceMessage) this.payload);
        }
        if (this.payloadCase == 15) {
            size += CodedOutputByteBufferNano.computeMessageSize(15, (Variant) this.payload);
        }
        if (this.payloadCase == 16) {
            // From field 16 on, tags exceed 127 and take two bytes; computeMessageSize includes
            // that in the count.
            size += CodedOutputByteBufferNano.computeMessageSize(16, (PayloadWrapper) this.payload);
        }
        if (this.payloadCase == 17) {
            size += CodedOutputByteBufferNano.computeMessageSize(17, (OneOfEnvelope) this.payload);
        }
        if (this.payloadCase == 18) {
            size += CodedOutputByteBufferNano.computeMessageSize(18, (VariantPayload) this.payload);
        }
        if (this.payloadCase == 19) {
            size += CodedOutputByteBufferNano.computeMessageSize(19, (Envelope9) this.payload);
        }
        if (this.payloadCase == 20) {
            size += CodedOutputByteBufferNano.computeMessageSize(20, (Envelope2) this.payload);
        }
        if (this.payloadCase == 21) {
            size += CodedOutputByteBufferNano.computeMessageSize(21, (EventWrapper) this.payload);
        }
        if (this.payloadCase == 22) {
            size += CodedOutputByteBufferNano.computeMessageSize(22, (OneofEnvelope) this.payload);
        }
        if (this.payloadCase == 23) {
            size += CodedOutputByteBufferNano.computeMessageSize(23, (Wrapper) this.payload);
        }
        if (this.payloadCase == 24) {
            size += CodedOutputByteBufferNano.computeMessageSize(24, (Wrapper2) this.payload);
        }
        if (this.payloadCase == 25) {
            size += CodedOutputByteBufferNano.computeMessageSize(25, (ChoicePayload) this.payload);
        }
        if (this.payloadCase == 100) {
            // Field 100 is an enum written as a varint. Its tag, 100 shifted left by three (800),
            // exceeds 127 and so takes two bytes.
            size += CodedOutputByteBufferNano.computeEnumSize(100, ((Integer) this.payload));
        }
        return size;
    }

    @Override
    public Envelope mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Reads tag by tag until input ends. A tag is (field number << 3) | wire type, so 8 is
        // field 1 as a varint, 26 is field 3 length-delimited and 800 is field 100 as a varint.
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // readTag returns 0 once the buffer or the current length limit is exhausted, so
                // parsing ends normally here.
                case 0:
                    return this;
                case 8: {
                    // Values outside the listed set (for example 3, 6, negatives or anything above
                    // 23) are consumed but dropped, and kind keeps its earlier value.
                    int value = input.readInt32();
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                        case 4:
                        case 5:
                        case 7:
                        case 8:
                        case 9:
                        case 10:
                        case 11:
                        case 12:
                        case 13:
                        case 14:
                        case 15:
                        case 16:
                        case 17:
                        case 18:
                        case 19:
                        case 20:
                        case 21:
                        case 22:
                        case 23:
                            this.kind = value;
                            break;
                    }
                    break;
                }
                case 16:
                    // A later occurrence overwrites an earlier one; readUInt32 returns the
                    // varint's low 32 bits as a plain int.
                    this.sequence = input.readUInt32();
                    break;
                case 26: {
                    // When field 3 is already the active case, the new bytes merge into the
                    // existing Envelope4, as protobuf merge rules require. Any other active
                    // payload is discarded in favour of a fresh instance. Every message case below
                    // follows the same pattern.
                    if (this.payloadCase != 3) {
                        this.payload = new Envelope4();
                    }
                    input.readMessage((Envelope4) this.payload);
                    this.payloadCase = 3;
                    break;
                }
                case 34: {
                    if (this.payloadCase != 4) {
                        this.payload = new app.model.Envelope2();
                    }
                    input.readMessage((app.model.Envelope2) this.payload);
                    this.payloadCase = 4;
                    break;
                }
                case 50: {
                    if (this.payloadCase != 6) {
                        this.payload = new Payload();
                    }
                    input.readMessage((Payload) this.payload);
                    this.payloadCase = 6;
                    break;
                }
                case 58: {
                    if (this.payloadCase != 7) {
                        this.payload = new Union();
                    }
                    input.readMessage((Union) this.payload);
                    this.payloadCase = 7;
                    break;
                }
                case 74: {
                    if (this.payloadCase != 9) {
                        this.payload = new WearableMessage();
                    }
                    input.readMessage((WearableMessage) this.payload);
                    this.payloadCase = 9;
                    break;
                }
                case 82: {
                    // Tag 82 is field 10. It also builds a Payload, but a payload read earlier
                    // under field 6 is not reused, because the case numbers differ.
                    if (this.payloadCase != 10) {
                        this.payload = new Payload();
                    }
                    input.readMessage((Payload) this.payload);
                    this.payloadCase = 10;
                    break;
                }
                case 90: {
                    if (this.payloadCase != 11) {
                        this.payload = new TextMessage();
                    }
                    input.readMessage((TextMessage) this.payload);
                    this.payloadCase = 11;
                    break;
                }
                case 98: {
                    if (this.payloadCase != 12) {
                        this.payload = new NestedPayload();
                    }
                    input.readMessage((NestedPayload) this.payload);
                    this.payloadCase = 12;
                    break;
                }
                case 106: {
                    if (this.payloadCase != 13) {
                        this.payload = new OneofPayload();
                    }
                    input.readMessage((OneofPayload) this.payload);
                    this.payloadCase = 13;
                    break;
                }
                case 114: {
                    if (this.payloadCase != 14) {
                        this.payload = new ChoiceMessage();
                    }
                    input.readMessage((ChoiceMessage) this.payload);
                    this.payloadCase = 14;
                    break;
                }
                case 122: {
                    if (this.payloadCase != 15) {
                        this.payload = new Variant();
                    }
                    input.readMessage((Variant) this.payload);
                    this.payloadCase = 15;
                    break;
                }
                case 130: {
                    if (this.payloadCase != 16) {
                        this.payload = new PayloadWrapper();
                    }
                    input.readMessage((PayloadWrapper) this.payload);
                    this.payloadCase = 16;
                    break;
                }
                case 138: {
                    if (this.payloadCase != 17) {
                        // Field 17 uses OneOfEnvelope, a different class from the app.proto2
                        // OneofEnvelope used for field 22.
                        this.payload = new OneOfEnvelope();
                    }
                    input.readMessage((OneOfEnvelope) this.payload);
                    this.payloadCase = 17;
                    break;
                }
                case 146: {
                    if (this.payloadCase != 18) {
                        this.payload = new VariantPayload();
                    }
                    input.readMessage((VariantPayload) this.payload);
                    this.payloadCase = 18;
                    break;
                }
                case 154: {
                    if (this.payloadCase != 19) {
                        this.payload = new Envelope9();
                    }
                    input.readMessage((Envelope9) this.payload);
                    this.payloadCase = 19;
                    break;
                }
                case 162: {
                    // Tag 162 is field 20 and builds the same-package Envelope2, a different class
                    // from the app.model one used for field 4.
                    if (this.payloadCase != 20) {
                        this.payload = new Envelope2();
                    }
                    input.readMessage((Envelope2) this.payload);
                    this.payloadCase = 20;
                    break;
                }
                case 170: {
                    if (this.payloadCase != 21) {
                        this.payload = new EventWrapper();
                    }
                    input.readMessage((EventWrapper) this.payload);
                    this.payloadCase = 21;
                    break;
                }
                case 178: {
                    if (this.payloadCase != 22) {
                        this.payload = new OneofEnvelope();
                    }
                    input.readMessage((OneofEnvelope) this.payload);
                    this.payloadCase = 22;
                    break;
                }
                case 186: {
                    if (this.payloadCase != 23) {
                        this.payload = new Wrapper();
                    }
                    input.readMessage((Wrapper) this.payload);
                    this.payloadCase = 23;
                    break;
                }
                case 194: {
                    if (this.payloadCase != 24) {
                        this.payload = new Wrapper2();
                    }
                    input.readMessage((Wrapper2) this.payload);
                    this.payloadCase = 24;
                    break;
                }
                case 202: {
                    if (this.payloadCase != 25) {
                        this.payload = new ChoicePayload();
                    }
                    input.readMessage((ChoicePayload) this.payload);
                    this.payloadCase = 25;
                    break;
                }
                case 800: {
                    // The enum is boxed into payload without checking it against any set of
                    // allowed values, unlike kind. It always replaces the previous payload and
                    // never merges.
                    this.payload = input.readEnum();
                    this.payloadCase = 100;
                    break;
                }
                default: {
                    // Any other tag, including those for field numbers with no case here, goes to
                    // storeUnknownField so writeTo can emit it again; a false return stops parsing
                    // and returns the message as read so far.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                }
            }
        }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Writes in ascending field-number order: kind and sequence always, then at most one
        // payload field, then the stored unknown fields. computeSerializedSize mirrors these
        // branches, so a change here needs the same change there.
        output.writeInt32(1, this.kind);
        output.writeUInt32(2, this.sequence);
        if (this.payloadCase == 3) {
            output.writeMessage(3, (Envelope4) this.payload);
        }
        if (this.payloadCase == 4) {
            output.writeMessage(4, (app.model.Envelope2) this.payload);
        }
        if (this.payloadCase == 6) {
            output.writeMessage(6, (Payload) this.payload);
        }
        if (this.payloadCase == 7) {
            output.writeMessage(7, (Union) this.payload);
        }
        if (this.payloadCase == 9) {
            output.writeMessage(9, (WearableMessage) this.payload);
        }
        if (this.payloadCase == 10) {
            output.writeMessage(10, (Payload) this.payload);
        }
        if (this.payloadCase == 11) {
            output.writeMessage(11, (TextMessage) this.payload);
        }
        if (this.payloadCase == 12) {
            output.writeMessage(12, (NestedPayload) this.payload);
        }
        if (this.payloadCase == 13) {
            output.writeMessage(13, (OneofPayload) this.payload);
        }
        if (this.payloadCase == 14) {
            output.writeMessage(14, (ChoiceMessage) this.payload);
        }
        if (this.payloadCase == 15) {
            output.writeMessage(15, (Variant) this.payload);
        }
        if (this.payloadCase == 16) {
            output.writeMessage(16, (PayloadWrapper) this.payload);
        }
        if (this.payloadCase == 17) {
            output.writeMessage(17, (OneOfEnvelope) this.payload);
        }
        if (this.payloadCase == 18) {
            output.writeMessage(18, (VariantPayload) this.payload);
        }
        if (this.payloadCase == 19) {
            output.writeMessage(19, (Envelope9) this.payload);
        }
        if (this.payloadCase == 20) {
            output.writeMessage(20, (Envelope2) this.payload);
        }
        if (this.payloadCase == 21) {
            output.writeMessage(21, (EventWrapper) this.payload);
        }
        if (this.payloadCase == 22) {
            output.writeMessage(22, (OneofEnvelope) this.payload);
        }
        if (this.payloadCase == 23) {
            output.writeMessage(23, (Wrapper) this.payload);
        }
        if (this.payloadCase == 24) {
            output.writeMessage(24, (Wrapper2) this.payload);
        }
        if (this.payloadCase == 25) {
            output.writeMessage(25, (ChoicePayload) this.payload);
        }
        if (this.payloadCase == 100) {
            // Field 100 is the highest known field number, so it comes last and the output keeps
            // field-number order.
            output.writeEnum(100, ((Integer) this.payload));
        }
        // Unknown fields kept by mergeFrom are appended after all known fields.
        super.writeTo(output);
    }

    /**
     * Resets to defaults and returns this for chaining. Setting cachedSize to -1 makes the next
     * getCachedSize recompute the size rather than reuse a stale one.
     */
    public Envelope clear() {
        this.kind = 0;
        this.sequence = 0;
        clearPayload();
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    /**
     * Drops the payload of whichever case is active, so writeTo then emits no payload field; kind,
     * sequence and unknown fields are left untouched.
     */
    public Envelope clearPayload() {
        this.payloadCase = 0;
        this.payload = null;
        return this;
    }

    /**
     * Returns the Envelope4 only while field 3 is active and null otherwise, so callers must
     * null-check. The other getPayloadCaseN methods apply the same rule to their own field number.
     */
    public Envelope4 getPayloadCase3() {
        if (this.payloadCase == 3) {
            return (Envelope4) this.payload;
        }
        return null;
    }

    public Envelope9 getPayloadCase19() {
        if (this.payloadCase == 19) {
            return (Envelope9) this.payload;
        }
        return null;
    }

    public Wrapper getPayloadCase23() {
        if (this.payloadCase == 23) {
            return (Wrapper) this.payload;
        }
        return null;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    /**
     * Returns 0 when field 100 is not active, which looks the same as an active value of 0;
     * hasPayloadInt tells the two apart.
     */
    public int getPayloadInt() {
        if (this.payloadCase == 100) {
            return ((Integer) this.payload);
        }
        return 0;
    }

    public Payload getPayloadCase10() {
        if (this.payloadCase == 10) {
            return (Payload) this.payload;
        }
        return null;
    }

    public Wrapper2 getPayloadCase24() {
        if (this.payloadCase == 24) {
            return (Wrapper2) this.payload;
        }
        return null;
    }

    /**
     * Returns the same-package Envelope2 held under field 20. A value held under field 4 gives
     * null here, even though its class is also named Envelope2.
     */
    public Envelope2 getPayloadCase20() {
        if (this.payloadCase == 20) {
            return (Envelope2) this.payload;
        }
        return null;
    }

    /**
     * True only when field 100 holds the active payload.
     */
    public boolean hasPayloadInt() {
        return this.payloadCase == 100;
    }

    public WearableMessage getPayloadCase9() {
        if (this.payloadCase == 9) {
            return (WearableMessage) this.payload;
        }
        return null;
    }

    /**
     * Returns the app.model.Envelope2 held under field 4, or null for any other case.
     */
    public app.model.Envelope2 getPayloadCase4() {
        if (this.payloadCase == 4) {
            return (app.model.Envelope2) this.payload;
        }
        return null;
    }

    public OneofEnvelope getPayloadCase22() {
        if (this.payloadCase == 22) {
            return (OneofEnvelope) this.payload;
        }
        return null;
    }

    public Payload getPayloadCase6() {
        if (this.payloadCase == 6) {
            return (Payload) this.payload;
        }
        return null;
    }

    public NestedPayload getPayloadCase12() {
        if (this.payloadCase == 12) {
            return (NestedPayload) this.payload;
        }
        return null;
    }

    /**
     * Each setter switches the active case and stores value together, replacing any payload
     * already held. value is kept by reference, so later changes the caller makes to it show up
     * when the envelope is written.
     */
    public Envelope setPayloadCase3(Envelope4 value) {
        this.payloadCase = 3;
        this.payload = value;
        return this;
    }

    public Envelope setPayloadCase21(EventWrapper value) {
        this.payloadCase = 21;
        this.payload = value;
        return this;
    }

    public Envelope setPayloadCase14(ChoiceMessage value) {
        this.payloadCase = 14;
        this.payload = value;
        return this;
    }

    public Envelope setPayloadCase19(Envelope9 value) {
        this.payloadCase = 19;
        this.payload = value;
        return this;
    }

    public Envelope setPayloadCase23(Wrapper value) {
        this.payloadCase = 23;
        this.payload = value;
        return this;
    }

    /**
     * Stores value under field 10; setPayloadCase6 takes the same Payload class but files it under
     * field 6.
     */
    public Envelope setPayloadCase10(Payload value) {
        this.payloadCase = 10;
        this.payload = value;
        return this;
    }

    public Envelope setPayloadCase24(Wrapper2 value) {
        this.payloadCase = 24;
        this.payload = value;
        return this;
    }

    /**
     * Takes the same-package Envelope2; setPayloadCase4 is the setter for app.model.Envelope2.
     */
    public Envelope setPayloadCase20(Envelope2 value) {
        this.payloadCase = 20;
        this.payload = value;
        return this;
    }

    public Envelope setPayloadCase9(WearableMessage value) {
        this.payloadCase = 9;
        this.payload = value;
        return this;
    }

    public Envelope setPayloadCase4(app.model.Envelope2 value) {
        this.payloadCase = 4;
        this.payload = value;
        return this;
    }

    /**
     * Stores the app.proto2 OneofEnvelope under field 22.
     */
    public Envelope setPayloadCase22(OneofEnvelope value) {
        this.payloadCase = 22;
        this.payload = value;
        return this;
    }

    public Envelope setPayloadCase6(Payload value) {
        this.payloadCase = 6;
        this.payload = value;
        return this;
    }

    public Envelope setPayloadCase12(NestedPayload value) {
        this.payloadCase = 12;
        this.payload = value;
        return this;
    }
}
