/*
 * Holds constants and string builders for the BLE protocol: three 128-bit service UUIDs expanded
 * from 16-bit short ids, a custom service UUID, two fixed byte sequences, two prefixing helpers
 * and five methods that rebuild strings from int tables. All members are static and independent,
 * and none reads another's state, so they can be used in any order. Each string builder returns a
 * new String on every call rather than keeping one in a field.
 */
package app.protocol;

import java.util.UUID;

public final class BleConstants {

    /**
     * Substitutes the 16-bit id into the Bluetooth base UUID template, so "FE86" gives
     * 0000FE86-0000-1000-8000-00805f9b34fb; UUID.fromString ignores case, so toString() prints the
     * hex digits in lower case.
     */
    public static final UUID SERVICE_FE86 = UUID.fromString(String.format("0000%s-0000-1000-8000-00805f9b34fb", "FE86"));
    public static final UUID SERVICE_FE01 = UUID.fromString(String.format("0000%s-0000-1000-8000-00805f9b34fb", "FE01"));
    public static final UUID SERVICE_FE02 =  UUID.fromString(String.format("0000%s-0000-1000-8000-00805f9b34fb", "FE02"));

    /**
     * A full 128-bit UUID parsed as written, not derived from the base template; a malformed
     * string here would throw IllegalArgumentException while the class initializes.
     */
    public static final UUID CUSTOM_SERVICE_UUID =  UUID.fromString("82FF3820-8411-400C-B85A-55BDB32CF060");

    /**
     * Fixed sequences of two and four bytes; the (byte) casts are needed because 0x86 and 0xA0 lie
     * outside the signed byte range.
     */
    public static final byte[] PREFIX_BYTES = {(byte)0x00, (byte)0x07};
    public static final byte[] SUFFIX_BYTES = {(byte)0x00, (byte)0x01, (byte)0x86, (byte)0xA0};

    // The following strings are assembled at runtime from shifted int constants.
    public static String decodeTwentyCharString() {
        // Creates a throwaway anonymous object and calls its toString at once, so the 20-byte
        // array below is rebuilt on every call.
        return new Object() {
            public int seed;

            @Override
            public String toString() {
                seed = -2127924104;
                // Each entry shifts an int right with >>>, which fills with zeros so negative ints
                // shift as unsigned, and the (byte) cast keeps only the low 8 bits; for example
                // (byte)(0x12345678 >>> 8) keeps 0x56.
                byte[] buf = {(byte) (-52132730 >>> 9), (byte) (-679298518 >>> 7), (byte) (-2144464949 >>> 13),
                        (byte) (-1188997925 >>> 23), (byte) (308604408 >>> 5), (byte) (-2084509754 >>> 19),
                        (byte) (1018165074 >>> 23), (byte) (-487309005 >>> 12), (byte) (1767008583 >>> 24),
                        (byte) (-1177242112 >>> 23), (byte) (-2139112937 >>> 7), (byte) (-1496431452 >>> 13),
                        (byte) (-642554209 >>> 4), (byte) (828952176 >>> 23), (byte) (-340998314 >>> 19),
                        (byte) (1403388182 >>> 19), (byte) (753939146 >>> 1), (byte) (885159023 >>> 11),
                        (byte) (-1449783377 >>> 18), (byte) (-2127924104 >>> 8)};
                // new String(byte[]) decodes with the platform default charset, so the result has
                // 20 characters only when each byte maps to one character.
                return new String(buf);
            }
        }.toString();
    }

    public static String decodeSixtyFourCharString() {
        // Same shift-and-cast scheme as decodeTwentyCharString, over a 64-entry table.
        return new Object() {
            public int seed;

            @Override
            public String toString() {
                seed = -387572060;
                byte[] buf = {(byte) (687945950 >>> 2), (byte) (809631939 >>> 16), (byte) (-896004494 >>> 15),
                        (byte) (561569887 >>> 23), (byte) (437902012 >>> 19), (byte) (1542881669 >>> 3),
                        (byte) (135293035 >>> 5), (byte) (-1054777752 >>> 15), (byte) (-722016633 >>> 1),
                        (byte) (1295651184 >>> 6), (byte) (-141478685 >>> 8), (byte) (-582895087 >>> 11),
                        (byte) (1781827627 >>> 16), (byte) (1809044020 >>> 3), (byte) (651976255 >>> 21),
                        (byte) (1548884853 >>> 11), (byte) (26664478 >>> 19), (byte) (-1930161594 >>> 22),
                        (byte) (281156711 >>> 7), (byte) (136468434 >>> 15), (byte) (-399478115 >>> 9),
                        (byte) (919784165 >>> 24), (byte) (908666410 >>> 24), (byte) (1178485258 >>> 21),
                        (byte) (1695475622 >>> 18), (byte) (-1214826891 >>> 8), (byte) (-1933501736 >>> 22),
                        (byte) (953242403 >>> 18), (byte) (-1910880672 >>> 1), (byte) (-1835482817 >>> 10),
                        (byte) (-1534764858 >>> 17), (byte) (-714673465 >>> 13), (byte) (-623742041 >>> 9),
                        (byte) (1639767663 >>> 10), (byte) (-240079228 >>> 1), (byte) (-2110666811 >>> 16),
                        (byte) (-1130744207 >>> 8), (byte) (-426038635 >>> 15), (byte) (-38761524 >>> 9),
                        (byte) (1984018574 >>> 16), (byte) (2087679593 >>> 17), (byte) (1021458725 >>> 18),
                        (byte) (-534222814 >>> 9), (byte) (-206931740 >>> 2), (byte) (1645285476 >>> 19),
                        (byte) (856474615 >>> 14), (byte) (820524341 >>> 13), (byte) (443944191 >>> 6),
                        (byte) (1075406583 >>> 5), (byte) (409229255 >>> 23), (byte) (183191149 >>> 8),
                        (byte) (-787417281 >>> 14), (byte) (1256465278 >>> 4), (byte) (-2016606602 >>> 5),
                        (byte) (-390459271 >>> 6), (byte) (120103419 >>> 21), (byte) (1150894489 >>> 8),
                        (byte) (1160913607 >>> 16), (byte) (-1457565287 >>> 3), (byte) (2022331501 >>> 1),
                        (byte) (-207047255 >>> 13), (byte) (-1446448541 >>> 19), (byte) (1400376850 >>> 6),
                        (byte) (-387572060 >>> 18)};
                // Decoded with the platform default charset, as in the other builders.
                return new String(buf);
            }
        }.toString();
    }

