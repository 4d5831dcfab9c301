/*
 * Holds one choice out of many possible members as a protobuf nano message. valueCase_ records the
 * field number of the set member, and value holds its object: a nested message, a byte[] for
 * fields 2 and 3, or a Boolean for field 35. Setters and mergeFrom always write both fields
 * together, and each typed getter returns value only when valueCase_ matches its number.
 * computeSerializedSize() and writeTo() dispatch on the same number to size and emit just that
 * member, followed by unknown fields kept by the base class. Field 9 holds a Settings2, the other
 * message in this package.
 */
package app.messages;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import app.proto.BoolFlagMessage;
import app.proto.Batch;
import app.proto.BoolPair;
import app.proto.BytesPayload;
import app.proto.Blob2;
import app.proto.Config;
import app.proto.Count;
import app.proto.DeviceRegistry;
import app.proto.CodeMessage;
import app.proto.EnumMessage;
import app.proto.FlaggedRef;
import app.proto.Flags;
import app.proto.Group;
import app.proto.Hint;
import app.proto.IntFieldsMessage;
import app.proto.IntRange;
import app.proto.IntValue;
import app.proto.Level;
import app.proto.Metrics;
import app.proto.Metrics2;
import app.proto.Metrics3;
import app.proto.Metrics4;
import app.proto.MediaConfig;
import app.proto.MixedFieldsMessage;
import app.proto.MotionSample;
import app.proto.Mode;
import app.proto.Notice;
import app.proto.Options;
import app.proto.Options2;
import app.proto.ProtocolRequest;
import app.proto.RouteTable;
import app.proto.ScalarMessage;
import app.proto.Sample;
import app.proto.Search;
import app.proto.Status;
import app.proto.Tagged;
import app.proto.Threshold;
import app.proto.Toggle2;
import app.proto.TypedCounter;

import java.util.Objects;

/**
 * Extending ExtendableMessageNano supplies the unknownFieldData and cachedSize fields reset in
 * clear(). It also supplies storeUnknownField and the base size and write logic that the overrides
 * below call.
 */
public final class Payload extends ExtendableMessageNano {

    // Field number of the oneof member held in value; 0 when none is set.
    public int valueCase_ = 0;

    /**
     * A ScalarMessage, another message, a byte[] or a Boolean, depending on valueCase_. Casts in
     * the getters, computeSerializedSize() and writeTo() rely on this pairing, so value and valueCase_ must always be
     * assigned together.
     */
    public Object value;

    /**
     * Starts with valueCase_ 0 and value null, so every getter here returns null, or an empty
     * array for the byte fields, until a member is set or parsed.
     */
    public Payload() {
        clear();
    }

    /**
     * Clears the oneof and the inherited unknownFieldData and cachedSize fields; returns this so calls can be chained.
     */
    public Payload clear() {
        // Drops whichever member was set, so after clear() hasBody() and hasHeader() are false and
        // writeTo emits nothing for the oneof.
        clearValue();
        unknownFieldData = null;
        // A cachedSize of -1 tells the nano runtime that no size has been computed yet, so the
        // next size request calls computeSerializedSize() instead of reusing an old value.
        cachedSize = -1;
        return this;
    }

    /**
     * Selects field 26. Whatever member was set before, message or bytes, is discarded because
     * value is overwritten. The argument is stored by reference, so later changes to sessionMsg
     * show up in this payload.
     */
    public Payload setSession(EnumMessage sessionMsg) {
        valueCase_ = 26;
        value = sessionMsg; return this;
    }

    /**
     * Setting valueCase_ to 0 makes every getter miss, since no member uses number 0, and writeTo
     * then writes only the unknown fields.
     */
    public Payload clearValue() {
        valueCase_ = 0;
        value = null;
        return this;
    }

    /**
     * Field 20, which getNoticeValue() reads back.
     */
    public Payload setNotice(Notice noticeMsg) {
        valueCase_ = 20;
        value = noticeMsg; return this;
    }

    /**
     * Field 21, which mergeFrom fills from tag 170 (21 << 3 | 2).
     */
    public Payload setResponse(MediaConfig responseMsg) {
        valueCase_ = 21;
        value = responseMsg; return this;
    }

    /**
     * Returns the Metrics4 held under field 39. Null means either nothing is set or a different
     * member is, and valueCase_ tells which.
     */
    public Metrics4 getRecord() {
        if (this.valueCase_ == 39) {
            return (Metrics4) this.value;
        }
        return null;
    }

    /**
     * Field 5, read from tag 42.
     */
    public Payload setProfile(Count profileMsg) {
        valueCase_ = 5;
        value = profileMsg; return this;
    }

