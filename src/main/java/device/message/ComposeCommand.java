/*
 * Builds an outgoing category 2, subtype 1 frame as a TLV stream assembled in hex, two characters
 * per byte, so every length is the hex length divided by 2. The constructor wraps primaryText and
 * secondaryText as items, createRequest and createPayload turn them into a SchedulePayload, and
 * buildMessage emits the id, version, format, length, section and optional payload fields.
 * fillRequest then rereads that body and appends more fields, several gated on the connection's
 * feature flags.
 */
package device.message;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.protocol.FrameCodec2;
import app.protocol.HexCodec;
import app.protocol.TlvMessage;
import app.lookup3.BandSyncManager;

public class ComposeCommand extends FrameCodec2 {
    /**
     * Queried by the feature-gated encoders while the constructor runs; transient keeps it out of
     * field serialization.
     */
    public final transient BandSyncManager connection;

    public ComposeCommand(BandSyncManager connection, short deviceType, byte category, int reserved1, long time, String name, String extraText, String sourceText, int reserved2, String secondaryText, String reservedText, String primaryText, String payload) {
        super(connection.getPacket());
        this.connection = connection;
        this.category = 2;
        this.subtype = 1;
        ArrayList headerList = new ArrayList();
        ArrayList<ParcelItem> callbackItems = new ArrayList<>();
        callbackItems.add(new ParcelItem(3, secondaryText));
        callbackItems.add(new ParcelItem(1, primaryText));
        this.body = new TlvMessage();
        SchedulePayload request = createRequest(category, true, headerList, callbackItems, payload);
        int version = request.getVersion();
        // Id field is tag 1, length 2 and deviceType as a short; version field is tag 2, length 1
        // and the version byte, which is category; the format field is the fixed 03 01 01.
        String message = buildMessage(request, payload, HexCodec.byteToHex(1) + HexCodec.byteToHex(2) + HexCodec.shortToHex(deviceType), HexCodec.byteToHex(2) + HexCodec.byteToHex(1) + HexCodec.byteToHex(version), HexCodec.byteToHex(3) + HexCodec.byteToHex(1) + HexCodec.byteToHex(1));
        this.body.setData(HexCodec.hexToBytes(message));
        this.body.setLength(HexCodec.hexToBytes(message).length);
        // flagValue 15 means tag 0x13, whenever the feature flags let it be written, carries 15 in
        // both branches of encodeFallbackField.
        fillRequest(this.body, sourceText, primaryText, secondaryText, name, deviceType, extraText, time, "", 15, category);
        this.parsed = true;
    }

    /**
     * Appends the records into sb and returns only the section header, tag 0x8C plus sb's
     * encodeLength byte count, so the caller must place sb right after it. Null sb, null or empty
     * entries, or all entries skipped give an empty string.
     */
    public static String buildSections(StringBuilder sb, ArrayList<ScheduleItem> entries) {
        if (sb == null) {
            return "";
        }
        if (entries == null || entries.isEmpty()) {
            return "";
        }
        appendEntries(sb, entries);
        if (sb.length() == 0) {
            return "";
        }
        return HexCodec.byteToHex(140) + encodeLength(sb.length() / 2);
    }

