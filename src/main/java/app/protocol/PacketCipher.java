/*
 * Encrypts outgoing frames and decrypts incoming ones with AES under the device key from
 * BleConnectionManager's current timed mode, using GCM when that mode is long form and CBC
 * otherwise. Each frame keeps its first two bytes as a clear header, followed by a TLV body. On
 * send, sendEncrypted builds a fresh IV, optionally stamps a rolling counter into it, encrypts the
 * body and writes a flag TLV (tag 124), a tag-125 TLV holding the IV and a tag-126 TLV holding the
 * ciphertext. decodeFrame reads the same tags back, requires the flag to equal 1, and then
 * decrypts through encryptFrame.
 */
package app.protocol;

import app.protocol.TlvMessage.TlvEntry;
import com.mc.xiaomi1.bluetooth.BleConnectionManager;

import java.nio.ByteBuffer;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

public class PacketCipher {
    /**
     * The tag values handed to parseExact when reading a frame body: 124, 125 and 126.
     */
    public static TreeSet markerBytes = null;
    /**
     * When null or zero, sendEncrypted leaves the IV unchanged; otherwise sendEncrypted advances
     * the counter on each send.
     */
    public static Long lastCounter = null;
    public static Map sessionCache = new ConcurrentHashMap(4);
    public static Map cache = new HashMap(4);

    static {
        markerBytes = new TreeSet();
        markerBytes.add((byte) 124);
        markerBytes.add((byte) 125);
        markerBytes.add((byte) 126);
    }

    /**
     * Returns null for a null key, input shorter than 2 bytes, an unparsable or empty TLV body, a
     * flag other than 1, or failed decryption. The key string is passed only to reportError;
     * decryption itself uses the device key.
     */
    public static byte[] decodeFrame(byte[] inputBytes, String key, int closeTunel) {

        if (key == null || inputBytes == null || inputBytes.length < 2) {

            return null;
        }
        // Strips the two-byte header so that only the TLV body is parsed.
        byte[] data = new byte[inputBytes.length - 2];
        System.arraycopy(inputBytes, 2, data, 0, data.length);
        List<TlvEntry> t3Entries = null;
        try {
            TlvParser parser = new TlvParser();
            t3Entries = parser.parseExact(data, markerBytes).getEntries();
        } catch (ProtocolFailureException e) {
        }
        // A parse exception leaves the list null, which is treated the same as an empty list.
        if (CollectionUtils.isNullOrEmpty(t3Entries)) {

            return null;
        }
        byte[] aesKey = null, ivs = null;
        int p = 0;
        for (TlvEntry entry : t3Entries) {
            switch (entry.getTag()) {
                case 124:
                    // Tag 125 is read into aesKey and tag 126 into ivs. They reach CipherUtils in
                    // the positions where encrypt places the IV and the data respectively,
                    // matching how sendEncrypted wrote them.
                    p = HexUtils.decodeInt(entry.getValue(), 0);
                    break;
                case 125:
                    aesKey = entry.getValue();
                    break;
                case 126:
                    ivs = entry.getValue();
                    break;
            }
        }
        // Only flag value 1 is decrypted; a body without tag 124 leaves p at 0 and returns null.
        if (p == 1) {
            byte[] originalData = PacketCipher.encryptFrame(inputBytes, key, aesKey, ivs, closeTunel);
            if (originalData != null && originalData.length != 0) {
                boolean isLong = true;
                // Only a plaintext of exactly 16 zero bytes triggers reportError here, and the
                // frame is still returned.
                isLong = PacketCipher.hasNonZero(originalData);
                if (!isLong) {
                    reportError(key, String.valueOf(inputBytes[0]) + "&" + String.valueOf(inputBytes[1]), 2);
                }


                return originalData;
            }
            reportError(key, String.valueOf(inputBytes[0]) + "&" + String.valueOf(inputBytes[1]), 2);


        }
        return null;
    }

    /**
     * Decrypts the body with the device key and returns it with the original two header bytes
     * prepended. Returns null when the IV or ciphertext is missing or empty, when there is no
     * device key, or when decryption yields null.
     */
    public static byte[] encryptFrame(byte[] inputBytes, String msg, byte[] aesKey,
                                       byte[] ivs, int closeTunel) {
        Packet mode = BleConnectionManager.getInstance().getTimedMode().getPacket();
        if (aesKey == null || aesKey.length == 0 || ivs == null || ivs.length == 0) {

            return null;
        }
        byte[] deviceKey = mode.getPayload();

        if (deviceKey != null && deviceKey.length != 0) {
            byte[] finalData = null;
            if (mode.isLongForm()) {
                finalData = CipherUtils.decryptGcm("AES/GCM/NoPadding", ivs, deviceKey, aesKey);
            } else {
                finalData = CipherUtils.decryptCbc("AES/CBC/PKCS5Padding", ivs, deviceKey, aesKey);
            }
            if (finalData == null) {
                return null;
            }
            // The output is two bytes longer than the plaintext; for example, 10 decrypted bytes
            // become a 12-byte array with the header at indexes 0 and 1.
            byte[] mm = new byte[finalData.length + 2];
            mm[0] = inputBytes[0];
            mm[1] = inputBytes[1];
            System.arraycopy(finalData, 0, mm, 2, finalData.length);
            return mm;
        }
        return null;
    }

