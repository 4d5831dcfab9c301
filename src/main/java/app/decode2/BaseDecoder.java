/*
 * Turns an EncryptedPayload into a Request that carries a SportReport. parse wraps the ciphertext
 * in a little-endian buffer and calls decodeFields. decodeFields has FlagRecordDecoder read bit
 * flags from the nonce, then decode one row of cells from the buffer using the subclass's field
 * specs. assembleFields walks those same specs in order and passes each present cell to
 * applyField. applyField switches on the cell's type code and either calls one SportReport setter
 * or adds an entry to the report's string-field map through putInt or putFloat.
 */
package app.decode2;

import app.brasator.ClockSource;
import app.brasator.SportReport;
import app.decode.BaseDescriptorTable;
import app.decode.FlagRecordDecoder;
import app.model4.EncryptedPayload;
import app.model4.Request;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.LinkedHashMap;
import java.util.Map;

import java.util.Arrays;

/**
 * Subclasses shape decoding only through getFieldSpecs: every method here except parse is final,
 * so the cell-to-field mapping in applyField is the same for all of them.
 */
public abstract class BaseDecoder extends BaseDescriptorTable {
    /**
     * Built from the class literal rather than getClass(), so it reads "BaseDecoder" even on a
     * subclass instance.
     */
    public final String tag = BaseDecoder.class.getSimpleName();

    /**
     * The three listed bytes are the same last-flag values that case 90 of applyField turns into
     * 2, 1 and 0; the condition is handed out through getPrimaryType.
     */
    public final Condition primaryType = new Condition(0x5A, new Integer[]{0xFC, 0xFD, 0xFF});
    /**
     * Has the same first argument as primaryType but lists the single value 0x0B; getSecondaryType
     * returns it.
     */
    public final Condition secondaryType = new Condition(0x5A, new Integer[]{0x0B});

    /**
     * Returns null when the payload has no nonce, before the ciphertext is touched, because
     * decodeFields needs the nonce to read the bit flags; otherwise the payload's parameters serve
     * as the ClockSource for both flag reading and row decoding.
     */
    @Override
    public Request parse(EncryptedPayload encryptedPayload) {
        encryptedPayload.getParameters();
        byte[] nonce = encryptedPayload.getNonce();
        if (nonce == null) {
            return null;
        }
        // Little-endian order applies to every multi-byte read the decoder makes from this buffer;
        // ByteBuffer.wrap does not copy, so the buffer reads the ciphertext array in place,
        // starting at position 0.
        ByteBuffer buffer = ByteBuffer.wrap(encryptedPayload.getCiphertext()).order(ByteOrder.LITTLE_ENDIAN);
        SportReport catalog = decodeFields(encryptedPayload.getParameters(), encryptedPayload.getNonce(), buffer);
        postProcess(catalog);
        // The assembled report goes to the builder through setTimeouts, so the Request carries
        // whatever the report holds at this point.
        return new Request.RequestBuilder().setTimeouts(catalog).build();
    }

    /**
     * Creates the map on first use, so a report with no string values keeps a null map rather than
     * an empty one. A LinkedHashMap keeps keys in first-insertion order; putting an existing key
     * replaces its value but keeps its place, so when cases 98 and 223 both write key 6, the one
     * applied later wins.
     */
    public final void putString(SportReport minfo, int key, String value) {
        if (minfo.getStringFields() == null) {
            minfo.setStringFields(new LinkedHashMap<>());
        }
        minfo.getStringFields().put(key, value);
    }

    /**
     * Zero is dropped, so the key stays absent instead of holding "0.0"; because -0.0f == 0 is
     * true, negative zero is dropped as well, while NaN passes the test and is stored as "NaN".
     * Other values use Float's text form, so 1.5f becomes "1.5".
     */
    public final void putFloat(SportReport minfo, int key, float value) {
        if (value == 0) {
            return;
        }
        String string = String.valueOf(value);
        putString(minfo, key, string);
    }

