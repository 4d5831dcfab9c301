/*
 * Static conversions between hex text, byte arrays, numbers and UTF-8. Most match HexCodec's;
 * decodeInt, longToBytes and utf8Bytes are added here. Multi-byte values are read and written most
 * significant byte first. byteToHex and the helpers built on it print lowercase digits, while
 * bytesToHex, bytesToHexAll, encodeVarintHex and utf8ToHex print uppercase. Here longToHex prints
 * only the low four bytes.
 */
package app.protocol;

import java.io.UnsupportedEncodingException;
import java.util.Locale;

public class HexUtils {
    public static byte[] hexToBytes(String input) {
        if (input == null) {
            return null;
        }
        // Spaces are stripped, then each digit pair becomes one byte. An unparsable pair leaves 0
        // and an odd trailing digit is ignored, so "1 2 3" yields {0x12}.
        String hex = input.replace(" ", "");
        int len = hex.length() / 2;
        byte[] result = new byte[len];
        for (int i = 0; i < len; i++) {
            int start = i * 2;
            int end = start + 2;
            try {
                result[i] = (byte) Integer.parseInt(hex.substring(start, end), 16);
            } catch (NumberFormatException ignored) {
            }
        }
        return result;
    }

    public static String shortToHex(int value) {
        // The low 16 bits as four lowercase digits, high byte first; 0x1ABCD gives "abcd".
        return byteToHex((value >> 8) & 0xFF) + byteToHex(value & 0xFF);
    }


    public static String bytesToHex(byte[] bytes, int length) {
        // Returns null when length exceeds the array. Output is uppercase, so {0x01, (byte) 0xC8}
        // gives "01C8".
        if (bytes == null || bytes.length < length) {
            return null;
        }
        StringBuilder sb = new StringBuilder("");
        for (int i = 0; i < length; i++) {
            int num = bytes[i] & 0xFF;
            String hex = Integer.toHexString(num);
            if (hex.length() == 1) {
                sb.append("0").append(hex);
            } else {
                sb.append(hex);
            }
        }
        return sb.toString().toUpperCase(Locale.US).trim();
    }

    public static String longToHex(long value) {
        StringBuilder result = new StringBuilder();
        // Counts from byte 3 down to 0, so only the low 32 bits appear: 0x123456789L gives
        // "23456789".
        for (int i = 3; i >= 0; i--) {
            int b = (int) ((value >> (8 * i)) & 0xff);
            result.append(byteToHex(b));
        }
        return result.toString();
    }

    public static String bytesToHexAll(byte[] bytes) {
        if (bytes == null) {
            return null;
        } else {
            return bytesToHex(bytes, bytes.length);
        }
    }

    // 7 bits per byte, high bit marks a following byte; at most 3 bytes
    public static byte[] encodeVarint(int value) {
        // Writes the most significant 7-bit group first and sets the high bit on every byte but
        // the last, so 200 gives {0x81, 0x48}.
        if (value < 128 && value >= 0) {
            byte[] result = new byte[1];
            result[0] = (byte) (value & 0x7f);
            return result;
        } else if (value < 16384) {
            byte[] result = new byte[2];
            result[0] = (byte) (0x80 | ((value >>> 7) & 0x7f));
            result[1] = (byte) (value & 0x7f);
            return result;
        } else if (value < 2097152) {
            byte[] result = new byte[3];
            result[0] = (byte) (0x80 | ((value >>> 14) & 0x7f));
            result[1] = (byte) (0x80 | ((value >>> 7) & 0x7f));
            result[2] = (byte) (value & 0x7f);
            return result;
        } else {
            // Values of 2097152 (2^21) and above cannot be encoded and raise an unchecked
            // exception.
            throw new RuntimeException("58661357-e485-4a54-90eb-e70827ab28a3");
        }
    }

    public static int decodeInt(byte[] bytes, int defValue) {
        // Accepts one to four bytes; null, empty or longer input returns defValue.
        if (bytes == null || bytes.length == 0 || bytes.length > 4) {
            return defValue;
        }
        int value = 0;
        int count = bytes.length;
        for (int i = 0; i < count; i++) {
            // Each byte is masked to 0–255 before it is shifted into place. {0x01, 0x02} gives
            // 258, and four 0xFF bytes give -1 because the top byte lands in the sign bit.
            value |= ((int) bytes[i] & 0xff) << ((count - i - 1) * 8);
        }
        return value;
    }

