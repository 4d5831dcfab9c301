/*
 * Builds a protocol message as hex text by appending tag-length-value segments to a shared
 * StringBuffer. Each method reads fields from a ParameterSet and puts in zero, or a fixed default,
 * when the matching has-check fails. It hex-encodes the value, then appends a one-byte tag, a
 * length equal to the value's hex character count halved, and the value. Some methods always
 * append their segments; others do so only when a field is present or a type matches. Callers
 * chain them on one buffer, so the call order sets the segment order, and most methods leave the
 * buffer untouched when it or the ParameterSet is null.
 */
package app.protocol;

/**
 * Appends tag-length-value segments, encoded as hex strings, to a buffer.
 */
public abstract class Encoder {
    /**
     * Writes value as a tag-8 segment in the short hex form; a null buffer is ignored, and no
     * ParameterSet is involved.
     */
    public static void appendMessageInt(int value, StringBuffer out) {
        if (out == null)
            return;
        String hex = HexCodec.shortToHex(value);
        // The length counts bytes as hex characters divided by two, so a value of four hex
        // characters gets a length of 2.
        String len = HexCodec.intToHex(hex.length() / 2);
        out.append(HexCodec.byteToHex(0x08));
        out.append(len);
        out.append(hex);
    }

    /**
     * Appends params.type as a tag-3 byte segment with no presence check.
     */
    public static StringBuffer appendShortValue(StringBuffer out, ParameterSet params) {
        if (out == null || params == null) return out;

        String hex = HexCodec.byteToHex(params.type);
        String len = HexCodec.intToHex(hex.length() / 2);


        out.append(HexCodec.byteToHex(3));
        out.append(len);
        out.append(hex);
        return out;
    }

    /**
     * Packs endTime, in whole seconds, into four bytes with the most significant first, using zero
     * when no end time is set. The tag-4 segment is appended only when params.type is 2, so
     * params.type must be non-null here.
     */
    public static StringBuffer appendTimeIfSet(StringBuffer out, ParameterSet params) {
        if (out == null || params == null) return out;

        int seconds = 0;
        if (params.hasEndTime()) {
            // Integer division truncates, so an endTime of 1,700,500 ms becomes 1700 seconds.
            seconds = (int) (params.endTime / 1000);
        }
        // Each shift picks one byte; for 1700 seconds (0x6A4) the four pieces are 0, 0, 6 and 164.
        String value = HexCodec.byteToHex((seconds >> 24))
                + HexCodec.byteToHex((seconds >> 16) & 0xFF)
                + HexCodec.byteToHex((seconds >> 8) & 0xFF)
                + HexCodec.byteToHex((seconds & 0xFF));
        String len = HexCodec.intToHex(value.length() / 2);
        String segid = HexCodec.byteToHex(4);

        // the end time is only sent for type 2
        if (params.type.intValue() == 2) {
            out.append(segid);
            out.append(len);
            out.append(value);
        }
        return out;
    }

    /**
     * Always appends a tag-12 segment holding duration in whole seconds as four bytes, high first,
     * or zero when unset; 2500 ms becomes 2.
     */
    public static StringBuffer appendDuration(StringBuffer out, ParameterSet params) {
        if (out == null || params == null) return out;

        int seconds = 0;
        if (params.hasDuration()) {
            seconds = params.duration / 1000;
        }
        String value = HexCodec.byteToHex((seconds >> 24))
                + HexCodec.byteToHex((seconds >> 16) & 0xFF)
                + HexCodec.byteToHex((seconds >> 8) & 0xFF)
                + HexCodec.byteToHex((seconds & 0xFF));
        String len = HexCodec.intToHex(value.length() / 2);


        out.append(HexCodec.byteToHex(12));
        out.append(len);
        out.append(value);
        return out;
    }

    /**
     * Appends a tag-5 byte taken through toCode from eventCode, or from 258 when no event code is
     * set. 258 has no case in toCode, so without an event code the byte written is 1.
     */
    public static StringBuffer appendUnitValue(StringBuffer out, ParameterSet params) {
        if (out == null || params == null) return out;

        int ivalue = 258;
        if (params.hasEventCode()) {
            ivalue = params.eventCode;
        }
        ivalue = toCode(ivalue);
        String value = HexCodec.byteToHex((ivalue));
        String len = HexCodec.intToHex(value.length() / 2);
        String segid = HexCodec.byteToHex(5);

        out.append(segid);
        out.append(len);
        out.append(value);
        return out;
    }

