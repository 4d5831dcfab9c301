/*
 * Names four sync modules, each carrying a string built once when the enum initializes. Every name
 * comes from a ModuleNameStrings method that fills a byte array from shifted integer constants and
 * decodes it into a String.
 */
package app.protocol;

public enum SyncModule {
    DATA_DICTIONARY_SYNC_MODULE(ModuleNameStrings.nameDataDictionary()),
    NOTIFICATION_PUSH_APP_MODULE(ModuleNameStrings.nameNotificationPush()),
    CALENDAR_MODULE(ModuleNameStrings.nameCalendar()),
    BTPROXY_MODULE(ModuleNameStrings.nameBtproxy());

    /**
     * Set once in the constructor; getModuleName returns this same string for the life of the enum
     * constant.
     */
    public final String moduleName;

    SyncModule(String name) {
        moduleName = name;
    }

    public String getModuleName() {
        return moduleName;
    }

    /**
     * Four static builders, one per module. Each creates an anonymous object and calls its
     * toString at once, so every call produces a new String.
     */
    public abstract static class ModuleNameStrings {
        public static String nameDataDictionary() {
            return new Object() {
                public int strID;

                @Override
                public String toString() {
                    strID = 1175656451;
                    // The array length fixes the byte count of the name, 18 here, and each slot is
                    // filled exactly once below.
                    byte[] buffer = new byte[18];
                    // Each byte keeps the low 8 bits of an unsigned right shift, so 0x12345678 >>>
                    // 16 gives 0x1234, which the cast turns into byte 0x34. Because the shift is
                    // unsigned, negative constants shift in zeros rather than sign bits.
                    buffer[0] = (byte) (-624586033 >>> 10);
                    buffer[1] = (byte) (-1266261529 >>> 8);
                    buffer[2] = (byte) (244224559 >>> 13);
                    buffer[3] = (byte) (1354922592 >>> 17);
                    buffer[4] = (byte) (209778247 >>> 21);
                    buffer[5] = (byte) (1926466053 >>> 17);
                    buffer[6] = (byte) (-1290614950 >>> 9);
                    buffer[7] = (byte) (-1366102371 >>> 21);
                    buffer[8] = (byte) (205892904 >>> 5);
                    buffer[9] = (byte) (-361817985 >>> 16);
                    buffer[10] = (byte) (-1497925629 >>> 15);
                    buffer[11] = (byte) (-665096856 >>> 22);
                    buffer[12] = (byte) (1869752841 >>> 16);
                    buffer[13] = (byte) (1242902771 >>> 1);
                    buffer[14] = (byte) (1556896014 >>> 22);
                    buffer[15] = (byte) (-445026826 >>> 16);
                    buffer[16] = (byte) (768891063 >>> 21);
                    buffer[17] = (byte) (1175656451 >>> 11);
                    // new String(byte[]) decodes with the platform default charset, so bytes above
                    // 0x7F may decode differently between platforms, while ASCII bytes give one
                    // character each.
                    String temp = new String(buffer);
                    return temp;
                }
            }.toString();
        }

        public static String nameNotificationPush() {
            return new Object() {
                public int strID;

                @Override
                public String toString() {
                    strID = 470783491;
                    // Same scheme as nameDataDictionary, with a 19-byte array.
                    byte[] buffer = new byte[19];
                    buffer[0] = (byte) (1863178147 >>> 13);
                    buffer[1] = (byte) (-1659833121 >>> 1);
                    buffer[2] = (byte) (-1658279765 >>> 22);
                    buffer[3] = (byte) (1624458405 >>> 17);
                    buffer[4] = (byte) (496564270 >>> 18);
                    buffer[5] = (byte) (-1018250504 >>> 19);
                    buffer[6] = (byte) (1663007146 >>> 24);
                    buffer[7] = (byte) (1642252008 >>> 24);
                    buffer[8] = (byte) (854691457 >>> 5);
                    buffer[9] = (byte) (-992782944 >>> 17);
                    buffer[10] = (byte) (-1377783432 >>> 21);
                    buffer[11] = (byte) (206423355 >>> 13);
                    buffer[12] = (byte) (-687330431 >>> 3);
                    buffer[13] = (byte) (123386762 >>> 20);
                    buffer[14] = (byte) (1942240764 >>> 24);
                    buffer[15] = (byte) (-636467948 >>> 22);
                    buffer[16] = (byte) (1981430906 >>> 20);
                    buffer[17] = (byte) (-52371363 >>> 17);
                    buffer[18] = (byte) (470783491 >>> 22);
                    String temp = new String(buffer);
                    return temp;
                }
            }.toString();
        }

        public static String nameCalendar() {
            return new Object() {
                public int strID;

                @Override
                public String toString() {
                    strID = 1196898312;
                    // Same scheme, with an 11-byte array.
                    byte[] buffer = new byte[11];
                    buffer[0] = (byte) (104851525 >>> 20);
                    buffer[1] = (byte) (-1327540507 >>> 23);
                    buffer[2] = (byte) (-2106009367 >>> 9);
                    buffer[3] = (byte) (-2041301416 >>> 20);
                    buffer[4] = (byte) (-1120440707 >>> 15);
                    buffer[5] = (byte) (467345754 >>> 11);
                    buffer[6] = (byte) (-2045429573 >>> 20);
                    buffer[7] = (byte) (717677729 >>> 9);
                    buffer[8] = (byte) (1165690926 >>> 11);
                    buffer[9] = (byte) (-1619365837 >>> 8);
                    buffer[10] = (byte) (1196898312 >>> 7);
                    String temp = new String(buffer);
                    return temp;
                }
            }.toString();
        }

        public static String nameBtproxy() {
            return new Object() {
                public int strID;

                @Override
                public String toString() {
                    strID = 1450821649;
                    // Same scheme, with a 7-byte array.
                    byte[] buffer = new byte[7];
                    buffer[0] = (byte) (509798128 >>> 16);
                    buffer[1] = (byte) (1221422742 >>> 5);
                    buffer[2] = (byte) (-1204693187 >>> 23);
                    buffer[3] = (byte) (1914320657 >>> 24);
                    buffer[4] = (byte) (1690613712 >>> 7);
                    buffer[5] = (byte) (315657155 >>> 3);
                    buffer[6] = (byte) (1450821649 >>> 16);
                    String temp = new String(buffer);
                    return temp;
                }
            }.toString();
        }
    }
}
