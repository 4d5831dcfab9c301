/*
 * Builds byte arrays for a tagged binary wire format. Each field starts with a tag byte. An
 * integer field then has a fixed second byte: 0x01 before HexUtils.intToMinimalBytes output, or
 * 0x04 before HexUtils.intToBytes output. A string field instead has a HexUtils.encodeVarint
 * length of its UTF-8 bytes before those bytes. The static helpers each build one field, and the
 * instance methods join several fields into one message with System.arraycopy at running offsets,
 * except encodeDeviceInfo, which builds a hex string and converts it once at the end.
 */
package app.protocol;

import android.content.Context;
import android.text.TextUtils;

public class CommandEncoder {

    /**
     * Tag 3, then the constant 0x01, then the bytes from HexUtils.intToMinimalBytes. The second
     * byte is fixed and is not computed from rawBytes.length. If the helper returns one byte r,
     * the result is {0x03, 0x01, r}, three bytes long.
     */
    public static byte[] encodeInt3(int i) {
        byte[] rawBytes = HexUtils.intToMinimalBytes(i);
        byte[] typedValue = new byte[2 + rawBytes.length];
        typedValue[0] = 0x03;
        typedValue[1] = 0x01;
        System.arraycopy(rawBytes, 0, typedValue, 2, rawBytes.length);
        return typedValue;
    }

    /**
     * Tag 0x01, then the varint of the UTF-8 byte count, then the bytes themselves. For a 3-byte
     * UTF-8 string whose varint fits in one byte, the array is 1 + 1 + 3 = 5 bytes: tag at index
     * 0, length at 1, content at 2 to 4.
     */
    public static byte[] encodeString1(String str) {
        byte[] contentBytes = HexUtils.utf8Bytes(str);
        byte[] lengthBytes = HexUtils.encodeVarint(contentBytes.length);
        byte[] typedValue = new byte[1 + contentBytes.length + lengthBytes.length];
        typedValue[0] = 0x01;
        System.arraycopy(lengthBytes, 0, typedValue, 1, lengthBytes.length);
        // Content starts after the tag and the whole length prefix, so a varint longer than one
        // byte shifts the content right by the same amount.
        System.arraycopy(contentBytes, 0, typedValue, 1 + lengthBytes.length, contentBytes.length);
        return typedValue;
    }

    /**
     * Wide integer form: tag 0x04 and a constant 0x04 second byte, then whatever
     * HexUtils.intToBytes returns, copied from offset 2.
     */
    public static byte[] encodeInt4(int i) {
        byte[] rawBytes = HexUtils.intToBytes(i);
        byte[] typedValue = new byte[2 + rawBytes.length];
        typedValue[0] = 0x04;
        typedValue[1] = 0x04;
        System.arraycopy(rawBytes, 0, typedValue, 2, rawBytes.length);
        return typedValue;
    }

    /**
     * Same layout as encodeString1, with tag 0x0B; encodeConfig uses it for the destination.
     */
    public static byte[] encodeString11(String str) {
        byte[] contentBytes = HexUtils.utf8Bytes(str);
        byte[] lengthBytes = HexUtils.encodeVarint(contentBytes.length);
        byte[] typedValue = new byte[1 + contentBytes.length + lengthBytes.length];
        typedValue[0] = 0x0B;
        System.arraycopy(lengthBytes, 0, typedValue, 1, lengthBytes.length);
        System.arraycopy(contentBytes, 0, typedValue, 1 + lengthBytes.length, contentBytes.length);
        return typedValue;
    }

    /**
     * Same layout as encodeInt3, with tag 0x0D; encodeConfig uses it for its extra argument.
     */
    public static byte[] encodeInt13(int i) {
        byte[] rawBytes = HexUtils.intToMinimalBytes(i);
        byte[] typedValue = new byte[2 + rawBytes.length];
        typedValue[0] = 0x0D;
        typedValue[1] = 0x01;
        System.arraycopy(rawBytes, 0, typedValue, 2, rawBytes.length);
        return typedValue;
    }