    public static String encodeVarintHex(int value) {
        // 300 gives "822C".
        return bytesToHexAll(encodeVarint(value));
    }

    public static String hexToUtf8(String input) {
        if (input == null) {
            return null;
        }
        char[] chars = input.toCharArray();
        int len = input.length() / 2;
        byte[] result = new byte[len];
        int x = 0;
        int y;
        for (int i = 0; i < len; i++) {
            // Only uppercase digits decode. For a lowercase letter indexOf returns -1, so "4a"
            // does not give 0x4A. An odd last character is ignored.
            byte high = (byte) ("0123456789ABCDEF".indexOf(chars[x]) & 0xff);
            y = x + 1;
            byte low = (byte) ("0123456789ABCDEF".indexOf(chars[y]) & 0xff);
            result[i] = (byte) ((high * 16 + low) & 0xff);
            x += 2;
        }
        try {
            return new String(result, "utf-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }


    public static byte[] longToBytes(long value) {
        // Eight bytes, big-endian: 0x0102L gives six zero bytes followed by 0x01, 0x02.
        return new byte[]{
                (byte) ((value >> 56) & 0xffL),
                (byte) ((value >> 48) & 0xffL),
                (byte) ((value >> 40) & 0xffL),
                (byte) ((value >> 32) & 0xffL),
                (byte) ((value >> 24) & 0xffL),
                (byte) ((value >> 16) & 0xffL),
                (byte) ((value >> 8) & 0xffL),
                (byte) (value & 0xffL)
        };
    }

    public static String byteToHex(int b) {
        // Negative values keep the last two digits of their two's-complement hex, so -2 gives
        // "fe". Values of 16 and up are padded to an even length. Values 0–15 become "0" plus one
        // digit.
        if (b < 0) {
            String intToHex = Integer.toHexString(b);
            return intToHex.substring(intToHex.length() - 2, intToHex.length());
        } else if (b >= 16) {
            String intToHex = Integer.toHexString(b);
            if (intToHex.length() % 2 == 0) {
                return intToHex;
            } else {
                return "0" + intToHex;
            }
        } else {
            return "0" + Integer.toHexString(b);
        }
    }

    public static String utf8ToHex(String str) {
        if (str == null) {
            return "";
        } else {
            char[] chars = "0123456789ABCDEF".toCharArray();
            StringBuilder sb = new StringBuilder("");
            byte[] bs = new byte[0];
            try {
                // Each UTF-8 byte becomes two uppercase digits: the high nibble via mask 240, then
                // the low nibble via 15. "Az" gives "417A"; null gives an empty string.
                bs = str.getBytes("utf-8");
            } catch (UnsupportedEncodingException ignored) {
            }

            int bit;
            for (int i = 0; i < bs.length; ++i) {
                bit = (bs[i] & 240) >> 4;
                sb.append(chars[bit]);
                bit = bs[i] & 15;
                sb.append(chars[bit]);
            }

            return sb.toString().trim();
        }
    }

    public static byte[] intToBytes(int value) {
        // Always four bytes, big-endian: 258 gives {0, 0, 1, 2}.
        return new byte[]{
                (byte) ((value >> 24) & 0xff),
                (byte) ((value >> 16) & 0xff),
                (byte) ((value >> 8) & 0xff),
                (byte) (value & 0xff)
        };
    }

    public static byte[] intToMinimalBytes(int value) {
        byte b1, b2, b3, b4;
        b1 = (byte) ((value >> 24) & 0xff);
        b2 = (byte) ((value >> 16) & 0xff);
        b3 = (byte) ((value >> 8) & 0xff);
        b4 = (byte) (value & 0xff);
        // Strips only leading zero bytes and keeps at least one. 258 gives {0x01, 0x02}; 0x010000
        // gives {0x01, 0x00, 0x00}.
        if (b1 != 0) {
            return new byte[]{b1, b2, b3, b4};
        }
        if (b2 != 0) {
            return new byte[]{b2, b3, b4};
        }
        if (b3 != 0) {
            return new byte[]{b3, b4};
        }
        return new byte[]{b4};
    }

    public static byte[] utf8Bytes(String str) {
        // Null yields an empty array rather than null, so callers can read its length directly.
        if (str == null) {
            return new byte[0];
        }
        byte[] btTemp = new byte[0];
        try {
            btTemp = str.getBytes("utf-8");

        } catch (UnsupportedEncodingException e) {
        }
        return btTemp;
    }

}
