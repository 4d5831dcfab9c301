package app.messages;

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
 * Holds one member of a oneof: valueCase_ says which field number is set and value holds its
 * object. Setting any member drops the one held before, so at most one field is ever serialized.
 */
public final class Payload extends ExtendableMessageNano {

    // Field number of the oneof member held in value; 0 when none is set.
    public int valueCase_ = 0;

    /**
     * A ScalarMessage, another message, a byte[] or a Boolean, depending on valueCase_. Casts in
     * the getters, b() and j() rely on this pairing, so value and valueCase_ must always be
     * assigned together.
     */
    public Object value;

    public Payload() {
        clear();
    }

    /**
     * Clears the oneof and the inherited q and b fields; returns this so calls can be chained.
     */
    public Payload clear() {
        clearValue();
        q = null;
        b = -1;
        return this;
    }

    /**
     * Takes no null check, so a null argument still marks field 26 as the set member.
     */
    public Payload setSession(EnumMessage sessionMsg) {
        valueCase_ = 26;
        value = sessionMsg; return this;
    }

    /**
     * Leaves no member set; every typed getter then returns null and hasBody()/hasHeader() return
     * false.
     */
    public Payload clearValue() {
        valueCase_ = 0;
        value = null;
        return this;
    }

    public Payload setNotice(Notice noticeMsg) {
        valueCase_ = 20;
        value = noticeMsg; return this;
    }

    public Payload setResponse(MediaConfig responseMsg) {
        valueCase_ = 21;
        value = responseMsg; return this;
    }

    /**
     * Returns null unless field 39 is the set member, even if value holds some other message.
     */
    public Metrics4 getRecord() {
        if (this.valueCase_ == 39) {
            return (Metrics4) this.value;
        }
        return null;
    }

    public Payload setProfile(Count profileMsg) {
        valueCase_ = 5;
        value = profileMsg; return this;
    }

    public Payload setLogin(ScalarMessage loginMsg) {
        valueCase_ = 1;
        value = loginMsg; return this;
    }

    public BytesPayload getBatch() {
        if (this.valueCase_ == 29) {
            return (BytesPayload) this.value;
        }
        return null;
    }

    public BoolFlagMessage getStatus() {
        if (this.valueCase_ == 30) {
            return (BoolFlagMessage) this.value;
        }
        return null;
    }

    public Metrics getVolume() {
        if (this.valueCase_ == 53) {
            return (Metrics) this.value;
        }
        return null;
    }

    public Search getSearch() {
        if (this.valueCase_ == 50) {
            return (Search) this.value;
        }
        return null;
    }

    public TypedCounter.TypedCounterList getCounterList() {
        if (this.valueCase_ == 54) {
            return (TypedCounter.TypedCounterList) this.value;
        }
        return null;
    }

