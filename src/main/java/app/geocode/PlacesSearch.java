/*
 * Adapts PlacesApi to LocationSearch. Each instance builds one client from a locale and a static
 * string, which is assembled once at class initialisation from a byte table. Each lookup asks for
 * up to 20 results and strips null entries from the returned list in place. Any exception is
 * caught and an empty list is returned, so this source never propagates a failure to its caller.
 */
package app.geocode;

import geo.Coordinates;

import places.PlacesApi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class PlacesSearch implements LocationSearch {

    // Assembled from shifted constants when the class is initialised
    public static final String clientSetting = new Object() {
        public int state;

        @Override
        public String toString() {
            state = -2052269805;
            // The anonymous object's toString is called once, right after creation during static
            // initialisation. The array is therefore built only then, and the resulting string is
            // shared by every PlacesSearch instance. Each of the 152 entries keeps only the low
            // eight bits of an unsigned right shift of an int constant, because the byte cast
            // drops the rest.
            byte[] bytes = new byte[152];
            bytes[0] = (byte)(1547838685 >>> 4);
            bytes[1] = (byte)(1573428446 >>> 1);
            bytes[2] = (byte)(1067345830 >>> 4);
            bytes[3] = (byte)(178103594 >>> 10);
            bytes[4] = (byte)(1731644752 >>> 12);
            bytes[5] = (byte)(1624879708 >>> 10);
            bytes[6] = (byte)(-187044829 >>> 5);
            bytes[7] = (byte)(-764952388 >>> 2);
            bytes[8] = (byte)(-185683540 >>> 3);
            bytes[9] = (byte)(1270516242 >>> 22);
            bytes[10] = (byte)(778061062 >>> 17);
            bytes[11] = (byte)(-387563052 >>> 9);
            bytes[12] = (byte)(227819239 >>> 15);
            bytes[13] = (byte)(-1507909526 >>> 23);
            bytes[14] = (byte)(-1483777412 >>> 6);
            bytes[15] = (byte)(1989002096 >>> 3);
            bytes[16] = (byte)(449196968 >>> 3);
            bytes[17] = (byte)(-1455230626 >>> 9);
            bytes[18] = (byte)(2028794569 >>> 18);
            bytes[19] = (byte)(1955055653 >>> 6);
            bytes[20] = (byte)(-1810037683 >>> 10);
            bytes[21] = (byte)(-347206797 >>> 3);
            bytes[22] = (byte)(-652503228 >>> 22);
            bytes[23] = (byte)(1432047844 >>> 1);
            bytes[24] = (byte)(-688284186 >>> 20);
            bytes[25] = (byte)(1516816740 >>> 22);
            bytes[26] = (byte)(-1726541450 >>> 22);
            bytes[27] = (byte)(79959690 >>> 13);
            bytes[28] = (byte)(802790327 >>> 7);
            bytes[29] = (byte)(-219719090 >>> 20);
            bytes[30] = (byte)(1716590623 >>> 7);
            bytes[31] = (byte)(-1466054530 >>> 15);
            bytes[32] = (byte)(218632266 >>> 7);
            bytes[33] = (byte)(-1633189245 >>> 17);
            bytes[34] = (byte)(1307393329 >>> 24);
            bytes[35] = (byte)(1233676649 >>> 3);
            bytes[36] = (byte)(-1997389157 >>> 21);
            bytes[37] = (byte)(-196671777 >>> 13);
            bytes[38] = (byte)(182746227 >>> 1);
            bytes[39] = (byte)(-1340097334 >>> 2);
            bytes[40] = (byte)(-1710607718 >>> 19);
            bytes[41] = (byte)(348790870 >>> 8);
            bytes[42] = (byte)(1872973983 >>> 6);
            bytes[43] = (byte)(1332803413 >>> 4);
            bytes[44] = (byte)(-712561363 >>> 5);
            bytes[45] = (byte)(-707275060 >>> 4);
            bytes[46] = (byte)(-586419420 >>> 3);
            bytes[47] = (byte)(202755026 >>> 6);
            bytes[48] = (byte)(463379499 >>> 9);
            bytes[49] = (byte)(-56028229 >>> 15);
            bytes[50] = (byte)(-1870127964 >>> 17);
            bytes[51] = (byte)(194283317 >>> 5);
            bytes[52] = (byte)(-757622686 >>> 7);
            bytes[53] = (byte)(71952817 >>> 5);
            bytes[54] = (byte)(406519831 >>> 16);
            bytes[55] = (byte)(2102935956 >>> 9);
            bytes[56] = (byte)(-1923752047 >>> 10);
            bytes[57] = (byte)(3058413 >>> 1);
            bytes[58] = (byte)(1035028711 >>> 11);
            bytes[59] = (byte)(2021733165 >>> 18);
            bytes[60] = (byte)(674500463 >>> 21);
            bytes[61] = (byte)(-485619285 >>> 13);
            bytes[62] = (byte)(-824434446 >>> 14);
            bytes[63] = (byte)(-1192453363 >>> 6);
            bytes[64] = (byte)(1998145954 >>> 14);
            bytes[65] = (byte)(628894959 >>> 20);
            bytes[66] = (byte)(1715507604 >>> 2);
            bytes[67] = (byte)(1650049561 >>> 24);
            bytes[68] = (byte)(-1603808567 >>> 6);
            bytes[69] = (byte)(1127036055 >>> 7);
            bytes[70] = (byte)(1873704122 >>> 8);
            bytes[71] = (byte)(997768713 >>> 10);
            bytes[72] = (byte)(-1697634701 >>> 23);
            bytes[73] = (byte)(939394679 >>> 5);
            bytes[74] = (byte)(-587696017 >>> 1);
            bytes[75] = (byte)(348317672 >>> 12);
            bytes[76] = (byte)(-1804303562 >>> 4);
            bytes[77] = (byte)(425539315 >>> 8);
            bytes[78] = (byte)(1625427315 >>> 12);
            bytes[79] = (byte)(1240825424 >>> 1);
            bytes[80] = (byte)(-1359848103 >>> 11);
            bytes[81] = (byte)(-1152238074 >>> 14);
            bytes[82] = (byte)(-1438001329 >>> 23);
            bytes[83] = (byte)(1788526918 >>> 17);
            bytes[84] = (byte)(-1182624967 >>> 6);
            bytes[85] = (byte)(332084924 >>> 14);
            bytes[86] = (byte)(506593794 >>> 4);
            bytes[87] = (byte)(-1942038528 >>> 9);
            bytes[88] = (byte)(-1481421528 >>> 5);
            bytes[89] = (byte)(1570428407 >>> 14);
            bytes[90] = (byte)(-967220361 >>> 14);
            bytes[91] = (byte)(1920073760 >>> 12);
            bytes[92] = (byte)(1411754233 >>> 5);
            bytes[93] = (byte)(-275709139 >>> 3);
            bytes[94] = (byte)(2020439751 >>> 1);
            bytes[95] = (byte)(-311658795 >>> 21);
            bytes[96] = (byte)(-733547786 >>> 12);
            bytes[97] = (byte)(-1443081496 >>> 9);
            bytes[98] = (byte)(1152516821 >>> 12);
            bytes[99] = (byte)(-1783256741 >>> 2);
            bytes[100] = (byte)(-1659584822 >>> 1);
            bytes[101] = (byte)(-1668114107 >>> 22);
            bytes[102] = (byte)(-573640648 >>> 18);
            bytes[103] = (byte)(-1189239583 >>> 10);
            bytes[104] = (byte)(-1269600360 >>> 8);
            bytes[105] = (byte)(-1815382922 >>> 11);
            bytes[106] = (byte)(-2080178481 >>> 12);
            bytes[107] = (byte)(-1819633092 >>> 7);
            bytes[108] = (byte)(435350034 >>> 12);
            bytes[109] = (byte)(-725567168 >>> 18);
            bytes[110] = (byte)(-685757463 >>> 16);
            bytes[111] = (byte)(57172274 >>> 13);
            bytes[112] = (byte)(725845538 >>> 19);
            bytes[113] = (byte)(-546149507 >>> 16);
            bytes[114] = (byte)(234660872 >>> 21);
            bytes[115] = (byte)(423980440 >>> 8);
            bytes[116] = (byte)(211979988 >>> 21);
            bytes[117] = (byte)(-218352484 >>> 20);
            bytes[118] = (byte)(57484644 >>> 20);
            bytes[119] = (byte)(-53059563 >>> 9);
            bytes[120] = (byte)(-1227291190 >>> 5);
            bytes[121] = (byte)(-1506636772 >>> 6);
            bytes[122] = (byte)(-1104276890 >>> 16);
            bytes[123] = (byte)(1489772709 >>> 18);
            bytes[124] = (byte)(42751383 >>> 14);
            bytes[125] = (byte)(1613870100 >>> 16);
            bytes[126] = (byte)(1974291630 >>> 6);
            bytes[127] = (byte)(-1427969258 >>> 12);
            bytes[128] = (byte)(-399274939 >>> 6);
            bytes[129] = (byte)(1982909358 >>> 16);
            bytes[130] = (byte)(54983950 >>> 13);
            bytes[131] = (byte)(553013134 >>> 24);
            bytes[132] = (byte)(-79053105 >>> 13);
            bytes[133] = (byte)(-582383880 >>> 4);
            bytes[134] = (byte)(-334909171 >>> 7);
            bytes[135] = (byte)(299059459 >>> 11);
            bytes[136] = (byte)(1439118919 >>> 7);
            bytes[137] = (byte)(-988642518 >>> 3);
            bytes[138] = (byte)(1711815270 >>> 14);
            bytes[139] = (byte)(-1444364863 >>> 23);
            bytes[140] = (byte)(-2104587215 >>> 5);
            bytes[141] = (byte)(-1206282094 >>> 10);
            bytes[142] = (byte)(-1783572474 >>> 15);
            bytes[143] = (byte)(1923503592 >>> 24);
            bytes[144] = (byte)(2047437254 >>> 8);
            bytes[145] = (byte)(-1292309661 >>> 20);
            bytes[146] = (byte)(1557546001 >>> 18);
            bytes[147] = (byte)(-663821508 >>> 4);
            bytes[148] = (byte)(1261686259 >>> 6);
            bytes[149] = (byte)(1527032925 >>> 1);
            bytes[150] = (byte)(1209660509 >>> 15);
            bytes[151] = (byte)(-2052269805 >>> 10);
            // The String constructor decodes the array with the platform default charset.
            return new String(bytes);
        }
    }.toString();
    /**
     * Every lookup on this instance goes through this one client.
     */
    public final PlacesApi client;

    public PlacesSearch(Locale locale) {
        // Each instance gets its own client built from the given locale and the shared
        // clientSetting string.
        client = new PlacesApi(locale, clientSetting);
    }

    @Override
    public List searchByName(String query) {
        try {
            // Asks for up to 20 results, four times the limit used by the Geocoder-based source.
            List results = client.findByName(query, 20);
            // The list is changed in place, so it must be mutable. If removeAll throws, for
            // example on an unmodifiable list, the catch below turns that into an empty result.
            removeNullEntries(results);
            return results;
        } catch (Exception ignored) {}
        // Any Exception from the client or the clean-up lands here, not only I/O failures. The
        // caller gets an empty list, which FallbackSearch treats as nothing found.
        return new ArrayList();
    }

    @Override
    public List reverseGeocode(double lat, double lng) {
        try {
            // Same 20-result limit and null clean-up as searchByName.
            List results = client.findByLocation(lat, lng, 20);
            removeNullEntries(results);
            return results;
        } catch (Exception ignored) {}
        return new ArrayList();
    }

    /**
     * This source does no query caching; the call has no effect.
     */
    @Override
    public void cacheQuery(String query) {
    }

    @Override
    public List searchInBounds(String query, Coordinates sw, Coordinates ne) {
        try {
            // The bounds go as south-west latitude and longitude, then north-east latitude and
            // longitude, the same order the Geocoder source uses.
            List results = client.findInBounds(query, 20, sw.latitude, sw.longitude, ne.latitude, ne.longitude);
            removeNullEntries(results);
            return results;
        } catch (Exception ignored) {}
        return new ArrayList();
    }

    /**
     * Removes every null element, not just the first. removeAll drops each element the singleton
     * contains, and the singleton contains null. Example: [a, null, b, null] becomes [a, b]. A
     * null list throws NullPointerException, which the calling method's catch absorbs.
     */
    public final void removeNullEntries(List addresses) {
        addresses.removeAll(Collections.singleton(null));
    }
}
