/*
 * Parses a hex string of tag-length-value records into a MessageQueues tree. Each record is a
 * one-byte tag, then a length in bytes whose bytes use their high bit as a continuation flag, then
 * the value. Tags 0x80 and above are parsed again as nested structures into the outbound list;
 * other tags become KeyValueEntry items in the inbound list. Truncated input, more than four
 * continuation bytes and nesting deeper than 50 levels raise ProtocolFailureException.
 */
package app.protocol;

public class TlvParser2 {
    /**
     * Holds the length decoded by readField together with the index just past the last length
     * byte.
     */
    public static class ReadResult {
        public int value;
        public int end;

        public int getEnd() {
            return end;
        }

        public int getValue() {
            return value;
        }

        public ReadResult(int value, int end) {
            this.value = value;
            this.end = end;
        }
    }

    public static int parseRadix(String hexString, int radix) {
        if (hexString == null) {
            return -1;
        }
        try {
            return Integer.parseInt(hexString, radix);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public final MessageQueues parseMessage(String hexMessage, int depth) throws ProtocolFailureException {
        MessageQueues packet = new MessageQueues();
        if (hexMessage != null) {
            // Depth grows by one for each nested value, so input nested more than 50 levels fails
            // instead of recursing further.
            if (depth > 50) {
                throw new ProtocolFailureException();
            }
            int index = 0;
            while (index != hexMessage.length()) {
                try {
                    String tagHex = hexMessage.substring(index, index + 2);
                    index += tagHex.length();
                    ReadResult result = readField(hexMessage, index);
                    int length = result.getValue();
                    index = result.getEnd();
                    // A zero-length record becomes an entry with an empty value, even when its tag
                    // would otherwise nest.
                    if (length == 0) {
                        packet.getInboundView().add(new KeyValueEntry(tagHex, length, ""));
                    } else {
                        // Length counts bytes, so each byte takes two hex characters: "0102ABCD"
                        // yields tag "01", length 2 and value "ABCD".
                        int end = index + (length * 2);
                        if (end <= hexMessage.length()) {
                            String valueHex = hexMessage.substring(index, end);
                            index += valueHex.length();
                            // a tag with the high bit set holds a nested structure
                            if (parseRadix(tagHex, 16) >>> 7 == 1) {
                                packet.getOutboundView().add(parseMessage(valueHex, depth + 1));
                            } else {
                                packet.getInboundView().add(new KeyValueEntry(tagHex, length, valueHex));
                            }
                        } else {
                            throw new ProtocolFailureException();
                        }
                    }
                } catch (IndexOutOfBoundsException e) {
                    // Odd-length or cut-off input makes substring throw, and that is reported as a
                    // protocol failure.
                    throw new ProtocolFailureException();
                }
            }
        }
        return packet;
    }

    public final ReadResult readField(String hexMessage, int index) throws ProtocolFailureException {
        int b1 = 0;
        int b2 = 0;
        int shift = 0;
        try {
            String sub = hexMessage.length() >= index + 2 ? hexMessage.substring(index, index + 2) : null;
            int ext1 = parseRadix(sub, 16);
            // length bytes with the high bit set are followed by another length byte
            while (((ext1 >>> 7) & 1) == 1) {
                if (shift < 4) {
                    int ext2Idx = index + 2;
                    ext1 &= 127;
                    // Only the first two continuation bytes keep their low seven bits, stored in
                    // b1 and b2.
                    if (shift == 0) {
                        b1 = ext1;
                    } else if (shift == 1) {
                        b2 = ext1;
                    }
                    // The next byte is read at index+2, then index moves forward by one byte so
                    // that it points at the current length byte.
                    index = index + 4;
                    ext1 = parseRadix(hexMessage.substring(ext2Idx, index), 16);
                    shift++;
                    index = ext2Idx;
                } else {
                    throw new ProtocolFailureException();
                }
            }
            if (shift != 2) {
                // A single length byte below 0x80, such as "05", gives length 5 and an end two
                // characters further on.
                return new ReadResult(ext1, index + 2);
            }
            // Two continuation bytes combine their groups: "818203" gives (1 << 14) | (2 << 7) | 3
            // = 16643, ending six characters after the start.
            return new ReadResult((b1 << 14) | (b2 << 7) | ext1, index + 2);
        } catch (IndexOutOfBoundsException e) {
            throw new ProtocolFailureException();
        }
    }

    public MessageQueues parse(String data) throws ProtocolFailureException {
        return parseMessage(data, 0);
    }
}