    /**
     * Reads tags until tag 0 or until l refuses a tag. Each tag is field number << 3 | wire type,
     * so 10 is field 1 with wire type 2 (length-delimited) and 280 is field 35 with wire type 0
     * (varint).
     */
    @Override
    public Payload e(CodedInputByteBufferNano input) {
        for (;;) {
            int tag = input.a();
            switch (tag) {
                // Tag 0 stops the loop and returns the message as read so far.
                case 0:
                    return this;
                // Any tag not listed below goes to l, including fields 16, 31 to 33, 45 and 47 to
                // 49, which have no case here. When l returns false, parsing stops and keeps what
                // was read so far.
                default: {
                    if (!l(input, tag)) {
                        return this;
                    }
                    break;
                }
                // If field 1 is already the set member, its existing object is reused so a
                // repeated field 1 merges into it. Any other member is replaced by a fresh
                // message. The message cases below all follow this pattern.
                case 10:
                {
                    if (this.valueCase_ != 1) {
                        this.value = new ScalarMessage();
                    }
                    input.z((MessageNano)this.value);
                    this.valueCase_ = 1;
                    break;
                }
                // Byte fields are never merged. A later occurrence of field 2 replaces the earlier
                // array, and it also replaces any other member.
                case 18:
                {
                    this.value = input.r();
                    this.valueCase_ = 2;
                    break;
                }
                // Tag 26 is field 3 (26 = 3 << 3 | 2) and fills the body. It must not be confused
                // with valueCase_ 26, which is the EnumMessage set by tag 210.
                case 26:
                {
                    this.value = input.r();
                    this.valueCase_ = 3;
                    break;
                }
                case 34:
                {
                    if (this.valueCase_ != 4) {
                        this.value = new Sample.SampleList();
                    }
                    input.z((MessageNano)this.value);
                    this.valueCase_ = 4;
                    break;
                }
                case 42:
                {
                    if (this.valueCase_ != 5) {
                        this.value = new Count();
                    }
                    input.z((MessageNano)this.value);
                    this.valueCase_ = 5;
                    break;
                }
                case 50:
                {
                    if (this.valueCase_ != 6) {
                        this.value = new ScalarMessage.IntPairMessage();
                    }
                    input.z((MessageNano)this.value);
                    this.valueCase_ = 6;
                    break;
                }
                case 58:
                {
                    if (this.valueCase_ != 7) {
                        this.value = new Toggle2();
                    }
                    input.z((MessageNano)this.value);
                    this.valueCase_ = 7;
                    break;
                }
                case 66:
                {
                    if (this.valueCase_ != 8) {
                        this.value = new DeviceSettings();
                    }
                    input.z((MessageNano)this.value);
                    this.valueCase_ = 8;
                    break;
                }
                case 74:
                {
                    if (this.valueCase_ != 9) {
                        this.value = new Settings2();
                    }
                    input.z((MessageNano)this.value);
                    this.valueCase_ = 9;
                    break;
                }
                case 82:
                {
                    if (this.valueCase_ != 10) {
                        this.value = new FlaggedRef();
                    }
                    input.z((MessageNano)this.value);
                    this.valueCase_ = 10;
                    break;
                }
                case 90:
                {
                    if (this.valueCase_ != 11) {
                        this.value = new Options();
                    }
                    input.z((MessageNano)this.value);
                    this.valueCase_ = 11;
                    break;
                }
                case 98:
                {
                    if (this.valueCase_ != 12) {
                        this.value = new Config.Stats.StatsList();
                    }
                    input.z((MessageNano)this.value);
                    this.valueCase_ = 12;
                    break;
                }
                case 106:
                {
                    if (this.valueCase_ != 13) {
                        this.value = new Flags();
                    }
                    input.z((MessageNano)this.value);
                    this.valueCase_ = 13;
                    break;
                }
                case 114:
                {
                    if (this.valueCase_ != 14) {
                        this.value = new BoolPair();
                    }
                    input.z((MessageNano)this.value);
                    this.valueCase_ = 14;
                    break;
                }
                case 122:
                {
                    if (this.valueCase_ != 15) {
                        this.value = new RouteTable();
                    }
                    input.z((MessageNano)this.value);
                    this.valueCase_ = 15;
                    break;
                }
                case 138:
                {
                    if (this.valueCase_ != 17) {
                        this.value = new Tagged();
                    }
                    input.z((MessageNano)this.value);
                    this.valueCase_ = 17;
                    break;
                }
                case 146:
                {
                    if (this.valueCase_ != 18) {
                        this.value = new IntValue();
                    }
                    input.z((MessageNano)this.value);
                    this.valueCase_ = 18;
                    break;
                }
                case 154:
                {
                    if (this.valueCase_ != 19) {
                        this.value = new CodeMessage();
                    }
                    input.z((MessageNano)this.value);
                    this.valueCase_ = 19;
                    break;
                }
                case 162:
                {
                    if (this.valueCase_ != 20) {
                        this.value = new Notice();
                    }
                    input.z((MessageNano)this.value);
                    this.valueCase_ = 20;
                    break;
                }
                case 170:
                {
                    if (this.valueCase_ != 21) {
                        this.value = new MediaConfig();
                    }
                    input.z((MessageNano)this.value);
                    this.valueCase_ = 21;
                    break;
                }
                case 178:
                {
                    if (this.valueCase_ != 22) {
                        this.value = new IntRange();
                    }
                    input.z((MessageNano)this.value);
                    this.valueCase_ = 22;
                    break;
                }
                case 186:
                {
                    if (this.valueCase_ != 23) {
                        this.value = new IntFieldsMessage();
                    }
                    input.z((MessageNano)this.value);
                    this.valueCase_ = 23;
                    break;
                }
                case 194:
                {
                    if (this.valueCase_ != 24) {
                        this.value = new Hint();
                    }
                    input.z((MessageNano)this.value);
                    this.valueCase_ = 24;
                    break;
                }
                case 202:
                {
                    if (this.valueCase_ != 25) {
                        this.value = new ProtocolRequest();
                    }
                    input.z((MessageNano)this.value);
                    this.valueCase_ = 25;
                    break;
                }
                case 210:
                {
                    if (this.valueCase_ != 26) {
                        this.value = new EnumMessage();
                    }
                    input.z((MessageNano)this.value);
                    this.valueCase_ = 26;
                    break;
                }
                case 218:
                {
                    if (this.valueCase_ != 27) {
                        this.value = new Options2();
                    }
                    input.z((MessageNano)this.value);
                    this.valueCase_ = 27;
                    break;
                }
                case 226:
                {
                    if (this.valueCase_ != 28) {
                        this.value = new Mode();
                    }
                    input.z((MessageNano)this.value);
                    this.valueCase_ = 28;
                    break;
                }
                case 234:
                {
                    if (this.valueCase_ != 29) {
                        this.value = new BytesPayload();
                    }
                    input.z((MessageNano)this.value);
                    this.valueCase_ = 29;
                    break;
                }
                case 242:
                {
                    if (this.valueCase_ != 30) {
                        this.value = new BoolFlagMessage();
                    }
                    input.z((MessageNano)this.value);
                    this.valueCase_ = 30;
                    break;
                }
                case 274:
                {
                    if (this.valueCase_ != 34) {
                        this.value = new Config();
                    }
                    input.z((MessageNano)this.value);
                    this.valueCase_ = 34;
                    break;
                }
                // Field 35 is the only varint member. It is stored as a boxed Boolean, which b()
                // and j() cast back to Boolean.
                case 280:
                {
                    this.value = input.q();
                    this.valueCase_ = 35;
                    break;
                }
                case 290:
                {
                    if (this.valueCase_ != 36) {
                        this.value = new Config.Item.ItemList();
                    }
                    input.z((MessageNano)this.value);
                    this.valueCase_ = 36;
                    break;
                }
                case 298:
                {
                    if (this.valueCase_ != 37) {
                        this.value = new Group();
                    }
                    input.z((MessageNano)this.value);
                    this.valueCase_ = 37;
                    break;
                }
                case 306:
                {
                    if (this.valueCase_ != 38) {
                        this.value = new Level.LevelList();
                    }
                    input.z((MessageNano)this.value);
                    this.valueCase_ = 38;
                    break;
                }
                case 314:
                {
                    if (this.valueCase_ != 39) {
                        this.value = new Metrics4();
                    }
                    input.z((MessageNano)this.value);
                    this.valueCase_ = 39;
                    break;
                }
                case 322:
                {
                    if (this.valueCase_ != 40) {
                        this.value = new MotionSample();
                    }
                    input.z((MessageNano)this.value);
                    this.valueCase_ = 40;
                    break;
                }
                case 330:
                {
                    if (this.valueCase_ != 41) {
                        this.value = new MixedFieldsMessage();
                    }
                    input.z((MessageNano)this.value);
                    this.valueCase_ = 41;
                    break;
                }
                case 338:
                {
                    if (this.valueCase_ != 42) {
                        this.value = new Metrics3();
                    }
                    input.z((MessageNano)this.value);
                    this.valueCase_ = 42;
                    break;
                }
                case 346:
                {
                    if (this.valueCase_ != 43) {
                        this.value = new Batch();
                    }
                    input.z((MessageNano)this.value);
                    this.valueCase_ = 43;
                    break;
                }
                case 354:
                {
                    if (this.valueCase_ != 44) {
                        this.value = new Status.StatusList();
                    }
                    input.z((MessageNano)this.value);
                    this.valueCase_ = 44;
                    break;
                }
                case 370:
                {
                    if (this.valueCase_ != 46) {
                        this.value = new Threshold();
                    }
                    input.z((MessageNano)this.value);
                    this.valueCase_ = 46;
                    break;
                }
                case 402:
                {
                    if (this.valueCase_ != 50) {
                        this.value = new Search();
                    }
                    input.z((MessageNano)this.value);
                    this.valueCase_ = 50;
                    break;
                }
                case 410:
                {
                    if (this.valueCase_ != 51) {
                        this.value = new Blob2();
                    }
                    input.z((MessageNano)this.value);
                    this.valueCase_ = 51;
                    break;
                }
                case 418:
                {
                    if (this.valueCase_ != 52) {
                        this.value = new Metrics2();
                    }
                    input.z((MessageNano)this.value);
                    this.valueCase_ = 52;
                    break;
                }
                case 426:
                {
                    if (this.valueCase_ != 53) {
                        this.value = new Metrics();
                    }
                    input.z((MessageNano)this.value);
                    this.valueCase_ = 53;
                    break;
                }
                case 434:
                {
                    if (this.valueCase_ != 54) {
                        this.value = new TypedCounter.TypedCounterList();
                    }
                    input.z((MessageNano)this.value);
                    this.valueCase_ = 54;
                    break;
                }
            }
        }
    }