    /**
     * Field 1 is the lowest member number, so writeTo emits it first when it is set.
     */
    public Payload setLogin(ScalarMessage loginMsg) {
        valueCase_ = 1;
        value = loginMsg; return this;
    }

    /**
     * Field 29 holds a BytesPayload message, not a raw byte[]; the only raw byte members are
     * fields 2 and 3.
     */
    public BytesPayload getBatch() {
        if (this.valueCase_ == 29) {
            return (BytesPayload) this.value;
        }
        return null;
    }

    /**
     * Returns the BoolFlagMessage for field 30, parsed from tag 242 (30 << 3 | 2), or null
     * otherwise.
     */
    public BoolFlagMessage getStatus() {
        if (this.valueCase_ == 30) {
            return (BoolFlagMessage) this.value;
        }
        return null;
    }

    /**
     * Field 53 carries a Metrics message.
     */
    public Metrics getVolume() {
        if (this.valueCase_ == 53) {
            return (Metrics) this.value;
        }
        return null;
    }

    /**
     * Field 50, parsed from tag 402.
     */
    public Search getSearch() {
        if (this.valueCase_ == 50) {
            return (Search) this.value;
        }
        return null;
    }

    /**
     * Field 54 is the highest member number; its value is a TypedCounter.TypedCounterList.
     */
    public TypedCounter.TypedCounterList getCounterList() {
        if (this.valueCase_ == 54) {
            return (TypedCounter.TypedCounterList) this.value;
        }
        return null;
    }

