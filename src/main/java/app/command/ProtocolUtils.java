/*
 * Shared helpers for command encoding: two status-code tables, byte and hex conversion, and a
 * rolling sequence number. sequence and EXECUTOR are static, so every caller in the process shares
 * them. The executor is a cached pool that starts threads as needed.
 */
package app.command;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class ProtocolUtils {

    public static final AtomicInteger sequence = new AtomicInteger(0);

    public static final Executor EXECUTOR = Executors.newCachedThreadPool();

    /**
     * Maps 0 to 7 and 10 onto codes 101 to 107, with 1 and 2 both giving 101 and 6 and 7 both
     * giving 105. Other values give -100. fromStatusCode is not an exact inverse: 101 returns 2,
     * 105 returns 7, and 107 gives -100.
     */
    public static int toStatusCode(int value) {
        switch (value) {
            case 1:
            case 2: {
                return 101;
            }
            case 3: {
                return 102;
            }
            case 4: {
                return 103;
            }
            case 6:
            case 7: {
                return 105;
            }
            case 10: {
                return 107;
            }
            case 0: {
                return 106;
            }
            case 5: {
                return 104;
            }
        }
        return -100;
    }

    public static int fromStatusCode(int code) {
        switch (code) {
            case 106: {
                return 0;
            }
            case 105: {
                return 7;
            }
            case 104: {
                return 5;
            }
            case 103: {
                return 4;
            }
            case 102: {
                return 3;
            }
            case 100:
            case 101: {
                return 2;
            }
        }
        return -100;
    }

    /**
     * Writes big-endian, so 0x01020304 becomes {1,2,3,4}. Negative values keep their
     * two's-complement bytes, e.g. -1 becomes four 0xFF bytes.
     */
    public static byte[] intToBytes(int res) {
        byte[] targets = new byte[]{
                (byte) ((res >> 24) & 0xFF),
                (byte) ((res >> 16) & 0xFF),
                (byte) ((res >> 8) & 0xFF),
                (byte) (res & 0xFF)
        };
        return targets;
    }
    public static byte hexToByte(String s) {
        // Parses as an int and then narrows to a byte, so "ff" gives -1 and "100" gives 0.
        return (byte) Integer.parseInt(s, 16);
    }

    /**
     * Successive calls return 1, 2 up to 255 (as -1), then 0 while the counter holds 256, then 1
     * again after the reset.
     */
    public static byte nextSequenceByte() {
        if (sequence.getAndIncrement() > 255) {
            sequence.set(1);
        }
        return hexToByte(Integer.toHexString(sequence.get()));
    }

    /**
     * Emits two lowercase hex digits per byte, padding with a leading 0, so {0x0A, -1} gives
     * "0aff".
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte aByte : bytes) {
            String temp = Integer.toHexString(0xFF & aByte);
            if (temp.length() < 2) {
                hex.append(0);
            }
            hex.append(temp);
        }
        return hex.toString();
    }
}