    /**
     * Zero is dropped and the key stays absent; any other value, negative ones included, is stored
     * as decimal text, so -3 becomes "-3".
     */
    public final void putInt(SportReport minfo, int key, int value) {
        if (value == 0) {
            return;
        }
        String string = String.valueOf(value);
        putString(minfo, key, string);
    }

    public final Condition getPrimaryType() {
        return primaryType;
    }

    public final Condition getSecondaryType() {
        return secondaryType;
    }

    /**
     * getFieldSpecs is fetched here and again inside assembleFields, so an implementation that
     * returned a different array on each call would decode by one array and assemble by the other.
     */
    public final SportReport decodeFields(ClockSource clockSource, byte[] nonce, ByteBuffer stream) {
        final FieldSpec[] specs = getFieldSpecs();
        FlagRecordDecoder decoder = FlagRecordDecoder.INSTANCE;
        // The nesting fixes the call order: readBitFlags reads the nonce first, and its result
        // goes into decodeRow, which then reads the stream from its current position; decodeRow's
        // result is the map of cells that assembleFields looks up by spec id.
        return assembleFields(clockSource, decoder.decodeRow(specs, clockSource, decoder.readBitFlags(specs, clockSource, nonce), stream));
    }

    public final void postProcess(SportReport truth) {
    }

    /**
     * Starts from a fresh report bound to the ClockSource and fills it in spec order, not map
     * order. A spec with no entry, or whose cell is not present, sets nothing. Because res is a
     * raw Map, the cast is the only type check, and a value that is not a CellValue throws
     * ClassCastException. If two specs yield cells with the same type code, the later spec's value
     * overwrites the earlier one.
     */
    public final SportReport assembleFields(ClockSource clockSource, Map res) {
        SportReport sportReport = new SportReport(clockSource);

        for (FieldSpec fieldSpec : getFieldSpecs()) {
            CellValue cellValue = (CellValue) res.get(fieldSpec.getId());
            if (cellValue != null && cellValue.isPresent()) {
                applyField(sportReport, cellValue);
            }
        }
        return sportReport;
    }