    /**
     * Reads tags until tag 0 or until storeUnknownField refuses a tag. Each tag is field number << 3 | wire type,
     * so 10 is field 1 with wire type 2 (length-delimited) and 280 is field 35 with wire type 0
     * (varint).
     */
    @Override
    public Payload mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Reads one field per pass. Because all members share value, when several oneof fields
        // appear in the input the last one read wins.
        for (;;) {
            // readTag yields 0 at the end of the input or of the current length-limited region,
            // and case 0 turns that into a normal return.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Any tag not listed below goes to storeUnknownField, including fields 16, 31 to 33, 45 and 47 to
                // 49, which have no case here. When storeUnknownField returns false, parsing stops and keeps what
                // was read so far.
                default: {
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                // Field 1 message. When field 1 is already set, the new bytes are merged into the
                // existing ScalarMessage. When any other member is set, a fresh instance replaces
                // it first. Every message case below follows this same pattern.
                case 10:
                {
                    if (this.valueCase_ != 1) {
                        this.value = new ScalarMessage();
                    }
                    // readMessage reads a length varint, limits the input to that many bytes and
                    // runs the nested mergeFrom inside that limit. The nested parse therefore
                    // stops at its own end rather than consuming the rest of this payload.
                    input.readMessage((MessageNano)this.value);
                    this.valueCase_ = 1;
                    break;
                }
                // Tag 18 is field 2 with wire type 2. Bytes are not merged: a second occurrence
                // replaces the first array outright.
                case 18:
                {
                    this.value = input.readBytes();
                    this.valueCase_ = 2;
                    break;
                }
                // Tag 26 here is field 3 (3 << 3 | 2), not field 26; field 26 arrives as tag 210
                // below.
                case 26:
                {
                    this.value = input.readBytes();
                    this.valueCase_ = 3;
                    break;
                }
                case 34:
                {
                    if (this.valueCase_ != 4) {
                        this.value = new Sample.SampleList();
                    }
                    input.readMessage((MessageNano)this.value);
                    this.valueCase_ = 4;
                    break;
                }
                case 42:
                {
                    if (this.valueCase_ != 5) {
                        this.value = new Count();
                    }
                    input.readMessage((MessageNano)this.value);
                    this.valueCase_ = 5;
                    break;
                }
                case 50:
                {
                    if (this.valueCase_ != 6) {
                        // Field 6 uses the nested ScalarMessage.IntPairMessage type, distinct from
                        // the ScalarMessage of field 1. Switching between fields 1 and 6 therefore
                        // always allocates a new instance.
                        this.value = new ScalarMessage.IntPairMessage();
                    }
                    input.readMessage((MessageNano)this.value);
                    this.valueCase_ = 6;
                    break;
                }
                case 58:
                {
                    if (this.valueCase_ != 7) {
                        this.value = new Toggle2();
                    }
                    input.readMessage((MessageNano)this.value);
                    this.valueCase_ = 7;
                    break;
                }
                case 66:
                {
                    if (this.valueCase_ != 8) {
                        this.value = new DeviceRegistry();
                    }
                    input.readMessage((MessageNano)this.value);
                    this.valueCase_ = 8;
                    break;
                }
                // Tag 74 is field 9 (9 << 3 | 2) and builds a Settings2, whose own mergeFrom reads
                // the nested bytes.
                case 74:
                {
                    if (this.valueCase_ != 9) {
                        this.value = new Settings2();
                    }
                    input.readMessage((MessageNano)this.value);
                    this.valueCase_ = 9;
                    break;
                }
                case 82:
                {
                    if (this.valueCase_ != 10) {
                        this.value = new FlaggedRef();
                    }
                    input.readMessage((MessageNano)this.value);
                    this.valueCase_ = 10;
                    break;
                }
                case 90:
                {
                    if (this.valueCase_ != 11) {
                        this.value = new Options();
                    }
                    input.readMessage((MessageNano)this.value);
                    this.valueCase_ = 11;
                    break;
                }
                case 98:
                {
                    if (this.valueCase_ != 12) {
                        this.value = new Config.Stats.StatsList();
                    }
                    input.readMessage((MessageNano)this.value);
                    this.valueCase_ = 12;
                    break;
                }
                case 106:
                {
                    if (this.valueCase_ != 13) {
                        this.value = new Flags();
                    }
                    input.readMessage((MessageNano)this.value);
                    this.valueCase_ = 13;
                    break;
                }
                case 114:
                {
                    if (this.valueCase_ != 14) {
                        this.value = new BoolPair();
                    }
                    input.readMessage((MessageNano)this.value);
                    this.valueCase_ = 14;
                    break;
                }
                case 122:
                {
                    if (this.valueCase_ != 15) {
                        this.value = new RouteTable();
                    }
                    input.readMessage((MessageNano)this.value);
                    this.valueCase_ = 15;
                    break;
                }
                // Tag 138 is field 17 (17 << 3 | 2 = 138). Tag 130, which field 16 would use, has
                // no case, so it reaches the default branch.
                case 138:
                {
                    if (this.valueCase_ != 17) {
                        this.value = new Tagged();
                    }
                    input.readMessage((MessageNano)this.value);
                    this.valueCase_ = 17;
                    break;
                }
                case 146:
                {
                    if (this.valueCase_ != 18) {
                        this.value = new IntValue();
                    }
                    input.readMessage((MessageNano)this.value);
                    this.valueCase_ = 18;
                    break;
                }
                case 154:
                {
                    if (this.valueCase_ != 19) {
                        this.value = new CodeMessage();
                    }
                    input.readMessage((MessageNano)this.value);
                    this.valueCase_ = 19;
                    break;
                }
                case 162:
                {
                    if (this.valueCase_ != 20) {
                        this.value = new Notice();
                    }
                    input.readMessage((MessageNano)this.value);
                    this.valueCase_ = 20;
                    break;
                }
                case 170:
                {
                    if (this.valueCase_ != 21) {
                        this.value = new MediaConfig();
                    }
                    input.readMessage((MessageNano)this.value);
                    this.valueCase_ = 21;
                    break;
                }
                case 178:
                {
                    if (this.valueCase_ != 22) {
                        this.value = new IntRange();
                    }
                    input.readMessage((MessageNano)this.value);
                    this.valueCase_ = 22;
                    break;
                }
                case 186:
                {
                    if (this.valueCase_ != 23) {
                        this.value = new IntFieldsMessage();
                    }
                    input.readMessage((MessageNano)this.value);
                    this.valueCase_ = 23;
                    break;
                }
                case 194:
                {
                    if (this.valueCase_ != 24) {
                        this.value = new Hint();
                    }
                    input.readMessage((MessageNano)this.value);
                    this.valueCase_ = 24;
                    break;
                }
                case 202:
                {
                    if (this.valueCase_ != 25) {
                        this.value = new ProtocolRequest();
                    }
                    input.readMessage((MessageNano)this.value);
                    this.valueCase_ = 25;
                    break;
                }
                // Field 26, the EnumMessage that setSession() stores.
                case 210:
                {
                    if (this.valueCase_ != 26) {
                        this.value = new EnumMessage();
                    }
                    input.readMessage((MessageNano)this.value);
                    this.valueCase_ = 26;
                    break;
                }
                case 218:
                {
                    if (this.valueCase_ != 27) {
                        this.value = new Options2();
                    }
                    input.readMessage((MessageNano)this.value);
                    this.valueCase_ = 27;
                    break;
                }
                case 226:
                {
                    if (this.valueCase_ != 28) {
                        this.value = new Mode();
                    }
                    input.readMessage((MessageNano)this.value);
                    this.valueCase_ = 28;
                    break;
                }
                case 234:
                {
                    if (this.valueCase_ != 29) {
                        this.value = new BytesPayload();
                    }
                    input.readMessage((MessageNano)this.value);
                    this.valueCase_ = 29;
                    break;
                }
                case 242:
                {
                    if (this.valueCase_ != 30) {
                        this.value = new BoolFlagMessage();
                    }
                    input.readMessage((MessageNano)this.value);
                    this.valueCase_ = 30;
                    break;
                }
                // Tag 274 is field 34 (34 << 3 | 2); fields 31 to 33 in between fall to default.
                case 274:
                {
                    if (this.valueCase_ != 34) {
                        this.value = new Config();
                    }
                    input.readMessage((MessageNano)this.value);
                    this.valueCase_ = 34;
                    break;
                }
                // Field 35 is the only varint member. It is stored as a boxed Boolean, which computeSerializedSize()
                // and writeTo() cast back to Boolean.
                case 280:
                {
                    // readBool reads one varint and treats any nonzero value as true. The result
                    // is autoboxed to a Boolean before it is stored in value.
                    this.value = input.readBool();
                    this.valueCase_ = 35;
                    break;
                }
                // Tag 290 is field 36 (36 << 3 | 2), a Config.Item.ItemList.
                case 290:
                {
                    if (this.valueCase_ != 36) {
                        this.value = new Config.Item.ItemList();
                    }
                    input.readMessage((MessageNano)this.value);
                    this.valueCase_ = 36;
                    break;
                }
                case 298:
                {
                    if (this.valueCase_ != 37) {
                        this.value = new Group();
                    }
                    input.readMessage((MessageNano)this.value);
                    this.valueCase_ = 37;
                    break;
                }
                case 306:
                {
                    if (this.valueCase_ != 38) {
                        this.value = new Level.LevelList();
                    }
                    input.readMessage((MessageNano)this.value);
                    this.valueCase_ = 38;
                    break;
                }
                // Field 39 (39 << 3 | 2 = 314), returned by getRecord().
                case 314:
                {
                    if (this.valueCase_ != 39) {
                        this.value = new Metrics4();
                    }
                    input.readMessage((MessageNano)this.value);
                    this.valueCase_ = 39;
                    break;
                }
                case 322:
                {
                    if (this.valueCase_ != 40) {
                        this.value = new MotionSample();
                    }
                    input.readMessage((MessageNano)this.value);
                    this.valueCase_ = 40;
                    break;
                }
                case 330:
                {
                    if (this.valueCase_ != 41) {
                        this.value = new MixedFieldsMessage();
                    }
                    input.readMessage((MessageNano)this.value);
                    this.valueCase_ = 41;
                    break;
                }
                case 338:
                {
                    if (this.valueCase_ != 42) {
                        this.value = new Metrics3();
                    }
                    input.readMessage((MessageNano)this.value);
                    this.valueCase_ = 42;
                    break;
                }
                case 346:
                {
                    if (this.valueCase_ != 43) {
                        this.value = new Batch();
                    }
                    input.readMessage((MessageNano)this.value);
                    this.valueCase_ = 43;
                    break;
                }
                case 354:
                {
                    if (this.valueCase_ != 44) {
                        this.value = new Status.StatusList();
                    }
                    input.readMessage((MessageNano)this.value);
                    this.valueCase_ = 44;
                    break;
                }
                // Tag 370 is field 46 (46 << 3 | 2), the Threshold member that setCommand() sets.
                case 370:
                {
                    if (this.valueCase_ != 46) {
                        this.value = new Threshold();
                    }
                    input.readMessage((MessageNano)this.value);
                    this.valueCase_ = 46;
                    break;
                }
                // Tag 402 is field 50 (50 << 3 | 2 = 402), the first case after the gap at 47 to
                // 49.
                case 402:
                {
                    if (this.valueCase_ != 50) {
                        this.value = new Search();
                    }
                    input.readMessage((MessageNano)this.value);
                    this.valueCase_ = 50;
                    break;
                }
                case 410:
                {
                    if (this.valueCase_ != 51) {
                        this.value = new Blob2();
                    }
                    input.readMessage((MessageNano)this.value);
                    this.valueCase_ = 51;
                    break;
                }
                case 418:
                {
                    if (this.valueCase_ != 52) {
                        this.value = new Metrics2();
                    }
                    input.readMessage((MessageNano)this.value);
                    this.valueCase_ = 52;
                    break;
                }
                // Field 53 (53 << 3 | 2 = 426), returned by getVolume().
                case 426:
                {
                    if (this.valueCase_ != 53) {
                        this.value = new Metrics();
                    }
                    input.readMessage((MessageNano)this.value);
                    this.valueCase_ = 53;
                    break;
                }
                // Tag 434 is field 54 (54 << 3 | 2), the last case; any higher field goes to
                // default.
                case 434:
                {
                    if (this.valueCase_ != 54) {
                        this.value = new TypedCounter.TypedCounterList();
                    }
                    input.readMessage((MessageNano)this.value);
                    this.valueCase_ = 54;
                    break;
                }
            }
        }
    }

    /**
     * When field 3 is not set, this returns WireFormatNano.EMPTY_BYTES rather than null. Use hasBody() to
     * tell an unset body from a stored one.
     */
    public byte[] getBody() {
        if (this.valueCase_ == 3) {
            return (byte[]) this.value;
        }
        return WireFormatNano.EMPTY_BYTES;
    }

    /**
     * When field 2 is not set, this returns WireFormatNano.EMPTY_BYTES rather than null. Use hasHeader() to
     * tell the cases apart.
     */
    public byte[] getHeader() {
        if (this.valueCase_ == 2) {
            return (byte[]) this.value;
        }
        return WireFormatNano.EMPTY_BYTES;
    }

    /**
     * Returns the ProtocolRequest for field 25, parsed from tag 202, or null when another member
     * or none is set.
     */
    public ProtocolRequest getSync() {
        if (this.valueCase_ == 25) {
            return (ProtocolRequest) this.value;
        }
        return null;
    }

    /**
     * Pairs with setNotice(), since both use field 20.
     */
    public Notice getNoticeValue() {
        if (this.valueCase_ == 20) {
            return (Notice) this.value;
        }
        return null;
    }

    /**
     * Must count exactly the fields that writeTo writes. If a member is added to writeTo but not here, or the
     * other way round, the computed size will not match the bytes written. At most one branch
     * matches, because valueCase_ holds a single number.
     */
    @Override
    public int computeSerializedSize() {
        // The base class contributes the byte count of unknownFieldData, so tags kept by
        // storeUnknownField during mergeFrom are counted as well.
        int size = super.computeSerializedSize();
        if (this.valueCase_ == 1) {
            // computeMessageSize adds the tag, the length varint and the nested message size. For
            // field 1 with a 5-byte nested message that is 1 + 1 + 5 = 7 bytes.
            size += CodedOutputByteBufferNano.computeMessageSize(1, (MessageNano)this.value);
        }
        if (this.valueCase_ == 2) {
            // A 300-byte header costs 1 tag byte, 2 length bytes (300 needs two varint bytes) and
            // 300 data bytes, 303 in all.
            size += CodedOutputByteBufferNano.computeBytesSize(2, (byte[]) this.value);
        }
        if (this.valueCase_ == 3) {
            size += CodedOutputByteBufferNano.computeBytesSize(3, (byte[]) this.value);
        }
        if (this.valueCase_ == 4) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, (MessageNano)this.value);
        }
        if (this.valueCase_ == 5) {
            size += CodedOutputByteBufferNano.computeMessageSize(5, (MessageNano)this.value);
        }
        if (this.valueCase_ == 6) {
            size += CodedOutputByteBufferNano.computeMessageSize(6, (MessageNano)this.value);
        }
        if (this.valueCase_ == 7) {
            size += CodedOutputByteBufferNano.computeMessageSize(7, (MessageNano)this.value);
        }
        if (this.valueCase_ == 8) {
            size += CodedOutputByteBufferNano.computeMessageSize(8, (MessageNano)this.value);
        }
        if (this.valueCase_ == 9) {
            // Field 9 adds the size Settings2.computeSerializedSize() reports, plus its tag and
            // length prefix.
            size += CodedOutputByteBufferNano.computeMessageSize(9, (MessageNano)this.value);
        }
        if (this.valueCase_ == 10) {
            size += CodedOutputByteBufferNano.computeMessageSize(10, (MessageNano)this.value);
        }
        if (this.valueCase_ == 11) {
            size += CodedOutputByteBufferNano.computeMessageSize(11, (MessageNano)this.value);
        }
        if (this.valueCase_ == 12) {
            size += CodedOutputByteBufferNano.computeMessageSize(12, (MessageNano)this.value);
        }
        if (this.valueCase_ == 13) {
            size += CodedOutputByteBufferNano.computeMessageSize(13, (MessageNano)this.value);
        }
        if (this.valueCase_ == 14) {
            size += CodedOutputByteBufferNano.computeMessageSize(14, (MessageNano)this.value);
        }
        if (this.valueCase_ == 15) {
            size += CodedOutputByteBufferNano.computeMessageSize(15, (MessageNano)this.value);
        }
        if (this.valueCase_ == 17) {
            // From field 17 onward the tag needs two bytes, since 17 << 3 | 2 = 138 is above 127.
            // Each of these members therefore costs one byte more than fields 1 to 15.
            size += CodedOutputByteBufferNano.computeMessageSize(17, (MessageNano)this.value);
        }
        if (this.valueCase_ == 18) {
            size += CodedOutputByteBufferNano.computeMessageSize(18, (MessageNano)this.value);
        }
        if (this.valueCase_ == 19) {
            size += CodedOutputByteBufferNano.computeMessageSize(19, (MessageNano)this.value);
        }
        if (this.valueCase_ == 20) {
            size += CodedOutputByteBufferNano.computeMessageSize(20, (MessageNano)this.value);
        }
        if (this.valueCase_ == 21) {
            size += CodedOutputByteBufferNano.computeMessageSize(21, (MessageNano)this.value);
        }
        if (this.valueCase_ == 22) {
            size += CodedOutputByteBufferNano.computeMessageSize(22, (MessageNano)this.value);
        }
        if (this.valueCase_ == 23) {
            size += CodedOutputByteBufferNano.computeMessageSize(23, (MessageNano)this.value);
        }
        if (this.valueCase_ == 24) {
            size += CodedOutputByteBufferNano.computeMessageSize(24, (MessageNano)this.value);
        }
        if (this.valueCase_ == 25) {
            size += CodedOutputByteBufferNano.computeMessageSize(25, (MessageNano)this.value);
        }
        if (this.valueCase_ == 26) {
            size += CodedOutputByteBufferNano.computeMessageSize(26, (MessageNano)this.value);
        }
        if (this.valueCase_ == 27) {
            size += CodedOutputByteBufferNano.computeMessageSize(27, (MessageNano)this.value);
        }
        if (this.valueCase_ == 28) {
            size += CodedOutputByteBufferNano.computeMessageSize(28, (MessageNano)this.value);
        }
        if (this.valueCase_ == 29) {
            size += CodedOutputByteBufferNano.computeMessageSize(29, (MessageNano)this.value);
        }
        if (this.valueCase_ == 30) {
            size += CodedOutputByteBufferNano.computeMessageSize(30, (MessageNano)this.value);
        }
        if (this.valueCase_ == 34) {
            size += CodedOutputByteBufferNano.computeMessageSize(34, (MessageNano)this.value);
        }
        if (this.valueCase_ == 35) {
            // The cast unboxes the stored Boolean. Field 35 costs 3 bytes: two for tag 280 and one
            // for the value.
            size += CodedOutputByteBufferNano.computeBoolSize(35, (Boolean) this.value);
        }
        if (this.valueCase_ == 36) {
            size += CodedOutputByteBufferNano.computeMessageSize(36, (MessageNano)this.value);
        }
        if (this.valueCase_ == 37) {
            size += CodedOutputByteBufferNano.computeMessageSize(37, (MessageNano)this.value);
        }
        if (this.valueCase_ == 38) {
            size += CodedOutputByteBufferNano.computeMessageSize(38, (MessageNano)this.value);
        }
        if (this.valueCase_ == 39) {
            size += CodedOutputByteBufferNano.computeMessageSize(39, (MessageNano)this.value);
        }
        if (this.valueCase_ == 40) {
            size += CodedOutputByteBufferNano.computeMessageSize(40, (MessageNano)this.value);
        }
        if (this.valueCase_ == 41) {
            size += CodedOutputByteBufferNano.computeMessageSize(41, (MessageNano)this.value);
        }
        if (this.valueCase_ == 42) {
            size += CodedOutputByteBufferNano.computeMessageSize(42, (MessageNano)this.value);
        }
        if (this.valueCase_ == 43) {
            size += CodedOutputByteBufferNano.computeMessageSize(43, (MessageNano)this.value);
        }
        if (this.valueCase_ == 44) {
            size += CodedOutputByteBufferNano.computeMessageSize(44, (MessageNano)this.value);
        }
        if (this.valueCase_ == 46) {
            size += CodedOutputByteBufferNano.computeMessageSize(46, (MessageNano)this.value);
        }
        if (this.valueCase_ == 50) {
            size += CodedOutputByteBufferNano.computeMessageSize(50, (MessageNano)this.value);
        }
        if (this.valueCase_ == 51) {
            size += CodedOutputByteBufferNano.computeMessageSize(51, (MessageNano)this.value);
        }
        if (this.valueCase_ == 52) {
            size += CodedOutputByteBufferNano.computeMessageSize(52, (MessageNano)this.value);
        }
        if (this.valueCase_ == 53) {
            size += CodedOutputByteBufferNano.computeMessageSize(53, (MessageNano)this.value);
        }
        if (this.valueCase_ == 54) {
            size += CodedOutputByteBufferNano.computeMessageSize(54, (MessageNano)this.value);
        }
        // With nothing set and no unknown fields the total is 0.
        return size;
    }

    /**
     * Writes the set member under its own field number, and the fields go out in ascending order.
     * super.writeTo is called last, so its output follows the oneof field.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // At most one of these branches runs, and each mirrors the same-numbered check in
        // computeSerializedSize().
        if (this.valueCase_ == 1) {
            output.writeMessage(1, (MessageNano)this.value);
        }
        if (this.valueCase_ == 2) {
            // writeBytes writes the tag, the array length and then the array itself.
            output.writeBytes(2, (byte[]) this.value);
        }
        if (this.valueCase_ == 3) {
            output.writeBytes(3, (byte[]) this.value);
        }
        if (this.valueCase_ == 4) {
            output.writeMessage(4, (MessageNano)this.value);
        }
        if (this.valueCase_ == 5) {
            output.writeMessage(5, (MessageNano)this.value);
        }
        if (this.valueCase_ == 6) {
            output.writeMessage(6, (MessageNano)this.value);
        }
        if (this.valueCase_ == 7) {
            output.writeMessage(7, (MessageNano)this.value);
        }
        if (this.valueCase_ == 8) {
            output.writeMessage(8, (MessageNano)this.value);
        }
        if (this.valueCase_ == 9) {
            output.writeMessage(9, (MessageNano)this.value);
        }
        if (this.valueCase_ == 10) {
            output.writeMessage(10, (MessageNano)this.value);
        }
        if (this.valueCase_ == 11) {
            output.writeMessage(11, (MessageNano)this.value);
        }
        if (this.valueCase_ == 12) {
            output.writeMessage(12, (MessageNano)this.value);
        }
        if (this.valueCase_ == 13) {
            output.writeMessage(13, (MessageNano)this.value);
        }
        if (this.valueCase_ == 14) {
            output.writeMessage(14, (MessageNano)this.value);
        }
        if (this.valueCase_ == 15) {
            output.writeMessage(15, (MessageNano)this.value);
        }
        if (this.valueCase_ == 17) {
            output.writeMessage(17, (MessageNano)this.value);
        }
        if (this.valueCase_ == 18) {
            output.writeMessage(18, (MessageNano)this.value);
        }
        if (this.valueCase_ == 19) {
            output.writeMessage(19, (MessageNano)this.value);
        }
        if (this.valueCase_ == 20) {
            output.writeMessage(20, (MessageNano)this.value);
        }
        if (this.valueCase_ == 21) {
            output.writeMessage(21, (MessageNano)this.value);
        }
        if (this.valueCase_ == 22) {
            output.writeMessage(22, (MessageNano)this.value);
        }
        if (this.valueCase_ == 23) {
            output.writeMessage(23, (MessageNano)this.value);
        }
        if (this.valueCase_ == 24) {
            output.writeMessage(24, (MessageNano)this.value);
        }
        if (this.valueCase_ == 25) {
            output.writeMessage(25, (MessageNano)this.value);
        }
        if (this.valueCase_ == 26) {
            output.writeMessage(26, (MessageNano)this.value);
        }
        if (this.valueCase_ == 27) {
            output.writeMessage(27, (MessageNano)this.value);
        }
        if (this.valueCase_ == 28) {
            output.writeMessage(28, (MessageNano)this.value);
        }
        if (this.valueCase_ == 29) {
            output.writeMessage(29, (MessageNano)this.value);
        }
        if (this.valueCase_ == 30) {
            output.writeMessage(30, (MessageNano)this.value);
        }
        if (this.valueCase_ == 34) {
            output.writeMessage(34, (MessageNano)this.value);
        }
        if (this.valueCase_ == 35) {
            // Writes tag 280 as two bytes, then one varint byte: 1 for true or 0 for false.
            output.writeBool(35, (Boolean) this.value);
        }
        if (this.valueCase_ == 36) {
            output.writeMessage(36, (MessageNano)this.value);
        }
        if (this.valueCase_ == 37) {
            output.writeMessage(37, (MessageNano)this.value);
        }
        if (this.valueCase_ == 38) {
            output.writeMessage(38, (MessageNano)this.value);
        }
        if (this.valueCase_ == 39) {
            output.writeMessage(39, (MessageNano)this.value);
        }
        if (this.valueCase_ == 40) {
            output.writeMessage(40, (MessageNano)this.value);
        }
        if (this.valueCase_ == 41) {
            output.writeMessage(41, (MessageNano)this.value);
        }
        if (this.valueCase_ == 42) {
            output.writeMessage(42, (MessageNano)this.value);
        }
        if (this.valueCase_ == 43) {
            output.writeMessage(43, (MessageNano)this.value);
        }
        if (this.valueCase_ == 44) {
            output.writeMessage(44, (MessageNano)this.value);
        }
        if (this.valueCase_ == 46) {
            output.writeMessage(46, (MessageNano)this.value);
        }
        if (this.valueCase_ == 50) {
            output.writeMessage(50, (MessageNano)this.value);
        }
        if (this.valueCase_ == 51) {
            output.writeMessage(51, (MessageNano)this.value);
        }
        if (this.valueCase_ == 52) {
            output.writeMessage(52, (MessageNano)this.value);
        }
        if (this.valueCase_ == 53) {
            output.writeMessage(53, (MessageNano)this.value);
        }
        if (this.valueCase_ == 54) {
            output.writeMessage(54, (MessageNano)this.value);
        }
        // Unknown fields go after the oneof member. If a parsed input had them before it, writing
        // it back places them after.
        super.writeTo(output);
    }

    /**
     * Returns the RouteTable of field 15, the last member whose tag (122) fits in one byte.
     */
    public RouteTable getRoute() {
        if (this.valueCase_ == 15) {
            return (RouteTable) this.value;
        }
        return null;
    }

    /**
     * Returns the IntFieldsMessage of field 23, or null.
     */
    public IntFieldsMessage getStream() {
        if (this.valueCase_ == 23) {
            return (IntFieldsMessage) this.value;
        }
        return null;
    }

    /**
     * Returns the Metrics3 of field 42, or null otherwise.
     */
    public Metrics3 getDevice() {
        if (this.valueCase_ == 42) {
            return (Metrics3) this.value;
        }
        return null;
    }

    /**
     * True only while field 3 is the set member. An empty array set through setBody still counts
     * as present, which getBody() alone cannot show.
     */
    public boolean hasBody() {
        return this.valueCase_ == 3;
    }

    /**
     * Same test for field 2.
     */
    public boolean hasHeader() {
        return this.valueCase_ == 2;
    }

    /**
     * Field 7 with a Toggle2 message.
     */
    public Payload setAccount(Toggle2 accountMsg) {
        valueCase_ = 7;
        value = accountMsg; return this;
    }

    /**
     * Field 8 with a DeviceRegistry message.
     */
    public Payload setPreference(DeviceRegistry preferenceMsg) {
        valueCase_ = 8;
        value = preferenceMsg; return this;
    }

    /**
     * The array is stored by reference, not copied, so changing bodyBytes afterwards changes what
     * writeTo emits.
     */
    public Payload setBody(byte[] bodyBytes) {
        valueCase_ = 3;
        value = bodyBytes; return this;
    }

    /**
     * Setting a header replaces a body and vice versa, since fields 2 and 3 share value.
     */
    public Payload setHeader(byte[] headerBytes) {
        valueCase_ = 2;
        value = headerBytes; return this;
    }

    public Payload setCommand(Threshold commandMsg) {
        // Unlike the other setters, this one throws NullPointerException on a null argument before
        // touching valueCase_ or value, so the previously set member stays in place.
        Objects.requireNonNull(commandMsg);
        valueCase_ = 46;
        value = commandMsg; return this;
    }

    /**
     * Field 41 with a MixedFieldsMessage.
     */
    public Payload setPresence(MixedFieldsMessage presenceMsg) {
        valueCase_ = 41;
        value = presenceMsg; return this;
    }

    /**
     * Field 40 with a MotionSample.
     */
    public Payload setNote(MotionSample noteMsg) {
        valueCase_ = 40;
        value = noteMsg; return this;
    }

    /**
     * Field 10 with a FlaggedRef.
     */
    public Payload setAlert(FlaggedRef alertMsg) {
        valueCase_ = 10;
        value = alertMsg; return this;
    }

    /**
     * Field 9 with a Settings2, which mergeFrom parses from tag 74.
     */
    public Payload setConfig(Settings2 configMsg) {
        valueCase_ = 9;
        value = configMsg; return this;
    }

}
