/*
 * Keeps at most one payload out of a protobuf oneof-style set of alternatives, each known by its
 * field number. payloadCase names the field that is set, and payload holds its value: a boxed int
 * for the enum fields 1, 5 and 26, and a nested nano message for the others. Setters overwrite
 * both, so a new alternative drops the old one, and getters cast payload only when payloadCase
 * matches. mergeFrom turns wire tags into the same pair, and writeTo and computeSerializedSize
 * handle only the field that payloadCase names, so all three must list the same cases with the
 * same types.
 */
package app.model;

import java.io.IOException;
import app.proto.EnumMessage;
import app.proto.Wrapper2;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

/**
 * Extends ExtendableMessageNano. Its unknownFieldData and cachedSize are reset in clear, and its
 * writeTo and computeSerializedSize are chained at the end of the overrides below.
 */
public final class Envelope2 extends ExtendableMessageNano<Envelope2>
{
    // Field number of the payload that is currently set, 0 when none is set.
    public int payloadCase = 0;

    /**
     * Holds a boxed Integer for cases 1, 5 and 26, an instance of that case's message class for
     * every other case, and null for case 0. Both fields are public, so code that assigns them
     * directly must keep the pair consistent: a payload whose type does not match its case number
     * throws ClassCastException in the matching getter, writeTo or computeSerializedSize.
     */
    public Object payload;

    /**
     * Sets field 11 and returns this for chaining. The Range2 reference is stored as given, so
     * later changes to that object show up in this envelope.
     */
    public Envelope2 setRange2(Range2 value)
    {
        payloadCase = 11;
        payload = value;
        return this;
    }

    /**
     * Sets field 4. Any payload set before, of whatever type, is dropped rather than kept
     * alongside it. A null argument still sets payloadCase 4, with a null payload.
     */
    public Envelope2 setPage(Page value) {
        payloadCase = 4;
        payload = value;
        return this;
    }


    /**
     * Sets field 35; mergeFrom fills the same case from tag 282.
     */
    public Envelope2 setFrame(Frame value) {
        payloadCase = 35;
        payload = value;
        return this;
    }

    /**
     * Sets field 16, which mergeFrom fills from tag 130.
     */
    public Envelope2 setPreferences(Preferences value) {
        payloadCase = 16;
        payload = value;
        return this;
    }

    /**
     * Sets field 37, the case that getWrapper reads back.
     */
    public Envelope2 setWrapper(Wrapper value) {
        payloadCase = 37;
        payload = value;
        return this;
    }

    /**
     * Returns the Wrapper only for case 37; for any other case, including 0, it returns null.
     */
    public Wrapper getWrapper() {
        if (payloadCase == 37)
        {
            return (Wrapper) payload;
        }
        return null;
    }

    /**
     * Stores the IntMessage under field 45. setIntMessage stores the same type under 46, so only
     * payloadCase decides which field number writeTo puts it under.
     */
    public Envelope2 setIntMessageAlt(IntMessage value) {
        payloadCase = 45;
        payload = value;
        return this;
    }

    /**
     * The int is autoboxed into payload, and writeTo emits it as an enum varint under field 5.
     * mergeFrom fills the same case from tag 40 through readEnum.
     */
    public Envelope2 setValue(int value)
    {
        payloadCase = 5;
        payload = value;
        return this;
    }

    /**
     * Sets field 15, which mergeFrom reads from tag 122.
     */
    public Envelope2 setFlagMessage(FlagMessage value) {
        payloadCase = 15;
        payload = value;
        return this;
    }

    /**
     * Sets field 19, which mergeFrom reads from tag 154.
     */
    public Envelope2 setSettings2(Settings2 value) {
        payloadCase = 19;
        payload = value;
        return this;
    }

    /**
     * Starts empty through clear: payloadCase 0, payload null, cachedSize -1.
     */
    public Envelope2()
    {
        clear();
    }

    /**
     * Returns the Annotation parsed from tag 26 (field 3), or null when another field is set or
     * none is.
     */
    public Annotation getAnnotation() {
        if (payloadCase == 3)
        {
            return (Annotation) payload;
        }
        return null;
    }

    /**
     * Case 36 corresponds to tag 290 in mergeFrom.
     */
    public Wrapper.Count getWrapperCount() {
        if (payloadCase==36) {
            return (Wrapper.Count)payload;
        }
        else {
            return null;
        }
    }

    /**
     * Sets field 10, which is parsed from tag 82.
     */
    public Envelope2 setItemList(NotificationItem.ItemList value) {
        payloadCase = 10;
        payload = value;
        return this;
    }

    /**
     * Returns null unless field 10 is the one set, including right after clearPayload.
     */
    public NotificationItem.ItemList getItemList()
    {
        if (payloadCase == 10)
        {
            return (NotificationItem.ItemList) payload;
        }
        return null;
    }

    /**
     * Field 17 is filled by mergeFrom from tag 138.
     */
    public Dimensions getDimensions()
    {
        if (payloadCase == 17)
        {
            return (Dimensions) payload;
        }
        return null;
    }

    /**
     * Field 48 is read from tag 386.
     */
    public Options getOptions() {
        if (payloadCase==48) {
            return (Options)payload;
        }
        else {
            return null;
        }
    }

    /**
     * Field 49 is read from tag 394.
     */
    public ConfigMessage getConfigMessage() {
        if (payloadCase==49) {
            return (ConfigMessage)payload;
        }
        else {
            return null;
        }
    }