    /**
     * Codes with no case (0, 71 to 73, 171, 172, anything below -3 or above 225) fall through the
     * switch and are ignored without error. Most cases copy the value straight into one setter.
     * The exceptions are the guarded codes -1, 65, 90, 100 and 114, the string-map codes 92 to 99
     * and 223, the signed byte of 128, and the codes scaled by tenths.
     */
    public final void applyField(SportReport sportReport, CellValue cellValue) {
        // Each case narrows the Number to the type its setter takes. On a Double, intValue drops
        // the fraction, so 3.7 becomes 3; on a Long beyond the int range, it keeps only the low 32
        // bits.
        Number numberValue = cellValue.getValue();
        switch (cellValue.getType()) {
            // Codes 1, 2, -1, 24, 183, 184 and 206 go through longValue, so a full 64-bit value
            // survives; every other code narrows to int or float.
            case 1: {
                sportReport.setField1(numberValue.longValue());
                break;
            }
            case 2: {
                sportReport.setField2(numberValue.longValue());
                break;
            }
            case -1:
                // The value is stored only when the report's field type id is 0, 1 or 2; a null
                // id, or any other id such as 3, drops it. The id is read from the report as it
                // stands, so the outcome depends on what the report holds when this cell is
                // reached in spec order.
                Integer fieldId = sportReport.getFieldTypeId();
                if (Arrays.asList(new Integer[]{0x02, 0x01, 0x00}).contains(fieldId)) {
                    sportReport.setFieldMinus1(numberValue.longValue());
                }
                break;
            case -2:
                sportReport.setFieldNeg2(numberValue.intValue());
                break;
            case -3:
                sportReport.setFieldNeg3(numberValue.intValue());
                break;
            case 3: {
                sportReport.setField3(numberValue.intValue());
                break;
            }
            case 4:
                sportReport.setField4(numberValue.intValue());
                break;
            case 5:
                sportReport.setField5(numberValue.intValue());
                break;
            case 6:
                sportReport.setField6(numberValue.intValue());
                break;
            case 7:
                sportReport.setField7(numberValue.intValue());
                break;
            case 8:
                sportReport.setField8(numberValue.intValue());
                break;
            case 9:
                sportReport.setField9(numberValue.intValue());
                break;
            case 10:
                sportReport.setField10(numberValue.intValue());
                break;
            // floatValue keeps fractions, unlike the intValue cases; codes 11, 12, 19 to 23, 25,
            // 26, 57, 76 to 79, 112, 122, 163, 178 to 181, 187 and 188 all take this path.
            case 11:
                sportReport.setField11(numberValue.floatValue());
                break;
            case 12:
                sportReport.setField12(numberValue.floatValue());
                break;
            case 13:
                sportReport.setField13(numberValue.intValue());
                break;
            case 14:
                sportReport.setField14(numberValue.intValue());
                break;
            case 15:
                sportReport.setField15(numberValue.intValue());
                break;
            case 16:
                sportReport.setField16(numberValue.intValue());
                break;
            case 17:
                sportReport.setField17(numberValue.intValue());
                break;
            case 18:
                sportReport.setField18(numberValue.intValue());
                break;
            case 19:
                sportReport.setField19(numberValue.floatValue());
                break;
            case 20:
                sportReport.setField20(numberValue.floatValue());
                break;
            case 21:
                sportReport.setField21(numberValue.floatValue());
                break;
            case 22:
                sportReport.setField22(numberValue.floatValue());
                break;
            case 23:
                sportReport.setField23(numberValue.floatValue());
                break;
            case 24:
                sportReport.setField24(numberValue.longValue());
                break;
            case 25:
                sportReport.setField25(numberValue.floatValue());
                break;
            case 26:
                sportReport.setField26(numberValue.floatValue());
                break;
            case 27:
                sportReport.setField27(numberValue.intValue());
                break;
            case 28:
                sportReport.setField28(numberValue.intValue());
                break;
            case 29:
                sportReport.setField29(numberValue.intValue());
                break;
            case 30:
                sportReport.setField30(numberValue.intValue());
                break;
            case 31:
                sportReport.setField31(numberValue.intValue());
                break;
            case 32:
                sportReport.setField32(numberValue.intValue());
                break;
            case 33:
                sportReport.setField33(numberValue.intValue());
                break;
            case 34:
                sportReport.setField34(numberValue.intValue());
                break;
            case 35:
                sportReport.setField35(numberValue.intValue());
                break;
            case 36:
                sportReport.setField36(numberValue.intValue());
                break;
            case 37:
                sportReport.setField37(numberValue.intValue());
                break;
            case 38:
                sportReport.setField38(numberValue.intValue());
                break;
            case 39:
                sportReport.setField39(numberValue.intValue());
                break;
            case 40:
                sportReport.setField40(numberValue.intValue());
                break;
            case 41:
                sportReport.setField41(numberValue.intValue());
                break;
            case 42:
                sportReport.setField42(numberValue.intValue());
                break;
            case 43:
                sportReport.setField43(numberValue.intValue());
                break;
            case 44:
                sportReport.setField44(numberValue.intValue());
                break;
            case 45:
                sportReport.setField45(numberValue.intValue());
                break;
            case 46:
                sportReport.setField46(numberValue.intValue());
                break;
            case 47:
                sportReport.setField47(numberValue.intValue());
                break;
            case 48:
                sportReport.setField48(numberValue.intValue());
                break;
            case 49:
                sportReport.setField49(numberValue.intValue());
                break;
            case 50:
                sportReport.setField50(numberValue.intValue());
                break;
            case 51:
                sportReport.setField51(numberValue.intValue());
                break;
            case 52:
                sportReport.setField52(numberValue.intValue());
                break;
            case 53:
                sportReport.setField53(numberValue.intValue());
                break;
            case 54:
                sportReport.setField54(numberValue.intValue());
                break;
            case 55:
                sportReport.setField55(numberValue.intValue());
                break;
            case 56:
                sportReport.setField56(numberValue.intValue());
                break;
            case 57:
                sportReport.setField57(numberValue.floatValue());
                break;
            case 58:
                sportReport.setField58(numberValue.intValue());
                break;
            case 59:
                sportReport.setField59(numberValue.intValue());
                break;
            case 60:
                sportReport.setField60(numberValue.intValue());
                break;
            case 61:
                sportReport.setField61(numberValue.intValue());
                break;
            case 62:
                sportReport.setField62(numberValue.intValue());
                break;
            case 63:
                sportReport.setField63(numberValue.intValue());
                break;
            case 64:
                sportReport.setField64(numberValue.intValue());
                break;
            case 65:
                // Only a positive value reaches the setter; zero or a negative value leaves the
                // field as it was. Codes 100 and 114 follow the same rule.
                int flag65 = numberValue.intValue();
                if (flag65 > 0) {
                    sportReport.setField65(flag65);
                }
                break;
            case 66:
                sportReport.setField66(numberValue.intValue());
                break;
            case 67:
                sportReport.setField67(numberValue.intValue());
                break;
            case 68:
                sportReport.setField68(numberValue.intValue());
                break;
            case 69:
                sportReport.setField69(numberValue.intValue());
                break;
            case 70:
                sportReport.setField70(numberValue.intValue());
                break;
            case 74:
                sportReport.setField74(numberValue.intValue());
                break;
            case 75:
                sportReport.setField75(numberValue.intValue());
                break;
            case 76:
                sportReport.setField76(numberValue.floatValue());
                break;
            case 77:
                sportReport.setField77(numberValue.floatValue());
                break;
            case 78:
                sportReport.setField78(numberValue.floatValue());
                break;
            case 79:
                sportReport.setField79(numberValue.floatValue());
                break;
            case 80:
                sportReport.setField80(numberValue.intValue());
                break;
            case 81:
                sportReport.setField81(numberValue.intValue());
                break;
            case 82:
                sportReport.setField82(numberValue.intValue());
                break;
            case 83:
                sportReport.setField83(numberValue.intValue());
                break;
            case 84:
                sportReport.setField84(numberValue.intValue());
                break;
            case 85:
                sportReport.setField85(numberValue.intValue());
                break;
            case 86:
                sportReport.setField86(numberValue.intValue());
                break;
            case 87:
                sportReport.setField87(numberValue.intValue());
                break;
            case 88:
                sportReport.setField88(numberValue.intValue());
                break;
            case 89:
                sportReport.setField89(numberValue.intValue());
                break;
            case 90:
                // A positive value is stored and also triggers the flag mapping below; zero or a
                // negative value skips both, so the flag value keeps whatever it held.
                int time = numberValue.intValue();
                if (time > 0) {
                    sportReport.setField90(time);
                    // Maps the last flag byte (0xFC, 0xFD, 0xFF) to 2, 1, 0
                    Integer lastFlag = sportReport.getLastFlag();
                    Integer flagValue = null;
                    // The null check must come first, because comparing a null Integer with ==
                    // 0xFC unboxes it and would throw NullPointerException.
                    if (lastFlag != null && lastFlag == 0xFC) {
                        flagValue = 2;
                    } else if (lastFlag != null && lastFlag == 0xFD) {
                        flagValue = 1;
                    } else if (lastFlag != null && lastFlag == 0xFF) {
                        flagValue = 0;
                    }
                    // Called even when no byte matched, so a null or unlisted last flag sets the
                    // flag value to null instead of leaving an earlier value; the three matched
                    // bytes are the ones listed in primaryType.
                    sportReport.setFlagValue(flagValue);
                }
                break;
            case 91:
                sportReport.setField91(numberValue.intValue());
                break;
            case 92:
                // Codes 92 to 98 go into the string map instead of a setter, under keys that do
                // not follow code order: 92 to key 2, 93 to 4, 94 to 3, 95 to 1, 96 to 7, 97 to 5
                // and 98 to 6. putInt skips zero values.
                putInt(sportReport, 2, numberValue.intValue());
                break;
            case 93:
                putInt(sportReport, 4, numberValue.intValue());
                break;
            case 94:
                putInt(sportReport, 3, numberValue.intValue());
                break;
            case 95:
                putInt(sportReport, 1, numberValue.intValue());
                break;
            case 96:
                putInt(sportReport, 7, numberValue.intValue());
                break;
            case 97:
                putInt(sportReport, 5, numberValue.intValue());
                break;
            case 98:
                putInt(sportReport, 6, numberValue.intValue());
                break;
            case 99:
                // Key 8 holds a float's text, so 2.5 is stored as "2.5"; zero leaves key 8 absent.
                putFloat(sportReport, 8, numberValue.floatValue());
                break;
            case 100:
                int flag100 = numberValue.intValue();
                if (flag100 > 0) {
                    sportReport.setField100(flag100);
                }
                break;
            case 101:
                sportReport.setField101(numberValue.intValue());
                break;
            case 102:
                sportReport.setField102(numberValue.intValue());
                break;
            case 103:
                sportReport.setField103(numberValue.intValue());
                break;
            case 104:
                sportReport.setField104(numberValue.intValue());
                break;
            case 105:
                sportReport.setField105(numberValue.intValue());
                break;
            case 106:
                sportReport.setField106(numberValue.intValue());
                break;
            case 107:
                sportReport.setField107(numberValue.intValue());
                break;
            case 108:
                sportReport.setField108(numberValue.intValue());
                break;
            case 109:
                sportReport.setField109(numberValue.intValue());
                break;
            case 110:
                sportReport.setField110(numberValue.intValue());
                break;
            case 111:
                sportReport.setField111(numberValue.intValue());
                break;
            case 112:
                sportReport.setField112(numberValue.floatValue());
                break;
            case 113:
                sportReport.setField113(numberValue.intValue());
                break;
            case 114:
                int flag114 = numberValue.intValue();
                if (flag114 > 0) {
                    sportReport.setField114(flag114);
                }
                break;
            case 115:
                sportReport.setField115(numberValue.intValue());
                break;
            case 116:
                sportReport.setField116(numberValue.intValue());
                break;
            case 117:
                sportReport.setField117(numberValue.intValue());
                break;
            case 118:
                sportReport.setField118(numberValue.intValue());
                break;
            case 119:
                sportReport.setField119(numberValue.intValue());
                break;
            case 120:
                sportReport.setField120(numberValue.intValue());
                break;
            case 121:
                sportReport.setField121(numberValue.intValue());
                break;
            case 122:
                sportReport.setField122(numberValue.floatValue());
                break;
            case 123:
                sportReport.setField123(numberValue.intValue());
                break;
            case 124:
                sportReport.setField124(numberValue.intValue());
                break;
            case 125:
                sportReport.setField125(numberValue.intValue());
                break;
            case 126:
                sportReport.setField126(numberValue.intValue());
                break;
            case 127:
                sportReport.setField127(numberValue.intValue());
                break;
            case 128:
                // Reads the value back as a signed byte
                ByteBuffer bb = ByteBuffer.allocate(1);
                // byteValue keeps only the low 8 bits and get reads them back as a signed byte, so
                // 200 becomes -56 and 300 becomes 44, while values from -128 to 127 pass through
                // unchanged.
                bb.put(numberValue.byteValue());
                bb.rewind();
                sportReport.setField128((int) bb.get());
                break;
            case 129:
                sportReport.setField129(numberValue.intValue());
                break;
            case 130:
                sportReport.setField130(numberValue.intValue());
                break;
            case 131:
                sportReport.setField131(numberValue.intValue());
                break;
            case 132:
                sportReport.setField132(numberValue.intValue());
                break;
            case 133:
                sportReport.setField133(numberValue.intValue());
                break;
            case 134:
                sportReport.setField134(numberValue.intValue());
                break;
            case 135:
                sportReport.setField135(numberValue.intValue());
                break;
            case 136:
                sportReport.setField136(numberValue.intValue());
                break;
            case 137:
                sportReport.setField137(numberValue.intValue());
                break;
            case 138:
                sportReport.setField138(numberValue.intValue());
                break;
            case 139:
                sportReport.setField139(numberValue.intValue());
                break;
            case 140:
                // intValue runs before the division, so any fraction is cut before scaling: 253
                // gives 25.3f, and 25.9 gives 2.5f. Codes 141, 146, 147, 185, 186, 190 to 192, 195
                // and 199 to 204 scale the same way.
                sportReport.setField140(numberValue.intValue() / 10.0f);
                break;
            case 141:
                sportReport.setField141(numberValue.intValue() / 10.0f);
                break;
            case 142:
                sportReport.setField142(numberValue.intValue());
                break;
            case 143:
                sportReport.setField143(numberValue.intValue());
                break;
            case 144:
                sportReport.setField144(numberValue.intValue());
                break;
            case 145:
                sportReport.setField145(numberValue.intValue());
                break;
            case 146:
                sportReport.setField146(numberValue.intValue() / 10.0f);
                break;
            case 147:
                sportReport.setField147(numberValue.intValue() / 10.0f);
                break;
            case 148:
                sportReport.setField148(numberValue.intValue());
                break;
            case 149:
                sportReport.setField149(numberValue.intValue());
                break;
            case 150:
                sportReport.setField150(numberValue.intValue());
                break;
            case 151:
                sportReport.setField151(numberValue.intValue());
                break;
            case 152:
                sportReport.setField152(numberValue.intValue());
                break;
            case 153:
                sportReport.setField153(numberValue.intValue());
                break;
            case 154:
                sportReport.setField154(numberValue.intValue());
                break;
            case 155:
                sportReport.setField155(numberValue.intValue());
                break;
            case 156:
                sportReport.setField156(numberValue.intValue());
                break;
            case 157:
                sportReport.setField157(numberValue.intValue());
                break;
            case 158:
                sportReport.setField158(numberValue.intValue());
                break;
            case 159:
                sportReport.setField159(numberValue.intValue());
                break;
            case 160:
                sportReport.setField160(numberValue.intValue());
                break;
            case 161:
                sportReport.setField161(numberValue.intValue());
                break;
            case 162:
                sportReport.setField162(numberValue.intValue());
                break;
            case 163:
                sportReport.setField163(numberValue.floatValue());
                break;
            case 164:
                sportReport.setField164(numberValue.intValue());
                break;
            case 165:
                sportReport.setField165(numberValue.intValue());
                break;
            case 166:
                sportReport.setField166(numberValue.intValue());
                break;
            case 167:
                sportReport.setField167(numberValue.intValue());
                break;
            case 168:
                sportReport.setField168(numberValue.intValue());
                break;
            case 169:
                sportReport.setField169(numberValue.intValue());
                break;
            case 170:
                sportReport.setField170(numberValue.intValue());
                break;
            case 173:
                sportReport.setField173(numberValue.intValue());
                break;
            case 174:
                sportReport.setField174(numberValue.intValue());
                break;
            case 175:
                sportReport.setField175(numberValue.intValue());
                break;
            case 176:
                sportReport.setField176(numberValue.intValue());
                break;
            case 177:
                sportReport.setField177(numberValue.intValue());
                break;
            case 178:
                sportReport.setField178(numberValue.floatValue());
                break;
            case 179:
                sportReport.setField179(numberValue.floatValue());
                break;
            case 180:
                sportReport.setField180(numberValue.floatValue());
                break;
            case 181:
                sportReport.setField181(numberValue.floatValue());
                break;
            case 182:
                sportReport.setField182(numberValue.intValue());
                break;
            case 183:
                sportReport.setField183(numberValue.longValue());
                break;
            case 184:
                sportReport.setField184(numberValue.longValue());
                break;
            case 185:
                sportReport.setField185(numberValue.intValue() / 10.0f);
                break;
            case 186:
                sportReport.setField186(numberValue.intValue() / 10.0f);
                break;
            case 187:
                sportReport.setField187(numberValue.floatValue());
                break;
            case 188:
                sportReport.setField188(numberValue.floatValue());
                break;
            case 189:
                sportReport.setField189(numberValue.intValue());
                break;
            case 190:
                sportReport.setField190(numberValue.intValue() / 10.0f);
                break;
            case 191:
                sportReport.setField191(numberValue.intValue() / 10.0f);
                break;
            case 192:
                sportReport.setField192(numberValue.intValue() / 10.0f);
                break;
            case 193:
                sportReport.setField193(numberValue.intValue());
                break;
            case 194:
                sportReport.setField194(numberValue.intValue());
                break;
            case 195:
                sportReport.setField195(numberValue.intValue() / 10.0f);
                break;
            case 196:
                sportReport.setField196(numberValue.intValue());
                break;
            case 197:
                sportReport.setField197(numberValue.intValue());
                break;
            case 198:
                sportReport.setField198(numberValue.intValue());
                break;
            case 199:
                sportReport.setField199(numberValue.intValue() / 10.0f);
                break;
            case 200:
                sportReport.setField200(numberValue.intValue() / 10.0f);
                break;
            case 201:
                sportReport.setField201(numberValue.intValue() / 10.0f);
                break;
            case 202:
                sportReport.setField202(numberValue.intValue() / 10.0f);
                break;
            case 203:
                sportReport.setField203(numberValue.intValue() / 10.0f);
                break;
            case 204:
                sportReport.setField204(numberValue.intValue() / 10.0f);
                break;
            case 205:
                sportReport.setField205(numberValue.intValue());
                break;
            case 206:
                sportReport.setField206(numberValue.longValue());
                break;
            case 207:
                sportReport.setField207(numberValue.intValue());
                break;
            case 208:
                sportReport.setField208(numberValue.intValue());
                break;
            case 209:
                sportReport.setField209(numberValue.intValue());
                break;
            case 210:
                sportReport.setField210(numberValue.intValue());
                break;
            case 211:
                sportReport.setField211(numberValue.intValue());
                break;
            case 212:
                sportReport.setField212(numberValue.intValue());
                break;
            case 213:
                sportReport.setField213(numberValue.intValue());
                break;
            case 214:
                sportReport.setField214(numberValue.intValue());
                break;
            case 215:
                sportReport.setField215(numberValue.intValue());
                break;
            case 216:
                sportReport.setField216(numberValue.intValue());
                break;
            case 217:
                sportReport.setField217(numberValue.intValue());
                break;
            case 218:
                sportReport.setField218(numberValue.intValue());
                break;
            case 219:
                sportReport.setField219(numberValue.intValue());
                break;
            case 220:
                sportReport.setField220(numberValue.intValue());
                break;
            case 221:
                sportReport.setField221(numberValue.intValue());
                break;
            case 222:
                sportReport.setField222(numberValue.intValue());
                break;
            case 223:
                // Writes string key 6, the same key as case 98; because of LinkedHashMap put
                // rules, whichever of the two comes later in spec order decides the stored text.
                putInt(sportReport, 6, numberValue.intValue());
                break;
            case 224:
                sportReport.setField224(numberValue.intValue());
                break;
            case 225:
                sportReport.setField225(numberValue.intValue());
                break;
        }
    }

    /**
     * Supplies the layout for both halves of a parse: decodeFields passes the specs to the row
     * decoder, and assembleFields walks them again, looking up each spec's getId in the decoded
     * map.
     */
    public abstract FieldSpec[] getFieldSpecs();
}