    /**
     * The length field counts the section header and the records; headerSb stays empty here.
     * Example: one 12-byte record (8D 0A plus ten bytes) gives sections 8C 0C, so the count is (0
     * + 4 + 24) / 2 = 14 bytes.
     */
    public static String buildMessage(SchedulePayload schedulePayload, String payload, String idField, String versionField, String formatField) {
        ArrayList<ScheduleItem> entries = schedulePayload.getEntries();
        StringBuilder headerSb = new StringBuilder(16);
        StringBuilder payloadSb = new StringBuilder(16);
        String sections = buildSections(payloadSb, entries);
        String lengthHex = HexCodec.intToHex((headerSb.length() + sections.length() + payloadSb.length()) / 2);
        String lengthField;
        // If intToHex gives nothing, the field falls back to tag 4 with a zero length byte;
        // otherwise tag 0x84 precedes the hex length.
        if (lengthHex.length() > 0) {
            lengthField = HexCodec.byteToHex(132) + lengthHex;
        } else {
            lengthField = HexCodec.byteToHex(4) + HexCodec.byteToHex(0);
        }
        // No payload field when payload is null or empty; otherwise the bytes come from
        // getPayload(), which createPayload set from the same string.
        if (TextUtils.isEmpty(payload)) {
            return idField + versionField + formatField
                    + lengthField + headerSb
                    + sections + payloadSb;
        }
        String payloadHex = HexCodec.utf8ToHex(schedulePayload.getPayload());
        // The payload field holds at most 127 bytes
        if (payloadHex.length() / 2 > 127) {
            // Cutting at 254 hex characters keeps exactly 127 bytes, so the single length byte
            // below never exceeds 0x7F.
            payloadHex = payloadHex.substring(0, 254);
        }
        // Tag 0x11, one length byte, then the UTF-8 bytes: "abc" gives 11 03 61 62 63.
        String payloadField = HexCodec.byteToHex(17) + HexCodec.byteToHex(payloadHex.length() / 2) + payloadHex;
        return idField + versionField + formatField + lengthField + headerSb + sections + payloadSb + payloadField;
    }

    /**
     * Tag 0x12, a plain single length byte rather than encodeLength, then the UTF-8 bytes; a null
     * or empty value gives no field.
     */
    public static String encodeString(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        String valueHex = HexCodec.utf8ToHex(value);
        return HexCodec.byteToHex(18) + HexCodec.byteToHex(valueHex.length() / 2) + valueHex;
    }

    /**
     * Kinds 5, 6 and 7 are skipped. Each other item becomes a record of a kind field (0E 01 kind),
     * an encoding field (0F 01 encoding) and, when the text encodes to something, tag 0x10 with an
     * encodeLength length. Example: kind 1, encoding 2, text "Hi" gives 0E0101, 0F0102 and
     * 10024869, which appendRecord wraps as 8D 0A plus those ten bytes.
     */
    public static void appendEntries(StringBuilder headerSb, ArrayList<ScheduleItem> entries) {
        for (ScheduleItem item : entries) {
            int kind = item.getKind();
            if (kind == 5 || kind == 6 || kind == 7) {
                continue;
            }
            String kindHex = HexCodec.byteToHex(14) + HexCodec.byteToHex(1) + HexCodec.byteToHex(item.getKind());
            int encoding = item.getEncoding();
            String encodingHex = HexCodec.byteToHex(15) + HexCodec.byteToHex(1) + HexCodec.byteToHex(encoding);
            String text = item.getText();
            String textHex = "";
            if (text != null) {
                String encodedText = encodeByType(encoding, item.getText());
                // The ellipsis uses the item's own encoding so truncateEncoded can append it as
                // is; since kinds 5 to 7 are skipped above, the limit here is 240.
                String ellipsisHex = encodeByType(encoding, "...");
                if (!TextUtils.isEmpty(encodedText)) {
                    int maxLength = maxLengthFor(item);
                    String truncated = truncateEncoded(encoding, encodedText, ellipsisHex, maxLength);
                    textHex = HexCodec.byteToHex(16) + encodeLength(truncated.length() / 2) + truncated;
                }
            }
            appendRecord(headerSb, kindHex, encodingHex, textHex);
        }
    }

    /**
     * Encodings 2 and 3 give UTF-8 hex and 1 uses utf8ToHexWide; any other value gives an empty
     * string, so appendEntries then writes no text field.
     */
    public static String encodeByType(int encoding, String text) {
        if (encoding == 2) {
            return HexCodec.utf8ToHex(text);
        }
        if (encoding == 1) {
            return HexCodec.utf8ToHexWide(text);
        }
        if (encoding == 3) {
            return HexCodec.utf8ToHex(text);
        }
        return "";
    }

