/*
 * Static helpers that convert between hex text, byte arrays and numbers. Multi-byte integers are
 * laid out most significant byte first; doubleToBytes writes the least significant byte first.
 * byteToHex, and the methods built on it (shortToHex, longToHex, lowWordToHex, utf8ToHexWide),
 * give lowercase digits. bytesToHex and utf8ToHex give uppercase digits. encodeVarint packs an int
 * into one to three bytes, and intToHex prints that encoding through bytesToHex.
 */
package app.protocol;

import java.io.UnsupportedEncodingException;
import java.util.Locale;

public class HexCodec {

    public static byte[] hexToBytes(String input) {
        if (input == null) {
            return null;
        }
        // Spaces are removed first, so "0A 1f" becomes "0A1f" and yields {0x0A, 0x1F}. With an odd
        // digit count, the last digit is dropped.
        String hex = input.replace(" ", "");
        int len = hex.length() / 2;
        byte[] result = new byte[len];
        for (int i = 0; i < len; i++) {
            int start = i * 2;
            int end = start + 2;
            try {
                // A pair that does not parse is skipped and its slot stays 0, so "ZZ01" yields
                // {0x00, 0x01}.
                result[i] = (byte) Integer.parseInt(hex.substring(start, end), 16);
            } catch (NumberFormatException ignored) {
            }
        }
        return result;
    }