    /**
     * Sets field 28, which is read back from tag 226.
     */
    public Envelope2 setConfigGroup(Config.ConfigGroup value)
    {
        payloadCase = 28;
        payload = value;
        return this;
    }

    /**
     * Returns null unless field 28 is set.
     */
    public Config.ConfigGroup getConfigGroup()
    {
        if (payloadCase == 28)
        {
            return (Config.ConfigGroup) payload;
        }
        return null;
    }

    /**
     * Field 51 is read from tag 410. Item itself uses case 50, so an Item payload yields null
     * here.
     */
    public Item.Option getItemOption()
    {
        if (payloadCase == 51)
        {
            return (Item.Option) payload;
        }
        return null;
    }

    /**
     * Resets only the payload pair. Unlike clear, it leaves unknownFieldData and cachedSize as
     * they were.
     */
    public Envelope2 clearPayload()
    {
        payloadCase = 0;
        payload = null;
        return this;
    }

    /**
     * Field 46. An envelope holding the same IntMessage under 45 is written with a different tag.
     */
    public Envelope2 setIntMessage(IntMessage value)
    {
        payloadCase = 46;
        payload = value;
        return this;
    }

    /**
     * Sets field 42, which is read from tag 338.
     */
    public Envelope2 setDocumentItem(Document.Item value)
    {
        payloadCase = 42;
        payload = value;
        return this;
    }

    /**
     * Stores a ContactEntry under field 41, which is read from tag 330.
     */
    public Envelope2 setPayloadMessage(ContactEntry value) {
        payloadCase = 41;
        payload = value;
        return this;
    }

    /**
     * Sets field 39, which is read from tag 314.
     */
    public Envelope2 setStatusMessage(StatusMessage value) {
        payloadCase = 39;
        payload = value;
        return this;
    }

    /**
     * Returns the Range2 set through setRange2 or parsed from tag 90.
     */
    public Range2 getRange2()
    {
        if (payloadCase == 11)
        {
            return (Range2) payload;
        }
        return null;
    }

    /**
     * Field 2 is set only by mergeFrom (tag 18) or by assigning the public fields.
     */
    public Wrapper2 getWrapper2()
    {
        if (payloadCase == 2)
        {
            return (Wrapper2) payload;
        }
        return null;
    }

    /**
     * Returns 0 both when field 5 holds 0 and when another case or no case is set. Callers that
     * must tell these apart check payloadCase == 5 first.
     */
    public int getValue()
    {
        if (payloadCase == 5)
        {
            // Casting the Object to int unboxes the Integer that setValue or readEnum stored.
            return (int) payload;
        }
        return 0;
    }

    /**
     * Only a payloadCase check, so it still returns true when field 29 was set with a null
     * payload.
     */
    public boolean hasMediaItemList()
    {
        return payloadCase == 29;
    }

    /**
     * Returns the list parsed from tag 234, or null.
     */
    public MediaItem.MediaItemList getMediaItemList()
    {
        if (payloadCase == 29)
        {
            return (MediaItem.MediaItemList) payload;
        }
        return null;
    }

    /**
     * Sets field 40, which is read from tag 322.
     */
    public Envelope2 setDocument(Document value)
    {
        payloadCase = 40;
        payload = value;
        return this;
    }