    // Lengths above 127 use two bytes, the first with the high bit set
    public static String encodeLength(int length) {
        // Example: 300 gives (300 >> 7) + 128 = 130 = 0x82 and 300 & 127 = 44 = 0x2C, so 82 2C;
        // the first byte stays within 0xFF for lengths up to 16383.
        if (length > 127) {
            int low = length & 127;
            return HexCodec.byteToHex((length >> 7) + 128) + HexCodec.byteToHex(low);
        }
        return HexCodec.byteToHex(length);
    }

    /**
     * Null configParams gives a bare SchedulePayload with null lists, null payload and version 0.
     * Otherwise typeFiveValue becomes the version, enabled maps to flags 1 or 0, headers is a
     * fresh empty list, and typeSixValue, baseValue and typeSevenValue become the encodings for
     * kinds 5, 6 and 7.
     */
    public static SchedulePayload createPayload(boolean enabled, List<String> headerList, List<ParcelItem> itemList, String data, ConfigParams configParams) {
        SchedulePayload schedulePayload = new SchedulePayload();
        if (configParams == null) {
            return schedulePayload;
        }
        int typeFiveValue = configParams.getTypeFiveValue();
        int typeSixValue = configParams.getTypeSixValue();
        int baseValue = configParams.getBaseValue();
        int typeSevenValue = configParams.getTypeSevenValue();
        schedulePayload.setVersion(typeFiveValue);
        if (enabled) {
            schedulePayload.setFlags(1);
        } else {
            schedulePayload.setFlags(0);
        }
        ArrayList<String> headers = new ArrayList<>(16);
        ArrayList<ScheduleItem> items = new ArrayList<>(16);
        if (itemList != null && !itemList.isEmpty()) {
            fillEntries(itemList, typeSixValue, baseValue, typeSevenValue, items);
        }
        schedulePayload.setHeaders(headers);
        schedulePayload.setEntries(items);
        schedulePayload.setPayload(data);
        return schedulePayload;
    }

    // Cuts the encoded text to the limit and appends the encoded ellipsis
    public static String truncateEncoded(int encoding, String encoded, String ellipsis, int maxLength) {
        // Within the limit the text passes unchanged; otherwise it is cut to maxLength minus 6
        // bytes, 234 for a limit of 240, leaving room for the ellipsis.
        if (encoded.length() / 2 <= maxLength) {
            return encoded;
        }
        String truncated = encoded.substring(0, (maxLength - 6) * 2);
        // The cut may fall inside a multibyte UTF-8 sequence, so it is decoded and, unless its
        // last two characters form a whole surrogate pair, the last character is dropped and the
        // rest re-encoded. A 300-byte text thus ends at most 234 + 3 = 237 bytes, whose
        // encodeLength is 81 6D.
        String decoded = HexCodec.hexToUtf8(truncated);
        char[] tail = decoded.substring(decoded.length() - 2).toCharArray();
        char first = tail[0];
        char second = tail[1];
        if (Character.isHighSurrogate(first) && Character.isLowSurrogate(second)) {
            return truncated + ellipsis;
        }
        return encodeByType(encoding, decoded.substring(0, decoded.length() - 1)) + ellipsis;
    }

    /**
     * Sets category as the version and encoding 2 for kinds 5, 6 and 7, then hands everything to
     * createPayload.
     */
    public static SchedulePayload createRequest(int category, boolean enabled, List<String> headerList, List<ParcelItem> itemList, String payload) {
        ConfigParams configParams = new ConfigParams();
        configParams.setTypeFiveValue(category);
        configParams.setTypeSixValue(2);
        configParams.setBaseValue(2);
        configParams.setTypeSevenValue(2);
        return createPayload(enabled, headerList, itemList, payload, configParams);
    }

    /**
     * Writes tag 0x8D, the encodeLength of the three fields' combined bytes, then the fields in
     * kind, encoding, text order; an empty textField just shortens the record.
     */
    public static void appendRecord(StringBuilder headerSb, String kindField, String encodingField, String textField) {
        String encodeLength = encodeLength((kindField + encodingField + textField).length() / 2);
        headerSb.append(HexCodec.byteToHex(141) + encodeLength);
        headerSb.append(kindField);
        headerSb.append(encodingField);

        headerSb.append(textField);

    }