    /**
     * Always appends count as a tag-14 byte, zero when unset.
     */
    public static StringBuffer appendCount(StringBuffer out, ParameterSet params) {
        if (out == null || params == null) return out;

        int ivalue = 0;
        if (params.hasCount()) {
            ivalue = params.count;
        }

        String value = HexCodec.byteToHex(ivalue);
        String len = HexCodec.intToHex(value.length() / 2);
        String segid = HexCodec.byteToHex(14);

        out.append(segid);
        out.append(len);
        out.append(value);
        return out;
    }

    /**
     * Writes params.level as a tag-13 byte, but only when a level is present; the value is built
     * either way and dropped when absent.
     */
    public static StringBuffer appendCountIfSet(StringBuffer out, ParameterSet params) {
        if (out == null || params == null) return out;

        int ivalue = 0;
        if (params.hasLevel()) {
            ivalue = params.level;
        }

        String value = HexCodec.byteToHex(ivalue);
        String len = HexCodec.intToHex(value.length() / 2);
        String segid = HexCodec.byteToHex(13);
        if (params.hasLevel()) {
            out.append(segid);
            out.append(len);
            out.append(value);
        }
        return out;
    }

    /**
     * Writes status as a tag-11 byte, and only when a status is present.
     */
    public static StringBuffer appendOptionalInt(StringBuffer out, ParameterSet params) {
        if (out == null || params == null) return out;

        int ivalue = 0;
        if (params.hasStatus()) {
            ivalue = params.status;
        }

        String value = HexCodec.byteToHex(ivalue);
        String len = HexCodec.intToHex(value.length() / 2);
        String segid = HexCodec.byteToHex(11);
        if (params.hasStatus()) {
            out.append(segid);
            out.append(len);
            out.append(value);
        }
        return out;
    }

    /**
     * Writes serviceId as a tag-2 byte with no presence check, whereas appendFlags writes zero
     * when no service id is set.
     */
    public static StringBuffer appendIdentifier(StringBuffer out, ParameterSet params) {
        if (out == null || params == null) return out;

        String value = HexCodec.byteToHex(params.serviceId);
        String len = HexCodec.intToHex(value.length() / 2);
        String segid = HexCodec.byteToHex(2);

        out.append(segid);
        out.append(len);
        out.append(value);
        return out;
    }

    /**
     * Writes startTime, converted from milliseconds to whole seconds, as a tag-6 segment of four
     * bytes, high first; there is no presence check, so whatever the field holds is encoded.
     */
    public static StringBuffer appendTimestamp(StringBuffer data, ParameterSet params) {
        if (data == null || params == null) return data;

        int seconds = (int) (params.startTime / 1000);
        String value = HexCodec.byteToHex((seconds >> 24))
                + HexCodec.byteToHex((seconds >> 16) & 0xFF)
                + HexCodec.byteToHex((seconds >> 8) & 0xFF)
                + HexCodec.byteToHex((seconds & 0xFF));
        String len = HexCodec.intToHex(value.length() / 2);


        data.append(HexCodec.byteToHex(6));
        data.append(len);
        data.append(value);
        return data;
    }

    /**
     * Starts with the tag-6 start-time segment. Only for a non-zero option does it then append
     * sItem and sPrefix, followed by three amount segments tagged 8, 9 and 10, each zero when its
     * amount is missing. A null prefix or item returns before anything is written, timestamp
     * included.
     */
    public static StringBuffer appendExtended(StringBuffer data, ParameterSet params, int option, String sPrefix, String sItem) {
        if (data == null || params == null || sPrefix == null || sItem == null) return data;

        String value;
        String len;
        data = appendTimestamp(data, params);

        if (option != 0) {
            // sItem then sPrefix are inserted verbatim, with no tag or length of their own.
            data.append(sItem);
            data.append(sPrefix);
            value = HexCodec.lowWordToHex(params.hasFirstAmount() ? params.firstAmount : 0L);
            len = HexCodec.intToHex(value.length() / 2);
            data.append(HexCodec.byteToHex(8));
            data.append(len);
            data.append(value);

            value = HexCodec.lowWordToHex(params.hasSecondAmount() ? params.secondAmount : 0L);
            len = HexCodec.intToHex(value.length() / 2);
            data.append(HexCodec.byteToHex(9));
            data.append(len);
            data.append(value);

            value = HexCodec.lowWordToHex(params.hasThirdAmount() ? params.thirdAmount : 0L);
            len = HexCodec.intToHex(value.length() / 2);
            data.append(HexCodec.byteToHex(10));
            data.append(len);
            data.append(value);
        }


        return data;
    }

