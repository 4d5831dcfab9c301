/*
 * Builds the interface token string used by DataSenderInterface, both to look up a local
 * implementation and as the first item of each outgoing transaction. The string is rebuilt on
 * every call from a fixed 48-byte table. Any change to a byte changes the token, and the receiving
 * side refuses calls whose token differs from its own.
 */
package app.model2;

public abstract class DescriptorA {

    public static String getDescriptor() {
        Object parent = new Object() {
            public int seed;
            @Override
            public String toString() {
                seed = -2110192863;
                // All 48 slots are assigned below, so no zero byte is left over from array
                // creation.
                byte[] output = new byte[48];
                // Each entry takes an int, shifts it right without sign extension and keeps the
                // low 8 bits in the cast; for instance (byte) (0x12345678 >>> 8) keeps 0x56.
                output[0] = (byte) (1253153624 >>> 15);
                output[1] = (byte) (-1616005698 >>> 2);
                output[2] = (byte) (1584072116 >>> 2);
                output[3] = (byte) (-1790778419 >>> 12);
                output[4] = (byte) (-1002769947 >>> 9);
                output[5] = (byte) (-1555164946 >>> 19);
                output[6] = (byte) (1003204779 >>> 7);
                output[7] = (byte) (980731642 >>> 4);
                output[8] = (byte) (-908027468 >>> 2);
                output[9] = (byte) (974423463 >>> 2);
                output[10] = (byte) (392767248 >>> 23);
                output[11] = (byte) (-748097498 >>> 9);
                output[12] = (byte) (182171100 >>> 17);
                output[13] = (byte) (61744031 >>> 3);
                output[14] = (byte) (-1544859556 >>> 1);
                output[15] = (byte) (229620720 >>> 7);
                output[16] = (byte) (-2124061418 >>> 8);
                output[17] = (byte) (1032106238 >>> 7);
                output[18] = (byte) (-1188946069 >>> 23);
                output[19] = (byte) (1633617454 >>> 24);
                output[20] = (byte) (-1317595057 >>> 23);
                output[21] = (byte) (-853520994 >>> 5);
                output[22] = (byte) (-1330862325 >>> 13);
                output[23] = (byte) (1401397991 >>> 4);
                output[24] = (byte) (-5771871 >>> 5);
                output[25] = (byte) (-711483174 >>> 18);
                output[26] = (byte) (970515872 >>> 23);
                output[27] = (byte) (432887769 >>> 18);
                output[28] = (byte) (-669732678 >>> 7);
                output[29] = (byte) (1736330344 >>> 24);
                output[30] = (byte) (-1842030253 >>> 6);
                output[31] = (byte) (-1559043757 >>> 12);
                output[32] = (byte) (-1534275493 >>> 23);
                output[33] = (byte) (87410099 >>> 18);
                output[34] = (byte) (-967723362 >>> 20);
                output[35] = (byte) (-1179818404 >>> 23);
                output[36] = (byte) (-1722475302 >>> 6);
                output[37] = (byte) (-1739914599 >>> 22);
                output[38] = (byte) (-406217135 >>> 10);
                output[39] = (byte) (1700427803 >>> 24);
                output[40] = (byte) (-728191712 >>> 17);
                output[41] = (byte) (-925754835 >>> 17);
                output[42] = (byte) (100460177 >>> 9);
                output[43] = (byte) (1219738156 >>> 7);
                output[44] = (byte) (-1840729428 >>> 7);
                output[45] = (byte) (-155214922 >>> 6);
                output[46] = (byte) (433674003 >>> 14);
                output[47] = (byte) (-2110192863 >>> 15);
                // The bytes are decoded with the platform default charset, UTF-8 on Android, where
                // only bytes below 0x80 map one to one onto characters.
                return new String(output);
            }
        };

        // Nothing is cached: each call allocates a new object, array and String.
        return parent.toString();
    }

}