    /**
     * Null items are skipped; code becomes the kind and label the text. Kinds 5, 6 and 7 take the
     * three given encodings, and every other kind gets 2, which encodeByType treats as UTF-8.
     */
    public static void fillEntries(List<ParcelItem> items, int kindFiveEncoding, int kindSixEncoding, int kindSevenEncoding, ArrayList<ScheduleItem> entries) {
        for (ParcelItem parcelItem : items) {
            if (parcelItem != null) {
                ScheduleItem scheduleItem = new ScheduleItem();
                scheduleItem.setKind(parcelItem.getCode());
                if (parcelItem.getCode() == 5) {
                    scheduleItem.setEncoding(kindFiveEncoding);
                } else if (parcelItem.getCode() == 6) {
                    scheduleItem.setEncoding(kindSixEncoding);
                } else if (parcelItem.getCode() == 7) {
                    scheduleItem.setEncoding(kindSevenEncoding);
                } else {
                    scheduleItem.setEncoding(2);
                }
                scheduleItem.setText(parcelItem.getLabel());
                entries.add(scheduleItem);
            }
        }
    }

    /**
     * Byte limits for encoded text: 30 for kinds 5, 6 and 7, 240 otherwise.
     */
    public static int maxLengthFor(ScheduleItem scheduleItem) {
        if (scheduleItem.getKind() == 5) {
            return 30;
        }
        if (scheduleItem.getKind() == 6) {
            return 30;
        }
        if (scheduleItem.getKind() == 7) {
            return 30;
        }
        return 240;
    }

    /**
     * A null msg is left untouched. Otherwise the existing bytes come first, followed in fixed
     * order by source 0x12, flag 0x13, tracking 0x14 and 0x17, time 0x15, name 0x18, then tags 25
     * to 27 when extended or extra fields are supported; tags 29 and 41 add nothing for the zero
     * values passed here.
     */
    public final void fillRequest(TlvMessage msg, String sourceText, String primaryText, String secondaryText, String name, int deviceType, String extraText, long time, String flagText, int flagValue, int category) {
        if (msg != null) {
            StringBuffer stringBuffer = new StringBuffer(16);

            String sourceField = encodeString(sourceText);


            String trackingField = encodeTrackingField(secondaryText, primaryText, category, time);

            String timeField = encodeCurrentTime();
            String nameField = encodeName(name);
            String bytesToHex = HexCodec.bytesToHex(msg.copyData());
            String flagField = encodeFlagField(19, flagText, flagValue);
            stringBuffer.append(bytesToHex)
                    .append(sourceField)
                    .append(flagField)
                    .append(trackingField)
                    .append(timeField)
                    .append(nameField)
                    .append(encodeStringField(25, name))
                    .append(encodeIntField(26, deviceType))
                    .append(optionalString(27, extraText))
                    .append(triggerReset(29, 0)
                    );
            byte[] data = HexCodec.hexToBytes(stringBuffer.append(encodeOptionalInt(41, 0))
                    .append(triggerHandshake())
                    .toString());
            msg.setData(data);
            msg.setLength(data.length);
        }
    }

    /**
     * Tag, encodeLength length and UTF-8 bytes, written only when extended or extra fields are
     * supported; otherwise empty.
     */
    public final String optionalString(int tag, String value) {
        if (!connection.getFeatures().supportsExtendedFields() && !connection.getFeatures().supportsExtraFields()) {
            return "";
        }
        String valueHex = HexCodec.utf8ToHex(value);
        return HexCodec.byteToHex(tag) + encodeLength(valueHex.length() / 2) + valueHex;
    }

    public final String triggerReset(int tag, int value) {
        if (value == 0) {
            return "";
        }
        connection.getFeatures().supportsReset();
        return "";
    }