    /**
     * Always appends speed as a tag-20 byte, zero when unset; the method returns nothing, so
     * callers keep using their own reference to the buffer.
     */
    public static void appendSpeedInfo(StringBuffer out, ParameterSet params) {
        if (out == null || params == null) return;

        int ivalue = 0;
        if (params.hasSpeed()) {
            ivalue = params.speed;
        }
        String value = HexCodec.byteToHex(ivalue);
        String len = HexCodec.intToHex(value.length() / 2);


        out.append(HexCodec.byteToHex(20));
        out.append(len);
        out.append(value);
    }

    /**
     * Appends four one-byte segments in fixed order, tags 13 to 16: the first, second and third
     * flags, then the service id, each zero when its has-check fails.
     */
    public static void appendFlags(StringBuffer out, ParameterSet params) {
        if (out == null || params == null) return;

        int ivalue = 0;
        if (params.hasFirstFlag()) {
            ivalue = params.firstFlag;
        }
        String value = HexCodec.byteToHex(ivalue);
        String len = HexCodec.intToHex(value.length() / 2);


        out.append(HexCodec.byteToHex(13));
        out.append(len);
        out.append(value);

        ivalue = 0;
        if (params.hasSecondFlag()) {
            ivalue = params.secondFlag;
        }
        value = HexCodec.byteToHex(ivalue);
        len = HexCodec.intToHex(value.length() / 2);


        out.append(HexCodec.byteToHex(14));
        out.append(len);
        out.append(value);

        ivalue = 0;
        if (params.hasThirdFlag()) {
            ivalue = params.thirdFlag;
        }
        value = HexCodec.byteToHex(ivalue);
        len = HexCodec.intToHex(value.length() / 2);


        out.append(HexCodec.byteToHex(15));
        out.append(len);
        out.append(value);

        ivalue = 0;
        if (params.hasServiceId()) {
            ivalue = params.serviceId;
        }
        value = HexCodec.byteToHex(ivalue);
        len = HexCodec.intToHex(value.length() / 2);


        out.append(HexCodec.byteToHex(16));
        out.append(len);
        out.append(value);
    }

    /**
     * Writes six segments in order: base value (tag 2), first amount times ten (tag 3), second
     * amount (tag 4) and unit code (tag 5), with no presence checks on these four. Then come
     * option (tag 7, zero when unset) and the extra value as tag 8.
     */
    public static void appendDetails(StringBuffer out, ParameterSet params) {
        if (out == null || params == null) return;

        String value = HexCodec.lowWordToHex(params.baseValue);
        String len = HexCodec.intToHex(value.length() / 2);


        out.append(HexCodec.byteToHex(2));
        out.append(len);
        out.append(value);

        // The first amount is scaled by ten before encoding, so an amount of 25 is sent as 250.
        value = HexCodec.lowWordToHex((params.firstAmount * 10));
        len = HexCodec.intToHex(value.length() / 2);


        out.append(HexCodec.byteToHex(3));
        out.append(len);
        out.append(value);
        value = HexCodec.lowWordToHex(params.secondAmount);
        len = HexCodec.intToHex(value.length() / 2);


        out.append(HexCodec.byteToHex(4));
        out.append(len);
        out.append(value);
        value = HexCodec.shortToHex(params.unitCode);
        len = HexCodec.intToHex(value.length() / 2);


        out.append(HexCodec.byteToHex(5));
        out.append(len);
        out.append(value);
        int ivalue = 0;
        if (params.hasOption()) {
            ivalue = params.option;
        }
        value = HexCodec.byteToHex(ivalue);
        len = HexCodec.intToHex(value.length() / 2);


        out.append(HexCodec.byteToHex(7));
        out.append(len);
        out.append(value);
        ivalue = 0;
        if (params.hasExtraValue()) {
            ivalue = params.extraValue;
        }

        // Reuses appendMessageInt so the extra value gets the same short-form tag-8 segment; it is
        // zero when unset.
        Encoder.appendMessageInt(ivalue, out);
    }