    /**
     * When field 3 is not set, this returns WireFormatNano.k rather than null. Use hasBody() to
     * tell an unset body from a stored one.
     */
    public byte[] getBody() {
        if (this.valueCase_ == 3) {
            return (byte[]) this.value;
        }
        return WireFormatNano.k;
    }

    /**
     * When field 2 is not set, this returns WireFormatNano.k rather than null. Use hasHeader() to
     * tell the cases apart.
     */
    public byte[] getHeader() {
        if (this.valueCase_ == 2) {
            return (byte[]) this.value;
        }
        return WireFormatNano.k;
    }

    public ProtocolRequest getSync() {
        if (this.valueCase_ == 25) {
            return (ProtocolRequest) this.value;
        }
        return null;
    }

    public Notice getNoticeValue() {
        if (this.valueCase_ == 20) {
            return (Notice) this.value;
        }
        return null;
    }

    /**
     * Must count exactly the fields that j writes. If a member is added to j but not here, or the
     * other way round, the computed size will not match the bytes written. At most one branch
     * matches, because valueCase_ holds a single number.
     */
    @Override
    public int b() {
        int size = super.b();
        if (this.valueCase_ == 1) {
            size += CodedOutputByteBufferNano.R0(1, (MessageNano)this.value);
        }
        if (this.valueCase_ == 2) {
            size += CodedOutputByteBufferNano.q0(2, (byte[]) this.value);
        }
        if (this.valueCase_ == 3) {
            size += CodedOutputByteBufferNano.q0(3, (byte[]) this.value);
        }
        if (this.valueCase_ == 4) {
            size += CodedOutputByteBufferNano.R0(4, (MessageNano)this.value);
        }
        if (this.valueCase_ == 5) {
            size += CodedOutputByteBufferNano.R0(5, (MessageNano)this.value);
        }
        if (this.valueCase_ == 6) {
            size += CodedOutputByteBufferNano.R0(6, (MessageNano)this.value);
        }
        if (this.valueCase_ == 7) {
            size += CodedOutputByteBufferNano.R0(7, (MessageNano)this.value);
        }
        if (this.valueCase_ == 8) {
            size += CodedOutputByteBufferNano.R0(8, (MessageNano)this.value);
        }
        if (this.valueCase_ == 9) {
            size += CodedOutputByteBufferNano.R0(9, (MessageNano)this.value);
        }
        if (this.valueCase_ == 10) {
            size += CodedOutputByteBufferNano.R0(10, (MessageNano)this.value);
        }
        if (this.valueCase_ == 11) {
            size += CodedOutputByteBufferNano.R0(11, (MessageNano)this.value);
        }
        if (this.valueCase_ == 12) {
            size += CodedOutputByteBufferNano.R0(12, (MessageNano)this.value);
        }
        if (this.valueCase_ == 13) {
            size += CodedOutputByteBufferNano.R0(13, (MessageNano)this.value);
        }
        if (this.valueCase_ == 14) {
            size += CodedOutputByteBufferNano.R0(14, (MessageNano)this.value);
        }
        if (this.valueCase_ == 15) {
            size += CodedOutputByteBufferNano.R0(15, (MessageNano)this.value);
        }
        if (this.valueCase_ == 17) {
            size += CodedOutputByteBufferNano.R0(17, (MessageNano)this.value);
        }
        if (this.valueCase_ == 18) {
            size += CodedOutputByteBufferNano.R0(18, (MessageNano)this.value);
        }
        if (this.valueCase_ == 19) {
            size += CodedOutputByteBufferNano.R0(19, (MessageNano)this.value);
        }
        if (this.valueCase_ == 20) {
            size += CodedOutputByteBufferNano.R0(20, (MessageNano)this.value);
        }
        if (this.valueCase_ == 21) {
            size += CodedOutputByteBufferNano.R0(21, (MessageNano)this.value);
        }
        if (this.valueCase_ == 22) {
            size += CodedOutputByteBufferNano.R0(22, (MessageNano)this.value);
        }
        if (this.valueCase_ == 23) {
            size += CodedOutputByteBufferNano.R0(23, (MessageNano)this.value);
        }
        if (this.valueCase_ == 24) {
            size += CodedOutputByteBufferNano.R0(24, (MessageNano)this.value);
        }
        if (this.valueCase_ == 25) {
            size += CodedOutputByteBufferNano.R0(25, (MessageNano)this.value);
        }
        if (this.valueCase_ == 26) {
            size += CodedOutputByteBufferNano.R0(26, (MessageNano)this.value);
        }
        if (this.valueCase_ == 27) {
            size += CodedOutputByteBufferNano.R0(27, (MessageNano)this.value);
        }
        if (this.valueCase_ == 28) {
            size += CodedOutputByteBufferNano.R0(28, (MessageNano)this.value);
        }
        if (this.valueCase_ == 29) {
            size += CodedOutputByteBufferNano.R0(29, (MessageNano)this.value);
        }
        if (this.valueCase_ == 30) {
            size += CodedOutputByteBufferNano.R0(30, (MessageNano)this.value);
        }
        if (this.valueCase_ == 34) {
            size += CodedOutputByteBufferNano.R0(34, (MessageNano)this.value);
        }
        // Case 35 is the only member cast to Boolean. Every other case is a message or a byte
        // array.
        if (this.valueCase_ == 35) {
            size += CodedOutputByteBufferNano.y(35, (Boolean) this.value);
        }
        if (this.valueCase_ == 36) {
            size += CodedOutputByteBufferNano.R0(36, (MessageNano)this.value);
        }
        if (this.valueCase_ == 37) {
            size += CodedOutputByteBufferNano.R0(37, (MessageNano)this.value);
        }
        if (this.valueCase_ == 38) {
            size += CodedOutputByteBufferNano.R0(38, (MessageNano)this.value);
        }
        if (this.valueCase_ == 39) {
            size += CodedOutputByteBufferNano.R0(39, (MessageNano)this.value);
        }
        if (this.valueCase_ == 40) {
            size += CodedOutputByteBufferNano.R0(40, (MessageNano)this.value);
        }
        if (this.valueCase_ == 41) {
            size += CodedOutputByteBufferNano.R0(41, (MessageNano)this.value);
        }
        if (this.valueCase_ == 42) {
            size += CodedOutputByteBufferNano.R0(42, (MessageNano)this.value);
        }
        if (this.valueCase_ == 43) {
            size += CodedOutputByteBufferNano.R0(43, (MessageNano)this.value);
        }
        if (this.valueCase_ == 44) {
            size += CodedOutputByteBufferNano.R0(44, (MessageNano)this.value);
        }
        if (this.valueCase_ == 46) {
            size += CodedOutputByteBufferNano.R0(46, (MessageNano)this.value);
        }
        if (this.valueCase_ == 50) {
            size += CodedOutputByteBufferNano.R0(50, (MessageNano)this.value);
        }
        if (this.valueCase_ == 51) {
            size += CodedOutputByteBufferNano.R0(51, (MessageNano)this.value);
        }
        if (this.valueCase_ == 52) {
            size += CodedOutputByteBufferNano.R0(52, (MessageNano)this.value);
        }
        if (this.valueCase_ == 53) {
            size += CodedOutputByteBufferNano.R0(53, (MessageNano)this.value);
        }
        if (this.valueCase_ == 54) {
            size += CodedOutputByteBufferNano.R0(54, (MessageNano)this.value);
        }
        return size;
    }