    /**
     * String field with tag 0x0A, used for the target ids in encodeConfig.
     */
    public static byte[] encodeString10(String str) {
        byte[] contentBytes = HexUtils.utf8Bytes(str);
        byte[] lengthBytes = HexUtils.encodeVarint(contentBytes.length);
        byte[] typedValue = new byte[1 + contentBytes.length + lengthBytes.length];
        typedValue[0] = 0x0A;
        System.arraycopy(lengthBytes, 0, typedValue, 1, lengthBytes.length);
        System.arraycopy(contentBytes, 0, typedValue, 1 + lengthBytes.length, contentBytes.length);
        return typedValue;
    }

    /**
     * Two raw bytes, key then value, with no length byte. The cast keeps only the low 8 bits of
     * key, so 258 becomes 2.
     */
    public static byte[] encodePair(int key, byte value) {
        return new byte[] { (byte) key, value };
    }

    /**
     * String field with tag 0x08, used for the source in encodeConfig.
     */
    public static byte[] encodeString8(String str) {
        byte[] contentBytes = HexUtils.utf8Bytes(str);
        byte[] lengthBytes = HexUtils.encodeVarint(contentBytes.length);
        byte[] typedValue = new byte[1 + contentBytes.length + lengthBytes.length];
        typedValue[0] = 0x08;
        System.arraycopy(lengthBytes, 0, typedValue, 1, lengthBytes.length);
        System.arraycopy(contentBytes, 0, typedValue, 1 + lengthBytes.length, contentBytes.length);
        return typedValue;
    }

    /**
     * Minimal integer field with tag 0x02, used for the command id in encodeConfig.
     */
    public static byte[] encodeInt2(int i) {
        byte[] rawBytes = HexUtils.intToMinimalBytes(i);
        byte[] typedValue = new byte[2 + rawBytes.length];
        typedValue[0] = 0x02;
        typedValue[1] = 0x01;
        System.arraycopy(rawBytes, 0, typedValue, 2, rawBytes.length);
        return typedValue;
    }

    /**
     * String field with tag 0x09, used for the node protocol in encodeConfig.
     */
    public static byte[] encodeString9(String str) {
        byte[] contentBytes = HexUtils.utf8Bytes(str);
        byte[] lengthBytes = HexUtils.encodeVarint(contentBytes.length);
        byte[] typedValue = new byte[1 + contentBytes.length + lengthBytes.length];
        typedValue[0] = 0x09;
        System.arraycopy(lengthBytes, 0, typedValue, 1, lengthBytes.length);
        System.arraycopy(contentBytes, 0, typedValue, 1 + lengthBytes.length, contentBytes.length);
        return typedValue;
    }

    /**
     * Wide form of the tag-3 integer: second byte 0x04 and HexUtils.intToBytes output.
     * encodeRecord uses it for p2.
     */
    public static byte[] encodeInt3Wide(int i) {
        byte[] rawBytes = HexUtils.intToBytes(i);
        byte[] typedValue = new byte[2 + rawBytes.length];
        typedValue[0] = 0x03;
        typedValue[1] = 0x04;
        System.arraycopy(rawBytes, 0, typedValue, 2, rawBytes.length);
        return typedValue;
    }

    /**
     * Wide tag-2 integer, which encodeRecord uses for p1.
     */
    public static byte[] encodeInt2Wide(int i) {
        byte[] rawBytes = HexUtils.intToBytes(i);
        byte[] typedValue = new byte[2 + rawBytes.length];
        typedValue[0] = 0x02;
        typedValue[1] = 0x04;
        System.arraycopy(rawBytes, 0, typedValue, 2, rawBytes.length);
        return typedValue;
    }

    /**
     * Tag 0x01 with second byte 0x01. For the same input, encodeInt1Alt, encodeFirstOfPair and
     * encodeShortFirst build exactly the same bytes.
     */
    public static byte[] encodeInt1(int i) {
        byte[] rawBytes = HexUtils.intToMinimalBytes(i);
        byte[] typedValue = new byte[2 + rawBytes.length];
        typedValue[0] = 0x01;
        typedValue[1] = 0x01;
        System.arraycopy(rawBytes, 0, typedValue, 2, rawBytes.length);
        return typedValue;
    }