    /**
     * Same gating as optionalString; the value goes through lowWordToHex and its length follows
     * that hex.
     */
    public final String encodeIntField(int tag, int value) {
        if (!connection.getFeatures().supportsExtendedFields() && !connection.getFeatures().supportsExtraFields()) {
            return "";
        }
        String valueHex = HexCodec.lowWordToHex(value);
        return HexCodec.byteToHex(tag) + encodeLength(valueHex.length() / 2) + valueHex;
    }

    public final String encodeStringField(int tag, String value) {
        if (!connection.getFeatures().supportsExtendedFields() && !connection.getFeatures().supportsExtraFields()) {
            return "";
        }
        String valueHex = HexCodec.utf8ToHex(value);
        return HexCodec.byteToHex(tag) + encodeLength(valueHex.length() / 2) + valueHex;
    }

    public final String triggerHandshake() {
        connection.getFeatures().supportsHandshake();
        return "";
    }

    /**
     * Extended fields with flag 0 give tag, length 2 and a zero short; every other case is decided
     * by encodeFallbackField.
     */
    public final String encodeFlagField(int tag, String unused, int flag) {
        if (connection.getFeatures().supportsExtendedFields() && flag == 0) {
            String shortToHex = HexCodec.shortToHex(0);
            return HexCodec.byteToHex(tag) + HexCodec.byteToHex(2) + shortToHex;
        }
        return encodeFallbackField(tag, flag);
    }

    /**
     * With usesDefaultFlag the value is 15 whatever flag is; otherwise it is flag when extended
     * fields are supported, and nothing when not.
     */
    public final String encodeFallbackField(int tag, int flag) {
        if (!connection.getFeatures().usesDefaultFlag()) {
            if (connection.getFeatures().supportsExtendedFields()) {
                return HexCodec.byteToHex(tag) + HexCodec.byteToHex(2) + HexCodec.shortToHex(flag);
            }
            return "";
        }
        return HexCodec.byteToHex(tag) + HexCodec.byteToHex(2) + HexCodec.shortToHex(15);
    }

    /**
     * Only for category 2 with tracking support: tag 0x14 carrying 1, then tag 0x17 with the seven
     * UTF-8 bytes of a fixed digit string, i.e. 14 01 01 17 07 and those bytes.
     */
    public final String encodeTrackingField(String secondaryText, String primaryText, int category, long time) {
        boolean supported = connection.getFeatures().supportsTrackingFields();
        if (category == 2 && supported) {
            String header = HexCodec.byteToHex(20) + HexCodec.byteToHex(1) + HexCodec.byteToHex(1);
            String valueHex = HexCodec.utf8ToHex("1223456");
            return header + HexCodec.byteToHex(23) + HexCodec.byteToHex(valueHex.length() / 2) + valueHex;
        }
        return "";
    }

    /**
     * Tag 0x15, length 4, then the current epoch seconds through lowWordToHex, taken at build
     * time.
     */
    public final String encodeCurrentTime() {
        if (!connection.getFeatures().supportsTimestamp()) {
            return "";
        }
        return HexCodec.byteToHex(21) + HexCodec.byteToHex(4) + HexCodec.lowWordToHex(System.currentTimeMillis() / 1000L);
    }

    /**
     * Gated on tracking support like encodeTrackingField; fillRequest writes the same name again
     * under tag 25 when extended or extra fields are supported.
     */
    public final String encodeName(String name) {
        if (!connection.getFeatures().supportsTrackingFields()) {
            return "";
        }
        String nameHex = HexCodec.utf8ToHex(name);
        return HexCodec.byteToHex(24) + encodeLength(nameHex.length() / 2) + nameHex;
    }

    /**
     * A zero value or an unsupported connection gives nothing; otherwise the value goes out as one
     * byte with length 1.
     */
    public final String encodeOptionalInt(int tag, int value) {
        if (value == 0) {
            return "";
        }
        if (!connection.getFeatures().supportsOptionalIntField()) {
            return "";
        }
        String byteToHex = HexCodec.byteToHex(value);
        return HexCodec.byteToHex(tag) + encodeLength(byteToHex.length() / 2) + byteToHex;
    }
}