    /**
     * Writes the layout header, flag TLV, tag-125 TLV and tag-126 TLV, and sets withResponse to
     * false. sendEncrypted passes the IV as keyTlv and the ciphertext as ivTlv. For a 16-byte IV
     * and 32-byte ciphertext, with one-byte varint lengths, the frame is 2 + 3 + 18 + 34 = 57
     * bytes.
     */
    public static void writeFrame(DriveService packet, byte[] header, byte[] keyTlv, byte[] ivTlv) {
        byte[] startTlv = header();
        byte[] finalKeyTlv = wrapKey(keyTlv);
        byte[] finalIvTlv = wrapIv(ivTlv);
        ByteBuffer buffer = ByteBuffer.allocate(header.length + startTlv.length + finalKeyTlv.length + finalIvTlv.length);
        buffer.put(header).put(startTlv).put(finalKeyTlv).put(finalIvTlv);
        packet.setData(buffer.array());
        packet.setWithResponse(false);
    }

    public static void reportError(String key, String frameId, int errorType) {


    }

    /**
     * A null input yields an empty array, so that TLV is simply absent from the frame. The
     * allocation reserves one byte for the tag.
     */
    public static byte[] wrapKey(byte[] keyBytes) {
        byte[] empty = new byte[0];
        if (keyBytes == null) return empty;
        ByteBuffer buffer = ByteBuffer.allocate(keyBytes.length + HexUtils.encodeVarint(keyBytes.length).length + 1);
        buffer.put(HexUtils.intToMinimalBytes(125)).put(HexUtils.encodeVarint(keyBytes.length)).put(keyBytes);
        return buffer.array();
    }

    /**
     * Requires the packet data to be at least 2 bytes, since the body length is data length minus
     * 2. Returns false for a null packet, a failed IV generation or a null ciphertext; an empty
     * ciphertext is still written.
     */
    public static boolean sendEncrypted(DriveService packet, int i) {
        if (packet == null) {
            return false;
        }
        byte[] header = new byte[2];
        byte[] data = new byte[packet.getData().length - 2];
        System.arraycopy(packet.getData(), 0, header, 0, 2);
        System.arraycopy(packet.getData(), 2, data, 0, data.length);
        byte[] iv = PacketCipher.newIv();
        if (iv == null) {
            return false;
        }
        Long counter = lastCounter;
        if (counter != null && counter != 0) {
            byte[] counterBytes;
            // The stored counter wraps from 0xFFFFFFFF to 1 instead of growing past 32 bits.
            if (counter == 0xFFFFFFFFL) {
                lastCounter = 1L;
            } else {
                counter = counter + 1L;
                lastCounter = counter;
            }
            counterBytes = HexUtils.hexToBytes(HexUtils.longToHex(counter));

            // Place the counter in the last four IV bytes
            if (counterBytes != null && counterBytes.length == 4 && iv.length == 16) {
                // Copies the four counter bytes into iv[12..15]; for example, counter 0x00000005
                // makes the IV end in 00 00 00 05. When the counter does not encode to exactly 4
                // bytes, or the IV is not 16 bytes, the IV keeps its generated bytes.
                for (int r5 = 0; r5 < 4; r5++) {
                    iv[r5 + 12] = counterBytes[r5];
                }
            }
        }
        byte[] encryptedPayload = PacketCipher.encrypt(data, iv, i);
        if (encryptedPayload == null) {
            return false;
        }
        if (encryptedPayload.length != 0) {
            PacketCipher.hasNonZero(encryptedPayload);
        }


        PacketCipher.writeFrame(packet, header, iv, encryptedPayload);
        return true;
    }

    /**
     * Any length other than 16 counts as non-zero; only an all-zero 16-byte array returns false. A
     * null array throws.
     */
    public static boolean hasNonZero(byte[] bVar) {

        if (bVar.length != 16) {


            return true;
        }
        for (byte b : bVar) {
            if (b != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns null when the key generator's algorithm is unavailable, which makes sendEncrypted
     * return false.
     */
    public static byte[] newIv() {
        byte[] result = null;
        try {
            result = CipherUtils.generateAesKey(16);
        } catch (NoSuchAlgorithmException e) {
        }

        return result;
    }

    /**
     * Same layout as wrapKey but with tag 126; a null input yields an empty array.
     */
    public static byte[] wrapIv(byte[] iv) {
        byte[] empty = new byte[0];
        if (iv == null) {
            return empty;
        }
        ByteBuffer buffer = ByteBuffer.allocate(iv.length + HexUtils.encodeVarint(iv.length).length + 1);
        buffer.put(HexUtils.intToMinimalBytes(126)).put(HexUtils.encodeVarint(iv.length)).put(iv);
        return buffer.array();
    }

    /**
     * Without a device key this returns an empty array rather than null, so sendEncrypted still
     * writes a frame with an empty tag-126 entry.
     */
    public static byte[] encrypt(byte[] padded, byte[] iv, int mode) {
        Packet mo = BleConnectionManager.getInstance().getTimedMode().getPacket();
        byte[] deviceKey = mo.getPayload();


        if (deviceKey == null || deviceKey.length == 0) {

            return new byte[0];
        }
        if (mo.isLongForm()) {

            return CipherUtils.encryptGcm("AES/GCM/NoPadding", padded, deviceKey, iv);

        } else {

            return CipherUtils.encryptCbc("AES/CBC/PKCS5Padding", padded, deviceKey, iv);
        }
    }

    /**
     * Produces the three-byte tag-124 entry whose value decodeFrame requires to be 1.
     */
    public static byte[] header() {
        return ByteBuffer.allocate(3).put((byte) 124).put((byte) 1).put((byte) 1).array();
    }


}