    /**
     * encodeHeader uses this for the monitor type field.
     */
    public static byte[] encodeInt1Alt(int i) {
        byte[] rawBytes = HexUtils.intToMinimalBytes(i);
        byte[] typedValue = new byte[2 + rawBytes.length];
        typedValue[0] = 0x01;
        typedValue[1] = 0x01;
        System.arraycopy(rawBytes, 0, typedValue, 2, rawBytes.length);
        return typedValue;
    }

    /**
     * Builds the first field of encodeIntPair.
     */
    public static byte[] encodeFirstOfPair(int i) {
        byte[] rawBytes = HexUtils.intToMinimalBytes(i);
        byte[] typedValue = new byte[2 + rawBytes.length];
        typedValue[0] = 0x01;
        typedValue[1] = 0x01;
        System.arraycopy(rawBytes, 0, typedValue, 2, rawBytes.length);
        return typedValue;
    }

    /**
     * Unlike encodeInt4, the byte after tag 0x04 is a varint of the intToBytes length rather than
     * a constant, as in the string layout. encodeRecord appends this field only for qualifying
     * records.
     */
    public static byte[] encodeLengthPrefixedInt4(int i) {
        byte[] rawBytes = HexUtils.intToBytes(i);
        byte[] lengthBytes = HexUtils.encodeVarint(rawBytes.length);
        byte[] typedValue = new byte[1 + rawBytes.length + lengthBytes.length];
        typedValue[0] = 0x04;
        System.arraycopy(lengthBytes, 0, typedValue, 1, lengthBytes.length);
        System.arraycopy(rawBytes, 0, typedValue, 1 + lengthBytes.length, rawBytes.length);
        return typedValue;
    }

    /**
     * Tag 0x02 minimal integer, the second field of encodeIntPair.
     */
    public static byte[] encodeSecondOfPair(int i) {
        byte[] rawBytes = HexUtils.intToMinimalBytes(i);
        byte[] typedValue = new byte[2 + rawBytes.length];
        typedValue[0] = 0x02;
        typedValue[1] = 0x01;
        System.arraycopy(rawBytes, 0, typedValue, 2, rawBytes.length);
        return typedValue;
    }

    /**
     * Instance counterpart of encodeSecondOfPair with the same output; encodeIntPairShort calls
     * it.
     */
    public final byte[] encodeShortSecond(int i) {
        byte[] rawBytes = HexUtils.intToMinimalBytes(i);
        byte[] typedValue = new byte[2 + rawBytes.length];
        typedValue[0] = 0x02;
        typedValue[1] = 0x01;
        System.arraycopy(rawBytes, 0, typedValue, 2, rawBytes.length);
        return typedValue;
    }

    /**
     * Instance counterpart of encodeFirstOfPair with the same output; encodeIntPairShort calls it.
     */
    public final byte[] encodeShortFirst(int i) {
        byte[] rawBytes = HexUtils.intToMinimalBytes(i);
        byte[] typedValue = new byte[2 + rawBytes.length];
        typedValue[0] = 0x01;
        typedValue[1] = 0x01;
        System.arraycopy(rawBytes, 0, typedValue, 2, rawBytes.length);
        return typedValue;
    }

    /**
     * The context argument is neither stored nor read.
     */
    public CommandEncoder(Context context) {
    }

    /**
     * Joins a tag-1 and a tag-2 minimal integer field. The second field starts at first.length, so
     * the two sit back to back with no separator.
     */
    public byte[] encodeIntPair(int i, int i2) {
        byte[] first = encodeFirstOfPair(i);
        byte[] second = encodeSecondOfPair(i2);
        byte[] combined = new byte[first.length + second.length];
        System.arraycopy(first, 0, combined, 0, first.length);
        System.arraycopy(second, 0, combined, first.length, second.length);
        return combined;
    }

