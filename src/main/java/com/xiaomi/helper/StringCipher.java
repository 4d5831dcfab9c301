/*
 * Provides one shared string decryptor, built once when the class loads. The key and salt strings
 * are assembled from byte arrays and passed, together with a 16-byte IV, to
 * StringDecryptor.create. decrypt then runs each message through that decryptor. Static fields
 * initialize in textual order, so the key and salt exist before the static block reads them.
 */
package com.xiaomi.helper;

import crypto.StringDecryptor;

public class StringCipher {

    /**
     * Each byte is an int shifted right without sign extension and then cast to byte, which keeps
     * its low eight bits. The bytes are turned into a String with the platform default charset.
     */
    public static String cipherKey = new Object() {
                public int state;

                @Override
                public String toString() {
                    state = -991557437;
                    byte[] array = new byte[20];
                    array[0] = (byte) (-1966692734 >>> 21);
                    array[1] = (byte) (949070936 >>> 17);
                    array[2] = (byte) (-403438968 >>> 1);
                    array[3] = (byte) (940136287 >>> 23);
                    array[4] = (byte) (85766133 >>> 15);
                    array[5] = (byte) (-1767702875 >>> 17);
                    array[6] = (byte) (-572111042 >>> 22);
                    array[7] = (byte) (628274024 >>> 9);
                    array[8] = (byte) (948287227 >>> 23);
                    array[9] = (byte) (991809653 >>> 6);
                    array[10] = (byte) (1622918002 >>> 3);
                    array[11] = (byte) (-992700296 >>> 18);
                    array[12] = (byte) (-1567953302 >>> 13);
                    array[13] = (byte) (1694822622 >>> 2);
                    array[14] = (byte) (-1190771563 >>> 18);
                    array[15] = (byte) (484549039 >>> 17);
                    array[16] = (byte) (-1434365618 >>> 21);
                    array[17] = (byte) (1550364566 >>> 22);
                    array[18] = (byte) (-566615738 >>> 15);
                    array[19] = (byte) (-991557437 >>> 17);
                    return new String(array);
                }
            }.toString();

    /**
     * The salt is built the same way as the key, from its own twenty shifted values.
     */
    public static String cipherSalt = new Object() {
                public int state;

                @Override
                public String toString() {
                    state = -1236947833;
                    byte[] array = new byte[20];
                    array[0] = (byte) (-1604136685 >>> 9);
                    array[1] = (byte) (1349067809 >>> 10);
                    array[2] = (byte) (2001489758 >>> 13);
                    array[3] = (byte) (-809723603 >>> 2);
                    array[4] = (byte) (758514744 >>> 16);
                    array[5] = (byte) (-536435874 >>> 9);
                    array[6] = (byte) (-1314596660 >>> 12);
                    array[7] = (byte) (1077107659 >>> 11);
                    array[8] = (byte) (368936767 >>> 4);
                    array[9] = (byte) (2142007123 >>> 9);
                    array[10] = (byte) (529552225 >>> 4);
                    array[11] = (byte) (980050499 >>> 3);
                    array[12] = (byte) (2031561221 >>> 12);
                    array[13] = (byte) (-631756281 >>> 19);
                    array[14] = (byte) (-1777616749 >>> 11);
                    array[15] = (byte) (724057592 >>> 13);
                    array[16] = (byte) (-571256516 >>> 8);
                    array[17] = (byte) (768386997 >>> 18);
                    array[18] = (byte) (-1462564818 >>> 12);
                    array[19] = (byte) (-1236947833 >>> 20);
                    return new String(array);
                }
            }.toString();

    public static byte[] cipherIv = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    public static StringDecryptor cipher;

    static {
        // This must stay below the key, salt and IV fields. Moved above them, it would read fields
        // that are not yet set.
        cipher = StringDecryptor.create(cipherKey, cipherSalt, cipherIv);
    }

    /**
     * Any exception during decryption is swallowed, and an empty string is returned. Callers
     * therefore cannot tell a failure apart from an empty result.
     */
    public static String decrypt(final String message) {
        String result = "";

        try {
            result = cipher.decrypt(message);
        } catch (Exception ignore) {

        }

        return result;
    }

    public static final StringCipher instance = new StringCipher();

}