    /**
     * The app id the health group request names (RequestData). The first commit does not hold it,
     * so it answers "".
     */
    public static String getAppId() {
        return "";
    }

    /**
     * Joins a fixed prefix and the argument with an underscore: addPrefix0c106b95("abc") returns
     * "0c106b95-d83a_abc", and a null argument becomes the text "null" through string
     * concatenation.
     */
    public static final String addPrefix0c106b95(String str) {
        return "0c106b95-d83a" + "_" + str;
    }

    /**
     * Same pattern with its own prefix: addPrefix38cb2463("abc") returns "38cb2463-a271_abc".
     */
    public static final String addPrefix38cb2463(String str) {
        return "38cb2463-a271" + "_" + str;
    }

    public static String decodeSeventeenCharString() {
        // Same shift-and-cast scheme, here with a 17-entry table.
        return new Object() {
            public int seed;

            @Override
            public String toString() {
                seed = -101604644;
                byte[] buf = {(byte) (402857610 >>> 11), (byte) (668785623 >>> 6), (byte) (-1701913842 >>> 9),
                        (byte) (-418811025 >>> 11), (byte) (-1802580722 >>> 5), (byte) (1973439929 >>> 24),
                        (byte) (1775794093 >>> 14), (byte) (2116796164 >>> 11), (byte) (1448895830 >>> 20),
                        (byte) (1514465814 >>> 22), (byte) (598969264 >>> 6), (byte) (-1738001407 >>> 7),
                        (byte) (1658676720 >>> 8), (byte) (820507962 >>> 23), (byte) (-849290834 >>> 9),
                        (byte) (-1642317205 >>> 7), (byte) (-101604644 >>> 10)};
                return new String(buf);
            }
        }.toString();
    }

    public static String decodeTwentyFiveCharString() {
        // Same scheme with a 25-entry table, built fresh on each call.
        return new Object() {
            public int seed;

            @Override
            public String toString() {
                seed = 2025649003;
                byte[] buf = {(byte) (44222073 >>> 9), (byte) (-1304977645 >>> 15), (byte) (977876640 >>> 7),
                        (byte) (249750053 >>> 12), (byte) (646836565 >>> 20), (byte) (-118762412 >>> 17),
                        (byte) (774641183 >>> 4), (byte) (1910332227 >>> 18), (byte) (-860869203 >>> 21),
                        (byte) (-749912828 >>> 19), (byte) (1737970969 >>> 15), (byte) (-1529790752 >>> 17),
                        (byte) (1852132138 >>> 16), (byte) (234281047 >>> 6), (byte) (2013144792 >>> 1),
                        (byte) (237451077 >>> 4), (byte) (1750573144 >>> 24), (byte) (-552968954 >>> 9),
                        (byte) (1392923019 >>> 2), (byte) (-1683684100 >>> 19), (byte) (-1764495865 >>> 5),
                        (byte) (955380453 >>> 1), (byte) (1985722299 >>> 7), (byte) (-1641110507 >>> 22),
                        (byte) (2025649003 >>> 15)};
                return new String(buf);
            }
        }.toString();
    }

    public static String decodeTwentyTwoCharString() {
        // Same scheme with a 22-entry table; like the other builders it is recomputed each time it
        // is called.
        return new Object() {
            public int seed;

            @Override
            public String toString() {
                seed = 1271140839;
                byte[] buf = {(byte) (712197030 >>> 11), (byte) (1063118566 >>> 14), (byte) (175128944 >>> 3),
                        (byte) (256553195 >>> 1), (byte) (926269419 >>> 23), (byte) (-92218809 >>> 6),
                        (byte) (974422258 >>> 23), (byte) (-861343667 >>> 21), (byte) (-1654811768 >>> 10),
                        (byte) (-1583389236 >>> 8), (byte) (-2139235724 >>> 10), (byte) (-879072970 >>> 8),
                        (byte) (417686577 >>> 22), (byte) (1695369011 >>> 24), (byte) (-573940547 >>> 9),
                        (byte) (548362382 >>> 6), (byte) (-1170547535 >>> 23), (byte) (-1675089553 >>> 22),
                        (byte) (645063057 >>> 16), (byte) (-1394615089 >>> 17), (byte) (-1182634235 >>> 5),
                        (byte) (1271140839 >>> 2)};
                return new String(buf);
            }
        }.toString();
    }
}