    /**
     * Appends up to three one-byte segments, tags 30, 31 and 32, each only when its field is
     * present, so with none set nothing is written. There is no null check, so both arguments must
     * be non-null; appendExtras checks this before it calls here.
     */
    public static void appendCounters(StringBuffer out, ParameterSet params) {
        int ivalue;
        if (params.hasMessageCounter()) {
            ivalue = params.messageCounter;
            String value = HexCodec.byteToHex(ivalue);
            String len = HexCodec.intToHex(value.length() / 2);


            out.append(HexCodec.byteToHex(30));
            out.append(len);
            out.append(value);
        }
        if (params.hasMessagePeriod()) {
            ivalue = params.messagePeriod;
            String value = HexCodec.byteToHex(ivalue);
            String len = HexCodec.intToHex(value.length() / 2);


            out.append(HexCodec.byteToHex(31));
            out.append(len);
            out.append(value);
        }
        if (params.hasDistancePeriod()) {
            ivalue = params.distancePeriod;
            String value = HexCodec.byteToHex(ivalue);
            String len = HexCodec.intToHex(value.length() / 2);


            out.append(HexCodec.byteToHex(32));
            out.append(len);
            out.append(value);
        }
    }

    /**
     * Appends each of four extras only when present, as tags 26 to 29, then the counter segments.
     * The third extra uses the lowWordToHex form, the others the short form.
     */
    public static void appendExtras(StringBuffer data, ParameterSet params) {
        if (data == null || params == null) return;
        String value;
        String len;

        if (params.hasFirstExtra()) {
            value = HexCodec.shortToHex(params.firstExtra);
            len = HexCodec.intToHex(value.length() / 2);
            data.append(HexCodec.byteToHex(26));
            data.append(len);
            data.append(value);
        }

        if (params.hasSecondExtra()) {
            value = HexCodec.shortToHex(params.secondExtra);
            len = HexCodec.intToHex(value.length() / 2);
            data.append(HexCodec.byteToHex(27));
            data.append(len);
            data.append(value);
        }

        if (params.hasThirdExtra()) {
            int ivalue = params.thirdExtra;
            value = HexCodec.lowWordToHex(ivalue);
            len = HexCodec.intToHex(value.length() / 2);
            data.append(HexCodec.byteToHex(28));
            data.append(len);
            data.append(value);
        }

        if (params.hasFourthExtra()) {
            value = HexCodec.shortToHex(params.fourthExtra);
            len = HexCodec.intToHex(value.length() / 2);
            data.append(HexCodec.byteToHex(29));
            data.append(len);
            data.append(value);

        }

        // Counters come last, after the extras, and are reached only when both arguments passed
        // the null check above.
        appendCounters(data, params);
    }

    /**
     * Maps an action code to the byte sent on the wire. 137 maps to itself and seven other listed
     * values get their own codes, for example 273 becomes 134. Every unlisted value, including the
     * 258 default of appendUnitValue, becomes 1.
     */
    public static int toCode(int action) {
        switch (action) {
            case 137:
                return 137;
            case 257:
                return 2;
            case 259:
                return 3;
            case 279:
                return 255;
            case 264:
                return 5;
            case 265:
                return 7;
            case 273:
                return 134;
            case 274:
                return 135;

            default:
                return 1;
        }
    }

    /**
     * Always appends three segments: the first label (tag 17) and second label (tag 18), each zero
     * when unset, then the note as UTF-8 hex (tag 19), using an empty string when there is no
     * note.
     */
    public static void appendLabels(StringBuffer data, ParameterSet params) {
        if (data == null || params == null) return;
        String value;
        String len;

        int ivalue;
        ivalue = 0;
        if (params.hasFirstLabel()) {
            ivalue = params.firstLabel;
        }

        value = HexCodec.byteToHex(ivalue);
        len = HexCodec.intToHex(value.length() / 2);
        data.append(HexCodec.byteToHex(17));
        data.append(len);
        data.append(value);
        ivalue = 0;
        if (params.hasSecondLabel()) {
            ivalue = params.secondLabel;
        }
        value = HexCodec.byteToHex(ivalue);
        len = HexCodec.intToHex(value.length() / 2);

        data.append(HexCodec.byteToHex(18));
        data.append(len);
        data.append(value);
        String snote = "";
        if (params.hasNote()) {
            snote = params.note;
        }
        value = HexCodec.utf8ToHex(snote);
        // Here the length is the note's encoded byte count, so a character that takes several
        // UTF-8 bytes adds more than one to it.
        len = HexCodec.intToHex(value.length() / 2);
        data.append(HexCodec.byteToHex(19));
        data.append(len);
        data.append(value);
    }

