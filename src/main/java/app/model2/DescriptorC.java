/*
 * Supplies the interface token for RemoteService.Stub, which attaches itself under it, checks it
 * on incoming calls and reports it for the interface query. The 42-byte table is turned into a
 * String on each call. Clients must send exactly this token, so any edit to the table rejects
 * them.
 */
package app.model2;

public abstract class DescriptorC {

    public static String getDescriptor() {
        Object parent = new Object() {
            public int seed;
            @Override
            public String toString() {
                seed = 1660310999;
                // Indices 0 to 41 are all filled below, so no byte stays zero from allocation.
                byte[] output = new byte[42];
                // Each value shifts an int right with zero fill and keeps the low 8 bits through
                // the cast; (byte) (0x00CD0000 >>> 16), for example, keeps 0xCD.
                output[0] = (byte) (804664527 >>> 12);
                output[1] = (byte) (1128906030 >>> 10);
                output[2] = (byte) (1460170177 >>> 8);
                output[3] = (byte) (1213995548 >>> 17);
                output[4] = (byte) (-2048712076 >>> 18);
                output[5] = (byte) (1769173202 >>> 1);
                output[6] = (byte) (-1740119374 >>> 22);
                output[7] = (byte) (-746809785 >>> 19);
                output[8] = (byte) (1272362710 >>> 7);
                output[9] = (byte) (1256132306 >>> 1);
                output[10] = (byte) (1535495658 >>> 13);
                output[11] = (byte) (-615662547 >>> 7);
                output[12] = (byte) (2043262608 >>> 10);
                output[13] = (byte) (-648336481 >>> 3);
                output[14] = (byte) (775798566 >>> 24);
                output[15] = (byte) (-1871548694 >>> 5);
                output[16] = (byte) (-1562876507 >>> 8);
                output[17] = (byte) (-557218473 >>> 10);
                output[18] = (byte) (-2050825015 >>> 9);
                output[19] = (byte) (-485555363 >>> 19);
                output[20] = (byte) (-1487403482 >>> 4);
                output[21] = (byte) (-2053190251 >>> 5);
                output[22] = (byte) (1583731546 >>> 16);
                output[23] = (byte) (752756170 >>> 5);
                output[24] = (byte) (309357902 >>> 22);
                output[25] = (byte) (1365100479 >>> 18);
                output[26] = (byte) (1676356097 >>> 11);
                output[27] = (byte) (1884832566 >>> 14);
                output[28] = (byte) (775997015 >>> 21);
                output[29] = (byte) (690855303 >>> 2);
                output[30] = (byte) (-455158226 >>> 4);
                output[31] = (byte) (932913679 >>> 14);
                output[32] = (byte) (-1297007582 >>> 23);
                output[33] = (byte) (-1679218878 >>> 10);
                output[34] = (byte) (84110963 >>> 8);
                output[35] = (byte) (-1255216222 >>> 3);
                output[36] = (byte) (-322993244 >>> 21);
                output[37] = (byte) (184962648 >>> 5);
                output[38] = (byte) (1181684805 >>> 20);
                output[39] = (byte) (346569411 >>> 1);
                output[40] = (byte) (-2115227249 >>> 2);
                output[41] = (byte) (1660310999 >>> 12);
                // Decoded with the default charset, UTF-8 on Android, where bytes of 0x80 and up
                // do not map one to one onto characters.
                return new String(output);
            }
        };

        // Recomputed on every call, with no cached copy.
        return parent.toString();
    }

}