    /**
     * Builds a hex string of tag, length and value sections and converts it once. Tag 1 holds the
     * name with a one-byte length, computed as hex characters divided by two. Tag 2 always holds
     * deviceType with length 1. Tags 5 and 6 hold password and status with length 4. Tag 12 holds
     * rebootReason with a varint length.
     */
    public byte[] encodeDeviceInfo(String deviceName, int deviceType, int password, int status, int rebootReason) {
        // 16 is only the initial capacity; the builder grows as sections are appended.
        StringBuilder hexBuilder = new StringBuilder(16);
        // TextUtils.isEmpty is true for both null and empty, so without a name no tag-1 section is
        // written.
        if (!TextUtils.isEmpty(deviceName)) {
            String encodedName = HexUtils.utf8ToHex(deviceName);
            hexBuilder.append(HexUtils.byteToHex(1) + HexUtils.byteToHex(encodedName.length() / 2) + encodedName);
        }
        hexBuilder.append(HexUtils.byteToHex(2) + HexUtils.byteToHex(1) + HexUtils.byteToHex(deviceType));
        // Tags 5 and 6 are written together or not at all: -1 in either argument drops both.
        if (password != -1 && status != -1) {
            hexBuilder.append(HexUtils.byteToHex(5));
            hexBuilder.append(HexUtils.byteToHex(4));
            hexBuilder.append(HexUtils.longToHex(password));
            hexBuilder.append(HexUtils.byteToHex(6));
            hexBuilder.append(HexUtils.byteToHex(4));
            hexBuilder.append(HexUtils.longToHex(status));
        }
        // Tag 12 needs a positive reason and deviceType 22; for example, rebootReason 0 or
        // deviceType 21 leaves it out.
        if (rebootReason > 0 && deviceType == 22) {
            String reasonHex = HexUtils.longToHex(rebootReason);
            // This length uses the varint hex form, unlike the one-byte length of the tag-1
            // section.
            hexBuilder.append(HexUtils.byteToHex(12) + HexUtils.encodeVarintHex(reasonHex.length() / 2) + reasonHex);
        }
        // A single conversion keeps every section in the order it was appended.
        return HexUtils.hexToBytes(hexBuilder.toString());
    }

    /**
     * Writes the monitor type field, then four fixed pairs: 02 00, 03 00, 03 00 and 05 00, so tag
     * 3 appears twice. With a three-byte monitor field the result is 3 + 4 * 2 = 11 bytes.
     */
    public byte[] encodeHeader(int monitorType) {
        byte[] monitorBytes = encodeInt1Alt(monitorType);
        byte[] category = encodePair(2, (byte) 0);
        byte[] targetMonitor = encodePair(3, (byte) 0);
        byte[] appInfo = encodePair(3, (byte) 0);
        byte[] device = encodePair(5, (byte) 0);
        byte[] result = new byte[monitorBytes.length + category.length + targetMonitor.length
                + appInfo.length + device.length];
        // Each later copy starts at the sum of the lengths already written, so every pair lands
        // right after the previous one.
        System.arraycopy(monitorBytes, 0, result, 0, monitorBytes.length);
        System.arraycopy(category, 0, result, monitorBytes.length, category.length);
        System.arraycopy(targetMonitor, 0, result, monitorBytes.length + category.length,
                targetMonitor.length);
        System.arraycopy(appInfo, 0, result, monitorBytes.length + category.length
                + targetMonitor.length, appInfo.length);
        System.arraycopy(device, 0, result, monitorBytes.length + category.length
                + targetMonitor.length + appInfo.length, device.length);
        return result;
    }

