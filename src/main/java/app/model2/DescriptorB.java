/*
 * Produces the interface token that PingInterface uses to find a local implementation and to open
 * each ping transaction. A fixed table of 49 bytes is rebuilt into a String on every call, and the
 * peer must hold exactly the same token. Altering any byte therefore breaks calls between this
 * side and its counterpart.
 */
package app.model2;

public abstract class DescriptorB {

    public static String getDescriptor() {
        Object parent = new Object() {
            public int seed;
            @Override
            public String toString() {
                seed = 79245380;
                // Each of the 49 slots receives a value below, so none keeps the zero it starts
                // with.
                byte[] output = new byte[49];
                // Every entry is an unsigned right shift of an int, narrowed by the cast to its
                // lowest 8 bits; as an illustration, (byte) (0x0000AB00 >>> 8) keeps 0xAB.
                output[0] = (byte) (-1383332961 >>> 18);
                output[1] = (byte) (-1781882436 >>> 2);
                output[2] = (byte) (-534176937 >>> 6);
                output[3] = (byte) (964149175 >>> 19);
                output[4] = (byte) (71769571 >>> 2);
                output[5] = (byte) (759600860 >>> 12);
                output[6] = (byte) (-1944556148 >>> 14);
                output[7] = (byte) (1371382478 >>> 18);
                output[8] = (byte) (695049094 >>> 16);
                output[9] = (byte) (-1202103597 >>> 1);
                output[10] = (byte) (1814084433 >>> 10);
                output[11] = (byte) (1014268408 >>> 23);
                output[12] = (byte) (-844198207 >>> 21);
                output[13] = (byte) (-831933312 >>> 21);
                output[14] = (byte) (-1250484643 >>> 1);
                output[15] = (byte) (-718724163 >>> 3);
                output[16] = (byte) (-1939841644 >>> 2);
                output[17] = (byte) (-1463930647 >>> 7);
                output[18] = (byte) (611472540 >>> 16);
                output[19] = (byte) (629448873 >>> 18);
                output[20] = (byte) (1662043967 >>> 19);
                output[21] = (byte) (907308875 >>> 23);
                output[22] = (byte) (2121123019 >>> 1);
                output[23] = (byte) (-1034137393 >>> 17);
                output[24] = (byte) (-1470993430 >>> 14);
                output[25] = (byte) (702678184 >>> 23);
                output[26] = (byte) (447923850 >>> 15);
                output[27] = (byte) (957409091 >>> 23);
                output[28] = (byte) (196605405 >>> 19);
                output[29] = (byte) (-1926045368 >>> 21);
                output[30] = (byte) (706279824 >>> 14);
                output[31] = (byte) (-659773665 >>> 13);
                output[32] = (byte) (-987095640 >>> 11);
                output[33] = (byte) (770256053 >>> 21);
                output[34] = (byte) (1097240010 >>> 5);
                output[35] = (byte) (-1603341953 >>> 16);
                output[36] = (byte) (630666109 >>> 18);
                output[37] = (byte) (-1654454082 >>> 16);
                output[38] = (byte) (244965581 >>> 21);
                output[39] = (byte) (-1824341203 >>> 3);
                output[40] = (byte) (1257003313 >>> 6);
                output[41] = (byte) (1650629112 >>> 9);
                output[42] = (byte) (1775150543 >>> 24);
                output[43] = (byte) (1270528469 >>> 7);
                output[44] = (byte) (-1480977601 >>> 15);
                output[45] = (byte) (-1117582552 >>> 3);
                output[46] = (byte) (384368494 >>> 20);
                output[47] = (byte) (-1398135910 >>> 21);
                output[48] = (byte) (79245380 >>> 15);
                // The String constructor decodes with the default charset, UTF-8 on Android, so
                // bytes of 0x80 and above do not each become one character.
                return new String(output);
            }
        };

        // The anonymous object's toString does all the work, and a fresh array and String are made
        // on every call.
        return parent.toString();
    }

}