    /**
     * Writes the set member under its own field number, and the fields go out in ascending order.
     * super.j is called last, so its output follows the oneof field.
     */
    @Override
    public void j(CodedOutputByteBufferNano output)
            throws CodedOutputByteBufferNano.OutOfSpaceException {
        if (this.valueCase_ == 1) {
            output.v(1, (MessageNano)this.value);
        }
        if (this.valueCase_ == 2) {
            output.l(2, (byte[]) this.value);
        }
        if (this.valueCase_ == 3) {
            output.l(3, (byte[]) this.value);
        }
        if (this.valueCase_ == 4) {
            output.v(4, (MessageNano)this.value);
        }
        if (this.valueCase_ == 5) {
            output.v(5, (MessageNano)this.value);
        }
        if (this.valueCase_ == 6) {
            output.v(6, (MessageNano)this.value);
        }
        if (this.valueCase_ == 7) {
            output.v(7, (MessageNano)this.value);
        }
        if (this.valueCase_ == 8) {
            output.v(8, (MessageNano)this.value);
        }
        if (this.valueCase_ == 9) {
            output.v(9, (MessageNano)this.value);
        }
        if (this.valueCase_ == 10) {
            output.v(10, (MessageNano)this.value);
        }
        if (this.valueCase_ == 11) {
            output.v(11, (MessageNano)this.value);
        }
        if (this.valueCase_ == 12) {
            output.v(12, (MessageNano)this.value);
        }
        if (this.valueCase_ == 13) {
            output.v(13, (MessageNano)this.value);
        }
        if (this.valueCase_ == 14) {
            output.v(14, (MessageNano)this.value);
        }
        if (this.valueCase_ == 15) {
            output.v(15, (MessageNano)this.value);
        }
        if (this.valueCase_ == 17) {
            output.v(17, (MessageNano)this.value);
        }
        if (this.valueCase_ == 18) {
            output.v(18, (MessageNano)this.value);
        }
        if (this.valueCase_ == 19) {
            output.v(19, (MessageNano)this.value);
        }
        if (this.valueCase_ == 20) {
            output.v(20, (MessageNano)this.value);
        }
        if (this.valueCase_ == 21) {
            output.v(21, (MessageNano)this.value);
        }
        if (this.valueCase_ == 22) {
            output.v(22, (MessageNano)this.value);
        }
        if (this.valueCase_ == 23) {
            output.v(23, (MessageNano)this.value);
        }
        if (this.valueCase_ == 24) {
            output.v(24, (MessageNano)this.value);
        }
        if (this.valueCase_ == 25) {
            output.v(25, (MessageNano)this.value);
        }
        if (this.valueCase_ == 26) {
            output.v(26, (MessageNano)this.value);
        }
        if (this.valueCase_ == 27) {
            output.v(27, (MessageNano)this.value);
        }
        if (this.valueCase_ == 28) {
            output.v(28, (MessageNano)this.value);
        }
        if (this.valueCase_ == 29) {
            output.v(29, (MessageNano)this.value);
        }
        if (this.valueCase_ == 30) {
            output.v(30, (MessageNano)this.value);
        }
        if (this.valueCase_ == 34) {
            output.v(34, (MessageNano)this.value);
        }
        if (this.valueCase_ == 35) {
            output.j(35, (Boolean) this.value);
        }
        if (this.valueCase_ == 36) {
            output.v(36, (MessageNano)this.value);
        }
        if (this.valueCase_ == 37) {
            output.v(37, (MessageNano)this.value);
        }
        if (this.valueCase_ == 38) {
            output.v(38, (MessageNano)this.value);
        }
        if (this.valueCase_ == 39) {
            output.v(39, (MessageNano)this.value);
        }
        if (this.valueCase_ == 40) {
            output.v(40, (MessageNano)this.value);
        }
        if (this.valueCase_ == 41) {
            output.v(41, (MessageNano)this.value);
        }
        if (this.valueCase_ == 42) {
            output.v(42, (MessageNano)this.value);
        }
        if (this.valueCase_ == 43) {
            output.v(43, (MessageNano)this.value);
        }
        if (this.valueCase_ == 44) {
            output.v(44, (MessageNano)this.value);
        }
        if (this.valueCase_ == 46) {
            output.v(46, (MessageNano)this.value);
        }
        if (this.valueCase_ == 50) {
            output.v(50, (MessageNano)this.value);
        }
        if (this.valueCase_ == 51) {
            output.v(51, (MessageNano)this.value);
        }
        if (this.valueCase_ == 52) {
            output.v(52, (MessageNano)this.value);
        }
        if (this.valueCase_ == 53) {
            output.v(53, (MessageNano)this.value);
        }
        if (this.valueCase_ == 54) {
            output.v(54, (MessageNano)this.value);
        }
        super.j(output);
    }