    /**
     * Always writes the first limit (tag 21, long form), second limit (tag 22, short form) and
     * third limit (tag 23, long form), each zero when unset. A tag-6 segment for the limit extra
     * follows only when it is present.
     */
    public static void appendLimits(StringBuffer data, ParameterSet params) {
        if (data == null || params == null) return;
        String value;
        String len;

        long lvalue;
        lvalue = 0L;
        if (params.hasFirstLimit()) {
            lvalue = params.firstLimit;
        }

        value = HexCodec.lowWordToHex(lvalue);
        len = HexCodec.intToHex(value.length() / 2);
        data.append(HexCodec.byteToHex(21));
        data.append(len);
        data.append(value);
        int ivalue = 0;
        if (params.hasSecondLimit()) {
            ivalue = params.secondLimit;
        }
        value = HexCodec.shortToHex(ivalue);
        len = HexCodec.intToHex(value.length() / 2);
        data.append(HexCodec.byteToHex(22));
        data.append(len);
        data.append(value);
        lvalue = 0L;
        if (params.hasThirdLimit()) {
            lvalue = params.thirdLimit;
        }
        value = HexCodec.lowWordToHex(lvalue);
        len = HexCodec.intToHex(value.length() / 2);
        data.append(HexCodec.byteToHex(23));
        data.append(len);
        data.append(value);

        if (params.hasLimitExtra()) {
            value = HexCodec.shortToHex(params.limitExtra);
            len = HexCodec.intToHex(value.length() / 2);
            data.append(HexCodec.byteToHex(6));
            data.append(len);
            data.append(value);
        }
    }

    /**
     * Always writes the target position, then the current position, as short-form segments with
     * tags 24 and 25, zero when unset.
     */
    public static void appendPositions(StringBuffer data, ParameterSet params) {
        if (data == null || params == null) return;

        String value;
        String len;

        int ivalue = 0;
        if (params.hasTargetPosition()) {
            ivalue = params.targetPosition;
        }
        value = HexCodec.shortToHex(ivalue);
        len = HexCodec.intToHex(value.length() / 2);
        data.append(HexCodec.byteToHex(24));
        data.append(len);
        data.append(value);

        ivalue = 0;
        if (params.hasCurrentPosition()) {
            ivalue = params.currentPosition;
        }
        value = HexCodec.shortToHex(ivalue);
        len = HexCodec.intToHex(value.length() / 2);

        data.append(HexCodec.byteToHex(25));
        data.append(len);
        data.append(value);
    }

    /**
     * Always writes four range segments, tags 9 to 12: the first in short form and the other three
     * in long form. The shared long variable is reset to zero before each check.
     */
    public static void appendRangeValues(StringBuffer data, ParameterSet params) {
        if (data == null || params == null) return;

        String value;
        String len;

        int ivalue = 0;
        if (params.hasFirstRange()) {
            ivalue = params.firstRange;
        }
        value = HexCodec.shortToHex(ivalue);
        len = HexCodec.intToHex(value.length() / 2);
        data.append(HexCodec.byteToHex(9));
        data.append(len);
        data.append(value);

        long ivalue2 = 0;
        if (params.hasSecondRange()) {
            ivalue2 = params.secondRange;
        }
        value = HexCodec.lowWordToHex(ivalue2);
        len = HexCodec.intToHex(value.length() / 2);
        data.append(HexCodec.byteToHex(10));
        data.append(len);
        data.append(value);

        ivalue2 = 0;
        if (params.hasThirdRange()) {
            ivalue2 = params.thirdRange;
        }
        value = HexCodec.lowWordToHex(ivalue2);
        len = HexCodec.intToHex(value.length() / 2);
        data.append(HexCodec.byteToHex(11));
        data.append(len);
        data.append(value);

        ivalue2 = 0L;
        if (params.hasFourthRange()) {
            ivalue2 = params.fourthRange;
        }
        value = HexCodec.lowWordToHex(ivalue2);
        len = HexCodec.intToHex(value.length() / 2);
        data.append(HexCodec.byteToHex(12));
        data.append(len);
        data.append(value);
    }
}