    /**
     * Each tag is (field number << 3) | wire type. For example, 82 is 10 << 3 | 2, a
     * length-delimited field 10. A message case reuses the current payload when payloadCase
     * already names the same field, so repeats of that field merge into one nested message. A
     * different case replaces payload with a fresh instance, so when a stream carries several of
     * these fields the last one read wins.
     */
    @Override
    public Envelope2 mergeFrom(
            CodedInputByteBufferNano input) throws IOException
    {
        while (true)
        {
            int tag = input.readTag();
            switch (tag)
            {
                // readTag yields 0 once the input is exhausted, which ends the loop with
                // everything read so far kept.
                case 0:
                    return this;
                // Tags with no case of their own come here, including 378 (field 47, which has no
                // case). A false result from storeUnknownField stops parsing and returns what was read so far.
                default:
                {
                    if (!storeUnknownField(input, tag))
                    {
                        return this;
                    }
                    break;
                }
                // 82 >> 3 = 10 and 82 & 7 = 2: field 10, length-delimited.
                case 82:
                {
                    NotificationItem.ItemList nestedItemList = new NotificationItem.ItemList();
                    // Reusing the held ItemList instead of the fresh one is what makes a second
                    // field 10 merge into the first rather than replace it.
                    if (payloadCase == 10) {
                        nestedItemList = (NotificationItem.ItemList) payload;
                    }
                    // readMessage reads the length prefix and parses that many bytes into the
                    // object through its own mergeFrom.
                    input.readMessage(nestedItemList);
                    payload = nestedItemList;
                    // The pair is updated only after a successful read. If readMessage throws,
                    // payload and payloadCase keep their old values, though a reused nested object
                    // may already be partly changed.
                    payloadCase = 10;
                    break;
                }
                // Tag 18 is field 2, wire type 2.
                case 18:
                {
                    Wrapper2 nested2 = new Wrapper2();
                    if (payloadCase == 2)
                    {
                        nested2 = (Wrapper2) payload;
                    }
                    input.readMessage(nested2);
                    payload = nested2;
                    payloadCase = 2;
                    break;
                }
                // Tag 26 is field 3, length-delimited.
                case 26:
                {
                    Annotation nestedA = new Annotation();
                    if (payloadCase == 3)
                    {
                        nestedA = (Annotation) payload;
                    }
                    input.readMessage(nestedA);
                    payload = nestedA;
                    payloadCase = 3;
                    break;
                }
                // Tag 34 is field 4. A Page that arrives after, say, a Range2 discards the Range2.
                case 34:
                {
                    Page nestedPage = new Page();
                    if (payloadCase == 4)
                    {
                        nestedPage = (Page) payload;
                    }
                    input.readMessage(nestedPage);
                    payload = nestedPage;
                    payloadCase = 4;
                    break;
                }
                // Tag 50 is field 6.
                case 50:
                {
                    Notice nestedNotice = new Notice();
                    if (payloadCase == 6)
                    {
                        nestedNotice = (Notice) payload;
                    }
                    input.readMessage(nestedNotice);
                    payload = nestedNotice;
                    payloadCase = 6;
                    break;
                }
                // Tag 58 is field 7.
                case 58:
                {
                    Request nestedRequest = new Request();
                    if (payloadCase == 7)
                    {
                        nestedRequest = (Request) payload;
                    }
                    input.readMessage(nestedRequest);
                    payload = nestedRequest;
                    payloadCase = 7;
                    break;
                }
                // Tag 66 is field 8.
                case 66:
                {
                    Metrics nestedInfo = new Metrics();
                    if (payloadCase == 8)
                    {
                        nestedInfo = (Metrics) payload;
                    }
                    input.readMessage(nestedInfo);
                    payload = nestedInfo;
                    payloadCase = 8;
                    break;
                }
                // Tag 74 is field 9. It holds Metrics.MetricsList, while case 8 holds Metrics, so
                // the two never merge into each other.
                case 74:
                {
                    Metrics.MetricsList nestedInfo = new Metrics.MetricsList();
                    if (payloadCase == 9)
                    {
                        nestedInfo = (Metrics.MetricsList) payload;
                    }
                    input.readMessage(nestedInfo);
                    payload = nestedInfo;
                    payloadCase = 9;
                    break;
                }
                // Tag 90 is field 11.
                case 90:
                {
                    Range2 nestedInfo = new Range2();
                    if (payloadCase == 11)
                    {
                        nestedInfo = (Range2) payload;
                    }
                    input.readMessage(nestedInfo);
                    payload = nestedInfo;
                    payloadCase = 11;
                    break;
                }
                // Tag 98 is field 12.
                case 98:
                {
                    Criteria2 nestedInfo = new Criteria2();
                    if (payloadCase == 12)
                    {
                        nestedInfo = (Criteria2) payload;
                    }
                    input.readMessage(nestedInfo);
                    payload = nestedInfo;
                    payloadCase = 12;
                    break;
                }
                // Tag 106 is field 13.
                case 106:
                {
                    Criteria2.CriteriaList nestedInfo = new Criteria2.CriteriaList();
                    if (payloadCase == 13)
                    {
                        nestedInfo = (Criteria2.CriteriaList) payload;
                    }
                    input.readMessage(nestedInfo);
                    payload = nestedInfo;
                    payloadCase = 13;
                    break;
                }
                // Tag 114 is field 14.
                case 114:
                {
                    CallState.CallStateBuilder nestedInfo = new CallState.CallStateBuilder();
                    if (payloadCase == 14)
                    {
                        nestedInfo = (CallState.CallStateBuilder) payload;
                    }
                    input.readMessage(nestedInfo);
                    payload = nestedInfo;
                    payloadCase = 14;
                    break;
                }
                // Tag 122 is field 15.
                case 122:
                {
                    FlagMessage nestedFlag = new FlagMessage();
                    if (payloadCase == 15)
                    {
                        nestedFlag = (FlagMessage) payload;
                    }
                    input.readMessage(nestedFlag);
                    payload = nestedFlag;
                    payloadCase = 15;
                    break;
                }
                // Tag 130 is field 16 (130 >> 3 = 16, 130 & 7 = 2). From field 16 on, the tag no
                // longer fits in one varint byte.
                case 130:
                {
                    Preferences nestedInfo = new Preferences();
                    if (payloadCase == 16)
                    {
                        nestedInfo = (Preferences) payload;
                    }
                    input.readMessage(nestedInfo);
                    payload = nestedInfo;
                    payloadCase = 16;
                    break;
                }
                // Tag 138 is field 17.
                case 138:
                {
                    Dimensions nestedDimensions = new Dimensions();
                    if (payloadCase == 17)
                    {
                        nestedDimensions = (Dimensions) payload;
                    }
                    input.readMessage(nestedDimensions);
                    payload = nestedDimensions;
                    payloadCase = 17;
                    break;
                }
                // Tag 146 is field 18.
                case 146:
                {
                    Level nestedLevel = new Level();
                    if (payloadCase == 18)
                    {
                        nestedLevel = (Level) payload;
                    }
                    input.readMessage(nestedLevel);
                    payload = nestedLevel;
                    payloadCase = 18;
                    break;
                }
                // Tag 154 is field 19.
                case 154:
                {
                    Settings2 nestedSettings = new Settings2();
                    if (payloadCase == 19)
                    {
                        nestedSettings = (Settings2) payload;
                    }
                    input.readMessage(nestedSettings);
                    payload = nestedSettings;
                    payloadCase = 19;
                    break;
                }
                // Tag 162 is field 20.
                case 162:
                {
                    Title nestedInfo = new Title();
                    if (payloadCase == 20)
                    {
                        nestedInfo = (Title) payload;
                    }
                    input.readMessage(nestedInfo);
                    payload = nestedInfo;
                    payloadCase = 20;
                    break;
                }
                // Tag 170 is field 21.
                case 170:
                {
                    Option.OptionList nestedInfo = new Option.OptionList();
                    if (payloadCase == 21)
                    {
                        nestedInfo = (Option.OptionList) payload;
                    }
                    input.readMessage(nestedInfo);
                    payload = nestedInfo;
                    payloadCase = 21;
                    break;
                }
                // Tag 178 is field 22. Option and Option.OptionList (field 21) are separate cases.
                case 178:
                {
                    Option nestedInfo = new Option();
                    if (payloadCase == 22)
                    {
                        nestedInfo = (Option) payload;
                    }
                    input.readMessage(nestedInfo);
                    payload = nestedInfo;
                    payloadCase = 22;
                    break;
                }
                // Tag 186 is field 23.
                case 186:
                {
                    Options2 nestedInfo = new Options2();
                    if (payloadCase == 23)
                    {
                        nestedInfo = (Options2) payload;
                    }
                    input.readMessage(nestedInfo);
                    payload = nestedInfo;
                    payloadCase = 23;
                    break;
                }
                // Tag 194 is field 24.
                case 194:
                {
                    SessionInfo nestedInfo = new SessionInfo();
                    if (payloadCase == 24)
                    {
                        nestedInfo = (SessionInfo) payload;
                    }
                    input.readMessage(nestedInfo);
                    payload = nestedInfo;
                    payloadCase = 24;
                    break;
                }
                // Tag 202 is field 25.
                case 202:
                {
                    SessionInfo.ItemList nestedInfo = new SessionInfo.ItemList();
                    if (payloadCase == 25)
                    {
                        nestedInfo = (SessionInfo.ItemList) payload;
                    }
                    input.readMessage(nestedInfo);
                    payload = nestedInfo;
                    payloadCase = 25;
                    break;
                }
                // Tag 218 is field 27. Field 26 is the varint enum handled at tag 208.
                case 218:
                {
                    SessionInfo.ModeList nestedInfo = new SessionInfo.ModeList();
                    if (payloadCase == 27)
                    {
                        nestedInfo = (SessionInfo.ModeList) payload;
                    }
                    input.readMessage(nestedInfo);
                    payload = nestedInfo;
                    payloadCase = 27;
                    break;
                }
                // Tag 226 is field 28.
                case 226:
                {
                    Config.ConfigGroup nestedInfo = new Config.ConfigGroup();
                    if (payloadCase == 28)
                    {
                        nestedInfo = (Config.ConfigGroup) payload;
                    }
                    input.readMessage(nestedInfo);
                    payload = nestedInfo;
                    payloadCase = 28;
                    break;
                }
                // Tag 234 is field 29, the case hasMediaItemList tests.
                case 234:
                {
                    MediaItem.MediaItemList nestedInfo = new MediaItem.MediaItemList();
                    if (payloadCase == 29)
                    {
                        nestedInfo = (MediaItem.MediaItemList) payload;
                    }
                    input.readMessage(nestedInfo);
                    payload = nestedInfo;
                    payloadCase = 29;
                    break;
                }
                // Tag 242 is field 30.
                case 242:
                {
                    Envelope.Counter nestedInfo = new Envelope.Counter();
                    if (payloadCase == 30)
                    {
                        nestedInfo = (Envelope.Counter) payload;
                    }
                    input.readMessage(nestedInfo);
                    payload = nestedInfo;
                    payloadCase = 30;
                    break;
                }
                // Tag 250 is field 31.
                case 250:
                {
                    Envelope.Header2 nestedInfo = new Envelope.Header2();
                    if (payloadCase == 31)
                    {
                        nestedInfo = (Envelope.Header2) payload;
                    }
                    input.readMessage(nestedInfo);
                    payload = nestedInfo;
                    payloadCase = 31;
                    break;
                }
                // Tag 258 is field 32, a nested Envelope parsed by its own mergeFrom.
                case 258:
                {
                    Envelope nestedEnvelope = new Envelope();
                    if (payloadCase == 32)
                    {
                        nestedEnvelope = (Envelope) payload;
                    }
                    input.readMessage(nestedEnvelope);
                    payload = nestedEnvelope;
                    payloadCase = 32;
                    break;
                }
                // Tag 266 is field 33.
                case 266:
                {
                    Envelope.Batch nestedInfo = new Envelope.Batch();
                    if (payloadCase == 33)
                    {
                        nestedInfo = (Envelope.Batch) payload;
                    }
                    input.readMessage(nestedInfo);
                    payload = nestedInfo;
                    payloadCase = 33;
                    break;
                }
                // Tag 274 is field 34.
                case 274:
                {
                    Frame.Counter nestedInfo = new Frame.Counter();
                    if (payloadCase == 34)
                    {
                        nestedInfo = (Frame.Counter) payload;
                    }
                    input.readMessage(nestedInfo);
                    payload = nestedInfo;
                    payloadCase = 34;
                    break;
                }
                // Tag 282 is field 35, the case setFrame sets.
                case 282:
                {
                    Frame nestedInfo = new Frame();
                    if (payloadCase == 35)
                    {
                        nestedInfo = (Frame) payload;
                    }
                    input.readMessage(nestedInfo);
                    payload = nestedInfo;
                    payloadCase = 35;
                    break;
                }
                // Tag 290 is field 36.
                case 290:
                {
                    Wrapper.Count nestedInfo = new Wrapper.Count();
                    if (payloadCase == 36)
                    {
                        nestedInfo = (Wrapper.Count) payload;
                    }
                    input.readMessage(nestedInfo);
                    payload = nestedInfo;
                    payloadCase = 36;
                    break;
                }
                // Tag 298 is field 37.
                case 298:
                {
                    Wrapper nestedInfo = new Wrapper();
                    if (payloadCase == 37)
                    {
                        nestedInfo = (Wrapper) payload;
                    }
                    input.readMessage(nestedInfo);
                    payload = nestedInfo;
                    payloadCase = 37;
                    break;
                }
                // Tag 306 is field 38.
                case 306:
                {
                    Bundle2 nestedInfo = new Bundle2();
                    if (payloadCase == 38)
                    {
                        nestedInfo = (Bundle2) payload;
                    }
                    input.readMessage(nestedInfo);
                    payload = nestedInfo;
                    payloadCase = 38;
                    break;
                }
                // Tag 314 is field 39.
                case 314:
                {
                    StatusMessage nestedInfo = new StatusMessage();
                    if (payloadCase == 39)
                    {
                        nestedInfo = (StatusMessage) payload;
                    }
                    input.readMessage(nestedInfo);
                    payload = nestedInfo;
                    payloadCase = 39;
                    break;
                }
                // Tag 322 is field 40.
                case 322:
                {
                    Document nestedInfo = new Document();
                    if (payloadCase == 40)
                    {
                        nestedInfo = (Document) payload;
                    }
                    input.readMessage(nestedInfo);
                    payload = nestedInfo;
                    payloadCase = 40;
                    break;
                }
                // Tag 330 is field 41.
                case 330:
                {
                    ContactEntry nestedInfo = new ContactEntry();
                    if (payloadCase == 41)
                    {
                        nestedInfo = (ContactEntry) payload;
                    }
                    input.readMessage(nestedInfo);
                    payload = nestedInfo;
                    payloadCase = 41;
                    break;
                }
                // Tag 338 is field 42.
                case 338:
                {
                    Document.Item nestedInfo = new Document.Item();
                    if (payloadCase == 42)
                    {
                        nestedInfo = (Document.Item) payload;
                    }
                    input.readMessage(nestedInfo);
                    payload = nestedInfo;
                    payloadCase = 42;
                    break;
                }
                // Tag 346 is field 43.
                case 346:
                {
                    EnumMessage nestedInfo = new EnumMessage();
                    if (payloadCase == 43)
                    {
                        nestedInfo = (EnumMessage) payload;
                    }
                    input.readMessage(nestedInfo);
                    payload = nestedInfo;
                    payloadCase = 43;
                    break;
                }
                // Tag 354 is field 44.
                case 354:
                {
                    TimeRange nestedInfo = new TimeRange();
                    if (payloadCase == 44)
                    {
                        nestedInfo = (TimeRange) payload;
                    }
                    input.readMessage(nestedInfo);
                    payload = nestedInfo;
                    payloadCase = 44;
                    break;
                }
                // Tag 362 is field 45.
                case 362:
                {
                    IntMessage nestedInfo = new IntMessage();
                    if (payloadCase == 45)
                    {
                        nestedInfo = (IntMessage) payload;
                    }
                    input.readMessage(nestedInfo);
                    payload = nestedInfo;
                    payloadCase = 45;
                    break;
                }
                // Tag 370 is field 46. It has the same IntMessage type as tag 362, but because the
                // reuse check compares case numbers, a field 45 followed by a field 46 starts a
                // new IntMessage rather than merging.
                case 370:
                {
                    IntMessage nestedInfo = new IntMessage();
                    if (payloadCase == 46)
                    {
                        nestedInfo = (IntMessage) payload;
                    }
                    input.readMessage(nestedInfo);
                    payload = nestedInfo;
                    payloadCase = 46;
                    break;
                }
                // Tag 386 is field 48.
                case 386:
                {
                    Options nestedInfo = new Options();
                    if (payloadCase == 48)
                    {
                        nestedInfo = (Options) payload;
                    }
                    input.readMessage(nestedInfo);
                    payload = nestedInfo;
                    payloadCase = 48;
                    break;
                }
                // Tag 394 is field 49.
                case 394:
                {
                    ConfigMessage nestedInfo = new ConfigMessage();
                    if (payloadCase == 49)
                    {
                        nestedInfo = (ConfigMessage) payload;
                    }
                    input.readMessage(nestedInfo);
                    payload = nestedInfo;
                    payloadCase = 49;
                    break;
                }
                // Tag 402 is field 50.
                case 402:
                {
                    Item nestedInfo = new Item();
                    if (payloadCase == 50)
                    {
                        nestedInfo = (Item) payload;
                    }
                    input.readMessage(nestedInfo);
                    payload = nestedInfo;
                    payloadCase = 50;
                    break;
                }
                // Tag 410 is field 51.
                case 410:
                {
                    Item.Option nestedInfo = new Item.Option();
                    if (payloadCase == 51)
                    {
                        nestedInfo = (Item.Option)payload;
                    }
                    input.readMessage(nestedInfo);
                    payload = nestedInfo;
                    payloadCase = 51;
                    break;
                }
                // Tag 418 is field 52, the highest field number parsed here.
                case 418:
                {
                    Level2 nestedInfo = new Level2();
                    if (payloadCase==52) {
                        nestedInfo = (Level2)payload;
                    }
                    input.readMessage(nestedInfo);
                    payload = nestedInfo;
                    payloadCase = 52;
                    break;
                }
                // Tag 8 is 1 << 3 | 0, field 1 as a varint. readEnum returns the raw int without
                // checking it against a set of values, and autoboxing stores it in payload,
                // replacing any message there.
                case 8:
                {
                    payload = input.readEnum();
                    payloadCase = 1;
                    break;
                }
                // Tag 40 is field 5, the same case setValue sets. The same field sent with wire
                // type 2 (tag 42) matches no case and goes to default.
                case 40:
                {
                    payload = input.readEnum();
                    payloadCase = 5;
                    break;
                }
                // Tag 208 is 26 << 3 | 0, a two-byte tag for the third enum field.
                case 208:
                {
                    payload = input.readEnum();
                    payloadCase = 26;
                    break;
                }
            }
        }
    }