    public RouteTable getRoute() {
        if (this.valueCase_ == 15) {
            return (RouteTable) this.value;
        }
        return null;
    }

    public IntFieldsMessage getStream() {
        if (this.valueCase_ == 23) {
            return (IntFieldsMessage) this.value;
        }
        return null;
    }

    public Metrics3 getDevice() {
        if (this.valueCase_ == 42) {
            return (Metrics3) this.value;
        }
        return null;
    }

    /**
     * True only while field 3 is the set member. Setting any other member makes this false, even
     * though no body is cleared explicitly.
     */
    public boolean hasBody() {
        return this.valueCase_ == 3;
    }

    public boolean hasHeader() {
        return this.valueCase_ == 2;
    }

    public Payload setAccount(Toggle2 accountMsg) {
        valueCase_ = 7;
        value = accountMsg; return this;
    }

    public Payload setPreference(DeviceSettings preferenceMsg) {
        valueCase_ = 8;
        value = preferenceMsg; return this;
    }

    /**
     * Stores the array reference as given, and null is not rejected.
     */
    public Payload setBody(byte[] bodyBytes) {
        valueCase_ = 3;
        value = bodyBytes; return this;
    }

    public Payload setHeader(byte[] headerBytes) {
        valueCase_ = 2;
        value = headerBytes; return this;
    }

    /**
     * Unlike the other setters, this one throws NullPointerException on null before changing any
     * state. The previously set member therefore survives a failed call.
     */
    public Payload setCommand(Threshold commandMsg) {
        Objects.requireNonNull(commandMsg);
        valueCase_ = 46;
        value = commandMsg; return this;
    }

    public Payload setPresence(MixedFieldsMessage presenceMsg) {
        valueCase_ = 41;
        value = presenceMsg; return this;
    }

    public Payload setNote(MotionSample noteMsg) {
        valueCase_ = 40;
        value = noteMsg; return this;
    }

    public Payload setAlert(FlaggedRef alertMsg) {
        valueCase_ = 10;
        value = alertMsg; return this;
    }

    public Payload setConfig(Settings2 configMsg) {
        valueCase_ = 9;
        value = configMsg; return this;
    }

}