    /**
     * Serialises a ProtocolMessage as nine fields in ascending tag order: 1 message data, 2
     * command, 3 index, 4 monitor id (wide form), 8 source, 9 node protocol, 10 target ids, 11
     * destination and 13 the extra value.
     */
    public byte[] encodeConfig(ProtocolMessage message, int extra) {
        byte[] text = encodeString1(message.getMessageData());
        byte[] commandId = encodeInt2(message.getCommand());
        byte[] index = encodeInt3(message.getIndex());
        byte[] monitor = encodeInt4(message.getMonitorId());
        byte[] source = encodeString8(message.getSource());
        byte[] nodeProtocol = encodeString9(message.getNodeProtocol());
        byte[] targetIds = encodeString10(message.getTargetIds());
        byte[] destination = encodeString11(message.getDestination());
        byte[] validityMode = encodeInt13(extra);
        // The buffer is sized to the exact sum of the nine field lengths, so nothing is left over
        // at the end.
        byte[] result = new byte[text.length + commandId.length + index.length + monitor.length
                + source.length + nodeProtocol.length + targetIds.length + destination.length
                + validityMode.length];
        // Offsets are running sums; for example, if text is 5 bytes and commandId is 3, index
        // starts at 8.
        System.arraycopy(text, 0, result, 0, text.length);
        System.arraycopy(commandId, 0, result, text.length, commandId.length);
        System.arraycopy(index, 0, result, text.length + commandId.length, index.length);
        System.arraycopy(monitor, 0, result, text.length + commandId.length + index.length,
                monitor.length);
        System.arraycopy(source, 0, result, text.length + commandId.length + index.length
                + monitor.length, source.length);
        System.arraycopy(nodeProtocol, 0, result, text.length + commandId.length + index.length
                + monitor.length + source.length, nodeProtocol.length);
        System.arraycopy(targetIds, 0, result, text.length + commandId.length + index.length
                + monitor.length + source.length + nodeProtocol.length, targetIds.length);
        System.arraycopy(destination, 0, result, text.length + commandId.length + index.length
                + monitor.length + source.length + nodeProtocol.length + targetIds.length,
                destination.length);
        System.arraycopy(validityMode, 0, result, text.length + commandId.length + index.length
                + monitor.length + source.length + nodeProtocol.length + targetIds.length
                + destination.length, validityMode.length);
        return result;
    }

    /**
     * Gives the same bytes as encodeIntPair, built through the instance helpers.
     */
    public byte[] encodeIntPairShort(int i, int i2) {
        byte[] first = encodeShortFirst(i);
        byte[] second = encodeShortSecond(i2);
        byte[] combined = new byte[first.length + second.length];
        System.arraycopy(first, 0, combined, 0, first.length);
        System.arraycopy(second, 0, combined, first.length, second.length);
        return combined;
    }

    /**
     * Writes id as a minimal tag-1 field, and p1 and p2 as wide tag-2 and tag-3 fields. It adds
     * timestamp as a length-prefixed tag-4 field only when that field applies.
     */
    public byte[] encodeRecord(int id, int p1, int p2, int type, int timestamp) {
        byte[] encodedId = encodeInt1(id);
        byte[] enc1 = encodeInt2Wide(p1);
        byte[] enc2 = encodeInt3Wide(p2);
        // Stays null unless timestamp is positive as well as type being 22; null selects the
        // three-field layout below.
        byte[] enc3 = null;
        // The extra field is only sent for type 22
        if (timestamp > 0 && type == 22) {
            enc3 = encodeLengthPrefixedInt4(timestamp);
        }
        // Without the optional field, the result is just the three fields back to back.
        if (enc3 == null) {
            byte[] combined = new byte[encodedId.length + enc1.length + enc2.length];
            System.arraycopy(encodedId, 0, combined, 0, encodedId.length);
            System.arraycopy(enc1, 0, combined, encodedId.length, enc1.length);
            System.arraycopy(enc2, 0, combined, encodedId.length + enc1.length, enc2.length);
            return combined;
        }
        // Four-field layout, with the tag-4 field appended last.
        byte[] combined = new byte[encodedId.length + enc1.length + enc2.length + enc3.length];
        System.arraycopy(encodedId, 0, combined, 0, encodedId.length);
        System.arraycopy(enc1, 0, combined, encodedId.length, enc1.length);
        System.arraycopy(enc2, 0, combined, encodedId.length + enc1.length, enc2.length);
        System.arraycopy(enc3, 0, combined, encodedId.length + enc1.length + enc2.length,
                enc3.length);
        return combined;
    }
}