    /**
     * Calls clearPayload before resetting unknownFieldData and cachedSize, so a cleared instance reports payloadCase 0.
     */
    public Envelope2 clear()
    {
        clearPayload();
        unknownFieldData = null;
        // -1 marks the size as not yet computed, so the next getSerializedSize recomputes it.
        cachedSize = -1;
        return this;
    }

    /**
     * With payloadCase 0 only what super.writeTo writes goes out. Each block casts payload to the
     * type that mergeFrom reads back for the same number, so a round trip through writeTo and
     * mergeFrom restores the same case.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException
    {
        // Cases 1, 5 and 26 are written as enum varints under tags 8, 40 and 208. A negative int
        // is sign-extended to a 10-byte varint.
        if (payloadCase == 1) {
            output.writeEnum(1, (int) payload);
        }
        if (payloadCase == 5) {
            output.writeEnum(5, (int)payload);
        }
        if (payloadCase == 26) {
            output.writeEnum(26, (int) payload);
        }
        // writeMessage writes the tag, the nested size as a length prefix, and then the body. For
        // case 2 that is tag 18, the Wrapper2 size, and its bytes.
        if (payloadCase == 2)
        {
            output.writeMessage(2, (Wrapper2) payload);
        }

        if (payloadCase == 3)
        {
            output.writeMessage(3, (Annotation) payload);
        }

        if (payloadCase == 4)
        {
            output.writeMessage(4, (Page) payload);
        }

        if (payloadCase == 6)
        {
            output.writeMessage(6, (Notice) payload);
        }
        if (payloadCase == 7)
        {
            output.writeMessage(7, (Request) payload);
        }
        if (payloadCase == 8)
        {
            output.writeMessage(8, (Metrics) payload);
        }
        if (payloadCase == 9)
        {
            output.writeMessage(9, (Metrics.MetricsList) payload);
        }
        if (payloadCase == 10)
        {
            output.writeMessage(10, (NotificationItem.ItemList) payload);
        }
        if (payloadCase == 11)
        {
            output.writeMessage(11, (Range2) payload);
        }
        if (payloadCase == 12)
        {
            output.writeMessage(12, (Criteria2) payload);
        }
        if (payloadCase == 13)
        {
            output.writeMessage(13, (Criteria2.CriteriaList) payload);
        }
        if (payloadCase == 14)
        {
            output.writeMessage(14, (CallState.CallStateBuilder) payload);
        }
        if (payloadCase == 15)
        {
            output.writeMessage(15, (FlagMessage) payload);
        }
        if (payloadCase == 16)
        {
            output.writeMessage(16, (Preferences) payload);
        }
        if (payloadCase == 17)
        {
            output.writeMessage(17, (Dimensions) payload);
        }
        if (payloadCase == 18)
        {
            output.writeMessage(18, (Level) payload);
        }
        if (payloadCase == 19)
        {
            output.writeMessage(19, (Settings2) payload);
        }
        if (payloadCase == 20)
        {
            output.writeMessage(20, (Title) payload);
        }
        if (payloadCase == 21)
        {
            output.writeMessage(21, (Option.OptionList) payload);
        }
        if (payloadCase == 22)
        {
            output.writeMessage(22, (Option) payload);
        }
        if (payloadCase == 23)
        {
            output.writeMessage(23, (Options2) payload);
        }
        if (payloadCase == 24)
        {
            output.writeMessage(24, (SessionInfo) payload);
        }
        if (payloadCase == 25)
        {
            output.writeMessage(25, (SessionInfo.ItemList) payload);
        }
        if (payloadCase == 27)
        {
            output.writeMessage(27, (SessionInfo.ModeList) payload);
        }
        if (payloadCase == 28)
        {
            output.writeMessage(28, (Config.ConfigGroup) payload);
        }

        if (payloadCase == 29)
        {
            output.writeMessage(29, (MediaItem.MediaItemList) payload);
        }
        if (payloadCase == 30)
        {
            output.writeMessage(30, (Envelope.Counter) payload);
        }
        if (payloadCase == 31)
        {
            output.writeMessage(31, (Envelope.Header2) payload);
        }

        // Writes a nested Envelope under field 32, serialized by that class's own writeTo.
        if (payloadCase == 32)
        {
            output.writeMessage(32, (Envelope) payload);
        }
        if (payloadCase == 33)
        {
            output.writeMessage(33, (Envelope.Batch) payload);
        }
        if (payloadCase == 34)
        {
            output.writeMessage(34, (Frame.Counter) payload);
        }
        if (payloadCase == 35)
        {
            output.writeMessage(35, (Frame) payload);
        }
        if (payloadCase == 36)
        {
            output.writeMessage(36, (Wrapper.Count) payload);
        }

        if (payloadCase == 37)
        {
            output.writeMessage(37, (Wrapper) payload);
        }

        if (payloadCase == 38)
        {
            output.writeMessage(38, (Bundle2) payload);
        }

        if (payloadCase == 39)
        {
            output.writeMessage(39, (StatusMessage) payload);
        }
        if (payloadCase == 40)
        {
            output.writeMessage(40, (Document) payload);
        }
        if (payloadCase == 41)
        {
            output.writeMessage(41, (ContactEntry) payload);
        }
        if (payloadCase == 42)
        {
            output.writeMessage(42, (Document.Item) payload);
        }
        if (payloadCase == 43)
        {
            output.writeMessage(43, (EnumMessage) payload);
        }
        if (payloadCase == 44)
        {
            output.writeMessage(44, (TimeRange) payload);
        }
        // Cases 45 and 46 hold the same class, and only payloadCase chooses between tags 362 and
        // 370.
        if (payloadCase == 45)
        {
            output.writeMessage(45, (IntMessage) payload);
        }
        if (payloadCase == 46)
        {
            output.writeMessage(46, (IntMessage) payload);
        }
        if (payloadCase == 48)
        {
            output.writeMessage(48, (Options) payload);
        }
        if (payloadCase == 49)
        {
            output.writeMessage(49, (ConfigMessage) payload);
        }

        if (payloadCase == 50)
        {
            output.writeMessage(50, (Item) payload);
        }

        if (payloadCase == 51)
        {
            output.writeMessage(51, (Item.Option) payload);
        }
        // Field 52 is the last case, and the same order is kept in computeSerializedSize.
        if (payloadCase == 52) {
            output.writeMessage(52, (Level2)payload);
        }
        // super.writeTo runs after the payload, so anything it writes follows the payload field.
        super.writeTo(output);
    }

    /**
     * The size must cover exactly the fields written by writeTo: computeEnumSize for the scalar cases 1, 5 and 26,
     * and computeMessageSize for every message case. Adding a case to one method and not the other makes the size
     * disagree with the bytes written.
     */
    @Override
    public int computeSerializedSize()
    {
        // Starts from super.computeSerializedSize, which accounts for what super.writeTo writes.
        int computedSize = super.computeSerializedSize();
        // computeEnumSize(1, 3) is one tag byte plus one value byte, giving 2.
        if (payloadCase == 1) {
            computedSize += CodedOutputByteBufferNano.computeEnumSize(1, (int)payload);
        }
        if (payloadCase == 5) {
            computedSize += CodedOutputByteBufferNano.computeEnumSize(5, (int)payload);
        }
        // Tag 208 needs two varint bytes, so computeEnumSize(26, 3) is 2 + 1 = 3.
        if (payloadCase == 26) {
            computedSize += CodedOutputByteBufferNano.computeEnumSize(26, (int) payload);
        }
        if (payloadCase == 2)
        {
            // computeMessageSize counts tag, length prefix and body. A 5-byte Wrapper2 under field
            // 2 gives 1 + 1 + 5 = 7.
            computedSize += CodedOutputByteBufferNano.computeMessageSize(2, (Wrapper2) payload);
        }

        if (payloadCase == 3)
        {
            computedSize += CodedOutputByteBufferNano.computeMessageSize(3, (Annotation) payload);
        }

        if (payloadCase == 4)
        {
            // A Page with an empty body still costs 2 bytes: the tag 34 byte and a zero length
            // byte.
            computedSize += CodedOutputByteBufferNano.computeMessageSize(4, (Page) payload);
        }

        if (payloadCase == 6)
        {
            computedSize += CodedOutputByteBufferNano.computeMessageSize(6, (Notice) payload);
        }
        if (payloadCase == 7)
        {
            computedSize += CodedOutputByteBufferNano.computeMessageSize(7, (Request) payload);
        }
        if (payloadCase == 8)
        {
            computedSize += CodedOutputByteBufferNano.computeMessageSize(8, (Metrics) payload);
        }
        if (payloadCase == 9)
        {
            computedSize += CodedOutputByteBufferNano.computeMessageSize(9, (Metrics.MetricsList) payload);
        }
        if (payloadCase == 10)
        {
            computedSize += CodedOutputByteBufferNano.computeMessageSize(10, (NotificationItem.ItemList) payload);
        }
        if (payloadCase == 11)
        {
            computedSize += CodedOutputByteBufferNano.computeMessageSize(11, (Range2) payload);
        }
        if (payloadCase == 12)
        {
            computedSize += CodedOutputByteBufferNano.computeMessageSize(12, (Criteria2) payload);
        }
        if (payloadCase == 13)
        {
            computedSize += CodedOutputByteBufferNano.computeMessageSize(13, (Criteria2.CriteriaList) payload);
        }
        if (payloadCase == 14)
        {
            computedSize += CodedOutputByteBufferNano.computeMessageSize(14, (CallState.CallStateBuilder) payload);
        }
        if (payloadCase == 15)
        {
            computedSize += CodedOutputByteBufferNano.computeMessageSize(15, (FlagMessage) payload);
        }
        if (payloadCase == 16)
        {
            // Field 16 needs a two-byte tag (130), so a 5-byte Preferences body counts 2 + 1 + 5 =
            // 8.
            computedSize += CodedOutputByteBufferNano.computeMessageSize(16, (Preferences) payload);
        }
        if (payloadCase == 17)
        {
            computedSize += CodedOutputByteBufferNano.computeMessageSize(17, (Dimensions) payload);
        }
        if (payloadCase == 18)
        {
            computedSize += CodedOutputByteBufferNano.computeMessageSize(18, (Level) payload);
        }
        if (payloadCase == 19)
        {
            computedSize += CodedOutputByteBufferNano.computeMessageSize(19, (Settings2) payload);
        }
        if (payloadCase == 20)
        {
            computedSize += CodedOutputByteBufferNano.computeMessageSize(20, (Title) payload);
        }
        if (payloadCase == 21)
        {
            computedSize += CodedOutputByteBufferNano.computeMessageSize(21, (Option.OptionList) payload);
        }
        if (payloadCase == 22)
        {
            computedSize += CodedOutputByteBufferNano.computeMessageSize(22, (Option) payload);
        }
        if (payloadCase == 23)
        {
            computedSize += CodedOutputByteBufferNano.computeMessageSize(23, (Options2) payload);
        }
        if (payloadCase == 24)
        {
            computedSize += CodedOutputByteBufferNano.computeMessageSize(24, (SessionInfo) payload);
        }
        if (payloadCase == 25)
        {
            computedSize += CodedOutputByteBufferNano.computeMessageSize(25, (SessionInfo.ItemList) payload);
        }
        if (payloadCase == 27)
        {
            computedSize += CodedOutputByteBufferNano.computeMessageSize(27, (SessionInfo.ModeList) payload);
        }
        if (payloadCase == 28)
        {
            computedSize += CodedOutputByteBufferNano.computeMessageSize(28, (Config.ConfigGroup) payload);
        }

        if (payloadCase == 29)
        {
            computedSize += CodedOutputByteBufferNano.computeMessageSize(29, (MediaItem.MediaItemList) payload);
        }
        if (payloadCase == 30)
        {
            computedSize += CodedOutputByteBufferNano.computeMessageSize(30, (Envelope.Counter) payload);
        }
        if (payloadCase == 31)
        {
            computedSize += CodedOutputByteBufferNano.computeMessageSize(31, (Envelope.Header2) payload);
        }

        if (payloadCase == 32)
        {
            // Measures the nested Envelope through its own computeSerializedSize, so its size
            // feeds into this one.
            computedSize += CodedOutputByteBufferNano.computeMessageSize(32, (Envelope) payload);
        }
        if (payloadCase == 33)
        {
            computedSize += CodedOutputByteBufferNano.computeMessageSize(33, (Envelope.Batch) payload);
        }
        if (payloadCase == 34)
        {
            computedSize += CodedOutputByteBufferNano.computeMessageSize(34, (Frame.Counter) payload);
        }
        if (payloadCase == 35)
        {
            computedSize += CodedOutputByteBufferNano.computeMessageSize(35, (Frame) payload);
        }
        if (payloadCase == 36)
        {
            computedSize += CodedOutputByteBufferNano.computeMessageSize(36, (Wrapper.Count) payload);
        }

        if (payloadCase == 37)
        {
            computedSize += CodedOutputByteBufferNano.computeMessageSize(37, (Wrapper) payload);
        }

        if (payloadCase == 38)
        {
            computedSize += CodedOutputByteBufferNano.computeMessageSize(38, (Bundle2) payload);
        }

        if (payloadCase == 39)
        {
            computedSize += CodedOutputByteBufferNano.computeMessageSize(39, (StatusMessage) payload);
        }
        if (payloadCase == 40)
        {
            computedSize += CodedOutputByteBufferNano.computeMessageSize(40, (Document) payload);
        }
        if (payloadCase == 41)
        {
            computedSize += CodedOutputByteBufferNano.computeMessageSize(41, (ContactEntry) payload);
        }
        if (payloadCase == 42)
        {
            computedSize += CodedOutputByteBufferNano.computeMessageSize(42, (Document.Item) payload);
        }
        if (payloadCase == 43)
        {
            computedSize += CodedOutputByteBufferNano.computeMessageSize(43, (EnumMessage) payload);
        }
        if (payloadCase == 44)
        {
            computedSize += CodedOutputByteBufferNano.computeMessageSize(44, (TimeRange) payload);
        }
        if (payloadCase == 45)
        {
            computedSize += CodedOutputByteBufferNano.computeMessageSize(45, (IntMessage) payload);
        }
        // Sized under field 46 even though the object type matches case 45, matching the tag
        // writeTo uses.
        if (payloadCase == 46)
        {
            computedSize += CodedOutputByteBufferNano.computeMessageSize(46, (IntMessage) payload);
        }
        if (payloadCase == 48)
        {
            computedSize += CodedOutputByteBufferNano.computeMessageSize(48, (Options) payload);
        }
        if (payloadCase == 49)
        {
            computedSize += CodedOutputByteBufferNano.computeMessageSize(49, (ConfigMessage) payload);
        }

        if (payloadCase == 50)
        {
            computedSize += CodedOutputByteBufferNano.computeMessageSize(50, (Item) payload);
        }

        if (payloadCase == 51)
        {
            computedSize += CodedOutputByteBufferNano.computeMessageSize(51, (Item.Option) payload);
        }
        // Must stay the last case here and in writeTo whenever a new field is added after 52.
        if (payloadCase == 52) {
            computedSize += CodedOutputByteBufferNano.computeMessageSize(52, (Level2) payload);
        }
        // Callers get this value through the base class's getSerializedSize, which stores it in
        // cachedSize.
        return computedSize;
    }
}