    public static String hexToUtf8(String input) {
        if (input == null) {
            return null;
        }
        char[] chars = input.toCharArray();
        int len = input.length() / 2;
        byte[] result = new byte[len];
        int x = 0;
        for (int i = 0; i < len; i++) {
            // Only uppercase digits are in the lookup string. A lowercase or other character makes
            // indexOf return -1, and that pair no longer decodes to its hex value. "4142" becomes
            // bytes 0x41 0x42, read as UTF-8 "AB". An odd last character is ignored.
            byte high = (byte) ("0123456789ABCDEF".indexOf(chars[x]) & 0xff);
            byte low = (byte) ("0123456789ABCDEF".indexOf(chars[x + 1]) & 0xff);
            result[i] = (byte) ((high * 16 + low) & 0xff);
            x += 2;
        }
        try {
            return new String(result, "utf-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    // little-endian byte order
    public static byte[] doubleToBytes(double value) {
        byte[] result = new byte[8];
        // Writes the low byte of the IEEE 754 bits first. For 1.0 the bits are 0x3FF0000000000000,
        // so result[6] is 0xF0, result[7] is 0x3F and all other bytes are 0.
        long raw = Double.doubleToLongBits(value);
        for (int i = 0; i < 8; i++) {
            result[i] = Long.valueOf(raw).byteValue();
            raw = raw >> 8;
        }
        return result;
    }

    public static byte[] shortToBytes(int value) {
        // Only the low 16 bits are used, high byte first. 0x1234 gives {0x12, 0x34}, and 0x12345
        // gives {0x23, 0x45}.
        return new byte[]{(byte) ((value >> 8) & 0xFF), (byte) (value & 0xFF)};
    }

    public static String shortToHex(int value) {
        // Always four lowercase digits: 0x1234 gives "1234" and 0xABCD gives "abcd".
        return byteToHex((value >> 8) & 0xFF) + byteToHex(value & 0xFF);
    }

    public static String longToHex(long value) {
        // Sixteen lowercase digits, most significant byte first; -1L gives sixteen f's.
        return byteToHex((int) ((value >> 56) & 0xff)) +
                byteToHex((int) ((value >> 48) & 0xff)) +
                byteToHex((int) ((value >> 40) & 0xff)) +
                byteToHex((int) ((value >> 32) & 0xff)) +
                byteToHex((int) ((value >> 24) & 0xff)) +
                byteToHex((int) ((value >> 16) & 0xff)) +
                byteToHex((int) ((value >> 8) & 0xff)) +
                byteToHex((int) (value & 0xff));
    }

    // 7 bits per byte, high bit marks a following byte; at most 3 bytes
    public static byte[] encodeVarint(int value) {
        // Seven-bit groups are written most significant first. For 300, 300>>>7 = 2 gives 0x82,
        // then 300 & 0x7F gives 0x2C, so the result is {0x82, 0x2C}. The limits 16384 and 2097152
        // are 2^14 and 2^21.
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
            // Values of 2^21 and above do not fit in three 7-bit groups and are rejected with an
            // unchecked exception.
            throw new RuntimeException("a019a37f-fc91-4225-934e-fef861eaf6bd");
        }
    }

    public static String lowWordToHex(long value) {
        // Only the low 32 bits are printed, as eight lowercase digits; 0x1000000FFL gives
        // "000000ff".
        return byteToHex((int) ((value >> 24) & 0xff)) +
                byteToHex((int) ((value >> 16) & 0xff)) +
                byteToHex((int) ((value >> 8) & 0xff)) +
                byteToHex((int) (value & 0xff));
    }

    public static String intToHex(int value) {
        // The varint bytes are printed in uppercase, so 300 gives "822C" and 5 gives "05".
        return bytesToHex(encodeVarint(value));
    }

    public static byte[] intToBytes(int value) {
        // Big-endian: 0x01020304 gives {1, 2, 3, 4}.
        return new byte[]{
                (byte) ((value >> 24) & 0xff),
                (byte) ((value >> 16) & 0xff),
                (byte) ((value >> 8) & 0xff),
                (byte) (value & 0xff)
        };
    }

    public static String utf8ToHexWide(String input) {
        if (input == null) {
            return null;
        }
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            // byteToHex yields two or four digits for any char, and chars up to 255 get a "00"
            // prefix. So every char becomes four lowercase digits: 'A' gives "0041", 0x100 gives
            // "0100" and 0x4E2D gives "4e2d".
            String hex = byteToHex(c);
            if (c > 255) {
                result.append(hex);
            } else {
                result.append("00" + hex);
            }
        }
        return result.toString();
    }

    public static byte[] intToMinimalBytes(int value) {
        byte b1, b2, b3, b4;
        b1 = (byte) ((value >> 24) & 0xff);
        b2 = (byte) ((value >> 16) & 0xff);
        b3 = (byte) ((value >> 8) & 0xff);
        b4 = (byte) (value & 0xff);
        // Leading zero bytes are dropped, but at least one byte is kept. 0x1234 gives {0x12,
        // 0x34}, 0 gives {0}, and a negative value keeps all four bytes.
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

    public static String utf8ToHex(String str) {
        if (str == null) {
            return "";
        } else {
            char[] chars = "0123456789ABCDEF".toCharArray();
            StringBuilder sb = new StringBuilder("");
            byte[] bs = new byte[0];
            try {
                // Each UTF-8 byte becomes two uppercase digits, high nibble first: "é" encodes as
                // 0xC3 0xA9 and gives "C3A9". Null input gives an empty string, not null.
                bs = str.getBytes("utf-8");


            } catch (UnsupportedEncodingException e) {
            }
            int bit;
            for (int i = 0; i < bs.length; i++) {
                bit = (bs[i] & 0x0f0) >> 4;
                sb.append(chars[bit]);
                bit = bs[i] & 0x0f;
                sb.append(chars[bit]);
            }
            return sb.toString().trim();
        }
    }

    public static String byteToHex(int b) {
        // Negative input is read in two's complement and only the last two digits are kept, so -1
        // gives "ff". Values of 16 and up are padded to an even length, so 0x123 gives "0123".
        // Values 0–15 get one leading zero.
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

    public static String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return null;
        } else {
            return bytesToHex(bytes, bytes.length);
        }
    }

    public static String bytesToHex(byte[] bytes, int length) {
        // Returns null when length exceeds the array; a length of 0 gives an empty string. Each
        // byte becomes two uppercase digits, so {0x0A, (byte) 0xFF} gives "0AFF".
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

}
