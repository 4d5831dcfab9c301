/*
 * Holds the app's shared constants and a set of replaceable suppliers, all reached through static
 * members. Class initialization runs the field initializers top to bottom: each anonymous-object
 * text fills a byte array from right-shifted integer literals and turns it into a String once, the
 * Base64 fields decode once, the colors are parsed, and the static block puts seven entries into
 * labelTexts. The 43 fields built with Suppliers.asSupplier each have exactly one load method,
 * which overwrites that field with a constant supplier of a decoded text and returns it, so a
 * field read or getSupplier call gives a different object before and after that load. The forty
 * resource-text fields stay null until loadStrings is given a Context. The getText methods rebuild
 * their text on every call, while the action, key and package members return fixed literals.
 */
package app.config2;

import android.Manifest;
import android.content.Context;
import android.graphics.Color;
import android.util.Base64;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.util.Supplier;

import app.plugin.AppUtils;
import app.lookup8.Suppliers;

import com.mc.xiaomi1.R;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

// Most texts here are rebuilt at runtime from shifted integer constants.
public final class AppConfig {
    /**
     * Forty localized texts, from here through externalSyncTrialFailed, start as null and get
     * values only from loadStrings, which assigns every one of them from string resources. Any
     * read before a successful loadStrings sees null.
     */
    public static String purchaseChecking = null;
    public static String purchaseCheckingWait = null;
    public static String inAppResponseSuccess = null;
    public static String inAppResponseSuccessTitle = null;
    public static String inAppResponseVerificationFailed = null;
    public static String inAppResponseSuccessHint = null;
    public static String inAppUserAlreadyBought = null;
    public static String inAppUserCanceled = null;
    public static String inAppErrorGeneric = null;
    public static String versionFree = null;
    public static String versionPro = null;
    public static String noPurchaseFound = null;
    public static String aPurchaseFound = null;
    public static String noPurchaseFoundPlay = null;
    public static String versionAds = null;
    public static String bleDeviceInvalid = null;
    public static String contactMe = null;
    public static String supportWriteEmail = null;
    public static String buttonContinue = null;
    public static String noticeAlertTitle = null;
    public static String helpLabel = null;
    public static String licenseNeedCheck = null;
    public static String disclaimerTitle = null;
    public static String purchaseNotFound = null;
    public static String purchaseIncompleteData = null;
    public static String licensePlayStoreNotConnected = null;
    public static String adsEnableTitle = null;
    public static String adsEnableMessage = null;
    public static String licenseAccountHint = null;
    public static String inAppPurchaseStartFailedTitle = null;
    public static String inAppPurchaseStartFailed = null;
    public static String proOnly = null;
    public static String unableCheckExistingLicense = null;
    public static String buyAppDiscountNotice = null;
    public static String hmPurchaseRefund = null;
    public static String hmPurchasePlayStore = null;
    public static String externalSyncBuyTitle = null;
    public static String externalSyncBuy = null;
    public static String externalSyncTrialStarted = null;
    public static String externalSyncTrialFailed = null;
    /**
     * Sixteen raw bytes written with (byte) casts wherever a value is above 0x7f; for example
     * (byte) 0xa7 stores -89. The final modifier fixes only the array reference, so every reader
     * shares the same sixteen elements, and a write through any reference is seen by all.
     */
    public static final byte[] encodedStringAValue = new byte[]{
            (byte) 0xa7, (byte) 0xed, 0x11, (byte) 0xad, 0x56, 0x6a, (byte) 0xe1,
            0x1e, (byte) 0xfb, (byte) 0x91, 0x3d, (byte) 0xb5, (byte) 0xac, 0x5f,
            0x78, (byte) 0xcb
    };
    /**
     * Built once at class initialization. The anonymous Object's toString fills a 17-byte array,
     * each element taking the low eight bits of an int literal shifted right without sign, and new
     * String(byte[]) decodes it with the platform default charset, which is UTF-8 on Android. The
     * trailing toString() call is what puts the String into the field. For instance,
     * (byte)(0x12345678 >>> 8) keeps 0x56. With no shift above 24 here, the sign fill never
     * reaches bits n to n+7, so >>> and >> would give the same byte.
     */
    public static final String textLowerB = new Object() {
        int seed;

        @Override
        public String toString() {
            // The seed literal matches the constant of the last element. The returned String
            // depends only on the array contents.
            seed = -163995106;
            // Seventeen bytes decode to at most seventeen chars under UTF-8, because neither a
            // multi-byte sequence nor an invalid byte ever yields more chars than bytes.
            byte[] encoded = new byte[17];
            encoded[0] = (byte) (147201859 >>> 17);
            encoded[1] = (byte) (-1258496428 >>> 9);
            encoded[2] = (byte) (-1225550216 >>> 23);
            encoded[3] = (byte) (576542251 >>> 17);
            encoded[4] = (byte) (-153398702 >>> 20);
            encoded[5] = (byte) (1677599755 >>> 24);
            encoded[6] = (byte) (783125402 >>> 24);
            encoded[7] = (byte) (-1933083234 >>> 12);
            encoded[8] = (byte) (1638561064 >>> 24);
            encoded[9] = (byte) (-1660340612 >>> 22);
            encoded[10] = (byte) (-350632075 >>> 19);
            encoded[11] = (byte) (-1812263676 >>> 5);
            encoded[12] = (byte) (-363279442 >>> 6);
            encoded[13] = (byte) (407743913 >>> 13);
            encoded[14] = (byte) (759390602 >>> 8);
            encoded[15] = (byte) (947381353 >>> 23);
            encoded[16] = (byte) (-163995106 >>> 15);
            return new String(encoded);
        }
    }.toString();
    /**
     * A 20-byte text decoded once at class load by the same shift-and-cast scheme as textLowerB.
     * The field is final and the String does not keep the array, so the value stays fixed for the
     * life of the class.
     */
    public static final String textLowerC = new Object() {
        int seed;

        @Override
        public String toString() {
            seed = -1177307359;
            byte[] encoded = new byte[20];
            encoded[0] = (byte) (1281707609 >>> 21);
            encoded[1] = (byte) (-499669048 >>> 15);
            encoded[2] = (byte) (1903816096 >>> 5);
            encoded[3] = (byte) (793481265 >>> 14);
            encoded[4] = (byte) (-690248107 >>> 17);
            encoded[5] = (byte) (1303385660 >>> 4);
            encoded[6] = (byte) (1284075835 >>> 11);
            encoded[7] = (byte) (1244183425 >>> 7);
            encoded[8] = (byte) (1367684447 >>> 18);
            encoded[9] = (byte) (927893450 >>> 20);
            encoded[10] = (byte) (-1637667429 >>> 16);
            encoded[11] = (byte) (-1629311584 >>> 2);
            encoded[12] = (byte) (1227791519 >>> 16);
            encoded[13] = (byte) (-1238947240 >>> 20);
            encoded[14] = (byte) (1890249678 >>> 9);
            encoded[15] = (byte) (1357459229 >>> 17);
            encoded[16] = (byte) (-253277083 >>> 12);
            encoded[17] = (byte) (-485277251 >>> 2);
            encoded[18] = (byte) (-1799857246 >>> 6);
            encoded[19] = (byte) (-1177307359 >>> 23);
            return new String(encoded);
        }
    }.toString();
    /**
     * Another 20-byte text. Its shifts run from 1 to 24 bits, so each element reads its own window
     * of its literal, and editing one literal changes only that one byte of the result.
     */
    public static final String textLowerD = new Object() {
        int seed;

        @Override
        public String toString() {
            seed = -2024068517;
            byte[] encoded = new byte[20];
            encoded[0] = (byte) (742876726 >>> 4);
            encoded[1] = (byte) (-37755472 >>> 18);
            encoded[2] = (byte) (1040767882 >>> 9);
            encoded[3] = (byte) (-2049018021 >>> 21);
            encoded[4] = (byte) (1049848862 >>> 11);
            encoded[5] = (byte) (-657350126 >>> 22);
            encoded[6] = (byte) (-877742380 >>> 22);
            encoded[7] = (byte) (-866372369 >>> 1);
            encoded[8] = (byte) (-1776892552 >>> 20);
            encoded[9] = (byte) (60352647 >>> 9);
            encoded[10] = (byte) (-1109419789 >>> 6);
            encoded[11] = (byte) (1900618960 >>> 1);
            encoded[12] = (byte) (59475548 >>> 1);
            encoded[13] = (byte) (-1802649586 >>> 10);
            encoded[14] = (byte) (1763601100 >>> 24);
            encoded[15] = (byte) (733591950 >>> 2);
            encoded[16] = (byte) (921279897 >>> 17);
            encoded[17] = (byte) (936292459 >>> 13);
            encoded[18] = (byte) (-482787418 >>> 15);
            encoded[19] = (byte) (-2024068517 >>> 11);
            return new String(encoded);
        }
    }.toString();
    /**
     * Twenty raw bytes. Entries above 0x7f need the (byte) cast to compile, so (byte) 0xb0 is
     * stored as -80. As with encodedStringAValue, final pins only the array reference, not its
     * elements.
     */
    public static final byte[] encodedBytesE = new byte[]{
            (byte) 0xb0, 0x2b, (byte) 0xd0, 0x14, 0x1f, (byte) 0xfb, (byte) 0xcf,
            (byte) 0xd3, 0x5f, 0x7c, 0x24, 0xd, 0x75, 0x27, 0x3f, (byte) 0x91,
            5, 0x16, (byte) 0xa0, (byte) 0xf2
    };
    /**
     * Eight entries in fixed order. Indexes 0 to 3 are single letters. Index 4 is a one-byte text
     * decoded at class load from bits 16 to 23 of its literal. Indexes 5 to 7 are punctuation
     * marks. Code that indexes this array depends on that order, and since the array is final but
     * writable, a store into it is seen by every reader.
     */
    public static final String[] tokens = new String[]{
            "A", "B", "C", "D", new Object() {
                int seed;

                @Override
                public String toString() {
                    seed = (int) 123729309;
                    byte[] encoded = new byte[1];
                    encoded[0] = (byte) (123729309 >>> 16);
                    return new String(encoded);
                }
            }.toString(), "|", "%", "&"
    };
    /**
     * Starts as a supplier wrapping a new SupplierProviderA. loadSupplierLowerM later replaces it
     * with a constant supplier of LabelSource.value(), and getSupplierA returns whichever one is
     * current. The field is not final, so readers that keep their own copy miss a later
     * replacement.
     */
    public static Supplier supplierA = Suppliers.asSupplier(new SupplierProviderA());
    /**
     * Package names of messaging apps that NotificationRule matches. The first commit holds none of
     * their texts; like the other hidden texts, each answers "".
     */
    public static Supplier supplierS = Suppliers.constantSupplier("");
    /**
     * Like supplierS, these seven start as constant suppliers of the empty string, and no method
     * in this class reassigns any of them.
     */
    public static Supplier supplierT = Suppliers.constantSupplier("");
    public static Supplier supplierU = Suppliers.constantSupplier("");
    public static Supplier supplierW = Suppliers.constantSupplier("");
    public static Supplier supplierX = Suppliers.constantSupplier("");
    public static Supplier supplierY = Suppliers.constantSupplier("");
    public static Supplier supplierZ = Suppliers.constantSupplier("");
    public static Supplier supplierU1 = Suppliers.constantSupplier("");
    /** The keys of the rules for the phone's own SMS app and for generic (calendar) notifications. */
    public static final String SMS_PACKAGE = "sms";
    public static final String GENERIC_PACKAGE = "generic";
    /** The Alexa app, whose notifications get a rule of their own. */
    public static final String ALEXA_PACKAGE = "com.amazon.dee.app";
    /**
     * Parsed at class load. Color.parseColor reads #RRGGBB as fully opaque, so this holds the ARGB
     * int 0xFFE91E63. A malformed literal would throw IllegalArgumentException during class
     * initialization, and every later use of AppConfig would then fail.
     */
    public static final int colorH = Color.parseColor("#E91E63");
    /**
     * Hex digits are accepted in lower case, so "#60ceff" parses to the opaque int 0xFF60CEFF.
     */
    public static final int colorI = Color.parseColor("#60ceff");
    /**
     * Color.rgb sets alpha to 255, so (244, 117, 117) gives 0xFFF47575, an opaque value of the
     * same kind as the parsed colors around it.
     */
    public static final int colorJ = Color.rgb(244, 117, 117);
    /**
     * These four parsed colors are plain opaque ARGB ints as well, so they compare with == against
     * other color ints and can be passed wherever an int color is expected.
     */
    public static final int colorK = Color.parseColor("#F44336");
    public static final int colorL = Color.parseColor("#FF1744");
    public static final int colorM = Color.parseColor("#FF5722");
    public static final int colorN = Color.parseColor("#00C853");
    /**
     * A 24-byte text decoded once at class load from shifted literals. Its shifts stay between 1
     * and 24, so each byte is bits n to n+7 of its literal.
     */
    public static final String textLowerO = new Object() {
        int seed;

        @Override
        public String toString() {
            seed = (int) 1499738393;
            byte[] encoded = new byte[24];
            encoded[0] = (byte) (935746335 >>> 3);
            encoded[1] = (byte) (347307345 >>> 11);
            encoded[2] = (byte) (325807469 >>> 8);
            encoded[3] = (byte) (-128165817 >>> 17);
            encoded[4] = (byte) (-957498405 >>> 13);
            encoded[5] = (byte) (-981103268 >>> 10);
            encoded[6] = (byte) (194719264 >>> 8);
            encoded[7] = (byte) (-345400263 >>> 19);
            encoded[8] = (byte) (-153986463 >>> 17);
            encoded[9] = (byte) (-2001288100 >>> 9);
            encoded[10] = (byte) (1640896531 >>> 24);
            encoded[11] = (byte) (-904468252 >>> 12);
            encoded[12] = (byte) (-575514121 >>> 15);
            encoded[13] = (byte) (-1067047509 >>> 13);
            encoded[14] = (byte) (389581128 >>> 23);
            encoded[15] = (byte) (-985208935 >>> 9);
            encoded[16] = (byte) (-27562963 >>> 14);
            encoded[17] = (byte) (1212075639 >>> 5);
            encoded[18] = (byte) (1354131924 >>> 5);
            encoded[19] = (byte) (-326359870 >>> 1);
            encoded[20] = (byte) (-2069924735 >>> 8);
            encoded[21] = (byte) (793826049 >>> 9);
            encoded[22] = (byte) (995381892 >>> 23);
            encoded[23] = (byte) (1499738393 >>> 22);
            return new String(encoded);
        }
    }.toString();
    /**
     * Computed once at class load through AppUtils.decode rather than android.util.Base64, so a
     * change to that helper changes this value too. It is final, so the result is fixed after the
     * first use of AppConfig.
     */
    public static final String textLowerP = AppUtils.decode("Y29tLm1jLm1pYmFuZDEuZ2VuZXJpY0FwcA==");
    /**
     * Initial supplier wrapping SupplierProviderC. loadSupplierLowerL later swaps in a constant
     * text, and getSupplierC returns whichever is current.
     */
    public static Supplier supplierC = Suppliers.asSupplier(new SupplierProviderC());
    /**
     * Wraps SupplierProviderO until loadSupplierLowerU replaces it with a constant text supplier.
     */
    public static Supplier supplierO = Suppliers.asSupplier(new SupplierProviderO());
    /**
     * Wraps SupplierProviderA0 until loadSupplierLowerI replaces it.
     */
    public static Supplier supplierA0 = Suppliers.asSupplier(new SupplierProviderA0());
    /**
     * Wraps SupplierProviderE0 until loadSupplierLowerT replaces it.
     */
    public static Supplier supplierE0 = Suppliers.asSupplier(new SupplierProviderE0());
    /**
     * Wraps SupplierProviderF0 until loadSupplierE replaces it with the text of a
     * ByteTextDecoder1.
     */
    public static Supplier supplierF0 = Suppliers.asSupplier(new SupplierProviderF0());
    /**
     * Wraps SupplierProviderG0 until loadSupplierLowerV replaces it.
     */
    public static Supplier supplierG0 = Suppliers.asSupplier(new SupplierProviderG0());
    /**
     * Wraps SupplierProviderI0 until loadSupplierD replaces it with the text of a TextConstantX.
     */
    public static Supplier supplierI0 = Suppliers.asSupplier(new SupplierProviderI0());
    /**
     * Wraps SupplierProviderJ0 until loadSupplierO replaces it.
     */
    public static Supplier supplierJ0 = Suppliers.asSupplier(new SupplierProviderJ0());
    /**
     * Wraps SupplierProviderK0 until loadSupplierLowerF replaces it.
     */
    public static Supplier supplierK0 = Suppliers.asSupplier(new SupplierProviderK0());
    /**
     * Wraps SupplierProviderL until loadSupplierLowerQ replaces it.
     */
    public static Supplier supplierL = Suppliers.asSupplier(new SupplierProviderL());
    /**
     * Starts by wrapping a JsonAdapter, but loadSupplierLowerJ replaces it with a constant text
     * supplier. What get() returns therefore changes kind after that call, and callers cannot rely
     * on the type of the value.
     */
    public static Supplier jsonAdapterSupplier = Suppliers.asSupplier(new JsonAdapter());
    /**
     * Wraps SupplierProviderH0 until loadSupplierLowerD replaces it.
     */
    public static Supplier supplierH0 = Suppliers.asSupplier(new SupplierProviderH0());
    /**
     * Wraps SupplierProviderL0 until loadSupplierI replaces it.
     */
    public static Supplier supplierL0 = Suppliers.asSupplier(new SupplierProviderL0());
    /**
     * Wraps SupplierProviderM0 until loadSupplierLowerP replaces it.
     */
    public static Supplier supplierM0 = Suppliers.asSupplier(new SupplierProviderM0());
    /**
     * Wraps SupplierProviderN0 until loadSupplierLowerN replaces it.
     */
    public static Supplier supplierN0 = Suppliers.asSupplier(new SupplierProviderN0());
    /**
     * A 36-byte text decoded once at class load. Bytes at or above 0x80 would become part of UTF-8
     * sequences or replacement chars, so the String can be shorter than 36.
     */
    public static final String textF = new Object() {
        int seed;

        @Override
        public String toString() {
            seed = (int) 403765821;
            byte[] encoded = new byte[36];
            encoded[0] = (byte) (-496578873 >>> 16);
            encoded[1] = (byte) (-407733747 >>> 15);
            encoded[2] = (byte) (1188731868 >>> 7);
            encoded[3] = (byte) (-176058844 >>> 10);
            encoded[4] = (byte) (1868979338 >>> 16);
            encoded[5] = (byte) (-1416496366 >>> 3);
            encoded[6] = (byte) (1851935965 >>> 16);
            encoded[7] = (byte) (-2033195208 >>> 5);
            encoded[8] = (byte) (2014784827 >>> 8);
            encoded[9] = (byte) (211795339 >>> 21);
            encoded[10] = (byte) (-83456054 >>> 13);
            encoded[11] = (byte) (1661139145 >>> 1);
            encoded[12] = (byte) (1054134663 >>> 3);
            encoded[13] = (byte) (767732114 >>> 24);
            encoded[14] = (byte) (-1784735145 >>> 7);
            encoded[15] = (byte) (-1748865289 >>> 9);
            encoded[16] = (byte) (-1725747110 >>> 23);
            encoded[17] = (byte) (1769636640 >>> 3);
            encoded[18] = (byte) (763862684 >>> 24);
            encoded[19] = (byte) (-1733621335 >>> 22);
            encoded[20] = (byte) (-959367658 >>> 21);
            encoded[21] = (byte) (-145965939 >>> 13);
            encoded[22] = (byte) (-1821091754 >>> 6);
            encoded[23] = (byte) (-1415307174 >>> 1);
            encoded[24] = (byte) (-1774799774 >>> 20);
            encoded[25] = (byte) (-1180702476 >>> 19);
            encoded[26] = (byte) (-1059737309 >>> 7);
            encoded[27] = (byte) (-324324579 >>> 21);
            encoded[28] = (byte) (-721063479 >>> 3);
            encoded[29] = (byte) (1730798004 >>> 21);
            encoded[30] = (byte) (-1937153910 >>> 21);
            encoded[31] = (byte) (1067331901 >>> 7);
            encoded[32] = (byte) (-968278057 >>> 21);
            encoded[33] = (byte) (202953328 >>> 14);
            encoded[34] = (byte) (-1932831631 >>> 18);
            encoded[35] = (byte) (403765821 >>> 23);
            return new String(encoded);
        }
    }.toString();
    /**
     * Another 36-byte text built once at class load by the same scheme. It is independent of textF
     * even though the two have the same length.
     */
    public static final String textG = new Object() {
        int seed;

        @Override
        public String toString() {
            seed = (int) 1614990695;
            byte[] encoded = new byte[36];
            encoded[0] = (byte) (-1486639930 >>> 5);
            encoded[1] = (byte) (1852729670 >>> 9);
            encoded[2] = (byte) (1885495701 >>> 2);
            encoded[3] = (byte) (-1354342744 >>> 12);
            encoded[4] = (byte) (-1885807497 >>> 15);
            encoded[5] = (byte) (-434746091 >>> 21);
            encoded[6] = (byte) (857906637 >>> 19);
            encoded[7] = (byte) (485399051 >>> 7);
            encoded[8] = (byte) (1957992870 >>> 18);
            encoded[9] = (byte) (696591103 >>> 18);
            encoded[10] = (byte) (-127395163 >>> 17);
            encoded[11] = (byte) (482183004 >>> 10);
            encoded[12] = (byte) (-604464065 >>> 7);
            encoded[13] = (byte) (-1360534820 >>> 4);
            encoded[14] = (byte) (-23828192 >>> 9);
            encoded[15] = (byte) (1279712821 >>> 13);
            encoded[16] = (byte) (717907023 >>> 8);
            encoded[17] = (byte) (866954757 >>> 24);
            encoded[18] = (byte) (767735439 >>> 24);
            encoded[19] = (byte) (286660146 >>> 12);
            encoded[20] = (byte) (-563969912 >>> 16);
            encoded[21] = (byte) (909907068 >>> 24);
            encoded[22] = (byte) (-1938810329 >>> 17);
            encoded[23] = (byte) (-555433259 >>> 4);
            encoded[24] = (byte) (-698717247 >>> 20);
            encoded[25] = (byte) (1727311042 >>> 21);
            encoded[26] = (byte) (-858691202 >>> 21);
            encoded[27] = (byte) (1666765603 >>> 20);
            encoded[28] = (byte) (224549364 >>> 22);
            encoded[29] = (byte) (-1141732144 >>> 5);
            encoded[30] = (byte) (-1518549742 >>> 9);
            encoded[31] = (byte) (-1561185436 >>> 7);
            encoded[32] = (byte) (-17331073 >>> 6);
            encoded[33] = (byte) (-1826797089 >>> 20);
            encoded[34] = (byte) (-2031989566 >>> 21);
            encoded[35] = (byte) (1614990695 >>> 6);
            return new String(encoded);
        }
    }.toString();
    /**
     * A 28-byte text built once at class load from shifted literals.
     */
    public static final String textH = new Object() {
        int seed;

        @Override
        public String toString() {
            seed = (int) 99852054;
            byte[] encoded = new byte[28];
            encoded[0] = (byte) (-981782036 >>> 7);
            encoded[1] = (byte) (-675852823 >>> 5);
            encoded[2] = (byte) (1538718513 >>> 15);
            encoded[3] = (byte) (-517058635 >>> 16);
            encoded[4] = (byte) (2120700677 >>> 16);
            encoded[5] = (byte) (321438140 >>> 2);
            encoded[6] = (byte) (-607995597 >>> 22);
            encoded[7] = (byte) (-1959010484 >>> 19);
            encoded[8] = (byte) (-1380858455 >>> 18);
            encoded[9] = (byte) (-276410035 >>> 12);
            encoded[10] = (byte) (-1845863386 >>> 9);
            encoded[11] = (byte) (-712683107 >>> 18);
            encoded[12] = (byte) (746511409 >>> 9);
            encoded[13] = (byte) (-1562346808 >>> 1);
            encoded[14] = (byte) (-1302433204 >>> 8);
            encoded[15] = (byte) (-1260464069 >>> 17);
            encoded[16] = (byte) (708093033 >>> 15);
            encoded[17] = (byte) (-1520881526 >>> 14);
            encoded[18] = (byte) (1281550237 >>> 12);
            encoded[19] = (byte) (1856874178 >>> 1);
            encoded[20] = (byte) (1845867795 >>> 21);
            encoded[21] = (byte) (-1761229864 >>> 20);
            encoded[22] = (byte) (292799554 >>> 16);
            encoded[23] = (byte) (1111586130 >>> 11);
            encoded[24] = (byte) (-1471451806 >>> 8);
            encoded[25] = (byte) (672689627 >>> 14);
            encoded[26] = (byte) (786480411 >>> 17);
            encoded[27] = (byte) (99852054 >>> 11);
            return new String(encoded);
        }
    }.toString();
    /**
     * A 28-byte text like textH, with its own literals, built once at class load.
     */
    public static final String textI = new Object() {
        int seed;

        @Override
        public String toString() {
            seed = (int) 317650614;
            byte[] encoded = new byte[28];
            encoded[0] = (byte) (837354426 >>> 23);
            encoded[1] = (byte) (-1146913264 >>> 11);
            encoded[2] = (byte) (914053973 >>> 6);
            encoded[3] = (byte) (-28365290 >>> 8);
            encoded[4] = (byte) (-1618556102 >>> 3);
            encoded[5] = (byte) (1226568943 >>> 14);
            encoded[6] = (byte) (-382411781 >>> 6);
            encoded[7] = (byte) (965115330 >>> 12);
            encoded[8] = (byte) (-660379851 >>> 11);
            encoded[9] = (byte) (1523803418 >>> 8);
            encoded[10] = (byte) (785449281 >>> 24);
            encoded[11] = (byte) (-644476694 >>> 12);
            encoded[12] = (byte) (-1771149259 >>> 16);
            encoded[13] = (byte) (-2144015583 >>> 3);
            encoded[14] = (byte) (-441951093 >>> 6);
            encoded[15] = (byte) (1541830815 >>> 22);
            encoded[16] = (byte) (718455560 >>> 17);
            encoded[17] = (byte) (1348783896 >>> 16);
            encoded[18] = (byte) (-2042590864 >>> 3);
            encoded[19] = (byte) (-1960210185 >>> 10);
            encoded[20] = (byte) (2118986936 >>> 5);
            encoded[21] = (byte) (-1818701771 >>> 19);
            encoded[22] = (byte) (-2091377427 >>> 19);
            encoded[23] = (byte) (-1570535542 >>> 16);
            encoded[24] = (byte) (-1235352332 >>> 23);
            encoded[25] = (byte) (566687284 >>> 12);
            encoded[26] = (byte) (-47190942 >>> 5);
            encoded[27] = (byte) (317650614 >>> 4);
            return new String(encoded);
        }
    }.toString();
    /**
     * A 10-byte text. The literal 181158 shifted by 3 shows that a small literal with a small
     * shift works the same way as the large ones, because only the low eight bits of each shift
     * result survive.
     */
    public static final String textJ = new Object() {
        int seed;

        @Override
        public String toString() {
            seed = (int) 266703592;
            byte[] encoded = new byte[10];
            encoded[0] = (byte) (464530201 >>> 22);
            encoded[1] = (byte) (-178867509 >>> 1);
            encoded[2] = (byte) (181158 >>> 3);
            encoded[3] = (byte) (1882120339 >>> 16);
            encoded[4] = (byte) (618613828 >>> 17);
            encoded[5] = (byte) (875454899 >>> 13);
            encoded[6] = (byte) (-1418802054 >>> 19);
            encoded[7] = (byte) (1392400479 >>> 6);
            encoded[8] = (byte) (-881542267 >>> 19);
            encoded[9] = (byte) (266703592 >>> 10);
            return new String(encoded);
        }
    }.toString();
    /**
     * A 15-byte text decoded once. It has no link to getTextK0, which builds a separate 27-byte
     * text on every call.
     */
    public static final String textK = new Object() {
        int seed;

        @Override
        public String toString() {
            seed = (int) 1002074855;
            byte[] encoded = new byte[15];
            encoded[0] = (byte) (-264835443 >>> 12);
            encoded[1] = (byte) (-1325390241 >>> 4);
            encoded[2] = (byte) (746429753 >>> 6);
            encoded[3] = (byte) (-1071766060 >>> 5);
            encoded[4] = (byte) (492845007 >>> 7);
            encoded[5] = (byte) (-232936547 >>> 3);
            encoded[6] = (byte) (-958508628 >>> 20);
            encoded[7] = (byte) (-1327582799 >>> 23);
            encoded[8] = (byte) (-957875407 >>> 20);
            encoded[9] = (byte) (1228822931 >>> 2);
            encoded[10] = (byte) (93875385 >>> 2);
            encoded[11] = (byte) (118195318 >>> 20);
            encoded[12] = (byte) (1816529754 >>> 24);
            encoded[13] = (byte) (-2063993941 >>> 3);
            encoded[14] = (byte) (1002074855 >>> 1);
            return new String(encoded);
        }
    }.toString();
    /**
     * A 17-byte text decoded once. It is separate from getTextL0, which rebuilds a 36-byte text
     * per call.
     */
    public static final String textL = new Object() {
        int seed;

        @Override
        public String toString() {
            seed = (int) 747584568;
            byte[] encoded = new byte[17];
            encoded[0] = (byte) (-1933037888 >>> 17);
            encoded[1] = (byte) (1695573476 >>> 24);
            encoded[2] = (byte) (-1396289166 >>> 3);
            encoded[3] = (byte) (-1620650422 >>> 9);
            encoded[4] = (byte) (1155494092 >>> 17);
            encoded[5] = (byte) (-1327838364 >>> 17);
            encoded[6] = (byte) (1855682727 >>> 11);
            encoded[7] = (byte) (-218974296 >>> 7);
            encoded[8] = (byte) (-245553621 >>> 14);
            encoded[9] = (byte) (-764336968 >>> 2);
            encoded[10] = (byte) (-984036157 >>> 1);
            encoded[11] = (byte) (296603489 >>> 13);
            encoded[12] = (byte) (986014946 >>> 8);
            encoded[13] = (byte) (1405390416 >>> 5);
            encoded[14] = (byte) (773877237 >>> 5);
            encoded[15] = (byte) (788512164 >>> 2);
            encoded[16] = (byte) (747584568 >>> 21);
            return new String(encoded);
        }
    }.toString();
    /**
     * android.util.Base64.decode with flag 0 (DEFAULT) accepts padded input with or without line
     * breaks, and new String then applies the platform charset. An invalid literal would throw
     * IllegalArgumentException at class load.
     */
    public static final String textM = new String(Base64.decode("Y29tLmFtYXpvbi5kZWUuYXBw", 0));
    /**
     * Decoded once at class load in the same way as textM.
     */
    public static final String textN = new String(Base64.decode("Y29tLmlmdHR0LmlmdHR0", 0));
    /**
     * The longest of the four Base64 fields. It is decoded once at class load, like its
     * neighbours.
     */
    public static final String textO = new String(Base64.decode("Y29tLmdvb2dsZS5hbmRyb2lkLmFwcHMuZml0bmVzcw==", 0));
    /**
     * Eight Base64 chars, two of them padding, carry four bytes, so this is the shortest of the
     * Base64 fields.
     */
    public static final String textP = new String(Base64.decode("Y2FsbA==", 0));
    /**
     * A 36-byte text decoded once. It has no link to getTextQ0, which returns a 3-byte text.
     */
    public static final String textQ = new Object() {
        int seed;

        @Override
        public String toString() {
            seed = (int) 590886905;
            byte[] encoded = new byte[36];
            encoded[0] = (byte) (-1355738233 >>> 4);
            encoded[1] = (byte) (1798490875 >>> 15);
            encoded[2] = (byte) (116187444 >>> 10);
            encoded[3] = (byte) (-591310053 >>> 4);
            encoded[4] = (byte) (501025382 >>> 1);
            encoded[5] = (byte) (-322710060 >>> 18);
            encoded[6] = (byte) (976448418 >>> 12);
            encoded[7] = (byte) (901808539 >>> 24);
            encoded[8] = (byte) (1831725096 >>> 16);
            encoded[9] = (byte) (-363095766 >>> 7);
            encoded[10] = (byte) (353963458 >>> 6);
            encoded[11] = (byte) (679592552 >>> 11);
            encoded[12] = (byte) (433024100 >>> 23);
            encoded[13] = (byte) (1121491690 >>> 20);
            encoded[14] = (byte) (-1277676446 >>> 8);
            encoded[15] = (byte) (-80917144 >>> 6);
            encoded[16] = (byte) (-2144127930 >>> 12);
            encoded[17] = (byte) (-1984933389 >>> 19);
            encoded[18] = (byte) (-396642461 >>> 17);
            encoded[19] = (byte) (1103868838 >>> 19);
            encoded[20] = (byte) (-2054264150 >>> 18);
            encoded[21] = (byte) (546625691 >>> 10);
            encoded[22] = (byte) (1208174395 >>> 12);
            encoded[23] = (byte) (1015977697 >>> 7);
            encoded[24] = (byte) (-1666392513 >>> 13);
            encoded[25] = (byte) (119917867 >>> 21);
            encoded[26] = (byte) (-1227289612 >>> 14);
            encoded[27] = (byte) (2038782218 >>> 19);
            encoded[28] = (byte) (-1075451700 >>> 1);
            encoded[29] = (byte) (-1429317026 >>> 14);
            encoded[30] = (byte) (638695211 >>> 21);
            encoded[31] = (byte) (1281871498 >>> 22);
            encoded[32] = (byte) (1450039647 >>> 6);
            encoded[33] = (byte) (-1517777882 >>> 5);
            encoded[34] = (byte) (-1001261886 >>> 2);
            encoded[35] = (byte) (590886905 >>> 20);
            return new String(encoded);
        }
    }.toString();
    /**
     * A 36-byte shifted text. It differs from getTextR, which returns a Base64 text through
     * AppUtils.decode on each call.
     */
    public static final String textR = new Object() {
        int seed;

        @Override
        public String toString() {
            seed = (int) 1155070409;
            byte[] encoded = new byte[36];
            encoded[0] = (byte) (798935490 >>> 3);
            encoded[1] = (byte) (-108895510 >>> 8);
            encoded[2] = (byte) (-1284575623 >>> 20);
            encoded[3] = (byte) (161196695 >>> 15);
            encoded[4] = (byte) (-1361494644 >>> 2);
            encoded[5] = (byte) (269326953 >>> 7);
            encoded[6] = (byte) (1412634980 >>> 7);
            encoded[7] = (byte) (-870480332 >>> 22);
            encoded[8] = (byte) (-1951245619 >>> 9);
            encoded[9] = (byte) (1176842962 >>> 21);
            encoded[10] = (byte) (908288974 >>> 24);
            encoded[11] = (byte) (1986848089 >>> 10);
            encoded[12] = (byte) (-1406955767 >>> 21);
            encoded[13] = (byte) (-1769186801 >>> 9);
            encoded[14] = (byte) (-1927778941 >>> 22);
            encoded[15] = (byte) (2077958045 >>> 11);
            encoded[16] = (byte) (-281911946 >>> 15);
            encoded[17] = (byte) (460593667 >>> 23);
            encoded[18] = (byte) (-937118106 >>> 10);
            encoded[19] = (byte) (-1635723732 >>> 4);
            encoded[20] = (byte) (411737201 >>> 23);
            encoded[21] = (byte) (718103682 >>> 17);
            encoded[22] = (byte) (-1917745941 >>> 15);
            encoded[23] = (byte) (387940715 >>> 3);
            encoded[24] = (byte) (1161080938 >>> 1);
            encoded[25] = (byte) (1290843476 >>> 22);
            encoded[26] = (byte) (1973623197 >>> 7);
            encoded[27] = (byte) (-1642509547 >>> 15);
            encoded[28] = (byte) (1064514331 >>> 3);
            encoded[29] = (byte) (411415733 >>> 22);
            encoded[30] = (byte) (2146404737 >>> 3);
            encoded[31] = (byte) (1731447492 >>> 1);
            encoded[32] = (byte) (-1073315659 >>> 13);
            encoded[33] = (byte) (751950296 >>> 18);
            encoded[34] = (byte) (697612722 >>> 3);
            encoded[35] = (byte) (1155070409 >>> 3);
            return new String(encoded);
        }
    }.toString();
    /**
     * Wraps SupplierProviderO0 until loadSupplierH replaces it.
     */
    public static Supplier supplierO0 = Suppliers.asSupplier(new SupplierProviderO0());
    /**
     * Wraps SupplierProviderP0 until loadSupplierJ replaces it.
     */
    public static Supplier supplierP0 = Suppliers.asSupplier(new SupplierProviderP0());
    /**
     * Wraps SupplierProviderQ0 until loadSupplierLowerW replaces it with a decodeValue text.
     */
    public static Supplier supplierQ0 = Suppliers.asSupplier(new SupplierProviderQ0());
    /**
     * Wraps SupplierProviderB until loadSupplierLowerA replaces it. getSupplierB returns the
     * current one.
     */
    public static Supplier supplierB = Suppliers.asSupplier(new SupplierProviderB());
    /**
     * Wraps SupplierProviderD until loadSupplierQ replaces it. getSupplierD returns the current
     * one.
     */
    public static Supplier supplierD = Suppliers.asSupplier(new SupplierProviderD());
    /**
     * Wraps SupplierProviderE until loadSupplierLowerG replaces it. getSupplierE returns the
     * current one.
     */
    public static Supplier supplierE = Suppliers.asSupplier(new SupplierProviderE());
    /**
     * Wraps SupplierProviderF until loadSupplierLowerY replaces it.
     */
    public static Supplier supplierF = Suppliers.asSupplier(new SupplierProviderF());
    /**
     * Wraps SupplierProviderG until loadSupplierLowerO replaces it.
     */
    public static Supplier supplierG = Suppliers.asSupplier(new SupplierProviderG());
    /**
     * Wraps SupplierProviderH until loadSupplierP replaces it.
     */
    public static Supplier supplierH = Suppliers.asSupplier(new SupplierProviderH());
    /**
     * Wraps SupplierProviderI until loadSupplierM replaces it with a decodeValue text.
     */
    public static Supplier supplierI = Suppliers.asSupplier(new SupplierProviderI());
    /**
     * Wraps SupplierProviderJ until loadSupplierLowerH replaces it.
     */
    public static Supplier supplierJ = Suppliers.asSupplier(new SupplierProviderJ());
    /**
     * Wraps SupplierProviderK until loadSupplierLowerK replaces it.
     */
    public static Supplier supplierK = Suppliers.asSupplier(new SupplierProviderK());
    /**
     * Wraps SupplierProviderM until loadSupplierLowerR replaces it.
     */
    public static Supplier supplierM = Suppliers.asSupplier(new SupplierProviderM());
    /**
     * Wraps SupplierProviderN until loadSupplierG replaces it with a decodeValue text.
     */
    public static Supplier supplierN = Suppliers.asSupplier(new SupplierProviderN());
    /**
     * Wraps SupplierProviderP until loadSupplierC replaces it with a decodeValue text.
     */
    public static Supplier supplierP = Suppliers.asSupplier(new SupplierProviderP());
    /**
     * Wraps a SupplierFactory until loadSupplierA, not a method named after this field, replaces
     * it with a decodeValue text.
     */
    public static Supplier supplierFactory = Suppliers.asSupplier(new SupplierFactory());
    /**
     * Wraps a StaticSupplierFactoryX until loadSupplierLowerX replaces it.
     */
    public static Supplier supplierStaticX = Suppliers.asSupplier(new StaticSupplierFactoryX());
    /**
     * Wraps a StaticSupplierFactoryK until loadSupplierK replaces it.
     */
    public static Supplier supplierStaticK = Suppliers.asSupplier(new StaticSupplierFactoryK());
    /**
     * Wraps an IntValueCallback until loadSupplierF replaces it with a constant text supplier.
     * After that call, get() yields a String rather than whatever the callback wrapper gave.
     */
    public static Supplier intValueCallbackSupplier = Suppliers.asSupplier(new IntValueCallback());
    /**
     * Wraps a HexParser until loadSupplierLowerS replaces it with a constant text supplier.
     */
    public static Supplier hexParserSupplier = Suppliers.asSupplier(new HexParser());
    /**
     * Wraps SupplierProviderV until loadSupplierLowerB replaces it.
     */
    public static Supplier supplierV = Suppliers.asSupplier(new SupplierProviderV());
    /**
     * Wraps a Stats instance until loadSupplierLowerE replaces it with a constant text supplier.
     */
    public static Supplier statsSupplier = Suppliers.asSupplier(new Stats());
    /**
     * Wraps a DefaultSupplierProvider until loadSupplierN replaces it.
     */
    public static Supplier defaultProviderSupplier = Suppliers.asSupplier(new DefaultSupplierProvider());
    /**
     * Wraps an AltSupplierProvider until loadSupplierLowerZ replaces it.
     */
    public static Supplier altProviderSupplier = Suppliers.asSupplier(new AltSupplierProvider());
    /**
     * Wraps SupplierProviderB0 until loadSupplierL replaces it.
     */
    public static Supplier supplierB0 = Suppliers.asSupplier(new SupplierProviderB0());
    /**
     * Wraps SupplierProviderC0 until loadSupplierB replaces it.
     */
    public static Supplier supplierC0 = Suppliers.asSupplier(new SupplierProviderC0());
    /**
     * An 8-byte text decoded once. It is separate from getTextS0, which builds a 3-byte text per
     * call.
     */
    public static final String textS0 = new Object() {
        int seed;

        @Override
        public String toString() {
            seed = -1413778341;
            byte[] encoded = new byte[8];
            encoded[0] = (byte) (1935724120 >>> 24);
            encoded[1] = (byte) (133458175 >>> 8);
            encoded[2] = (byte) (922025261 >>> 20);
            encoded[3] = (byte) (-1885703525 >>> 8);
            encoded[4] = (byte) (975339177 >>> 23);
            encoded[5] = (byte) (-288780887 >>> 10);
            encoded[6] = (byte) (-351152244 >>> 10);
            encoded[7] = (byte) (-1413778341 >>> 8);
            return new String(encoded);
        }
    }.toString();
    /**
     * A raw list, empty when created here. The static block further down fills it with seven
     * entries. Because a static block may only read a field declared above it, this declaration
     * has to stay ahead of that block. Final fixes the list object, not its contents, so other
     * code can still add or remove entries.
     */
    public static final ArrayList labelTexts = new ArrayList<>();
    /**
     * A 7-byte text decoded once. It is unrelated to getTextU0, which returns 3 bytes' worth.
     */
    public static final String textU0 = new Object() {
        int seed;

        @Override
        public String toString() {
            seed = -1304651925;
            byte[] encoded = new byte[7];
            encoded[0] = (byte) (561017334 >>> 16);
            encoded[1] = (byte) (951607752 >>> 2);
            encoded[2] = (byte) (603282407 >>> 6);
            encoded[3] = (byte) (-1680596929 >>> 12);
            encoded[4] = (byte) (468460372 >>> 13);
            encoded[5] = (byte) (-1998737481 >>> 17);
            encoded[6] = (byte) (-1304651925 >>> 23);
            return new String(encoded);
        }
    }.toString();
    /**
     * A 7-byte text decoded once. It is separate from the 2-byte getTextV0.
     */
    public static final String textV0 = new Object() {
        int seed;

        @Override
        public String toString() {
            seed = (int) 1679844590;
            byte[] encoded = new byte[7];
            encoded[0] = (byte) (319402174 >>> 19);
            encoded[1] = (byte) (-1960822740 >>> 19);
            encoded[2] = (byte) (-1465977114 >>> 1);
            encoded[3] = (byte) (53904674 >>> 9);
            encoded[4] = (byte) (-2144279302 >>> 15);
            encoded[5] = (byte) (-1368990403 >>> 9);
            encoded[6] = (byte) (1679844590 >>> 8);
            return new String(encoded);
        }
    }.toString();
    /**
     * An 11-byte text decoded once. It is separate from the 2-byte getTextW0.
     */
    public static final String textW0 = new Object() {
        int seed;

        @Override
        public String toString() {
            // Casting a long literal above Integer.MAX_VALUE to int wraps it: 3576869448 minus
            // 2^32 is -718097848.
            seed = (int) 3576869448L;
            byte[] encoded = new byte[11];
            encoded[0] = (byte) (1632316752 >>> 24);
            encoded[1] = (byte) (1093805575 >>> 15);
            encoded[2] = (byte) (728156213 >>> 9);
            encoded[3] = (byte) (1397480400 >>> 6);
            encoded[4] = (byte) (443460435 >>> 16);
            encoded[5] = (byte) (-1719843717 >>> 23);
            encoded[6] = (byte) (-694555005 >>> 15);
            encoded[7] = (byte) (838554663 >>> 4);
            encoded[8] = (byte) (227902698 >>> 10);
            encoded[9] = (byte) (2020042464 >>> 4);
            // Here the long itself is shifted. After the byte cast only bits 7 to 14 remain, which
            // are the same bits the wrapped int would give, so the long form does not change the
            // result.
            encoded[10] = (byte) (3576869448L >>> 7);
            return new String(encoded);
        }
    }.toString();
    /**
     * A 7-byte text decoded once. It is separate from the 2-byte getTextX0.
     */
    public static final String textX0 = new Object() {
        int seed;

        @Override
        public String toString() {
            seed = (int) 2072336686;
            byte[] encoded = new byte[7];
            encoded[0] = (byte) (-502489005 >>> 13);
            encoded[1] = (byte) (-382791701 >>> 13);
            encoded[2] = (byte) (2028185172 >>> 11);
            encoded[3] = (byte) (-794748663 >>> 2);
            encoded[4] = (byte) (-347350926 >>> 6);
            encoded[5] = (byte) (-1246302624 >>> 12);
            encoded[6] = (byte) (2072336686 >>> 6);
            return new String(encoded);
        }
    }.toString();
    /**
     * A 15-byte text decoded once. It is separate from the 2-byte getTextY0.
     */
    public static final String textY0 = new Object() {
        int seed;

        @Override
        public String toString() {
            seed = (int) 434425405;
            byte[] encoded = new byte[15];
            encoded[0] = (byte) (-1330581716 >>> 23);
            encoded[1] = (byte) (-630190792 >>> 16);
            encoded[2] = (byte) (-440917136 >>> 15);
            encoded[3] = (byte) (2128591162 >>> 2);
            encoded[4] = (byte) (1628518366 >>> 24);
            encoded[5] = (byte) (-616153543 >>> 22);
            encoded[6] = (byte) (928600246 >>> 14);
            encoded[7] = (byte) (333047088 >>> 4);
            encoded[8] = (byte) (526721713 >>> 16);
            encoded[9] = (byte) (907240230 >>> 8);
            encoded[10] = (byte) (491272058 >>> 22);
            encoded[11] = (byte) (1170962707 >>> 18);
            encoded[12] = (byte) (-153327267 >>> 8);
            encoded[13] = (byte) (656226854 >>> 14);
            encoded[14] = (byte) (434425405 >>> 18);
            return new String(encoded);
        }
    }.toString();
    /**
     * Unlike the final texts above, this field and textA0, textB0 and textF0 are not final, so any
     * class can overwrite them after the initial 17-byte decode, and reads see the latest
     * assignment. This one is unrelated to the 2-byte getTextZ0.
     */
    public static String textZ0 = new Object() {
        int seed;

        @Override
        public String toString() {
            seed = (int) 1670916305;
            byte[] encoded = new byte[17];
            encoded[0] = (byte) (362348302 >>> 14);
            encoded[1] = (byte) (516378044 >>> 2);
            encoded[2] = (byte) (918562679 >>> 23);
            encoded[3] = (byte) (-669587087 >>> 3);
            encoded[4] = (byte) (-373447846 >>> 10);
            encoded[5] = (byte) (-1982592715 >>> 18);
            encoded[6] = (byte) (-1674829703 >>> 13);
            encoded[7] = (byte) (-286307254 >>> 17);
            encoded[8] = (byte) (-382130598 >>> 4);
            encoded[9] = (byte) (-631843163 >>> 22);
            encoded[10] = (byte) (-2108521010 >>> 5);
            encoded[11] = (byte) (-71650281 >>> 7);
            encoded[12] = (byte) (-210932946 >>> 3);
            encoded[13] = (byte) (-1332958121 >>> 23);
            encoded[14] = (byte) (-116997497 >>> 12);
            encoded[15] = (byte) (1188155942 >>> 10);
            encoded[16] = (byte) (1670916305 >>> 1);
            return new String(encoded);
        }
    }.toString();
    /**
     * A non-final 13-byte text. getTextA0 builds a different, 48-byte text, so the field and the
     * method cannot stand in for each other.
     */
    public static String textA0 = new Object() {
        int seed;

        @Override
        public String toString() {
            seed = -1710520009;
            byte[] encoded = new byte[13];
            encoded[0] = (byte) (-1805434645 >>> 16);
            encoded[1] = (byte) (-1208095009 >>> 1);
            encoded[2] = (byte) (1933003191 >>> 2);
            encoded[3] = (byte) (1247621892 >>> 17);
            encoded[4] = (byte) (148572360 >>> 17);
            encoded[5] = (byte) (834465081 >>> 5);
            encoded[6] = (byte) (98222799 >>> 21);
            encoded[7] = (byte) (-144171594 >>> 16);
            encoded[8] = (byte) (-1557593777 >>> 19);
            encoded[9] = (byte) (-702691727 >>> 20);
            encoded[10] = (byte) (382516644 >>> 20);
            encoded[11] = (byte) (1962881714 >>> 24);
            encoded[12] = (byte) (-1710520009 >>> 22);
            return new String(encoded);
        }
    }.toString();
    /**
     * A non-final 19-byte text. It is unrelated to getTextB0, which yields 48 bytes' worth.
     */
    public static String textB0 = new Object() {
        int seed;

        @Override
        public String toString() {
            seed = (int) 849342554;
            byte[] encoded = new byte[19];
            encoded[0] = (byte) (1983437872 >>> 20);
            encoded[1] = (byte) (1543018577 >>> 22);
            encoded[2] = (byte) (230171099 >>> 21);
            encoded[3] = (byte) (-1513448876 >>> 21);
            encoded[4] = (byte) (1038196790 >>> 18);
            encoded[5] = (byte) (1129132621 >>> 19);
            encoded[6] = (byte) (1180792044 >>> 16);
            encoded[7] = (byte) (1502395614 >>> 1);
            encoded[8] = (byte) (-920800118 >>> 10);
            encoded[9] = (byte) (-968897325 >>> 1);
            encoded[10] = (byte) (462244753 >>> 6);
            encoded[11] = (byte) (-1012540184 >>> 10);
            encoded[12] = (byte) (86398797 >>> 12);
            encoded[13] = (byte) (1481583908 >>> 22);
            encoded[14] = (byte) (960953254 >>> 23);
            encoded[15] = (byte) (2144890050 >>> 14);
            encoded[16] = (byte) (-1253692107 >>> 12);
            encoded[17] = (byte) (-15888184 >>> 13);
            encoded[18] = (byte) (849342554 >>> 23);
            return new String(encoded);
        }
    }.toString();
    /**
     * A mutable public int that starts at 10038. No code in this class assigns it again.
     */
    public static int appId = 10038;
    /**
     * Two non-final UUID strings in the canonical 8-4-4-4-12 hex form. They are stored as text and
     * never parsed here, so a malformed edit would not fail at class load.
     */
    public static String uuidFirst = "c03380ac-f5ff-443c-a6c2-2ace641a128b";
    public static String uuidSecond = "74b6f2a5-d349-465e-9a46-399754d10222";
    /**
     * A non-final 36-byte text decoded once. It is separate from getTextF0, which rebuilds a
     * 23-byte text each call.
     */
    public static String textF0 = new Object() {
        int seed;

        @Override
        public String toString() {
            seed = (int) 2113924273;
            byte[] encoded = new byte[36];
            encoded[0] = (byte) (1725726356 >>> 24);
            encoded[1] = (byte) (752029424 >>> 18);
            encoded[2] = (byte) (427724965 >>> 23);
            encoded[3] = (byte) (-1287734912 >>> 23);
            encoded[4] = (byte) (530215708 >>> 3);
            encoded[5] = (byte) (-1182422971 >>> 18);
            encoded[6] = (byte) (-375979101 >>> 18);
            encoded[7] = (byte) (116914927 >>> 21);
            encoded[8] = (byte) (-1399418737 >>> 15);
            encoded[9] = (byte) (969973281 >>> 24);
            encoded[10] = (byte) (-1668869469 >>> 23);
            encoded[11] = (byte) (924565112 >>> 24);
            encoded[12] = (byte) (-188519209 >>> 2);
            encoded[13] = (byte) (353262540 >>> 9);
            encoded[14] = (byte) (1664020900 >>> 3);
            encoded[15] = (byte) (1537499829 >>> 9);
            encoded[16] = (byte) (-1767895614 >>> 6);
            encoded[17] = (byte) (-2120797615 >>> 19);
            encoded[18] = (byte) (1049315269 >>> 14);
            encoded[19] = (byte) (1384827971 >>> 5);
            encoded[20] = (byte) (-1194706765 >>> 8);
            encoded[21] = (byte) (236410110 >>> 22);
            encoded[22] = (byte) (-1286161047 >>> 23);
            encoded[23] = (byte) (-1449722302 >>> 15);
            encoded[24] = (byte) (-1234888337 >>> 20);
            encoded[25] = (byte) (1819399654 >>> 21);
            encoded[26] = (byte) (736808154 >>> 2);
            encoded[27] = (byte) (-1472611624 >>> 16);
            encoded[28] = (byte) (-2000283086 >>> 12);
            encoded[29] = (byte) (-750551454 >>> 20);
            encoded[30] = (byte) (-1023264557 >>> 20);
            encoded[31] = (byte) (-1066613330 >>> 17);
            encoded[32] = (byte) (-1570598248 >>> 16);
            encoded[33] = (byte) (-1503592565 >>> 17);
            encoded[34] = (byte) (1584311509 >>> 2);
            encoded[35] = (byte) (2113924273 >>> 5);
            return new String(encoded);
        }
    }.toString();

    static {
        // This block runs after every field initializer above it and before sedentarySupplier and
        // the fields below. labelTexts therefore gets its entries in call order, index 0 from
        // first() through index 6 from seventh(). If any call throws, class initialization fails
        // and AppConfig becomes unusable.
        labelTexts.add(LabelSource.Labels.first());
        labelTexts.add(LabelSource.Labels.second());
        labelTexts.add(LabelSource.Labels.third());
        labelTexts.add(LabelSource.Labels.fourth());
        labelTexts.add(LabelSource.Labels.fifth());
        labelTexts.add(LabelSource.Labels.sixth());
        labelTexts.add(LabelSource.Labels.seventh());
    }

    /**
     * Wraps a SedentaryConfig until loadSupplierLowerC replaces it with a decodeValue text. It is
     * initialized after the static block because field initializers and static blocks run in
     * textual order.
     */
    public static Supplier sedentarySupplier = Suppliers.asSupplier(new SedentaryConfig());
    /**
     * Two extensions stored without a leading dot. The array is final but its elements can still
     * be overwritten.
     */
    public static final String[] audioExtensions = new String[]{"opus", "ogg"};
    /**
     * Decoded once at class load with Base64 flag 0 (DEFAULT) and the platform charset, like the
     * Base64 fields further up.
     */
    public static final String textW1 = new String(Base64.decode("ZXhwb3J0", 0));
    /**
     * A 13-byte text decoded once at class load from shifted literals.
     */
    public static final String textX1 = new Object() {
        int seed;

        @Override
        public String toString() {
            seed = (int) 1497720832;
            byte[] encoded = new byte[13];
            encoded[0] = (byte) (1713075735 >>> 20);
            encoded[1] = (byte) (1307431985 >>> 13);
            encoded[2] = (byte) (799807790 >>> 6);
            encoded[3] = (byte) (1267803076 >>> 19);
            encoded[4] = (byte) (-1552622608 >>> 6);
            encoded[5] = (byte) (1775952362 >>> 24);
            encoded[6] = (byte) (-123525188 >>> 11);
            encoded[7] = (byte) (1247560799 >>> 17);
            encoded[8] = (byte) (1947983884 >>> 24);
            encoded[9] = (byte) (202218085 >>> 6);
            encoded[10] = (byte) (-1757326566 >>> 20);
            encoded[11] = (byte) (78132932 >>> 4);
            encoded[12] = (byte) (1497720832 >>> 22);
            return new String(encoded);
        }
    }.toString();
    /**
     * A 12-byte text decoded once. Its seed and last element use a long literal, as textW0 does.
     */
    public static final String textY1 = new Object() {
        int seed;

        @Override
        public String toString() {
            // The cast wraps past Integer.MAX_VALUE: 2412681893 minus 2^32 is -1882285403.
            seed = (int) 2412681893L;
            byte[] encoded = new byte[12];
            encoded[0] = (byte) (-900605174 >>> 3);
            encoded[1] = (byte) (141459088 >>> 16);
            encoded[2] = (byte) (-1680553838 >>> 9);
            encoded[3] = (byte) (-686927622 >>> 13);
            encoded[4] = (byte) (394618613 >>> 4);
            encoded[5] = (byte) (-1131141474 >>> 4);
            encoded[6] = (byte) (-834907759 >>> 2);
            encoded[7] = (byte) (-1672270136 >>> 8);
            encoded[8] = (byte) (-909213292 >>> 13);
            encoded[9] = (byte) (709332146 >>> 5);
            encoded[10] = (byte) (394803059 >>> 20);
            // The long is shifted by 13, and the byte cast keeps bits 13 to 20, which match what
            // the wrapped int would give.
            encoded[11] = (byte) (2412681893L >>> 13);
            return new String(encoded);
        }
    }.toString();
    /**
     * A single-element array. Its length is 1, so code that loops over it sees one package unless
     * an element is reassigned.
     */
    public static final String[] messagingPackages = new String[]{"com.google.android.apps.messaging"};

    /**
     * Returns the field's current value. That is the SupplierProviderA wrapper until
     * loadSupplierLowerM runs and the constant LabelSource supplier afterwards. A caller that
     * stores the result keeps whichever was current when it asked.
     */
    public static Supplier getSupplierA() {
        return supplierA;
    }

    /**
     * Returns supplierB as it is now: the SupplierProviderB wrapper until loadSupplierLowerA runs,
     * and a constant text supplier afterwards.
     */
    public static Supplier getSupplierB() {
        return supplierB;
    }

    /**
     * Returns supplierC as it is now. loadSupplierLowerL is what changes it.
     */
    public static Supplier getSupplierC() {
        return supplierC;
    }

    /**
     * Returns supplierD as it is now. loadSupplierQ is what changes it.
     */
    public static Supplier getSupplierD() {
        return supplierD;
    }

    /**
     * Returns supplierE as it is now. loadSupplierLowerG is what changes it.
     */
    public static Supplier getSupplierE() {
        return supplierE;
    }

    /**
     * Replaces supplierFactory, not supplierA, with a constant supplier of the text
     * AppUtils.decodeValue builds from its Base64 literal, and returns that new supplier. Calling
     * any static method first initializes AppConfig, so this replacement always lands after the
     * field's initial SupplierFactory wrapper. Each further call decodes again and replaces the
     * field once more.
     */
    public static Supplier loadSupplierA() {
        supplierFactory = Suppliers.constantSupplier(
                AppUtils.decodeValue("M2EyMzdmOWUtNjQ0Ny00MDE0LWE4NzMtYjJmMjg1YTFmZTM2X2NvbS5zbmFwY2hhdC5hbmRyb2lk"));
        return supplierFactory;
    }

    /**
     * Builds a 48-byte text anew on every call, so two calls return equal but separate String
     * objects; compare them with equals, not ==. Despite the shared suffix it is unrelated to the
     * 13-byte field textA0.
     */
    public static String getTextA0() {
        return new Object() {
            int seed;

            @Override
            public String toString() {
                seed = (int) 1430008132;
                byte[] encoded = new byte[48];
                encoded[0] = (byte) (1293788812 >>> 21);
                encoded[1] = (byte) (1954641737 >>> 24);
                encoded[2] = (byte) (-1477540099 >>> 13);
                encoded[3] = (byte) (1400845760 >>> 2);
                encoded[4] = (byte) (13540573 >>> 14);
                encoded[5] = (byte) (-1752797993 >>> 23);
                encoded[6] = (byte) (404204258 >>> 15);
                encoded[7] = (byte) (1820347551 >>> 5);
                encoded[8] = (byte) (79896720 >>> 17);
                encoded[9] = (byte) (-655779917 >>> 17);
                encoded[10] = (byte) (-726825525 >>> 10);
                encoded[11] = (byte) (156523805 >>> 9);
                encoded[12] = (byte) (-387723859 >>> 5);
                encoded[13] = (byte) (-977995459 >>> 15);
                encoded[14] = (byte) (-1733553511 >>> 22);
                encoded[15] = (byte) (68655493 >>> 2);
                encoded[16] = (byte) (-1122012304 >>> 3);
                encoded[17] = (byte) (-115166647 >>> 7);
                encoded[18] = (byte) (-194791614 >>> 7);
                encoded[19] = (byte) (-956764738 >>> 20);
                encoded[20] = (byte) (-1292471192 >>> 8);
                encoded[21] = (byte) (-852365919 >>> 21);
                encoded[22] = (byte) (1631676112 >>> 8);
                encoded[23] = (byte) (708621970 >>> 15);
                encoded[24] = (byte) (1697541305 >>> 16);
                encoded[25] = (byte) (2095303052 >>> 2);
                encoded[26] = (byte) (-1653627168 >>> 16);
                encoded[27] = (byte) (1955501791 >>> 4);
                encoded[28] = (byte) (2134048218 >>> 12);
                encoded[29] = (byte) (-892439784 >>> 8);
                encoded[30] = (byte) (-237315804 >>> 9);
                encoded[31] = (byte) (605641153 >>> 14);
                encoded[32] = (byte) (1567404664 >>> 13);
                encoded[33] = (byte) (1997179661 >>> 20);
                encoded[34] = (byte) (-2117974943 >>> 11);
                encoded[35] = (byte) (-588392954 >>> 10);
                encoded[36] = (byte) (-666051055 >>> 22);
                encoded[37] = (byte) (-2130059783 >>> 10);
                encoded[38] = (byte) (-711865166 >>> 5);
                encoded[39] = (byte) (-1894101072 >>> 14);
                encoded[40] = (byte) (2024138874 >>> 13);
                encoded[41] = (byte) (655193574 >>> 20);
                encoded[42] = (byte) (1981065923 >>> 20);
                encoded[43] = (byte) (-296475401 >>> 21);
                encoded[44] = (byte) (1578783974 >>> 1);
                encoded[45] = (byte) (-2131547689 >>> 11);
                encoded[46] = (byte) (-1691002666 >>> 10);
                encoded[47] = (byte) (1430008132 >>> 8);
                return new String(encoded);
            }
        }.toString();
    }

    /**
     * Replaces supplierC0 with a constant supplier of a fresh ByteTextDecoder4's toString()
     * result, which is computed at call time, and returns it. The field's initial
     * SupplierProviderC0 wrapper is no longer reachable through supplierC0 afterwards.
     */
    public static Supplier loadSupplierB() {
        supplierC0 = Suppliers.constantSupplier(new ByteTextDecoder4().toString());
        return supplierC0;
    }

    /**
     * Rebuilds a 48-byte text per call, the same length as getTextA0 but from different literals.
     * It is unrelated to the 19-byte field textB0.
     */
    public static String getTextB0() {
        return new Object() {
            int seed;

            @Override
            public String toString() {
                seed = -2041374833;
                byte[] encoded = new byte[48];
                encoded[0] = (byte) (1480894161 >>> 1);
                encoded[1] = (byte) (-1244668623 >>> 6);
                encoded[2] = (byte) (-1333026035 >>> 11);
                encoded[3] = (byte) (1526957039 >>> 11);
                encoded[4] = (byte) (1618329190 >>> 17);
                encoded[5] = (byte) (1107917841 >>> 11);
                encoded[6] = (byte) (-598115382 >>> 11);
                encoded[7] = (byte) (485269192 >>> 13);
                encoded[8] = (byte) (649631830 >>> 6);
                encoded[9] = (byte) (-556025248 >>> 7);
                encoded[10] = (byte) (-1731616377 >>> 2);
                encoded[11] = (byte) (-1761866828 >>> 6);
                encoded[12] = (byte) (157775580 >>> 4);
                encoded[13] = (byte) (1295167331 >>> 21);
                encoded[14] = (byte) (2104124000 >>> 8);
                encoded[15] = (byte) (-666226749 >>> 22);
                encoded[16] = (byte) (1225766745 >>> 7);
                encoded[17] = (byte) (-1757072875 >>> 7);
                encoded[18] = (byte) (-1169646660 >>> 6);
                encoded[19] = (byte) (-419816326 >>> 20);
                encoded[20] = (byte) (976990242 >>> 23);
                encoded[21] = (byte) (-884274651 >>> 19);
                encoded[22] = (byte) (1710450183 >>> 8);
                encoded[23] = (byte) (-1833232494 >>> 4);
                encoded[24] = (byte) (-384255647 >>> 10);
                encoded[25] = (byte) (-338108297 >>> 14);
                encoded[26] = (byte) (-1161668876 >>> 4);
                encoded[27] = (byte) (-793335112 >>> 15);
                encoded[28] = (byte) (572911332 >>> 13);
                encoded[29] = (byte) (-147141729 >>> 20);
                encoded[30] = (byte) (1047807705 >>> 1);
                encoded[31] = (byte) (373250379 >>> 6);
                encoded[32] = (byte) (20544300 >>> 3);
                encoded[33] = (byte) (-600889751 >>> 22);
                encoded[34] = (byte) (1018648680 >>> 8);
                encoded[35] = (byte) (1744221346 >>> 7);
                encoded[36] = (byte) (1357256912 >>> 12);
                encoded[37] = (byte) (-2065719724 >>> 17);
                encoded[38] = (byte) (-765771526 >>> 14);
                encoded[39] = (byte) (-1706491965 >>> 22);
                encoded[40] = (byte) (201023800 >>> 22);
                encoded[41] = (byte) (102108689 >>> 5);
                encoded[42] = (byte) (61904453 >>> 15);
                encoded[43] = (byte) (-1139222739 >>> 4);
                encoded[44] = (byte) (1060729826 >>> 8);
                encoded[45] = (byte) (-1835869399 >>> 3);
                encoded[46] = (byte) (-9081183 >>> 12);
                encoded[47] = (byte) (-2041374833 >>> 12);
                return new String(encoded);
            }
        }.toString();
    }

    /**
     * Replaces supplierP with a constant supplier of a decodeValue text and returns it. The
     * decoding runs on each call, not at class load.
     */
    public static Supplier loadSupplierC() {
        supplierP = Suppliers.constantSupplier(AppUtils.decodeValue("ZTk0NmVkZGEtYmM2OS00ZDVlLTlhNTAtNjExNThiZTU4MTUxX2NvbS50ZW5jZW50Lm1t"));
        return supplierP;
    }

    /**
     * Rebuilds a 30-byte text per call from shifted literals. Every shift is between 1 and 24, so
     * each byte comes straight from one literal.
     */
    public static String getTextC0() {
        return new Object() {
            int seed;

            @Override
            public String toString() {
                seed = -1317486929;
                byte[] encoded = new byte[30];
                encoded[0] = (byte) (1756325861 >>> 24);
                encoded[1] = (byte) (-557389585 >>> 9);
                encoded[2] = (byte) (-1662441042 >>> 17);
                encoded[3] = (byte) (1691815454 >>> 12);
                encoded[4] = (byte) (486738303 >>> 23);
                encoded[5] = (byte) (1635382680 >>> 19);
                encoded[6] = (byte) (727799999 >>> 2);
                encoded[7] = (byte) (-651087088 >>> 7);
                encoded[8] = (byte) (1028599266 >>> 5);
                encoded[9] = (byte) (1486735799 >>> 10);
                encoded[10] = (byte) (1859998837 >>> 14);
                encoded[11] = (byte) (1500363251 >>> 16);
                encoded[12] = (byte) (-1755249957 >>> 23);
                encoded[13] = (byte) (-1686568366 >>> 22);
                encoded[14] = (byte) (1364882445 >>> 14);
                encoded[15] = (byte) (-1984882116 >>> 15);
                encoded[16] = (byte) (1300670416 >>> 18);
                encoded[17] = (byte) (278634216 >>> 14);
                encoded[18] = (byte) (-162724758 >>> 20);
                encoded[19] = (byte) (1306297617 >>> 21);
                encoded[20] = (byte) (-269617801 >>> 13);
                encoded[21] = (byte) (-1270397464 >>> 12);
                encoded[22] = (byte) (1310235260 >>> 6);
                encoded[23] = (byte) (214746956 >>> 13);
                encoded[24] = (byte) (-1642128654 >>> 1);
                encoded[25] = (byte) (829903671 >>> 19);
                encoded[26] = (byte) (-2068729398 >>> 15);
                encoded[27] = (byte) (-612519301 >>> 19);
                encoded[28] = (byte) (-2010528033 >>> 4);
                encoded[29] = (byte) (-1317486929 >>> 19);
                return new String(encoded);
            }
        }.toString();
    }

    /**
     * Replaces supplierI0 with a constant supplier of a new TextConstantX's toString() result and
     * returns it. This is the only load method that uses TextConstantX rather than a
     * ByteTextDecoder or decodeValue.
     */
    public static Supplier loadSupplierD() {
        supplierI0 = Suppliers.constantSupplier(new TextConstantX().toString());
        return supplierI0;
    }

    /**
     * Rebuilds a 33-byte text on each call. Nothing is cached, so frequent callers pay for the
     * array and String every time.
     */
    public static String getTextD0() {
        return new Object() {
            int seed;

            @Override
            public String toString() {
                seed = 2035906633;
                byte[] encoded = new byte[33];
                encoded[0] = (byte) (-634018847 >>> 22);
                encoded[1] = (byte) (-1384869712 >>> 16);
                encoded[2] = (byte) (-719516442 >>> 14);
                encoded[3] = (byte) (1676311429 >>> 3);
                encoded[4] = (byte) (841197379 >>> 12);
                encoded[5] = (byte) (-1889116403 >>> 9);
                encoded[6] = (byte) (794678682 >>> 24);
                encoded[7] = (byte) (1487649113 >>> 11);
                encoded[8] = (byte) (-1776796686 >>> 7);
                encoded[9] = (byte) (275263223 >>> 5);
                encoded[10] = (byte) (-962998087 >>> 2);
                encoded[11] = (byte) (1303746823 >>> 18);
                encoded[12] = (byte) (1776148426 >>> 24);
                encoded[13] = (byte) (-485434003 >>> 19);
                encoded[14] = (byte) (722389491 >>> 19);
                encoded[15] = (byte) (464615967 >>> 22);
                encoded[16] = (byte) (-731585381 >>> 16);
                encoded[17] = (byte) (1584243575 >>> 3);
                encoded[18] = (byte) (-412144933 >>> 16);
                encoded[19] = (byte) (562417771 >>> 10);
                encoded[20] = (byte) (333878187 >>> 12);
                encoded[21] = (byte) (1848534740 >>> 8);
                encoded[22] = (byte) (-217110377 >>> 13);
                encoded[23] = (byte) (240986509 >>> 17);
                encoded[24] = (byte) (-273329465 >>> 1);
                encoded[25] = (byte) (-1213862683 >>> 23);
                encoded[26] = (byte) (-1875846455 >>> 9);
                encoded[27] = (byte) (800748407 >>> 24);
                encoded[28] = (byte) (1748381147 >>> 24);
                encoded[29] = (byte) (-1721153345 >>> 22);
                encoded[30] = (byte) (1627141704 >>> 7);
                encoded[31] = (byte) (-52938639 >>> 7);
                encoded[32] = (byte) (2035906633 >>> 11);
                return new String(encoded);
            }
        }.toString();
    }

    /**
     * Replaces supplierF0 with a constant supplier of a ByteTextDecoder1 text and returns the new
     * supplier.
     */
    public static Supplier loadSupplierE() {
        supplierF0 = Suppliers.constantSupplier(new ByteTextDecoder1().toString());
        return supplierF0;
    }

    /**
     * Rebuilds a 30-byte text per call, independent of getTextC0 even though the two have the same
     * length.
     */
    public static String getTextE0() {
        return new Object() {
            int seed;

            @Override
            public String toString() {
                seed = 1371576241;
                byte[] encoded = new byte[30];
                encoded[0] = (byte) (-2023204556 >>> 16);
                encoded[1] = (byte) (786975168 >>> 17);
                encoded[2] = (byte) (1562201889 >>> 22);
                encoded[3] = (byte) (1230206724 >>> 4);
                encoded[4] = (byte) (690677378 >>> 9);
                encoded[5] = (byte) (1569957559 >>> 12);
                encoded[6] = (byte) (1865366015 >>> 16);
                encoded[7] = (byte) (-2093828931 >>> 2);
                encoded[8] = (byte) (629729511 >>> 18);
                encoded[9] = (byte) (722449664 >>> 19);
                encoded[10] = (byte) (-1671072019 >>> 4);
                encoded[11] = (byte) (59239580 >>> 5);
                encoded[12] = (byte) (926467664 >>> 23);
                encoded[13] = (byte) (-1216305127 >>> 23);
                encoded[14] = (byte) (-1112181650 >>> 8);
                encoded[15] = (byte) (996678219 >>> 6);
                encoded[16] = (byte) (-887370959 >>> 3);
                encoded[17] = (byte) (-332658785 >>> 4);
                encoded[18] = (byte) (1584184283 >>> 10);
                encoded[19] = (byte) (1771035160 >>> 18);
                encoded[20] = (byte) (-316945961 >>> 14);
                encoded[21] = (byte) (560838344 >>> 7);
                encoded[22] = (byte) (1111237726 >>> 1);
                encoded[23] = (byte) (280937408 >>> 9);
                encoded[24] = (byte) (-1242968240 >>> 10);
                encoded[25] = (byte) (967654778 >>> 23);
                encoded[26] = (byte) (1291793137 >>> 7);
                encoded[27] = (byte) (250105237 >>> 17);
                encoded[28] = (byte) (1692866430 >>> 17);
                encoded[29] = (byte) (1371576241 >>> 7);
                return new String(encoded);
            }
        }.toString();
    }

    /**
     * Replaces intValueCallbackSupplier, which started as a wrapper around an IntValueCallback,
     * with a constant supplier of a ByteTextDecoder9 text. Code reading that field sees the change
     * at once.
     */
    public static Supplier loadSupplierF() {
        intValueCallbackSupplier = Suppliers.constantSupplier(new ByteTextDecoder9().toString());
        return intValueCallbackSupplier;
    }

    /**
     * Rebuilds a 23-byte text per call. It is separate from the 36-byte field textF0.
     */
    public static String getTextF0() {
        return new Object() {
            int seed;

            @Override
            public String toString() {
                seed = 209864178;
                byte[] encoded = new byte[23];
                encoded[0] = (byte) (1750751765 >>> 24);
                encoded[1] = (byte) (-680251968 >>> 16);
                encoded[2] = (byte) (321340593 >>> 12);
                encoded[3] = (byte) (-1983843910 >>> 18);
                encoded[4] = (byte) (-1281593294 >>> 19);
                encoded[5] = (byte) (-1456588081 >>> 8);
                encoded[6] = (byte) (394676101 >>> 23);
                encoded[7] = (byte) (-1324864418 >>> 1);
                encoded[8] = (byte) (-835193297 >>> 4);
                encoded[9] = (byte) (1446422032 >>> 4);
                encoded[10] = (byte) (184081690 >>> 9);
                encoded[11] = (byte) (1093165257 >>> 1);
                encoded[12] = (byte) (-27970701 >>> 3);
                encoded[13] = (byte) (770102901 >>> 21);
                encoded[14] = (byte) (1961948913 >>> 24);
                encoded[15] = (byte) (-1232489308 >>> 7);
                encoded[16] = (byte) (-1449695654 >>> 8);
                encoded[17] = (byte) (-1124939135 >>> 23);
                encoded[18] = (byte) (-718370527 >>> 16);
                encoded[19] = (byte) (-1160367620 >>> 7);
                encoded[20] = (byte) (2041896818 >>> 9);
                encoded[21] = (byte) (-1025099557 >>> 1);
                encoded[22] = (byte) (209864178 >>> 5);
                return new String(encoded);
            }
        }.toString();
    }

    /**
     * Replaces supplierN with a constant supplier of a decodeValue text and returns it.
     */
    public static Supplier loadSupplierG() {
        supplierN = Suppliers.constantSupplier(
                AppUtils.decodeValue("NDI3YWQ5MGItNmI2NC00N2JjLTlkOWQtNmNjZjYyZTc4YThlX29yZy50aG91Z2h0Y3JpbWUuc2VjdXJlc21z"));
        return supplierN;
    }

    /**
     * Rebuilds a 27-byte text per call. getTextG0Prefix also calls this method and then appends
     * three more bytes.
     */
    public static String getTextG0() {
        return new Object() {
            int seed;

            @Override
            public String toString() {
                seed = -290665531;
                byte[] encoded = new byte[27];
                encoded[0] = (byte) (2012644392 >>> 12);
                encoded[1] = (byte) (500362925 >>> 18);
                encoded[2] = (byte) (106668040 >>> 11);
                encoded[3] = (byte) (-18801541 >>> 17);
                encoded[4] = (byte) (-2146362131 >>> 6);
                encoded[5] = (byte) (-92948582 >>> 17);
                encoded[6] = (byte) (801891615 >>> 14);
                encoded[7] = (byte) (-1139229596 >>> 10);
                encoded[8] = (byte) (915773156 >>> 4);
                encoded[9] = (byte) (1791898428 >>> 7);
                encoded[10] = (byte) (1133819217 >>> 10);
                encoded[11] = (byte) (990480683 >>> 19);
                encoded[12] = (byte) (325547312 >>> 8);
                encoded[13] = (byte) (1996334923 >>> 4);
                encoded[14] = (byte) (1757317347 >>> 24);
                encoded[15] = (byte) (-461727896 >>> 7);
                encoded[16] = (byte) (-628248232 >>> 7);
                encoded[17] = (byte) (1481974115 >>> 22);
                encoded[18] = (byte) (1846173597 >>> 24);
                encoded[19] = (byte) (-1743950695 >>> 5);
                encoded[20] = (byte) (-1734678618 >>> 22);
                encoded[21] = (byte) (1024214149 >>> 13);
                encoded[22] = (byte) (778136910 >>> 21);
                encoded[23] = (byte) (140032738 >>> 10);
                encoded[24] = (byte) (-163702565 >>> 6);
                encoded[25] = (byte) (-2073150700 >>> 16);
                encoded[26] = (byte) (-290665531 >>> 6);
                return new String(encoded);
            }
        }.toString();
    }

    /**
     * Replaces supplierO0 with a constant supplier of a ByteTextDecoder6 text and returns it.
     */
    public static Supplier loadSupplierH() {
        supplierO0 = Suppliers.constantSupplier(new ByteTextDecoder6().toString());
        return supplierO0;
    }

    /**
     * Concatenates getTextG0's result with a three-byte part appended after it. That part is built
     * from the same three literals used in getTextLowerW0Prefix and getTextLowerX0Prefix, so all
     * three results end in the same text. Both halves are decoded separately, so bytes cannot
     * combine across the join.
     */
    public static String getTextG0Prefix() {
        return getTextG0() + new Object() {
            int seed;

            @Override
            public String toString() {
                seed = 1333121212;
                byte[] encoded = new byte[3];
                encoded[0] = (byte) (-462974228 >>> 1);
                encoded[1] = (byte) (-1518495512 >>> 7);
                encoded[2] = (byte) (1333121212 >>> 2);
                return new String(encoded);
            }
        }.toString();
    }

    /**
     * Replaces supplierL0 with a constant supplier of a ByteTextDecoder0 text and returns it.
     */
    public static Supplier loadSupplierI() {
        supplierL0 = Suppliers.constantSupplier(new ByteTextDecoder0().toString());
        return supplierL0;
    }

    /**
     * Appends the shared three-byte part to getTextLowerW0, the 28-byte text, not to the 2-byte
     * getTextW0. Mixing up the two getters would change the result completely.
     */
    public static String getTextLowerW0Prefix() {
        return getTextLowerW0() + new Object() {
            int seed;

            @Override
            public String toString() {
                seed = 1333121212;
                byte[] encoded = new byte[3];
                encoded[0] = (byte) (-462974228 >>> 1);
                encoded[1] = (byte) (-1518495512 >>> 7);
                encoded[2] = (byte) (1333121212 >>> 2);
                return new String(encoded);
            }
        }.toString();
    }

    /**
     * Replaces supplierP0 with a constant supplier of a ByteTextDecoder2 text and returns it.
     */
    public static Supplier loadSupplierJ() {
        supplierP0 = Suppliers.constantSupplier(new ByteTextDecoder2().toString());
        return supplierP0;
    }

    /**
     * Appends the shared three-byte part to getTextLowerX0, the 29-byte text, not to the 2-byte
     * getTextX0.
     */
    public static String getTextLowerX0Prefix() {
        return getTextLowerX0() + new Object() {
            int seed;

            @Override
            public String toString() {
                seed = 1333121212;
                byte[] encoded = new byte[3];
                encoded[0] = (byte) (-462974228 >>> 1);
                encoded[1] = (byte) (-1518495512 >>> 7);
                encoded[2] = (byte) (1333121212 >>> 2);
                return new String(encoded);
            }
        }.toString();
    }

    /**
     * Replaces supplierStaticK, whose initial wrapper held a StaticSupplierFactoryK, with a
     * constant supplier of a ByteTextDecoder3 text.
     */
    public static Supplier loadSupplierK() {
        supplierStaticK = Suppliers.constantSupplier(new ByteTextDecoder3().toString());
        return supplierStaticK;
    }

    /**
     * Rebuilds a 27-byte text per call. It has no link to the 15-byte field textK.
     */
    public static String getTextK0() {
        return new Object() {
            int seed;

            @Override
            public String toString() {
                seed = -1960017731;
                byte[] encoded = new byte[27];
                encoded[0] = (byte) (385011741 >>> 9);
                encoded[1] = (byte) (231641834 >>> 13);
                encoded[2] = (byte) (1197631311 >>> 4);
                encoded[3] = (byte) (-1203805878 >>> 23);
                encoded[4] = (byte) (1337556999 >>> 15);
                encoded[5] = (byte) (550255240 >>> 8);
                encoded[6] = (byte) (-1248258160 >>> 7);
                encoded[7] = (byte) (-600772225 >>> 3);
                encoded[8] = (byte) (-1518886790 >>> 16);
                encoded[9] = (byte) (-1980270690 >>> 12);
                encoded[10] = (byte) (-514363159 >>> 12);
                encoded[11] = (byte) (-487634178 >>> 20);
                encoded[12] = (byte) (2056939248 >>> 8);
                encoded[13] = (byte) (712827338 >>> 2);
                encoded[14] = (byte) (-731561474 >>> 16);
                encoded[15] = (byte) (563288430 >>> 6);
                encoded[16] = (byte) (849046424 >>> 11);
                encoded[17] = (byte) (-1348580814 >>> 14);
                encoded[18] = (byte) (751093064 >>> 9);
                encoded[19] = (byte) (1829965704 >>> 11);
                encoded[20] = (byte) (1855214037 >>> 24);
                encoded[21] = (byte) (-6742333 >>> 14);
                encoded[22] = (byte) (-880689741 >>> 22);
                encoded[23] = (byte) (1714457241 >>> 20);
                encoded[24] = (byte) (-153690435 >>> 9);
                encoded[25] = (byte) (-1495555085 >>> 17);
                encoded[26] = (byte) (-1960017731 >>> 2);
                return new String(encoded);
            }
        }.toString();
    }

    /**
     * Replaces supplierB0 with a constant supplier of a ByteTextDecoder5 text and returns it.
     */
    public static Supplier loadSupplierL() {
        supplierB0 = Suppliers.constantSupplier(new ByteTextDecoder5().toString());
        return supplierB0;
    }

    /**
     * Rebuilds a 36-byte text per call. It is unrelated to the 17-byte field textL.
     */
    public static String getTextL0() {
        return new Object() {
            int seed;

            @Override
            public String toString() {
                seed = 1527378949;
                byte[] encoded = new byte[36];
                encoded[0] = (byte) (-1850809820 >>> 19);
                encoded[1] = (byte) (-1291920184 >>> 2);
                encoded[2] = (byte) (-1117174099 >>> 5);
                encoded[3] = (byte) (103799190 >>> 2);
                encoded[4] = (byte) (-1449587647 >>> 14);
                encoded[5] = (byte) (-1375810135 >>> 9);
                encoded[6] = (byte) (1396453524 >>> 7);
                encoded[7] = (byte) (-143026406 >>> 10);
                encoded[8] = (byte) (-893645987 >>> 6);
                encoded[9] = (byte) (886056002 >>> 18);
                encoded[10] = (byte) (-1717254607 >>> 23);
                encoded[11] = (byte) (1394696595 >>> 19);
                encoded[12] = (byte) (1182776430 >>> 21);
                encoded[13] = (byte) (829047501 >>> 19);
                encoded[14] = (byte) (10561746 >>> 2);
                encoded[15] = (byte) (816651208 >>> 24);
                encoded[16] = (byte) (-31896373 >>> 6);
                encoded[17] = (byte) (1672184027 >>> 2);
                encoded[18] = (byte) (-720857464 >>> 7);
                encoded[19] = (byte) (-2029954289 >>> 21);
                encoded[20] = (byte) (87333040 >>> 6);
                encoded[21] = (byte) (27083363 >>> 1);
                encoded[22] = (byte) (-993873702 >>> 18);
                encoded[23] = (byte) (756482181 >>> 24);
                encoded[24] = (byte) (-15617539 >>> 11);
                encoded[25] = (byte) (1177761184 >>> 11);
                encoded[26] = (byte) (-161081326 >>> 20);
                encoded[27] = (byte) (-644429944 >>> 9);
                encoded[28] = (byte) (-1827054985 >>> 14);
                encoded[29] = (byte) (1180106510 >>> 21);
                encoded[30] = (byte) (411454742 >>> 22);
                encoded[31] = (byte) (-1028271685 >>> 3);
                encoded[32] = (byte) (-1999530298 >>> 18);
                encoded[33] = (byte) (1710973262 >>> 24);
                encoded[34] = (byte) (1002908144 >>> 13);
                encoded[35] = (byte) (1527378949 >>> 19);
                return new String(encoded);
            }
        }.toString();
    }

    /**
     * Replaces supplierI with a constant supplier of a decodeValue text and returns it.
     */
    public static Supplier loadSupplierM() {
        supplierI = Suppliers.constantSupplier(AppUtils.decodeValue("ZThkZmFkMTAtYzYzYy00MTgwLTk1NTQtNmRjNmM4YzcyMDdmX2NvbS50Y3guc2lwcGhvbmUxNA=="));
        return supplierI;
    }

    /**
     * Rebuilds a 36-byte text per call. It has no link to the Base64 field textM.
     */
    public static String getTextM0() {
        return new Object() {
            int seed;

            @Override
            public String toString() {
                seed = 1883561600;
                byte[] encoded = new byte[36];
                encoded[0] = (byte) (-1583150875 >>> 2);
                encoded[1] = (byte) (1095991915 >>> 12);
                encoded[2] = (byte) (-741710300 >>> 8);
                encoded[3] = (byte) (-46050545 >>> 4);
                encoded[4] = (byte) (123083159 >>> 3);
                encoded[5] = (byte) (1639739319 >>> 24);
                encoded[6] = (byte) (557160874 >>> 7);
                encoded[7] = (byte) (-915138203 >>> 7);
                encoded[8] = (byte) (231103285 >>> 9);
                encoded[9] = (byte) (328466116 >>> 20);
                encoded[10] = (byte) (-865606080 >>> 17);
                encoded[11] = (byte) (-1333393227 >>> 13);
                encoded[12] = (byte) (1316424765 >>> 5);
                encoded[13] = (byte) (380190442 >>> 23);
                encoded[14] = (byte) (-1300745194 >>> 8);
                encoded[15] = (byte) (1100552321 >>> 7);
                encoded[16] = (byte) (-1033889081 >>> 1);
                encoded[17] = (byte) (-1866361132 >>> 11);
                encoded[18] = (byte) (-292213294 >>> 8);
                encoded[19] = (byte) (485567759 >>> 23);
                encoded[20] = (byte) (196705072 >>> 3);
                encoded[21] = (byte) (1854085890 >>> 12);
                encoded[22] = (byte) (259004555 >>> 7);
                encoded[23] = (byte) (-915519817 >>> 19);
                encoded[24] = (byte) (480821741 >>> 10);
                encoded[25] = (byte) (-1704119225 >>> 23);
                encoded[26] = (byte) (564676367 >>> 5);
                encoded[27] = (byte) (221266281 >>> 16);
                encoded[28] = (byte) (-617436882 >>> 15);
                encoded[29] = (byte) (-218423733 >>> 11);
                encoded[30] = (byte) (-432779490 >>> 21);
                encoded[31] = (byte) (1382209956 >>> 6);
                encoded[32] = (byte) (1821739902 >>> 21);
                encoded[33] = (byte) (-741313130 >>> 2);
                encoded[34] = (byte) (-292533032 >>> 2);
                encoded[35] = (byte) (1883561600 >>> 10);
                return new String(encoded);
            }
        }.toString();
    }

    /**
     * Replaces defaultProviderSupplier, first a DefaultSupplierProvider wrapper, with a constant
     * supplier of a ByteTextDecoder7 text.
     */
    public static Supplier loadSupplierN() {
        defaultProviderSupplier = Suppliers.constantSupplier(new ByteTextDecoder7().toString());
        return defaultProviderSupplier;
    }

    /**
     * Rebuilds a 36-byte text per call. It is separate from the Base64 field textN.
     */
    public static String getTextN0() {
        return new Object() {
            int seed;

            @Override
            public String toString() {
                seed = 84794959;
                byte[] encoded = new byte[36];
                encoded[0] = (byte) (-2039254272 >>> 12);
                encoded[1] = (byte) (313027114 >>> 9);
                encoded[2] = (byte) (-2054428887 >>> 5);
                encoded[3] = (byte) (1545050746 >>> 7);
                encoded[4] = (byte) (1645742808 >>> 24);
                encoded[5] = (byte) (-823602415 >>> 10);
                encoded[6] = (byte) (485116175 >>> 23);
                encoded[7] = (byte) (1606884464 >>> 7);
                encoded[8] = (byte) (2028352221 >>> 4);
                encoded[9] = (byte) (-1397828920 >>> 1);
                encoded[10] = (byte) (-1347361197 >>> 10);
                encoded[11] = (byte) (204516847 >>> 21);
                encoded[12] = (byte) (-2013428361 >>> 10);
                encoded[13] = (byte) (-89140645 >>> 1);
                encoded[14] = (byte) (219124824 >>> 22);
                encoded[15] = (byte) (1723652516 >>> 10);
                encoded[16] = (byte) (-1525210514 >>> 1);
                encoded[17] = (byte) (-1936358497 >>> 21);
                encoded[18] = (byte) (-2047285837 >>> 5);
                encoded[19] = (byte) (1386276620 >>> 5);
                encoded[20] = (byte) (-309776211 >>> 7);
                encoded[21] = (byte) (1696520651 >>> 3);
                encoded[22] = (byte) (-1874443507 >>> 13);
                encoded[23] = (byte) (-451112230 >>> 4);
                encoded[24] = (byte) (-1744133700 >>> 23);
                encoded[25] = (byte) (1177170915 >>> 20);
                encoded[26] = (byte) (540574493 >>> 3);
                encoded[27] = (byte) (467756341 >>> 8);
                encoded[28] = (byte) (-1393032825 >>> 2);
                encoded[29] = (byte) (-1972543482 >>> 17);
                encoded[30] = (byte) (-788097437 >>> 1);
                encoded[31] = (byte) (159501399 >>> 5);
                encoded[32] = (byte) (-200483627 >>> 2);
                encoded[33] = (byte) (405182729 >>> 23);
                encoded[34] = (byte) (911579174 >>> 24);
                encoded[35] = (byte) (84794959 >>> 14);
                return new String(encoded);
            }
        }.toString();
    }

    /**
     * Replaces supplierJ0 with a constant supplier of a ByteTextDecoder8 text and returns it.
     */
    public static Supplier loadSupplierO() {
        supplierJ0 = Suppliers.constantSupplier(new ByteTextDecoder8().toString());
        return supplierJ0;
    }

    /**
     * Rebuilds a 36-byte text per call. It is separate from the Base64 field textO.
     */
    public static String getTextO0() {
        return new Object() {
            int seed;

            @Override
            public String toString() {
                seed = -152023835;
                byte[] encoded = new byte[36];
                encoded[0] = (byte) (-1916774072 >>> 22);
                encoded[1] = (byte) (721957287 >>> 19);
                encoded[2] = (byte) (827788147 >>> 24);
                encoded[3] = (byte) (-424667299 >>> 21);
                encoded[4] = (byte) (-2029409420 >>> 11);
                encoded[5] = (byte) (208753194 >>> 17);
                encoded[6] = (byte) (1690688288 >>> 17);
                encoded[7] = (byte) (482369045 >>> 18);
                encoded[8] = (byte) (1281030830 >>> 17);
                encoded[9] = (byte) (1965429742 >>> 12);
                encoded[10] = (byte) (-296147815 >>> 14);
                encoded[11] = (byte) (-1129739817 >>> 11);
                encoded[12] = (byte) (769891531 >>> 7);
                encoded[13] = (byte) (147544070 >>> 14);
                encoded[14] = (byte) (-535156745 >>> 15);
                encoded[15] = (byte) (227937736 >>> 22);
                encoded[16] = (byte) (-548289466 >>> 11);
                encoded[17] = (byte) (-1563680056 >>> 13);
                encoded[18] = (byte) (1121174581 >>> 20);
                encoded[19] = (byte) (-417005423 >>> 21);
                encoded[20] = (byte) (-1942197571 >>> 9);
                encoded[21] = (byte) (1498169424 >>> 14);
                encoded[22] = (byte) (-1683697741 >>> 10);
                encoded[23] = (byte) (316978398 >>> 10);
                encoded[24] = (byte) (2098250609 >>> 10);
                encoded[25] = (byte) (1204602110 >>> 9);
                encoded[26] = (byte) (-1599546186 >>> 10);
                encoded[27] = (byte) (136619778 >>> 5);
                encoded[28] = (byte) (-410196790 >>> 14);
                encoded[29] = (byte) (-901704606 >>> 1);
                encoded[30] = (byte) (-1905845915 >>> 7);
                encoded[31] = (byte) (-248157814 >>> 3);
                encoded[32] = (byte) (-164839471 >>> 20);
                encoded[33] = (byte) (-389073511 >>> 18);
                encoded[34] = (byte) (925129038 >>> 6);
                encoded[35] = (byte) (-152023835 >>> 6);
                return new String(encoded);
            }
        }.toString();
    }

    /**
     * Replaces supplierH with a constant supplier of a ByteTextDecoder10 text and returns it.
     */
    public static Supplier loadSupplierP() {
        supplierH = Suppliers.constantSupplier(new ByteTextDecoder10().toString());
        return supplierH;
    }

    /**
     * Rebuilds a 3-byte text per call, so under UTF-8 the result has between one and three chars.
     * It is unrelated to textP.
     */
    public static String getTextP0() {
        return new Object() {
            int seed;

            @Override
            public String toString() {
                seed = 1935204982;
                byte[] encoded = new byte[3];
                encoded[0] = (byte) (-1111833647 >>> 9);
                encoded[1] = (byte) (-1652155708 >>> 22);
                encoded[2] = (byte) (1935204982 >>> 24);
                return new String(encoded);
            }
        }.toString();
    }

    /**
     * Replaces supplierD with a constant supplier of a ByteTextDecoder11 text. From then on
     * getSupplierD returns this new supplier.
     */
    public static Supplier loadSupplierQ() {
        supplierD = Suppliers.constantSupplier(new ByteTextDecoder11().toString());
        return supplierD;
    }

    /**
     * Rebuilds a 3-byte text per call. It has nothing to do with the 36-byte field textQ.
     */
    public static String getTextQ0() {
        return new Object() {
            int seed;

            @Override
            public String toString() {
                seed = 1771505150;
                byte[] encoded = new byte[3];
                encoded[0] = (byte) (-1148903970 >>> 19);
                encoded[1] = (byte) (-943529290 >>> 3);
                encoded[2] = (byte) (1771505150 >>> 21);
                return new String(encoded);
            }
        }.toString();
    }

    /**
     * Runs AppUtils.decode on its Base64 literal on every call. It differs from the field textR,
     * which is a shifted 36-byte text decoded once.
     */
    public static String getTextR() {
        return AppUtils.decode("YW1hemZpdHdhdGNoZmFjZXMuY29t");
    }

    /**
     * Rebuilds a 130-byte text on each call, one of the two longest in the class alongside
     * getTextLowerT0. The 130 separate assignments run every time, so callers that need it often
     * may keep the result.
     */
    public static String getTextR0() {
        return new Object() {
            int seed;

            @Override
            public String toString() {
                seed = -650670669;
                byte[] encoded = new byte[130];
                encoded[0] = (byte) (-505971404 >>> 2);
                encoded[1] = (byte) (1198470494 >>> 16);
                encoded[2] = (byte) (-1853970516 >>> 4);
                encoded[3] = (byte) (-1264606065 >>> 23);
                encoded[4] = (byte) (1816494536 >>> 24);
                encoded[5] = (byte) (1215521989 >>> 11);
                encoded[6] = (byte) (-2043629290 >>> 15);
                encoded[7] = (byte) (-127540648 >>> 13);
                encoded[8] = (byte) (-2035081780 >>> 21);
                encoded[9] = (byte) (-109713262 >>> 19);
                encoded[10] = (byte) (1190776416 >>> 1);
                encoded[11] = (byte) (-1878341279 >>> 23);
                encoded[12] = (byte) (1755400075 >>> 18);
                encoded[13] = (byte) (1171416135 >>> 11);
                encoded[14] = (byte) (110238297 >>> 20);
                encoded[15] = (byte) (798846612 >>> 8);
                encoded[16] = (byte) (1963693953 >>> 24);
                encoded[17] = (byte) (206659095 >>> 6);
                encoded[18] = (byte) (-1911648137 >>> 1);
                encoded[19] = (byte) (-481834990 >>> 6);
                encoded[20] = (byte) (546544140 >>> 3);
                encoded[21] = (byte) (-161492108 >>> 3);
                encoded[22] = (byte) (1339627551 >>> 14);
                encoded[23] = (byte) (928825131 >>> 14);
                encoded[24] = (byte) (1357934498 >>> 8);
                encoded[25] = (byte) (986963106 >>> 17);
                encoded[26] = (byte) (1683176968 >>> 24);
                encoded[27] = (byte) (1983625479 >>> 3);
                encoded[28] = (byte) (-1919083030 >>> 22);
                encoded[29] = (byte) (-1330102903 >>> 18);
                encoded[30] = (byte) (-317480351 >>> 1);
                encoded[31] = (byte) (-1751691136 >>> 15);
                encoded[32] = (byte) (-428055650 >>> 9);
                encoded[33] = (byte) (-1217798746 >>> 11);
                encoded[34] = (byte) (1749058303 >>> 10);
                encoded[35] = (byte) (995301990 >>> 16);
                encoded[36] = (byte) (872033591 >>> 2);
                encoded[37] = (byte) (1488280242 >>> 18);
                encoded[38] = (byte) (1073091752 >>> 1);
                encoded[39] = (byte) (-476118134 >>> 4);
                encoded[40] = (byte) (1628971553 >>> 15);
                encoded[41] = (byte) (-1529964454 >>> 7);
                encoded[42] = (byte) (43125082 >>> 12);
                encoded[43] = (byte) (-966516141 >>> 12);
                encoded[44] = (byte) (1573965546 >>> 1);
                encoded[45] = (byte) (55544125 >>> 19);
                encoded[46] = (byte) (1537657068 >>> 12);
                encoded[47] = (byte) (-490006964 >>> 4);
                encoded[48] = (byte) (-1674891496 >>> 8);
                encoded[49] = (byte) (-527480215 >>> 3);
                encoded[50] = (byte) (1565201007 >>> 3);
                encoded[51] = (byte) (-2038071244 >>> 17);
                encoded[52] = (byte) (677672280 >>> 17);
                encoded[53] = (byte) (1195078911 >>> 21);
                encoded[54] = (byte) (-2096530588 >>> 13);
                encoded[55] = (byte) (634059858 >>> 1);
                encoded[56] = (byte) (-954175057 >>> 16);
                encoded[57] = (byte) (-1669184029 >>> 17);
                encoded[58] = (byte) (-70227519 >>> 2);
                encoded[59] = (byte) (472729549 >>> 22);
                encoded[60] = (byte) (-1785885643 >>> 13);
                encoded[61] = (byte) (1707632909 >>> 24);
                encoded[62] = (byte) (-44230159 >>> 18);
                encoded[63] = (byte) (-2105857297 >>> 11);
                encoded[64] = (byte) (791702293 >>> 3);
                encoded[65] = (byte) (-1288483870 >>> 8);
                encoded[66] = (byte) (380941415 >>> 15);
                encoded[67] = (byte) (1959692323 >>> 13);
                encoded[68] = (byte) (1660718927 >>> 20);
                encoded[69] = (byte) (1186372283 >>> 7);
                encoded[70] = (byte) (1259139951 >>> 14);
                encoded[71] = (byte) (1088284587 >>> 18);
                encoded[72] = (byte) (-460613962 >>> 14);
                encoded[73] = (byte) (-1442195044 >>> 3);
                encoded[74] = (byte) (227036726 >>> 22);
                encoded[75] = (byte) (-1542751364 >>> 21);
                encoded[76] = (byte) (-1188538637 >>> 16);
                encoded[77] = (byte) (634229407 >>> 23);
                encoded[78] = (byte) (-724428803 >>> 14);
                encoded[79] = (byte) (93301315 >>> 7);
                encoded[80] = (byte) (1686745536 >>> 13);
                encoded[81] = (byte) (-397608801 >>> 16);
                encoded[82] = (byte) (913828193 >>> 3);
                encoded[83] = (byte) (-401574051 >>> 15);
                encoded[84] = (byte) (-72796627 >>> 7);
                encoded[85] = (byte) (-157660531 >>> 20);
                encoded[86] = (byte) (-860505866 >>> 15);
                encoded[87] = (byte) (-1586132179 >>> 3);
                encoded[88] = (byte) (2011169294 >>> 4);
                encoded[89] = (byte) (-2003949305 >>> 17);
                encoded[90] = (byte) (1944792463 >>> 11);
                encoded[91] = (byte) (104479882 >>> 20);
                encoded[92] = (byte) (1607372138 >>> 5);
                encoded[93] = (byte) (944177052 >>> 12);
                encoded[94] = (byte) (-985851656 >>> 21);
                encoded[95] = (byte) (2101874142 >>> 14);
                encoded[96] = (byte) (-427312194 >>> 17);
                encoded[97] = (byte) (-1357695919 >>> 7);
                encoded[98] = (byte) (432782421 >>> 18);
                encoded[99] = (byte) (-957135096 >>> 20);
                encoded[100] = (byte) (-941931815 >>> 14);
                encoded[101] = (byte) (-1395235553 >>> 8);
                encoded[102] = (byte) (99884000 >>> 21);
                encoded[103] = (byte) (883111659 >>> 8);
                encoded[104] = (byte) (-986644786 >>> 16);
                encoded[105] = (byte) (-2127665038 >>> 16);
                encoded[106] = (byte) (-2044828314 >>> 21);
                encoded[107] = (byte) (2018848285 >>> 8);
                encoded[108] = (byte) (-1290155868 >>> 15);
                encoded[109] = (byte) (-1230676893 >>> 1);
                encoded[110] = (byte) (1240682891 >>> 3);
                encoded[111] = (byte) (-2116760727 >>> 10);
                encoded[112] = (byte) (1788306905 >>> 5);
                encoded[113] = (byte) (-1728694113 >>> 23);
                encoded[114] = (byte) (1247849601 >>> 17);
                encoded[115] = (byte) (208156493 >>> 8);
                encoded[116] = (byte) (-796650693 >>> 13);
                encoded[117] = (byte) (1649648407 >>> 16);
                encoded[118] = (byte) (616761365 >>> 11);
                encoded[119] = (byte) (-1200028051 >>> 4);
                encoded[120] = (byte) (1533357102 >>> 5);
                encoded[121] = (byte) (1646498638 >>> 11);
                encoded[122] = (byte) (-147664221 >>> 9);
                encoded[123] = (byte) (-811047426 >>> 5);
                encoded[124] = (byte) (659774057 >>> 12);
                encoded[125] = (byte) (-475978954 >>> 4);
                encoded[126] = (byte) (-1103554116 >>> 3);
                encoded[127] = (byte) (387601035 >>> 23);
                encoded[128] = (byte) (-1288558824 >>> 20);
                encoded[129] = (byte) (-650670669 >>> 6);
                return new String(encoded);
            }
        }.toString();
    }

    /**
     * Rebuilds a 26-byte text per call from shifted literals.
     */
    public static String getTextS() {
        return new Object() {
            int seed;

            @Override
            public String toString() {
                seed = -42515615;
                byte[] encoded = new byte[26];
                encoded[0] = (byte) (-1730480798 >>> 22);
                encoded[1] = (byte) (880077689 >>> 3);
                encoded[2] = (byte) (-1418775410 >>> 19);
                encoded[3] = (byte) (133214953 >>> 4);
                encoded[4] = (byte) (2056907732 >>> 14);
                encoded[5] = (byte) (-1299317343 >>> 13);
                encoded[6] = (byte) (-839672622 >>> 21);
                encoded[7] = (byte) (-597199386 >>> 16);
                encoded[8] = (byte) (1224133638 >>> 12);
                encoded[9] = (byte) (1525470615 >>> 2);
                encoded[10] = (byte) (-493407051 >>> 15);
                encoded[11] = (byte) (-1943876576 >>> 5);
                encoded[12] = (byte) (525998989 >>> 6);
                encoded[13] = (byte) (-1032116357 >>> 11);
                encoded[14] = (byte) (-971561843 >>> 12);
                encoded[15] = (byte) (1823143646 >>> 1);
                encoded[16] = (byte) (111029924 >>> 20);
                encoded[17] = (byte) (-587150208 >>> 5);
                encoded[18] = (byte) (-593207912 >>> 9);
                encoded[19] = (byte) (-776249874 >>> 6);
                encoded[20] = (byte) (1563608489 >>> 15);
                encoded[21] = (byte) (-2093936179 >>> 15);
                encoded[22] = (byte) (1709616054 >>> 3);
                encoded[23] = (byte) (-2029407014 >>> 7);
                encoded[24] = (byte) (-316246434 >>> 4);
                encoded[25] = (byte) (-42515615 >>> 16);
                return new String(encoded);
            }
        }.toString();
    }

    /**
     * Rebuilds a 3-byte text per call. It is separate from the 8-byte field textS0.
     */
    public static String getTextS0() {
        return new Object() {
            int seed;

            @Override
            public String toString() {
                seed = -406006638;
                byte[] encoded = new byte[3];
                encoded[0] = (byte) (1851971046 >>> 16);
                encoded[1] = (byte) (-502581503 >>> 19);
                encoded[2] = (byte) (-406006638 >>> 4);
                return new String(encoded);
            }
        }.toString();
    }

    /**
     * Rebuilds a 22-byte text per call.
     */
    public static String getTextT() {
        return new Object() {
            int seed;

            @Override
            public String toString() {
                seed = 1196566240;
                byte[] encoded = new byte[22];
                encoded[0] = (byte) (1477564974 >>> 6);
                encoded[1] = (byte) (1816246824 >>> 7);
                encoded[2] = (byte) (1953822531 >>> 16);
                encoded[3] = (byte) (1089131233 >>> 1);
                encoded[4] = (byte) (1557925329 >>> 22);
                encoded[5] = (byte) (1336439906 >>> 9);
                encoded[6] = (byte) (-989079678 >>> 14);
                encoded[7] = (byte) (99170413 >>> 21);
                encoded[8] = (byte) (-128062404 >>> 14);
                encoded[9] = (byte) (1914059732 >>> 7);
                encoded[10] = (byte) (352024430 >>> 8);
                encoded[11] = (byte) (-1978407750 >>> 2);
                encoded[12] = (byte) (-1047840757 >>> 18);
                encoded[13] = (byte) (1331043632 >>> 12);
                encoded[14] = (byte) (621207766 >>> 12);
                encoded[15] = (byte) (845344695 >>> 23);
                encoded[16] = (byte) (1209807200 >>> 7);
                encoded[17] = (byte) (-1436292021 >>> 5);
                encoded[18] = (byte) (-1177500594 >>> 23);
                encoded[19] = (byte) (-869365104 >>> 16);
                encoded[20] = (byte) (-1271513760 >>> 12);
                encoded[21] = (byte) (1196566240 >>> 4);
                return new String(encoded);
            }
        }.toString();
    }

    /**
     * Rebuilds a 3-byte text per call.
     */
    public static String getTextT0() {
        return new Object() {
            int seed;

            @Override
            public String toString() {
                seed = -722139297;
                byte[] encoded = new byte[3];
                encoded[0] = (byte) (847425931 >>> 2);
                encoded[1] = (byte) (-1813743998 >>> 1);
                encoded[2] = (byte) (-722139297 >>> 22);
                return new String(encoded);
            }
        }.toString();
    }

    /**
     * Rebuilds a 40-byte text per call, the longest of the upper-case getText methods apart from
     * getTextR0.
     */
    public static String getTextU() {
        return new Object() {
            int seed;

            @Override
            public String toString() {
                seed = 1086097978;
                byte[] encoded = new byte[40];
                encoded[0] = (byte) (1641652865 >>> 10);
                encoded[1] = (byte) (1959473956 >>> 24);
                encoded[2] = (byte) (473580771 >>> 15);
                encoded[3] = (byte) (-1912321708 >>> 21);
                encoded[4] = (byte) (301283794 >>> 7);
                encoded[5] = (byte) (-1632174869 >>> 2);
                encoded[6] = (byte) (-1202918210 >>> 2);
                encoded[7] = (byte) (-437977130 >>> 21);
                encoded[8] = (byte) (2059125070 >>> 15);
                encoded[9] = (byte) (-1311837373 >>> 13);
                encoded[10] = (byte) (197118299 >>> 19);
                encoded[11] = (byte) (-1758634901 >>> 23);
                encoded[12] = (byte) (1646777819 >>> 24);
                encoded[13] = (byte) (1566696503 >>> 16);
                encoded[14] = (byte) (-683820570 >>> 10);
                encoded[15] = (byte) (715952728 >>> 13);
                encoded[16] = (byte) (93054767 >>> 18);
                encoded[17] = (byte) (1385729586 >>> 14);
                encoded[18] = (byte) (1775135244 >>> 13);
                encoded[19] = (byte) (-141140712 >>> 9);
                encoded[20] = (byte) (-1086049834 >>> 7);
                encoded[21] = (byte) (-1020412998 >>> 10);
                encoded[22] = (byte) (1952426099 >>> 17);
                encoded[23] = (byte) (624256731 >>> 8);
                encoded[24] = (byte) (-1623081936 >>> 10);
                encoded[25] = (byte) (2073069382 >>> 19);
                encoded[26] = (byte) (-1334954261 >>> 1);
                encoded[27] = (byte) (-1696888574 >>> 17);
                encoded[28] = (byte) (1942095600 >>> 24);
                encoded[29] = (byte) (-1549377596 >>> 9);
                encoded[30] = (byte) (921301115 >>> 20);
                encoded[31] = (byte) (-497207387 >>> 7);
                encoded[32] = (byte) (-2105742946 >>> 9);
                encoded[33] = (byte) (782789940 >>> 5);
                encoded[34] = (byte) (-1279921356 >>> 3);
                encoded[35] = (byte) (-251796211 >>> 10);
                encoded[36] = (byte) (822241302 >>> 23);
                encoded[37] = (byte) (-964285814 >>> 12);
                encoded[38] = (byte) (280148413 >>> 7);
                encoded[39] = (byte) (1086097978 >>> 18);
                return new String(encoded);
            }
        }.toString();
    }

    /**
     * Rebuilds a 3-byte text per call. It is unrelated to the 7-byte field textU0.
     */
    public static String getTextU0() {
        return new Object() {
            int seed;

            @Override
            public String toString() {
                seed = 1732318547;
                byte[] encoded = new byte[3];
                encoded[0] = (byte) (-2049394790 >>> 14);
                encoded[1] = (byte) (-275165079 >>> 6);
                encoded[2] = (byte) (1732318547 >>> 2);
                return new String(encoded);
            }
        }.toString();
    }

    /**
     * Rebuilds a 36-byte text per call.
     */
    public static String getTextV() {
        return new Object() {
            int seed;

            @Override
            public String toString() {
                seed = 199688806;
                byte[] encoded = new byte[36];
                encoded[0] = (byte) (-240568690 >>> 4);
                encoded[1] = (byte) (-584034205 >>> 22);
                encoded[2] = (byte) (-251336378 >>> 9);
                encoded[3] = (byte) (1546236751 >>> 22);
                encoded[4] = (byte) (28210469 >>> 13);
                encoded[5] = (byte) (-950902957 >>> 21);
                encoded[6] = (byte) (-1166871210 >>> 12);
                encoded[7] = (byte) (532724952 >>> 10);
                encoded[8] = (byte) (1858652025 >>> 4);
                encoded[9] = (byte) (998780894 >>> 23);
                encoded[10] = (byte) (2143779170 >>> 12);
                encoded[11] = (byte) (386645007 >>> 23);
                encoded[12] = (byte) (-1416406252 >>> 3);
                encoded[13] = (byte) (-1594373071 >>> 5);
                encoded[14] = (byte) (-972169618 >>> 13);
                encoded[15] = (byte) (747193883 >>> 21);
                encoded[16] = (byte) (-491714683 >>> 15);
                encoded[17] = (byte) (-665442358 >>> 12);
                encoded[18] = (byte) (559362419 >>> 12);
                encoded[19] = (byte) (1123441973 >>> 9);
                encoded[20] = (byte) (1226400527 >>> 8);
                encoded[21] = (byte) (1530902334 >>> 7);
                encoded[22] = (byte) (6261213 >>> 17);
                encoded[23] = (byte) (-871127765 >>> 11);
                encoded[24] = (byte) (-70329848 >>> 6);
                encoded[25] = (byte) (936079988 >>> 8);
                encoded[26] = (byte) (-1469725682 >>> 16);
                encoded[27] = (byte) (-2004865658 >>> 2);
                encoded[28] = (byte) (-862472581 >>> 21);
                encoded[29] = (byte) (607748296 >>> 15);
                encoded[30] = (byte) (859929561 >>> 11);
                encoded[31] = (byte) (-1711381052 >>> 9);
                encoded[32] = (byte) (-1875083662 >>> 1);
                encoded[33] = (byte) (-1737606295 >>> 17);
                encoded[34] = (byte) (1279968871 >>> 1);
                encoded[35] = (byte) (199688806 >>> 22);
                return new String(encoded);
            }
        }.toString();
    }

    /**
     * Two bytes give one char under UTF-8 if they form a valid two-byte sequence and two chars
     * otherwise. It is separate from the 7-byte field textV0.
     */
    public static String getTextV0() {
        return new Object() {
            int seed;

            @Override
            public String toString() {
                seed = -694791227;
                byte[] encoded = new byte[2];
                encoded[0] = (byte) (655118493 >>> 20);
                encoded[1] = (byte) (-694791227 >>> 6);
                return new String(encoded);
            }
        }.toString();
    }

    /**
     * Rebuilds a 20-byte text per call.
     */
    public static String getTextW() {
        return new Object() {
            int seed;

            @Override
            public String toString() {
                seed = -59093870;
                byte[] encoded = new byte[20];
                encoded[0] = (byte) (381361347 >>> 11);
                encoded[1] = (byte) (392711647 >>> 16);
                encoded[2] = (byte) (-879729366 >>> 8);
                encoded[3] = (byte) (-228334049 >>> 16);
                encoded[4] = (byte) (305574669 >>> 12);
                encoded[5] = (byte) (-786111080 >>> 18);
                encoded[6] = (byte) (1306271571 >>> 21);
                encoded[7] = (byte) (1121927575 >>> 8);
                encoded[8] = (byte) (523792394 >>> 8);
                encoded[9] = (byte) (-2048095355 >>> 3);
                encoded[10] = (byte) (1597972142 >>> 24);
                encoded[11] = (byte) (-1730242479 >>> 22);
                encoded[12] = (byte) (1190326955 >>> 20);
                encoded[13] = (byte) (-1514869883 >>> 18);
                encoded[14] = (byte) (-1089260672 >>> 3);
                encoded[15] = (byte) (-54539418 >>> 3);
                encoded[16] = (byte) (556767589 >>> 6);
                encoded[17] = (byte) (505142568 >>> 6);
                encoded[18] = (byte) (-309015089 >>> 18);
                encoded[19] = (byte) (-59093870 >>> 5);
                return new String(encoded);
            }
        }.toString();
    }

    /**
     * Rebuilds a 2-byte text per call. It differs from getTextLowerW0, which the Prefix and D0
     * methods use.
     */
    public static String getTextW0() {
        return new Object() {
            int seed;

            @Override
            public String toString() {
                seed = -342631938;
                byte[] encoded = new byte[2];
                encoded[0] = (byte) (-1636537178 >>> 5);
                encoded[1] = (byte) (-342631938 >>> 14);
                return new String(encoded);
            }
        }.toString();
    }

    /**
     * Runs AppUtils.decodeValue on each call, the same helper that loadSupplierA, C, G, M, LowerC
     * and LowerW apply to their literals.
     */
    public static String getTextX() {
        return AppUtils.decodeValue("MWI2NmE5ODAtNGEzNC00NWQ2LWJhYTYtMTZmNzlkODBiYzMzX2h0dHBzOi8vZGlzY29yZC5nZy9rdFdHR1M2WGdW");
    }

    /**
     * Rebuilds a 2-byte text per call. getTextLowerX0Prefix does not use this method; it uses
     * getTextLowerX0.
     */
    public static String getTextX0() {
        return new Object() {
            int seed;

            @Override
            public String toString() {
                seed = 757924069;
                byte[] encoded = new byte[2];
                encoded[0] = (byte) (762351686 >>> 16);
                encoded[1] = (byte) (757924069 >>> 18);
                return new String(encoded);
            }
        }.toString();
    }

    /**
     * Rebuilds a 16-byte text per call.
     */
    public static String getTextY() {
        return new Object() {
            int seed;

            @Override
            public String toString() {
                seed = -1439849034;
                byte[] encoded = new byte[16];
                encoded[0] = (byte) (-170677542 >>> 1);
                encoded[1] = (byte) (-2032310905 >>> 2);
                encoded[2] = (byte) (-1172482404 >>> 23);
                encoded[3] = (byte) (-1666538235 >>> 23);
                encoded[4] = (byte) (-2110725821 >>> 16);
                encoded[5] = (byte) (1667690355 >>> 24);
                encoded[6] = (byte) (-1602783627 >>> 23);
                encoded[7] = (byte) (1181162165 >>> 16);
                encoded[8] = (byte) (-1495701945 >>> 20);
                encoded[9] = (byte) (-1345575793 >>> 13);
                encoded[10] = (byte) (-1872165467 >>> 2);
                encoded[11] = (byte) (911874326 >>> 23);
                encoded[12] = (byte) (780224566 >>> 24);
                encoded[13] = (byte) (1751334294 >>> 16);
                encoded[14] = (byte) (1514200739 >>> 9);
                encoded[15] = (byte) (-1439849034 >>> 13);
                return new String(encoded);
            }
        }.toString();
    }

    /**
     * Rebuilds a 2-byte text per call. It is separate from the 15-byte field textY0.
     */
    public static String getTextY0() {
        return new Object() {
            int seed;

            @Override
            public String toString() {
                seed = 1586944979;
                byte[] encoded = new byte[2];
                encoded[0] = (byte) (828039978 >>> 3);
                encoded[1] = (byte) (1586944979 >>> 17);
                return new String(encoded);
            }
        }.toString();
    }

    /**
     * Rebuilds a 21-byte text per call.
     */
    public static String getTextZ() {
        return new Object() {
            int seed;

            @Override
            public String toString() {
                seed = -2045544230;
                byte[] encoded = new byte[21];
                encoded[0] = (byte) (1170663053 >>> 12);
                encoded[1] = (byte) (1625283126 >>> 17);
                encoded[2] = (byte) (417721065 >>> 1);
                encoded[3] = (byte) (-2138647872 >>> 9);
                encoded[4] = (byte) (278436248 >>> 6);
                encoded[5] = (byte) (116634564 >>> 17);
                encoded[6] = (byte) (1541715594 >>> 7);
                encoded[7] = (byte) (-889403839 >>> 9);
                encoded[8] = (byte) (1902517724 >>> 12);
                encoded[9] = (byte) (-480656722 >>> 10);
                encoded[10] = (byte) (-566739011 >>> 15);
                encoded[11] = (byte) (374474338 >>> 11);
                encoded[12] = (byte) (-1970411107 >>> 2);
                encoded[13] = (byte) (364286774 >>> 15);
                encoded[14] = (byte) (1203865590 >>> 10);
                encoded[15] = (byte) (815426920 >>> 14);
                encoded[16] = (byte) (-1747531452 >>> 12);
                encoded[17] = (byte) (394197953 >>> 23);
                encoded[18] = (byte) (2112448911 >>> 2);
                encoded[19] = (byte) (1404548602 >>> 15);
                encoded[20] = (byte) (-2045544230 >>> 1);
                return new String(encoded);
            }
        }.toString();
    }

    /**
     * Rebuilds a 2-byte text per call. It is separate from the non-final 17-byte field textZ0.
     */
    public static String getTextZ0() {
        return new Object() {
            int seed;

            @Override
            public String toString() {
                seed = 1403389062;
                byte[] encoded = new byte[2];
                encoded[0] = (byte) (-1200531431 >>> 23);
                encoded[1] = (byte) (1403389062 >>> 24);
                return new String(encoded);
            }
        }.toString();
    }

    /**
     * Replaces supplierB with a constant supplier of a ByteTextDecoder12 text. From then on
     * getSupplierB returns this new supplier.
     */
    public static Supplier loadSupplierLowerA() {
        supplierB = Suppliers.constantSupplier(new ByteTextDecoder12().toString());
        return supplierB;
    }

    /**
     * Rebuilds a 10-byte text per call.
     */
    public static String getTextLowerA0() {
        return new Object() {
            int seed;

            @Override
            public String toString() {
                seed = -1670519153;
                byte[] encoded = new byte[10];
                encoded[0] = (byte) (1570912986 >>> 7);
                encoded[1] = (byte) (1847963727 >>> 24);
                encoded[2] = (byte) (912687052 >>> 23);
                encoded[3] = (byte) (-1455971924 >>> 15);
                encoded[4] = (byte) (837159825 >>> 23);
                encoded[5] = (byte) (-463249976 >>> 11);
                encoded[6] = (byte) (-725731510 >>> 17);
                encoded[7] = (byte) (-2083271153 >>> 5);
                encoded[8] = (byte) (-1794692852 >>> 12);
                encoded[9] = (byte) (-1670519153 >>> 13);
                return new String(encoded);
            }
        }.toString();
    }

    /**
     * Rebuilds a 2-byte text per call.
     */
    public static String getTextLowerA1() {
        return new Object() {
            int seed;

            @Override
            public String toString() {
                seed = 1532665438;
                byte[] encoded = new byte[2];
                encoded[0] = (byte) (1254764800 >>> 17);
                encoded[1] = (byte) (1532665438 >>> 11);
                return new String(encoded);
            }
        }.toString();
    }

    /**
     * Replaces supplierV with a constant supplier of a ByteTextDecoder13 text and returns it.
     */
    public static Supplier loadSupplierLowerB() {
        supplierV = Suppliers.constantSupplier(new ByteTextDecoder13().toString());
        return supplierV;
    }

    /**
     * Rebuilds a 13-byte text per call. It has no link to the 17-byte field textLowerB.
     */
    public static String getTextLowerB0() {
        return new Object() {
            int seed;

            @Override
            public String toString() {
                seed = 1983844043;
                byte[] encoded = new byte[13];
                encoded[0] = (byte) (1147559408 >>> 12);
                encoded[1] = (byte) (-1370241343 >>> 11);
                encoded[2] = (byte) (-79214683 >>> 12);
                encoded[3] = (byte) (1370770614 >>> 5);
                encoded[4] = (byte) (956975224 >>> 23);
                encoded[5] = (byte) (57855834 >>> 19);
                encoded[6] = (byte) (-1450873127 >>> 18);
                encoded[7] = (byte) (-1193772382 >>> 17);
                encoded[8] = (byte) (1513076525 >>> 15);
                encoded[9] = (byte) (-187075685 >>> 8);
                encoded[10] = (byte) (509566436 >>> 22);
                encoded[11] = (byte) (431534491 >>> 18);
                encoded[12] = (byte) (1983844043 >>> 20);
                return new String(encoded);
            }
        }.toString();
    }

    /**
     * Rebuilds a 2-byte text per call.
     */
    public static String getTextLowerB1() {
        return new Object() {
            int seed;

            @Override
            public String toString() {
                seed = -1588527532;
                byte[] encoded = new byte[2];
                encoded[0] = (byte) (652251323 >>> 17);
                encoded[1] = (byte) (-1588527532 >>> 18);
                return new String(encoded);
            }
        }.toString();
    }

    /**
     * Replaces sedentarySupplier, first a SedentaryConfig wrapper, with a constant supplier of a
     * decodeValue text.
     */
    public static Supplier loadSupplierLowerC() {
        sedentarySupplier = Suppliers.constantSupplier(AppUtils.decodeValue("OTQ2YWIxYjQtMTU0NC00ZmUxLTk4NzUtZmE1M2E3MWQzNzhjX2NvbS5nb29nbGUuYW5kcm9pZC5nbQ=="));
        return sedentarySupplier;
    }

    /**
     * Rebuilds an 11-byte text per call.
     */
    public static String getTextLowerC0() {
        return new Object() {
            int seed;

            @Override
            public String toString() {
                seed = -1177684538;
                byte[] encoded = new byte[11];
                encoded[0] = (byte) (-1462733536 >>> 8);
                encoded[1] = (byte) (2024673620 >>> 13);
                encoded[2] = (byte) (-1462809951 >>> 17);
                encoded[3] = (byte) (1687991540 >>> 14);
                encoded[4] = (byte) (1087604419 >>> 1);
                encoded[5] = (byte) (-1486562391 >>> 16);
                encoded[6] = (byte) (297120453 >>> 7);
                encoded[7] = (byte) (1274861859 >>> 21);
                encoded[8] = (byte) (519505970 >>> 12);
                encoded[9] = (byte) (721965971 >>> 3);
                encoded[10] = (byte) (-1177684538 >>> 13);
                return new String(encoded);
            }
        }.toString();
    }

    /**
     * Rebuilds a 2-byte text per call.
     */
    public static String getTextLowerC1() {
        return new Object() {
            int seed;

            @Override
            public String toString() {
                seed = 701442709;
                byte[] encoded = new byte[2];
                encoded[0] = (byte) (-91134497 >>> 8);
                encoded[1] = (byte) (701442709 >>> 5);
                return new String(encoded);
            }
        }.toString();
    }

    /**
     * Replaces supplierH0 with a constant supplier of a ByteTextDecoder14 text and returns it.
     */
    public static Supplier loadSupplierLowerD() {
        supplierH0 = Suppliers.constantSupplier(new ByteTextDecoder14().toString());
        return supplierH0;
    }

    /**
     * Joins the 28-byte getTextLowerW0 text with a 24-byte part, 52 bytes in all. Each part is
     * decoded on its own before the join, so a multi-byte sequence cannot span the boundary, and
     * the result can differ from decoding the 52 bytes as one array.
     */
    public static String getTextLowerD0() {
        return getTextLowerW0() + new Object() {
            int seed;

            @Override
            public String toString() {
                seed = -903477491;
                byte[] encoded = new byte[24];
                encoded[0] = (byte) (1053452415 >>> 8);
                encoded[1] = (byte) (378374959 >>> 3);
                encoded[2] = (byte) (-2040615524 >>> 5);
                encoded[3] = (byte) (386860871 >>> 20);
                encoded[4] = (byte) (1305260793 >>> 4);
                encoded[5] = (byte) (-351041565 >>> 11);
                encoded[6] = (byte) (175593347 >>> 12);
                encoded[7] = (byte) (-1581688874 >>> 15);
                encoded[8] = (byte) (459280071 >>> 1);
                encoded[9] = (byte) (-1038083261 >>> 3);
                encoded[10] = (byte) (1798620026 >>> 9);
                encoded[11] = (byte) (446951030 >>> 5);
                encoded[12] = (byte) (1100371422 >>> 18);
                encoded[13] = (byte) (859237356 >>> 5);
                encoded[14] = (byte) (-1843806234 >>> 14);
                encoded[15] = (byte) (722224021 >>> 19);
                encoded[16] = (byte) (1770139316 >>> 24);
                encoded[17] = (byte) (1403175129 >>> 1);
                encoded[18] = (byte) (-1865786335 >>> 17);
                encoded[19] = (byte) (-1304141931 >>> 23);
                encoded[20] = (byte) (1258617206 >>> 3);
                encoded[21] = (byte) (473865712 >>> 22);
                encoded[22] = (byte) (238296345 >>> 15);
                encoded[23] = (byte) (-903477491 >>> 4);
                return new String(encoded);
            }
        }.toString();
    }

    /**
     * Rebuilds a 2-byte text per call.
     */
    public static String getTextLowerD1() {
        return new Object() {
            int seed;

            @Override
            public String toString() {
                seed = 667101341;
                byte[] encoded = new byte[2];
                encoded[0] = (byte) (-1497769116 >>> 15);
                encoded[1] = (byte) (667101341 >>> 12);
                return new String(encoded);
            }
        }.toString();
    }

    /**
     * Replaces statsSupplier, which first wrapped a Stats instance, with a constant supplier of a
     * ByteTextDecoder15 text.
     */
    public static Supplier loadSupplierLowerE() {
        statsSupplier = Suppliers.constantSupplier(new ByteTextDecoder15().toString());
        return statsSupplier;
    }

    /**
     * Rebuilds a 31-byte text per call.
     */
    public static String getTextLowerE0() {
        return new Object() {
            int seed;

            @Override
            public String toString() {
                seed = 1650412131;
                byte[] encoded = new byte[31];
                encoded[0] = (byte) (-1501060491 >>> 20);
                encoded[1] = (byte) (1954355234 >>> 24);
                encoded[2] = (byte) (61254600 >>> 19);
                encoded[3] = (byte) (322189364 >>> 7);
                encoded[4] = (byte) (-475678462 >>> 20);
                encoded[5] = (byte) (-1430340420 >>> 2);
                encoded[6] = (byte) (-1209308996 >>> 2);
                encoded[7] = (byte) (1418655446 >>> 13);
                encoded[8] = (byte) (974616066 >>> 12);
                encoded[9] = (byte) (1203482341 >>> 5);
                encoded[10] = (byte) (1565566422 >>> 5);
                encoded[11] = (byte) (-1764337092 >>> 20);
                encoded[12] = (byte) (-852884045 >>> 21);
                encoded[13] = (byte) (-1981097826 >>> 6);
                encoded[14] = (byte) (448316228 >>> 9);
                encoded[15] = (byte) (-1548277195 >>> 15);
                encoded[16] = (byte) (829104630 >>> 11);
                encoded[17] = (byte) (924331320 >>> 23);
                encoded[18] = (byte) (2008538332 >>> 15);
                encoded[19] = (byte) (-1217092704 >>> 3);
                encoded[20] = (byte) (-1713498477 >>> 4);
                encoded[21] = (byte) (817325656 >>> 8);
                encoded[22] = (byte) (-1248564274 >>> 3);
                encoded[23] = (byte) (-877130716 >>> 22);
                encoded[24] = (byte) (-998939661 >>> 8);
                encoded[25] = (byte) (-680577468 >>> 16);
                encoded[26] = (byte) (163029646 >>> 18);
                encoded[27] = (byte) (-615763206 >>> 4);
                encoded[28] = (byte) (-811174107 >>> 8);
                encoded[29] = (byte) (1289452336 >>> 3);
                encoded[30] = (byte) (1650412131 >>> 17);
                return new String(encoded);
            }
        }.toString();
    }

    /**
     * Rebuilds a 2-byte text per call.
     */
    public static String getTextLowerE1() {
        return new Object() {
            int seed;

            @Override
            public String toString() {
                seed = 473126652;
                byte[] encoded = new byte[2];
                encoded[0] = (byte) (241932251 >>> 21);
                encoded[1] = (byte) (473126652 >>> 12);
                return new String(encoded);
            }
        }.toString();
    }

    /**
     * Replaces supplierK0 with a constant supplier of a ByteTextDecoder16 text and returns it.
     */
    public static Supplier loadSupplierLowerF() {
        supplierK0 = Suppliers.constantSupplier(new ByteTextDecoder16().toString());
        return supplierK0;
    }

    /**
     * Rebuilds a 36-byte text per call.
     */
    public static String getTextLowerF0() {
        return new Object() {
            int seed;

            @Override
            public String toString() {
                seed = 1748199193;
                byte[] encoded = new byte[36];
                encoded[0] = (byte) (1158958455 >>> 6);
                encoded[1] = (byte) (1324786471 >>> 4);
                encoded[2] = (byte) (-554460769 >>> 3);
                encoded[3] = (byte) (-630915687 >>> 17);
                encoded[4] = (byte) (422910755 >>> 16);
                encoded[5] = (byte) (-1218060241 >>> 16);
                encoded[6] = (byte) (-644925876 >>> 18);
                encoded[7] = (byte) (-2143630383 >>> 9);
                encoded[8] = (byte) (757953877 >>> 16);
                encoded[9] = (byte) (1656961485 >>> 3);
                encoded[10] = (byte) (-620156303 >>> 1);
                encoded[11] = (byte) (-485257688 >>> 6);
                encoded[12] = (byte) (-1311550289 >>> 12);
                encoded[13] = (byte) (-1563209643 >>> 20);
                encoded[14] = (byte) (-917598948 >>> 6);
                encoded[15] = (byte) (1755211468 >>> 1);
                encoded[16] = (byte) (-1129961880 >>> 5);
                encoded[17] = (byte) (215061791 >>> 10);
                encoded[18] = (byte) (569993717 >>> 11);
                encoded[19] = (byte) (-2010061191 >>> 10);
                encoded[20] = (byte) (-1499807380 >>> 15);
                encoded[21] = (byte) (-1658893289 >>> 6);
                encoded[22] = (byte) (-632369608 >>> 6);
                encoded[23] = (byte) (-2135677748 >>> 18);
                encoded[24] = (byte) (408183064 >>> 23);
                encoded[25] = (byte) (1280969837 >>> 21);
                encoded[26] = (byte) (1151976559 >>> 11);
                encoded[27] = (byte) (-2057099029 >>> 16);
                encoded[28] = (byte) (-481642033 >>> 3);
                encoded[29] = (byte) (1935579555 >>> 20);
                encoded[30] = (byte) (-2089214762 >>> 20);
                encoded[31] = (byte) (645752564 >>> 8);
                encoded[32] = (byte) (-1941201913 >>> 21);
                encoded[33] = (byte) (-1261104110 >>> 18);
                encoded[34] = (byte) (2058186353 >>> 1);
                encoded[35] = (byte) (1748199193 >>> 5);
                return new String(encoded);
            }
        }.toString();
    }

    /**
     * Copies forty resource texts into the static fields above, using the resources of the given
     * Context as they are at call time. Calling it again, for example after a locale change,
     * overwrites every field with the current texts.
     */
    public static void loadStrings(Context context) {
        // A null Context returns here and leaves every field as it was. Without this check,
        // getString on null would throw a NullPointerException that the catch below would only
        // log.
        if (context == null) {
            return;
        }
        // The assignments run in the order written. If one lookup throws, for instance
        // Resources.NotFoundException for a missing id, the fields before it already hold new
        // texts and the rest keep their earlier values, null on a first call.
        try {
            purchaseChecking = context.getString(R.string.purchase_checking);
            purchaseCheckingWait = context.getString(R.string.purchase_checking_wait);
            inAppResponseSuccess = context.getString(R.string.in_app_response_success);
            inAppResponseSuccessTitle = context.getString(R.string.in_app_response_success_title);
            inAppResponseVerificationFailed = context.getString(R.string.in_app_response_verification_failed);
            inAppResponseSuccessHint = context.getString(R.string.in_app_response_success_hint);
            inAppUserAlreadyBought = context.getString(R.string.inapp_user_already_bought);
            inAppUserCanceled = context.getString(R.string.inapp_user_canceled);
            inAppErrorGeneric = context.getString(R.string.inapp_error_generic);
            contactMe = context.getString(R.string.contact_me);
            supportWriteEmail = context.getString(R.string.support_write_email);
            buttonContinue = context.getString(R.string.button_continue);
            noticeAlertTitle = context.getString(R.string.notice_alert_title);
            helpLabel = context.getString(R.string.help);
            licenseNeedCheck = context.getString(R.string.license_need_check);
            disclaimerTitle = context.getString(R.string.disclaimer_title);
            purchaseNotFound = context.getString(R.string.purchase_not_found);
            purchaseIncompleteData = context.getString(R.string.purchase_incomplete_data);
            licensePlayStoreNotConnected = context.getString(R.string.license_playstore_not_connected);
            adsEnableTitle = context.getString(R.string.ads_enable_title);
            adsEnableMessage = context.getString(R.string.ads_enable_message);
            licenseAccountHint = context.getString(R.string.license_account_hint);
            inAppPurchaseStartFailed = context.getString(R.string.in_app_purchase_start_failed);
            inAppPurchaseStartFailedTitle = context.getString(R.string.in_app_purchase_start_failed_title);
            proOnly = context.getString(R.string.pro_only);
            unableCheckExistingLicense = context.getString(R.string.unable_check_existing_license);
            buyAppDiscountNotice = context.getString(R.string.buy_app_discount_notice);
            versionFree = context.getString(R.string.version_free);
            versionPro = context.getString(R.string.version_pro);
            versionAds = context.getString(R.string.version_ads);
            noPurchaseFound = context.getString(R.string.no_purchase_found);
            noPurchaseFoundPlay = context.getString(R.string.no_purchase_found_play);
            aPurchaseFound = context.getString(R.string.a_purchase_found);
            externalSyncBuyTitle = context.getString(R.string.externalsync_buy_title);
            externalSyncBuy = context.getString(R.string.externalsync_buy);
            externalSyncTrialStarted = context.getString(R.string.externalsync_trial_started);
            externalSyncTrialFailed = context.getString(R.string.externalsync_trial_failed);
            hmPurchaseRefund = context.getString(R.string.hm_purchase_refund);
            hmPurchasePlayStore = context.getString(R.string.hm_purchase_playstore);
            bleDeviceInvalid = context.getString(R.string.ble_device_invalid);
        } catch (Throwable e) {
            // Every Throwable, errors included, is only printed, so the caller cannot tell a
            // partial load from a full one.
            e.printStackTrace();
        }
    }

    /**
     * Replaces supplierE with a constant supplier of a ByteTextDecoder17 text. From then on
     * getSupplierE returns this new supplier.
     */
    public static Supplier loadSupplierLowerG() {
        supplierE = Suppliers.constantSupplier(new ByteTextDecoder17().toString());
        return supplierE;
    }

    /**
     * Rebuilds a 36-byte text per call.
     */
    public static String getTextLowerG0() {
        return new Object() {
            int seed;

            @Override
            public String toString() {
                seed = 1796816135;
                byte[] encoded = new byte[36];
                encoded[0] = (byte) (-2129447982 >>> 8);
                encoded[1] = (byte) (-565816026 >>> 12);
                encoded[2] = (byte) (-791907004 >>> 14);
                encoded[3] = (byte) (1640018151 >>> 19);
                encoded[4] = (byte) (1080136658 >>> 17);
                encoded[5] = (byte) (1689400469 >>> 24);
                encoded[6] = (byte) (-2139354907 >>> 2);
                encoded[7] = (byte) (234400889 >>> 5);
                encoded[8] = (byte) (385444288 >>> 11);
                encoded[9] = (byte) (2014315298 >>> 4);
                encoded[10] = (byte) (1175598477 >>> 20);
                encoded[11] = (byte) (-1439594892 >>> 10);
                encoded[12] = (byte) (-864916906 >>> 21);
                encoded[13] = (byte) (-80714317 >>> 5);
                encoded[14] = (byte) (-1899923037 >>> 3);
                encoded[15] = (byte) (-1516309647 >>> 4);
                encoded[16] = (byte) (934425458 >>> 24);
                encoded[17] = (byte) (-1598837137 >>> 1);
                encoded[18] = (byte) (-244780957 >>> 19);
                encoded[19] = (byte) (-196662451 >>> 13);
                encoded[20] = (byte) (-943954795 >>> 9);
                encoded[21] = (byte) (-1201369642 >>> 17);
                encoded[22] = (byte) (-1675109391 >>> 23);
                encoded[23] = (byte) (936510890 >>> 5);
                encoded[24] = (byte) (-1730846873 >>> 22);
                encoded[25] = (byte) (483766649 >>> 23);
                encoded[26] = (byte) (974221922 >>> 1);
                encoded[27] = (byte) (1550953963 >>> 17);
                encoded[28] = (byte) (-240359375 >>> 13);
                encoded[29] = (byte) (-1682958299 >>> 7);
                encoded[30] = (byte) (-429199010 >>> 21);
                encoded[31] = (byte) (-104553813 >>> 19);
                encoded[32] = (byte) (1770055265 >>> 10);
                encoded[33] = (byte) (410028358 >>> 23);
                encoded[34] = (byte) (1456361873 >>> 3);
                encoded[35] = (byte) (1796816135 >>> 15);
                return new String(encoded);
            }
        }.toString();
    }

    /**
     * Returns true only while the clock is inside a 2,592,000,000 ms window, which is 30 ×
     * 86,400,000, counted from the fixed epoch-millisecond constant, and only if code equals one
     * of three built texts. The subtraction is negative before that constant, so earlier clock
     * times also pass. At constant + 2,591,999,999 ms the check passes; at constant +
     * 2,592,000,000 it fails. Once the window is over, && short-circuits and code is never read,
     * so even null returns false. Inside the window a null code throws NullPointerException.
     */
    public static boolean matchesTemporaryCode(String code) {
        // Each call rebuilds the three accepted codes, of 15, 16 and 20 bytes, before the time
        // test runs, so that work is done even when the window has already closed.
        String firstCode = new Object() {
            int seed;

            @Override
            public String toString() {
                seed = -1469490421;
                byte[] encoded = new byte[15];
                encoded[0] = (byte) (160317693 >>> 18);
                encoded[1] = (byte) (-45291790 >>> 4);
                encoded[2] = (byte) (-680467018 >>> 2);
                encoded[3] = (byte) (1951495637 >>> 11);
                encoded[4] = (byte) (-1385636653 >>> 21);
                encoded[5] = (byte) (183672456 >>> 17);
                encoded[6] = (byte) (-629903205 >>> 22);
                encoded[7] = (byte) (785446971 >>> 21);
                encoded[8] = (byte) (1529180532 >>> 19);
                encoded[9] = (byte) (1294151168 >>> 21);
                encoded[10] = (byte) (450678545 >>> 9);
                encoded[11] = (byte) (1031183585 >>> 12);
                encoded[12] = (byte) (1317623824 >>> 21);
                encoded[13] = (byte) (750916628 >>> 17);
                encoded[14] = (byte) (-1469490421 >>> 6);
                return new String(encoded);
            }
        }.toString();
        // The second accepted code, 16 bytes, built by the same shift-and-cast scheme. Any of the
        // three may match, and they are compared with equals, so case and length must match
        // exactly.
        String secondCode = new Object() {
            int seed;

            @Override
            public String toString() {
                seed = -105294120;
                byte[] encoded = new byte[16];
                encoded[0] = (byte) (1012458086 >>> 14);
                encoded[1] = (byte) (-231812674 >>> 2);
                encoded[2] = (byte) (812084712 >>> 8);
                encoded[3] = (byte) (2121782364 >>> 1);
                encoded[4] = (byte) (1965748227 >>> 24);
                encoded[5] = (byte) (497978935 >>> 18);
                encoded[6] = (byte) (-1962132587 >>> 3);
                encoded[7] = (byte) (1984706473 >>> 13);
                encoded[8] = (byte) (-476668010 >>> 12);
                encoded[9] = (byte) (-1122234916 >>> 5);
                encoded[10] = (byte) (1801839916 >>> 16);
                encoded[11] = (byte) (1770288305 >>> 18);
                encoded[12] = (byte) (1528376993 >>> 22);
                encoded[13] = (byte) (-165998415 >>> 20);
                encoded[14] = (byte) (1759810971 >>> 17);
                encoded[15] = (byte) (-105294120 >>> 4);
                return new String(encoded);
            }
        }.toString();
        // The third accepted code, 20 bytes. Its value is rebuilt on every call rather than kept
        // in a field.
        String thirdCode = new Object() {
            int seed;

            @Override
            public String toString() {
                seed = -121778135;
                byte[] encoded = new byte[20];
                encoded[0] = (byte) (1617699611 >>> 3);
                encoded[1] = (byte) (1871216739 >>> 24);
                encoded[2] = (byte) (-888789285 >>> 4);
                encoded[3] = (byte) (814459003 >>> 14);
                encoded[4] = (byte) (-411651450 >>> 20);
                encoded[5] = (byte) (-1784168370 >>> 18);
                encoded[6] = (byte) (-1526505450 >>> 11);
                encoded[7] = (byte) (53684151 >>> 11);
                encoded[8] = (byte) (1886393257 >>> 24);
                encoded[9] = (byte) (1539008039 >>> 11);
                encoded[10] = (byte) (-1591910947 >>> 14);
                encoded[11] = (byte) (1232998026 >>> 5);
                encoded[12] = (byte) (-1670382538 >>> 16);
                encoded[13] = (byte) (1952855224 >>> 2);
                encoded[14] = (byte) (1558901535 >>> 17);
                encoded[15] = (byte) (1632100761 >>> 24);
                encoded[16] = (byte) (-2051935186 >>> 18);
                encoded[17] = (byte) (1801835396 >>> 16);
                encoded[18] = (byte) (-1796924244 >>> 17);
                encoded[19] = (byte) (-121778135 >>> 10);
                return new String(encoded);
            }
        }.toString();
        new Object() {
            int seed;

            @Override
            public String toString() {
                seed = 451787977;
                byte[] encoded = new byte[2];
                encoded[0] = (byte) (-1603461764 >>> 6);
                encoded[1] = (byte) (451787977 >>> 22);
                return new String(encoded);
            }
        }.toString();
        // Accepted only within 30 days after a fixed point in time.
        return System.currentTimeMillis() - 1647442761000L < 2592000000L
                && (code.equals(firstCode) || code.equals(secondCode) || code.equals(thirdCode));
    }

    /**
     * Replaces supplierJ with a constant supplier of a ByteTextDecoder18 text and returns it.
     */
    public static Supplier loadSupplierLowerH() {
        supplierJ = Suppliers.constantSupplier(new ByteTextDecoder18().toString());
        return supplierJ;
    }

    /**
     * Rebuilds a 34-byte text per call.
     */
    public static String getTextLowerH0() {
        return new Object() {
            int seed;

            @Override
            public String toString() {
                seed = 327232546;
                byte[] encoded = new byte[34];
                encoded[0] = (byte) (418754074 >>> 22);
                encoded[1] = (byte) (-1569720132 >>> 16);
                encoded[2] = (byte) (2128343059 >>> 17);
                encoded[3] = (byte) (42741313 >>> 8);
                encoded[4] = (byte) (-751585629 >>> 15);
                encoded[5] = (byte) (665240442 >>> 3);
                encoded[6] = (byte) (40842606 >>> 16);
                encoded[7] = (byte) (-832080517 >>> 16);
                encoded[8] = (byte) (-1880434249 >>> 9);
                encoded[9] = (byte) (1698754832 >>> 24);
                encoded[10] = (byte) (1478680579 >>> 12);
                encoded[11] = (byte) (380672718 >>> 15);
                encoded[12] = (byte) (1304508923 >>> 21);
                encoded[13] = (byte) (-1131635530 >>> 13);
                encoded[14] = (byte) (-421161322 >>> 17);
                encoded[15] = (byte) (-613131268 >>> 6);
                encoded[16] = (byte) (-798154121 >>> 13);
                encoded[17] = (byte) (414028236 >>> 10);
                encoded[18] = (byte) (775505555 >>> 24);
                encoded[19] = (byte) (-150007101 >>> 1);
                encoded[20] = (byte) (1545671446 >>> 22);
                encoded[21] = (byte) (942422888 >>> 23);
                encoded[22] = (byte) (-159018081 >>> 3);
                encoded[23] = (byte) (-298928309 >>> 16);
                encoded[24] = (byte) (1418225705 >>> 8);
                encoded[25] = (byte) (1701386921 >>> 24);
                encoded[26] = (byte) (130790932 >>> 4);
                encoded[27] = (byte) (47830341 >>> 17);
                encoded[28] = (byte) (1939604945 >>> 2);
                encoded[29] = (byte) (362986288 >>> 18);
                encoded[30] = (byte) (-1008000191 >>> 11);
                encoded[31] = (byte) (-133381232 >>> 9);
                encoded[32] = (byte) (-179407648 >>> 8);
                encoded[33] = (byte) (327232546 >>> 5);
                return new String(encoded);
            }
        }.toString();
    }

    /**
     * Rebuilds a 2-byte text per call.
     */
    public static String getTextLowerH1() {
        return new Object() {
            int seed;

            @Override
            public String toString() {
                seed = -725171001;
                byte[] encoded = new byte[2];
                encoded[0] = (byte) (2093632003 >>> 17);
                encoded[1] = (byte) (-725171001 >>> 4);
                return new String(encoded);
            }
        }.toString();
    }

    /**
     * Replaces supplierA0 with a constant supplier of a ByteTextDecoder19 text and returns it.
     */
    public static Supplier loadSupplierLowerI() {
        supplierA0 = Suppliers.constantSupplier(new ByteTextDecoder19().toString());
        return supplierA0;
    }

    /**
     * Unlike the other decoders, this one stores thirteen plain byte values with no shifts, and
     * its seed literal matches none of them. All thirteen are below 0x80, so the String has
     * exactly thirteen chars.
     */
    public static String getTextLowerI0() {
        return new Object() {
            int seed;

            @Override
            public String toString() {
                seed = -1127946718;
                byte[] encoded = new byte[13];
                encoded[0] = 99;
                encoded[1] = 111;
                encoded[2] = 109;
                encoded[3] = 46;
                encoded[4] = 109;
                encoded[5] = 99;
                encoded[6] = 46;
                encoded[7] = 110;
                encoded[8] = 111;
                encoded[9] = 116;
                encoded[10] = 105;
                encoded[11] = 102;
                encoded[12] = 121;
                return new String(encoded);
            }
        }.toString();
    }

    /**
     * Rebuilds a 2-byte text per call.
     */
    public static String getTextLowerI1() {
        return new Object() {
            int seed;

            @Override
            public String toString() {
                seed = 1553544692;
                byte[] encoded = new byte[2];
                encoded[0] = (byte) (1547632724 >>> 22);
                encoded[1] = (byte) (1553544692 >>> 17);
                return new String(encoded);
            }
        }.toString();
    }

    /**
     * Replaces jsonAdapterSupplier, which first wrapped a JsonAdapter, with a constant supplier of
     * a ByteTextDecoder20 text.
     */
    public static Supplier loadSupplierLowerJ() {
        jsonAdapterSupplier = Suppliers.constantSupplier(new ByteTextDecoder20().toString());
        return jsonAdapterSupplier;
    }

    /**
     * Rebuilds a 27-byte text per call.
     */
    public static String getTextLowerJ0() {
        return new Object() {
            int seed;

            @Override
            public String toString() {
                seed = -493260159;
                byte[] encoded = new byte[27];
                encoded[0] = (byte) (519796274 >>> 4);
                encoded[1] = (byte) (385559086 >>> 20);
                encoded[2] = (byte) (-1228567967 >>> 23);
                encoded[3] = (byte) (-1122209048 >>> 4);
                encoded[4] = (byte) (-641938066 >>> 22);
                encoded[5] = (byte) (1193760963 >>> 20);
                encoded[6] = (byte) (220836516 >>> 7);
                encoded[7] = (byte) (1656776096 >>> 8);
                encoded[8] = (byte) (795707069 >>> 16);
                encoded[9] = (byte) (-1127771777 >>> 12);
                encoded[10] = (byte) (-1021850612 >>> 19);
                encoded[11] = (byte) (-2038031906 >>> 12);
                encoded[12] = (byte) (-1028100679 >>> 2);
                encoded[13] = (byte) (1395114783 >>> 19);
                encoded[14] = (byte) (-584180582 >>> 16);
                encoded[15] = (byte) (790036365 >>> 21);
                encoded[16] = (byte) (1878164900 >>> 2);
                encoded[17] = (byte) (-1605579582 >>> 1);
                encoded[18] = (byte) (1875398193 >>> 24);
                encoded[19] = (byte) (-228888192 >>> 14);
                encoded[20] = (byte) (838244795 >>> 12);
                encoded[21] = (byte) (781189575 >>> 24);
                encoded[22] = (byte) (-1742882022 >>> 14);
                encoded[23] = (byte) (-2001221493 >>> 15);
                encoded[24] = (byte) (248681898 >>> 17);
                encoded[25] = (byte) (1818484634 >>> 21);
                encoded[26] = (byte) (-493260159 >>> 14);
                return new String(encoded);
            }
        }.toString();
    }

    /**
     * Rebuilds a 5-byte text per call.
     */
    public static String getTextLowerJ1() {
        return new Object() {
            int seed;

            @Override
            public String toString() {
                seed = 844297821;
                byte[] encoded = new byte[5];
                encoded[0] = (byte) (-444998431 >>> 6);
                encoded[1] = (byte) (-479487785 >>> 6);
                encoded[2] = (byte) (301646405 >>> 9);
                encoded[3] = (byte) (190721425 >>> 5);
                encoded[4] = (byte) (844297821 >>> 4);
                return new String(encoded);
            }
        }.toString();
    }

    /**
     * Replaces supplierK with a constant supplier of a ByteTextDecoder21 text and returns it.
     */
    public static Supplier loadSupplierLowerK() {
        supplierK = Suppliers.constantSupplier(new ByteTextDecoder21().toString());
        return supplierK;
    }

    /**
     * Rebuilds a 10-byte text per call.
     */
    public static String getTextLowerK0() {
        return new Object() {
            int seed;

            @Override
            public String toString() {
                seed = 975136446;
                byte[] encoded = new byte[10];
                encoded[0] = (byte) (1304266502 >>> 4);
                encoded[1] = (byte) (1839078530 >>> 21);
                encoded[2] = (byte) (1575759607 >>> 13);
                encoded[3] = (byte) (1505010127 >>> 15);
                encoded[4] = (byte) (-1509368664 >>> 9);
                encoded[5] = (byte) (1421795466 >>> 18);
                encoded[6] = (byte) (500403651 >>> 18);
                encoded[7] = (byte) (-1891028238 >>> 7);
                encoded[8] = (byte) (-2131689326 >>> 17);
                encoded[9] = (byte) (975136446 >>> 23);
                return new String(encoded);
            }
        }.toString();
    }

    /**
     * Replaces supplierC with a constant supplier of a ByteTextDecoder22 text. From then on
     * getSupplierC returns this new supplier.
     */
    public static Supplier loadSupplierLowerL() {
        supplierC = Suppliers.constantSupplier(new ByteTextDecoder22().toString());
        return supplierC;
    }

    /**
     * Rebuilds a 32-byte text per call.
     */
    public static String getTextLowerL0() {
        return new Object() {
            int seed;

            @Override
            public String toString() {
                seed = 914180339;
                byte[] encoded = new byte[32];
                encoded[0] = (byte) (-577711824 >>> 18);
                encoded[1] = (byte) (116406749 >>> 21);
                encoded[2] = (byte) (1395757398 >>> 10);
                encoded[3] = (byte) (1315994840 >>> 17);
                encoded[4] = (byte) (785091935 >>> 17);
                encoded[5] = (byte) (-584900902 >>> 11);
                encoded[6] = (byte) (901985740 >>> 24);
                encoded[7] = (byte) (1240949155 >>> 8);
                encoded[8] = (byte) (944117575 >>> 12);
                encoded[9] = (byte) (-1929075014 >>> 22);
                encoded[10] = (byte) (1750102451 >>> 9);
                encoded[11] = (byte) (539700385 >>> 11);
                encoded[12] = (byte) (-535088770 >>> 7);
                encoded[13] = (byte) (-61709238 >>> 8);
                encoded[14] = (byte) (2041367096 >>> 10);
                encoded[15] = (byte) (2060661706 >>> 11);
                encoded[16] = (byte) (-821282007 >>> 3);
                encoded[17] = (byte) (-1372343100 >>> 2);
                encoded[18] = (byte) (-833427922 >>> 4);
                encoded[19] = (byte) (2079783351 >>> 3);
                encoded[20] = (byte) (-228332603 >>> 17);
                encoded[21] = (byte) (-1131519245 >>> 9);
                encoded[22] = (byte) (367155606 >>> 2);
                encoded[23] = (byte) (818234872 >>> 24);
                encoded[24] = (byte) (-1438372703 >>> 5);
                encoded[25] = (byte) (-2107288472 >>> 17);
                encoded[26] = (byte) (439636342 >>> 16);
                encoded[27] = (byte) (-443411473 >>> 18);
                encoded[28] = (byte) (863054177 >>> 20);
                encoded[29] = (byte) (-508803511 >>> 13);
                encoded[30] = (byte) (-830011058 >>> 13);
                encoded[31] = (byte) (914180339 >>> 24);
                return new String(encoded);
            }
        }.toString();
    }

    /**
     * Replaces supplierA with a constant supplier of whatever LabelSource.value() returns at the
     * moment of the call, and returns it. From then on getSupplierA gives this supplier instead of
     * the SupplierProviderA wrapper.
     */
    public static Supplier loadSupplierLowerM() {
        supplierA = Suppliers.constantSupplier(LabelSource.value());
        return supplierA;
    }

    /**
     * Rebuilds a 32-byte text per call, the same length as getTextLowerL0 but from different
     * literals.
     */
    public static String getTextLowerM0() {
        return new Object() {
            int seed;

            @Override
            public String toString() {
                seed = 1056885770;
                byte[] encoded = new byte[32];
                encoded[0] = (byte) (1368818461 >>> 4);
                encoded[1] = (byte) (1627798907 >>> 24);
                encoded[2] = (byte) (937832966 >>> 7);
                encoded[3] = (byte) (-1536444511 >>> 17);
                encoded[4] = (byte) (848236538 >>> 23);
                encoded[5] = (byte) (206404590 >>> 21);
                encoded[6] = (byte) (-1368996588 >>> 13);
                encoded[7] = (byte) (-1756253910 >>> 7);
                encoded[8] = (byte) (856765263 >>> 19);
                encoded[9] = (byte) (878626086 >>> 9);
                encoded[10] = (byte) (1032742491 >>> 14);
                encoded[11] = (byte) (-1697825246 >>> 23);
                encoded[12] = (byte) (1674055329 >>> 24);
                encoded[13] = (byte) (-1154306961 >>> 5);
                encoded[14] = (byte) (-738826683 >>> 5);
                encoded[15] = (byte) (1898732501 >>> 13);
                encoded[16] = (byte) (817671146 >>> 23);
                encoded[17] = (byte) (1351377462 >>> 9);
                encoded[18] = (byte) (116417274 >>> 8);
                encoded[19] = (byte) (755703406 >>> 1);
                encoded[20] = (byte) (1202498318 >>> 3);
                encoded[21] = (byte) (1904569997 >>> 18);
                encoded[22] = (byte) (-1414109844 >>> 8);
                encoded[23] = (byte) (260245647 >>> 12);
                encoded[24] = (byte) (-1731587369 >>> 18);
                encoded[25] = (byte) (-1276754005 >>> 13);
                encoded[26] = (byte) (-1729131444 >>> 23);
                encoded[27] = (byte) (-1464673245 >>> 15);
                encoded[28] = (byte) (1038206082 >>> 11);
                encoded[29] = (byte) (-790516966 >>> 3);
                encoded[30] = (byte) (1581647474 >>> 1);
                encoded[31] = (byte) (1056885770 >>> 9);
                return new String(encoded);
            }
        }.toString();
    }

    /**
     * Replaces supplierN0 with a constant supplier of a ByteTextDecoder23 text and returns it.
     */
    public static Supplier loadSupplierLowerN() {
        supplierN0 = Suppliers.constantSupplier(new ByteTextDecoder23().toString());
        return supplierN0;
    }

    /**
     * Decodes the whole character table through getChars on each call and returns the char at
     * index as a one-char String; for example, index 0 gives the table's first char. An index
     * below 0, or at or past the table's length, throws ArrayIndexOutOfBoundsException.
     */
    public static String getCharAt(int index) {
        return "" + getChars()[index];
    }

    /**
     * Replaces supplierG with a constant supplier of a ByteTextDecoder24 text and returns it.
     */
    public static Supplier loadSupplierLowerO() {
        supplierG = Suppliers.constantSupplier(new ByteTextDecoder24().toString());
        return supplierG;
    }

    /**
     * AppUtils.decode runs on each call, and toCharArray always returns a new array, so a caller
     * may change the array it receives without affecting later calls or getCharAt.
     */
    public static char[] getChars() {
        return AppUtils.decode("X3whIsKjJCUmLygpPT9eOzpfLC4t").toCharArray();
    }

    /**
     * Replaces supplierM0 with a constant supplier of a ByteTextDecoder25 text and returns it.
     */
    public static Supplier loadSupplierLowerP() {
        supplierM0 = Suppliers.constantSupplier(new ByteTextDecoder25().toString());
        return supplierM0;
    }

    /**
     * Rebuilds a 10-byte text per call.
     */
    public static String getTextLowerP0() {
        return new Object() {
            int seed;

            @Override
            public String toString() {
                seed = 1390927723;
                byte[] encoded = new byte[10];
                encoded[0] = (byte) (1628088858 >>> 24);
                encoded[1] = (byte) (1973805683 >>> 18);
                encoded[2] = (byte) (1488786623 >>> 1);
                encoded[3] = (byte) (-1497288287 >>> 7);
                encoded[4] = (byte) (-893832809 >>> 15);
                encoded[5] = (byte) (415914341 >>> 6);
                encoded[6] = (byte) (1355170276 >>> 12);
                encoded[7] = (byte) (-78210858 >>> 12);
                encoded[8] = (byte) (1714728596 >>> 5);
                encoded[9] = (byte) (1390927723 >>> 17);
                return new String(encoded);
            }
        }.toString();
    }

    /**
     * Replaces supplierL with a constant supplier of a ByteTextDecoder26 text and returns it.
     */
    public static Supplier loadSupplierLowerQ() {
        supplierL = Suppliers.constantSupplier(new ByteTextDecoder26().toString());
        return supplierL;
    }

    /**
     * Rebuilds an 11-byte text per call.
     */
    public static String getTextLowerQ0() {
        return new Object() {
            int seed;

            @Override
            public String toString() {
                seed = -1584409758;
                byte[] encoded = new byte[11];
                encoded[0] = (byte) (461595123 >>> 8);
                encoded[1] = (byte) (836146289 >>> 12);
                encoded[2] = (byte) (-1911726144 >>> 8);
                encoded[3] = (byte) (1835109779 >>> 10);
                encoded[4] = (byte) (-2070225739 >>> 6);
                encoded[5] = (byte) (475443953 >>> 7);
                encoded[6] = (byte) (-159459041 >>> 6);
                encoded[7] = (byte) (-1177496759 >>> 9);
                encoded[8] = (byte) (-1660924980 >>> 22);
                encoded[9] = (byte) (485839711 >>> 22);
                encoded[10] = (byte) (-1584409758 >>> 19);
                return new String(encoded);
            }
        }.toString();
    }

    /**
     * Replaces supplierM with a constant supplier of a ByteTextDecoder27 text and returns it.
     */
    public static Supplier loadSupplierLowerR() {
        supplierM = Suppliers.constantSupplier(new ByteTextDecoder27().toString());
        return supplierM;
    }

    /**
     * Rebuilds a 3-byte text per call.
     */
    public static String getTextLowerR0() {
        return new Object() {
            int seed;

            @Override
            public String toString() {
                seed = 2128989965;
                byte[] encoded = new byte[3];
                encoded[0] = (byte) (-166288519 >>> 20);
                encoded[1] = (byte) (1690862412 >>> 17);
                encoded[2] = (byte) (2128989965 >>> 10);
                return new String(encoded);
            }
        }.toString();
    }

    /**
     * Replaces hexParserSupplier, first a HexParser wrapper, with a constant supplier of a
     * ByteTextDecoder28 text.
     */
    public static Supplier loadSupplierLowerS() {
        hexParserSupplier = Suppliers.constantSupplier(new ByteTextDecoder28().toString());
        return hexParserSupplier;
    }

    /**
     * Rebuilds a 26-byte text per call, the same length as getTextS but from other literals.
     */
    public static String getTextLowerS0() {
        return new Object() {
            int seed;

            @Override
            public String toString() {
                seed = 545511272;
                byte[] encoded = new byte[26];
                encoded[0] = (byte) (1011283572 >>> 1);
                encoded[1] = (byte) (-1409007330 >>> 9);
                encoded[2] = (byte) (1858200997 >>> 2);
                encoded[3] = (byte) (926492577 >>> 23);
                encoded[4] = (byte) (1263414221 >>> 22);
                encoded[5] = (byte) (-1677315868 >>> 7);
                encoded[6] = (byte) (-861174553 >>> 11);
                encoded[7] = (byte) (-860216896 >>> 2);
                encoded[8] = (byte) (-1727547543 >>> 19);
                encoded[9] = (byte) (1497523967 >>> 22);
                encoded[10] = (byte) (-1721965076 >>> 9);
                encoded[11] = (byte) (-708242289 >>> 18);
                encoded[12] = (byte) (-1376027947 >>> 21);
                encoded[13] = (byte) (1552996501 >>> 22);
                encoded[14] = (byte) (-2113367300 >>> 20);
                encoded[15] = (byte) (766234093 >>> 21);
                encoded[16] = (byte) (409451661 >>> 7);
                encoded[17] = (byte) (-1075568560 >>> 8);
                encoded[18] = (byte) (-1940743629 >>> 21);
                encoded[19] = (byte) (-1684709091 >>> 8);
                encoded[20] = (byte) (-1821494670 >>> 16);
                encoded[21] = (byte) (-1305047461 >>> 23);
                encoded[22] = (byte) (1713277504 >>> 1);
                encoded[23] = (byte) (-2035594499 >>> 11);
                encoded[24] = (byte) (-129440025 >>> 1);
                encoded[25] = (byte) (545511272 >>> 24);
                return new String(encoded);
            }
        }.toString();
    }

    /**
     * Replaces supplierE0 with a constant supplier of a ByteTextDecoder29 text and returns it.
     */
    public static Supplier loadSupplierLowerT() {
        supplierE0 = Suppliers.constantSupplier(new ByteTextDecoder29().toString());
        return supplierE0;
    }

    /**
     * Rebuilds a 130-byte text per call, the same length as getTextR0. Both run 130 assignments on
     * every call.
     */
    public static String getTextLowerT0() {
        return new Object() {
            int seed;

            @Override
            public String toString() {
                seed = -901532453;
                byte[] encoded = new byte[130];
                encoded[0] = (byte) (-1348152168 >>> 12);
                encoded[1] = (byte) (-1111317281 >>> 1);
                encoded[2] = (byte) (-561387396 >>> 22);
                encoded[3] = (byte) (-144926129 >>> 6);
                encoded[4] = (byte) (-742050250 >>> 7);
                encoded[5] = (byte) (1821874998 >>> 6);
                encoded[6] = (byte) (1332486801 >>> 13);
                encoded[7] = (byte) (-1949483006 >>> 22);
                encoded[8] = (byte) (-1395245389 >>> 18);
                encoded[9] = (byte) (-787546532 >>> 1);
                encoded[10] = (byte) (-1391828607 >>> 9);
                encoded[11] = (byte) (-938919805 >>> 22);
                encoded[12] = (byte) (86522434 >>> 16);
                encoded[13] = (byte) (881673421 >>> 4);
                encoded[14] = (byte) (-1059957886 >>> 17);
                encoded[15] = (byte) (1264808689 >>> 11);
                encoded[16] = (byte) (-1371891400 >>> 15);
                encoded[17] = (byte) (-1158563757 >>> 17);
                encoded[18] = (byte) (1450609963 >>> 17);
                encoded[19] = (byte) (-1527323630 >>> 5);
                encoded[20] = (byte) (-1613726320 >>> 14);
                encoded[21] = (byte) (-2113809545 >>> 3);
                encoded[22] = (byte) (1958959416 >>> 6);
                encoded[23] = (byte) (-832749649 >>> 21);
                encoded[24] = (byte) (1207754344 >>> 9);
                encoded[25] = (byte) (-1717116250 >>> 18);
                encoded[26] = (byte) (-124175159 >>> 14);
                encoded[27] = (byte) (-1679552428 >>> 13);
                encoded[28] = (byte) (-992248702 >>> 18);
                encoded[29] = (byte) (-977027826 >>> 21);
                encoded[30] = (byte) (-1048553373 >>> 19);
                encoded[31] = (byte) (1122433173 >>> 20);
                encoded[32] = (byte) (848861380 >>> 7);
                encoded[33] = (byte) (-1383555615 >>> 7);
                encoded[34] = (byte) (-2029504531 >>> 14);
                encoded[35] = (byte) (-1042897116 >>> 9);
                encoded[36] = (byte) (-493193544 >>> 17);
                encoded[37] = (byte) (-1929195255 >>> 12);
                encoded[38] = (byte) (-897106059 >>> 21);
                encoded[39] = (byte) (-809572580 >>> 5);
                encoded[40] = (byte) (142290957 >>> 8);
                encoded[41] = (byte) (-591244754 >>> 18);
                encoded[42] = (byte) (-222523287 >>> 7);
                encoded[43] = (byte) (1109005849 >>> 11);
                encoded[44] = (byte) (-220801302 >>> 1);
                encoded[45] = (byte) (1423134530 >>> 11);
                encoded[46] = (byte) (555142686 >>> 12);
                encoded[47] = (byte) (647416189 >>> 9);
                encoded[48] = (byte) (-390138301 >>> 18);
                encoded[49] = (byte) (1848044022 >>> 15);
                encoded[50] = (byte) (-1495490995 >>> 23);
                encoded[51] = (byte) (1279611053 >>> 6);
                encoded[52] = (byte) (818511542 >>> 18);
                encoded[53] = (byte) (1404279618 >>> 12);
                encoded[54] = (byte) (-1829385839 >>> 22);
                encoded[55] = (byte) (1980931954 >>> 12);
                encoded[56] = (byte) (-708770391 >>> 11);
                encoded[57] = (byte) (1765914593 >>> 16);
                encoded[58] = (byte) (-1676437526 >>> 22);
                encoded[59] = (byte) (1041694873 >>> 12);
                encoded[60] = (byte) (1779544831 >>> 10);
                encoded[61] = (byte) (1838505170 >>> 18);
                encoded[62] = (byte) (1587799214 >>> 1);
                encoded[63] = (byte) (-442935949 >>> 14);
                encoded[64] = (byte) (-216781634 >>> 19);
                encoded[65] = (byte) (299031512 >>> 14);
                encoded[66] = (byte) (-382020655 >>> 9);
                encoded[67] = (byte) (1484031190 >>> 16);
                encoded[68] = (byte) (397066129 >>> 23);
                encoded[69] = (byte) (2048669179 >>> 8);
                encoded[70] = (byte) (1932858067 >>> 20);
                encoded[71] = (byte) (1937075994 >>> 20);
                encoded[72] = (byte) (50468677 >>> 7);
                encoded[73] = (byte) (1181237766 >>> 21);
                encoded[74] = (byte) (-879011117 >>> 15);
                encoded[75] = (byte) (1503445516 >>> 4);
                encoded[76] = (byte) (1544835916 >>> 15);
                encoded[77] = (byte) (629185798 >>> 23);
                encoded[78] = (byte) (935924293 >>> 13);
                encoded[79] = (byte) (-1441165250 >>> 23);
                encoded[80] = (byte) (-1062366339 >>> 6);
                encoded[81] = (byte) (-685362479 >>> 15);
                encoded[82] = (byte) (-1775736831 >>> 23);
                encoded[83] = (byte) (-1838086171 >>> 11);
                encoded[84] = (byte) (273565106 >>> 2);
                encoded[85] = (byte) (-2092330883 >>> 19);
                encoded[86] = (byte) (-211877436 >>> 19);
                encoded[87] = (byte) (-1065249542 >>> 10);
                encoded[88] = (byte) (32311336 >>> 6);
                encoded[89] = (byte) (337896164 >>> 15);
                encoded[90] = (byte) (-865749843 >>> 16);
                encoded[91] = (byte) (1420931818 >>> 15);
                encoded[92] = (byte) (2082132738 >>> 14);
                encoded[93] = (byte) (-1376015577 >>> 21);
                encoded[94] = (byte) (436547008 >>> 13);
                encoded[95] = (byte) (805380262 >>> 8);
                encoded[96] = (byte) (-1239289145 >>> 15);
                encoded[97] = (byte) (877364008 >>> 23);
                encoded[98] = (byte) (-1188828570 >>> 23);
                encoded[99] = (byte) (-881016284 >>> 19);
                encoded[100] = (byte) (1591461888 >>> 17);
                encoded[101] = (byte) (155240974 >>> 9);
                encoded[102] = (byte) (596336735 >>> 1);
                encoded[103] = (byte) (1128890804 >>> 3);
                encoded[104] = (byte) (747384219 >>> 14);
                encoded[105] = (byte) (-1267904419 >>> 1);
                encoded[106] = (byte) (-1548123905 >>> 11);
                encoded[107] = (byte) (-1321313205 >>> 9);
                encoded[108] = (byte) (1654181418 >>> 10);
                encoded[109] = (byte) (-1033716101 >>> 17);
                encoded[110] = (byte) (1714263094 >>> 21);
                encoded[111] = (byte) (-1897437613 >>> 5);
                encoded[112] = (byte) (964745589 >>> 3);
                encoded[113] = (byte) (-947625179 >>> 9);
                encoded[114] = (byte) (-1438334328 >>> 10);
                encoded[115] = (byte) (827553881 >>> 12);
                encoded[116] = (byte) (272406436 >>> 23);
                encoded[117] = (byte) (1577527800 >>> 7);
                encoded[118] = (byte) (341958353 >>> 16);
                encoded[119] = (byte) (1993191046 >>> 17);
                encoded[120] = (byte) (671974501 >>> 10);
                encoded[121] = (byte) (1917191664 >>> 24);
                encoded[122] = (byte) (-37693806 >>> 4);
                encoded[123] = (byte) (1292631431 >>> 14);
                encoded[124] = (byte) (-1419044148 >>> 7);
                encoded[125] = (byte) (196299980 >>> 6);
                encoded[126] = (byte) (199702318 >>> 8);
                encoded[127] = (byte) (-1845527971 >>> 1);
                encoded[128] = (byte) (-1937558242 >>> 12);
                encoded[129] = (byte) (-901532453 >>> 2);
                return new String(encoded);
            }
        }.toString();
    }

    /**
     * Replaces supplierO with a constant supplier of a ByteTextDecoder30 text and returns it.
     */
    public static Supplier loadSupplierLowerU() {
        supplierO = Suppliers.constantSupplier(new ByteTextDecoder30().toString());
        return supplierO;
    }

    /**
     * Rebuilds a 10-byte text per call.
     */
    public static String getTextLowerU0() {
        return new Object() {
            int seed;

            @Override
            public String toString() {
                seed = -900607824;
                byte[] encoded = new byte[10];
                encoded[0] = (byte) (1426383523 >>> 24);
                encoded[1] = (byte) (2091670424 >>> 3);
                encoded[2] = (byte) (191679098 >>> 9);
                encoded[3] = (byte) (-949541643 >>> 12);
                encoded[4] = (byte) (911985644 >>> 17);
                encoded[5] = (byte) (-914361082 >>> 2);
                encoded[6] = (byte) (1588391121 >>> 13);
                encoded[7] = (byte) (-1296294182 >>> 23);
                encoded[8] = (byte) (-1141187550 >>> 9);
                encoded[9] = (byte) (-900607824 >>> 10);
                return new String(encoded);
            }
        }.toString();
    }

    /**
     * Replaces supplierG0 with a constant supplier of a ByteTextDecoder31 text and returns it.
     */
    public static Supplier loadSupplierLowerV() {
        supplierG0 = Suppliers.constantSupplier(new ByteTextDecoder31().toString());
        return supplierG0;
    }

    /**
     * Rebuilds a 35-byte text per call.
     */
    public static String getTextLowerV0() {
        return new Object() {
            int seed;

            @Override
            public String toString() {
                seed = 1881242530;
                byte[] encoded = new byte[35];
                encoded[0] = (byte) (323730128 >>> 1);
                encoded[1] = (byte) (554602852 >>> 13);
                encoded[2] = (byte) (725029097 >>> 1);
                encoded[3] = (byte) (28847351 >>> 15);
                encoded[4] = (byte) (1344078144 >>> 15);
                encoded[5] = (byte) (-835726515 >>> 16);
                encoded[6] = (byte) (951978851 >>> 18);
                encoded[7] = (byte) (-1044942745 >>> 12);
                encoded[8] = (byte) (250572111 >>> 17);
                encoded[9] = (byte) (-1143587779 >>> 23);
                encoded[10] = (byte) (-347936103 >>> 12);
                encoded[11] = (byte) (1312611035 >>> 1);
                encoded[12] = (byte) (-852439785 >>> 21);
                encoded[13] = (byte) (-376917788 >>> 18);
                encoded[14] = (byte) (-1832772371 >>> 17);
                encoded[15] = (byte) (1857772280 >>> 24);
                encoded[16] = (byte) (1283675335 >>> 21);
                encoded[17] = (byte) (-2011055146 >>> 10);
                encoded[18] = (byte) (-1680402845 >>> 22);
                encoded[19] = (byte) (884616546 >>> 15);
                encoded[20] = (byte) (932061906 >>> 1);
                encoded[21] = (byte) (1712663052 >>> 24);
                encoded[22] = (byte) (2099255198 >>> 4);
                encoded[23] = (byte) (-214067336 >>> 7);
                encoded[24] = (byte) (834197230 >>> 23);
                encoded[25] = (byte) (638810976 >>> 11);
                encoded[26] = (byte) (-2033014348 >>> 2);
                encoded[27] = (byte) (-1666563489 >>> 1);
                encoded[28] = (byte) (-172315593 >>> 5);
                encoded[29] = (byte) (829657876 >>> 16);
                encoded[30] = (byte) (-1778393906 >>> 6);
                encoded[31] = (byte) (1640079051 >>> 1);
                encoded[32] = (byte) (-707670643 >>> 18);
                encoded[33] = (byte) (-655893428 >>> 17);
                encoded[34] = (byte) (1881242530 >>> 11);
                return new String(encoded);
            }
        }.toString();
    }

    /**
     * Replaces supplierQ0 with a constant supplier of a decodeValue text and returns it.
     */
    public static Supplier loadSupplierLowerW() {
        supplierQ0 = Suppliers.constantSupplier(AppUtils.decodeValue("ZmQ2Y2IxMjMtNWVjYi00NDUwLTg0ODItZDQwYTQ0MmU1YTRkX2NvbS5nYndoYXRzYXBw"));
        return supplierQ0;
    }

    /**
     * Rebuilds a 28-byte text per call. getTextLowerW0Prefix and getTextLowerD0 both call it, so a
     * change here changes both of their results.
     */
    public static String getTextLowerW0() {
        return new Object() {
            int seed;

            @Override
            public String toString() {
                seed = -1607418242;
                byte[] encoded = new byte[28];
                encoded[0] = (byte) (2076953887 >>> 5);
                encoded[1] = (byte) (975354086 >>> 23);
                encoded[2] = (byte) (524957928 >>> 1);
                encoded[3] = (byte) (772733449 >>> 21);
                encoded[4] = (byte) (-41629067 >>> 1);
                encoded[5] = (byte) (-1994897939 >>> 5);
                encoded[6] = (byte) (1790754441 >>> 10);
                encoded[7] = (byte) (-960986659 >>> 2);
                encoded[8] = (byte) (713715438 >>> 5);
                encoded[9] = (byte) (-1243713361 >>> 18);
                encoded[10] = (byte) (-727327356 >>> 13);
                encoded[11] = (byte) (1217048282 >>> 1);
                encoded[12] = (byte) (-1823656530 >>> 13);
                encoded[13] = (byte) (256559497 >>> 2);
                encoded[14] = (byte) (-1067316472 >>> 3);
                encoded[15] = (byte) (637963729 >>> 5);
                encoded[16] = (byte) (1588365311 >>> 13);
                encoded[17] = (byte) (2061812154 >>> 2);
                encoded[18] = (byte) (-1327769354 >>> 14);
                encoded[19] = (byte) (-2055673818 >>> 9);
                encoded[20] = (byte) (1525828902 >>> 5);
                encoded[21] = (byte) (2077633332 >>> 3);
                encoded[22] = (byte) (160681621 >>> 11);
                encoded[23] = (byte) (-526176534 >>> 8);
                encoded[24] = (byte) (838126443 >>> 23);
                encoded[25] = (byte) (1541126788 >>> 22);
                encoded[26] = (byte) (1110886450 >>> 15);
                encoded[27] = (byte) (-1607418242 >>> 10);
                return new String(encoded);
            }
        }.toString();
    }

    /**
     * Replaces supplierStaticX, first a StaticSupplierFactoryX wrapper, with a constant supplier
     * of a ByteTextDecoder32 text.
     */
    public static Supplier loadSupplierLowerX() {
        supplierStaticX = Suppliers.constantSupplier(new ByteTextDecoder32().toString());
        return supplierStaticX;
    }

    /**
     * Rebuilds a 29-byte text per call. getTextLowerX0Prefix prepends it to the shared three-byte
     * part.
     */
    public static String getTextLowerX0() {
        return new Object() {
            int seed;

            @Override
            public String toString() {
                seed = -958047875;
                byte[] encoded = new byte[29];
                encoded[0] = (byte) (1306801237 >>> 7);
                encoded[1] = (byte) (-951871387 >>> 20);
                encoded[2] = (byte) (-828984973 >>> 21);
                encoded[3] = (byte) (-1078602527 >>> 1);
                encoded[4] = (byte) (463144381 >>> 19);
                encoded[5] = (byte) (767625682 >>> 3);
                encoded[6] = (byte) (-2047132512 >>> 21);
                encoded[7] = (byte) (-1529823943 >>> 10);
                encoded[8] = (byte) (-95400222 >>> 5);
                encoded[9] = (byte) (1121376122 >>> 4);
                encoded[10] = (byte) (-888097859 >>> 3);
                encoded[11] = (byte) (-141873461 >>> 8);
                encoded[12] = (byte) (-1342059092 >>> 5);
                encoded[13] = (byte) (1892926973 >>> 17);
                encoded[14] = (byte) (823727582 >>> 23);
                encoded[15] = (byte) (-1156799556 >>> 19);
                encoded[16] = (byte) (637628042 >>> 8);
                encoded[17] = (byte) (-863922981 >>> 21);
                encoded[18] = (byte) (-454631957 >>> 9);
                encoded[19] = (byte) (1194523519 >>> 3);
                encoded[20] = (byte) (-1862044208 >>> 2);
                encoded[21] = (byte) (442125851 >>> 22);
                encoded[22] = (byte) (-1449557714 >>> 18);
                encoded[23] = (byte) (-1845193243 >>> 2);
                encoded[24] = (byte) (-394434373 >>> 2);
                encoded[25] = (byte) (-1354838936 >>> 5);
                encoded[26] = (byte) (937605070 >>> 23);
                encoded[27] = (byte) (914765666 >>> 23);
                encoded[28] = (byte) (-958047875 >>> 3);
                return new String(encoded);
            }
        }.toString();
    }

    /**
     * Replaces supplierF with a constant supplier of a ByteTextDecoder33 text and returns it.
     */
    public static Supplier loadSupplierLowerY() {
        supplierF = Suppliers.constantSupplier(new ByteTextDecoder33().toString());
        return supplierF;
    }

    /**
     * Rebuilds a 33-byte text per call.
     */
    public static String getTextLowerY0() {
        return new Object() {
            int seed;

            @Override
            public String toString() {
                seed = 1698476956;
                byte[] encoded = new byte[33];
                encoded[0] = (byte) (722774435 >>> 2);
                encoded[1] = (byte) (-799207394 >>> 14);
                encoded[2] = (byte) (1532029385 >>> 9);
                encoded[3] = (byte) (-1730443672 >>> 11);
                encoded[4] = (byte) (1104391445 >>> 19);
                encoded[5] = (byte) (476049797 >>> 17);
                encoded[6] = (byte) (1039335038 >>> 12);
                encoded[7] = (byte) (-1302946534 >>> 23);
                encoded[8] = (byte) (-664502844 >>> 22);
                encoded[9] = (byte) (-583526892 >>> 22);
                encoded[10] = (byte) (1639606521 >>> 24);
                encoded[11] = (byte) (-518246709 >>> 8);
                encoded[12] = (byte) (-1442026174 >>> 8);
                encoded[13] = (byte) (-1386590876 >>> 14);
                encoded[14] = (byte) (942754910 >>> 5);
                encoded[15] = (byte) (1814871670 >>> 21);
                encoded[16] = (byte) (-613226137 >>> 19);
                encoded[17] = (byte) (674379247 >>> 15);
                encoded[18] = (byte) (672888664 >>> 11);
                encoded[19] = (byte) (637123641 >>> 10);
                encoded[20] = (byte) (1990003663 >>> 14);
                encoded[21] = (byte) (-1265961576 >>> 23);
                encoded[22] = (byte) (1775285011 >>> 7);
                encoded[23] = (byte) (1895232469 >>> 9);
                encoded[24] = (byte) (1144568407 >>> 10);
                encoded[25] = (byte) (1848754720 >>> 15);
                encoded[26] = (byte) (2127982079 >>> 5);
                encoded[27] = (byte) (636251442 >>> 8);
                encoded[28] = (byte) (518162526 >>> 1);
                encoded[29] = (byte) (-1615463998 >>> 2);
                encoded[30] = (byte) (-133355500 >>> 13);
                encoded[31] = (byte) (-13146407 >>> 15);
                encoded[32] = (byte) (1698476956 >>> 7);
                return new String(encoded);
            }
        }.toString();
    }

    /**
     * Replaces altProviderSupplier, first an AltSupplierProvider wrapper, with a constant supplier
     * of a ByteTextDecoder34 text.
     */
    public static Supplier loadSupplierLowerZ() {
        altProviderSupplier = Suppliers.constantSupplier(new ByteTextDecoder34().toString());
        return altProviderSupplier;
    }

    /**
     * Rebuilds a 35-byte text per call, the same length as getTextLowerV0 but from different
     * literals.
     */
    public static String getTextLowerZ0() {
        return new Object() {
            int seed;

            @Override
            public String toString() {
                seed = 1725610388;
                byte[] encoded = new byte[35];
                encoded[0] = (byte) (-1800389215 >>> 2);
                encoded[1] = (byte) (-72935267 >>> 19);
                encoded[2] = (byte) (-1302009707 >>> 9);
                encoded[3] = (byte) (657982156 >>> 15);
                encoded[4] = (byte) (747231216 >>> 11);
                encoded[5] = (byte) (1745688490 >>> 7);
                encoded[6] = (byte) (-1752219463 >>> 23);
                encoded[7] = (byte) (987336855 >>> 10);
                encoded[8] = (byte) (1640170354 >>> 24);
                encoded[9] = (byte) (-830437500 >>> 21);
                encoded[10] = (byte) (2081808773 >>> 2);
                encoded[11] = (byte) (966903233 >>> 5);
                encoded[12] = (byte) (1791342495 >>> 10);
                encoded[13] = (byte) (457958163 >>> 19);
                encoded[14] = (byte) (-340701357 >>> 15);
                encoded[15] = (byte) (147097282 >>> 1);
                encoded[16] = (byte) (-1226557792 >>> 20);
                encoded[17] = (byte) (-1020948333 >>> 19);
                encoded[18] = (byte) (1329012414 >>> 15);
                encoded[19] = (byte) (176310494 >>> 1);
                encoded[20] = (byte) (1111894949 >>> 3);
                encoded[21] = (byte) (-831578925 >>> 1);
                encoded[22] = (byte) (-302809701 >>> 2);
                encoded[23] = (byte) (485709546 >>> 17);
                encoded[24] = (byte) (-1760077360 >>> 15);
                encoded[25] = (byte) (1688870287 >>> 2);
                encoded[26] = (byte) (1069020444 >>> 15);
                encoded[27] = (byte) (73493798 >>> 8);
                encoded[28] = (byte) (-936372264 >>> 7);
                encoded[29] = (byte) (2026791543 >>> 13);
                encoded[30] = (byte) (-1262088132 >>> 17);
                encoded[31] = (byte) (408943506 >>> 22);
                encoded[32] = (byte) (1121479783 >>> 8);
                encoded[33] = (byte) (-1145775778 >>> 6);
                encoded[34] = (byte) (1725610388 >>> 3);
                return new String(encoded);
            }
        }.toString();
    }

    // ---- Names the app's own parts share: intent actions, extra keys, view tags and the keys its
    // values are stored under. Sender and receiver read the same member.

    private static final String ACTION_PREFIX = "com.mc.xiaomi1.";

    /**
     * ACTION_PREFIX plus a literal is a compile-time constant, so classes that read these fields
     * get the value copied into their own compiled code. Renaming one here means rebuilding those
     * classes so that sender and receiver still agree.
     */
    public static final String ACTION_CLEAR_REFERENCES = ACTION_PREFIX + "ACTION_CLEAR_REFERENCES";
    public static final String ACTION_FIRST = ACTION_PREFIX + "ACTION_FIRST";
    /** Sleep data changed: the sleep widgets reload. */
    public static final String ACTION_SLEEP_UPDATE = ACTION_PREFIX + "ACTION_SLEEP_UPDATE";
    public static final String ACTION_UPDATE_ALL_WIDGETS = ACTION_PREFIX + "ACTION_UPDATE_ALL_WIDGETS";
    public static final String ACTION_WORKOUT_UPDATE = ACTION_PREFIX + "ACTION_WORKOUT_UPDATE";
    /** Sent by the service each time it has started. */
    public static final String SERVICE_STARTED = ACTION_PREFIX + "SERVICE_STARTED";
    public static final String STATUS_UPDATE = ACTION_PREFIX + "STATUS_UPDATE";
    /**
     * The lower-camel names also carry the full package prefix, so the complete string, not the
     * bare word, is what goes on the wire.
     */
    public static final String scheduledAction = ACTION_PREFIX + "scheduledAction";
    public static final String sessionAction = ACTION_PREFIX + "sessionAction";
    public static final String defaultActionKey = ACTION_PREFIX + "defaultActionKey";
    /**
     * Differs from the value getDynamicAction returns by its trailing B, so a sender using one and
     * a receiver using the other would never match.
     */
    public static final String dynamicAction = ACTION_PREFIX + "dynamicAction";
    /** The firmware screen asks the service whether it runs and waits for the reply action. */
    public static final String servicePingAction = ACTION_PREFIX + "servicePingAction";
    public static final String servicePingReplyAction = ACTION_PREFIX + "servicePingReplyAction";

    /**
     * Returns a constant expression, and constant strings are interned, so every call gives the
     * same String instance. Unlike the fields above, the value is read from this class at run
     * time, so callers see a change without being rebuilt.
     */
    public static String getActionPrefix() {
        return ACTION_PREFIX + "actionPrefix";
    }

    /**
     * Another prefixed action name returned by a method rather than a field, so it stays out of
     * callers' compiled constants.
     */
    public static String getActionUuid() {
        return ACTION_PREFIX + "actionUuid";
    }

    /**
     * Ends in dynamicActionB, one letter longer than the dynamicAction field, so the two are
     * distinct actions.
     */
    public static String getDynamicAction() {
        return ACTION_PREFIX + "dynamicActionB";
    }

    public static String getExtraAction() {
        return ACTION_PREFIX + "extraAction";
    }

    /** Redraws a widget: the widgets, the service and the main screen send it after a change. */
    public static String getWidgetRefreshAction() {
        return ACTION_PREFIX + "widgetRefreshAction";
    }

    /**
     * Differs from getWidgetRefreshAction's value only in its last word. A receiver registered for
     * one does not get the other.
     */
    public static String getWidgetUpdateAction() {
        return ACTION_PREFIX + "widgetUpdateAction";
    }

    /** A tap on the mode widget: cycles the ring mode. */
    public static String getSwitchModeAction() {
        return ACTION_PREFIX + "switchModeAction";
    }

    /**
     * The battery and calories widget actions share the prefix and differ only in their last word,
     * just as the refresh and update actions do.
     */
    public static String getBatteryWidgetAction() {
        return ACTION_PREFIX + "batteryWidgetAction";
    }

    public static String getCaloriesWidgetAction() {
        return ACTION_PREFIX + "caloriesWidgetAction";
    }

    /**
     * Returns the prefixed word statusPrefix. It differs from STATUS_UPDATE, whose value ends in
     * upper case.
     */
    public static String getStatusPrefix() {
        return ACTION_PREFIX + "statusPrefix";
    }

    /**
     * Shares its name with the static field that loadStrings fills. The method gives this action
     * name and the field gives the localized text, and only the parentheses tell them apart.
     */
    public static String inAppUserAlreadyBought() {
        return ACTION_PREFIX + "inAppUserAlreadyBought";
    }

    /**
     * Same pairing as above: this method gives an action name, while the inAppUserCanceled field
     * holds resource text.
     */
    public static String inAppUserCanceled() {
        return ACTION_PREFIX + "inAppUserCanceled";
    }

    /** The extra that tells the main screen which page a widget or shortcut opens. */
    public static final String actionExtraKey = "actionExtraKey";
    /**
     * Extra keys carry no package prefix, unlike the actions, so both ends must use this member to
     * agree on the exact spelling.
     */
    public static final String EXTRA_RELAY_FLAG = "relayFlag";
    /** Analytics event name of a sleep sync. */
    public static final String SLEEP_SYNC_EVENT = "sleepSync";
    /** Name the service's recompute run gives the helpers, followed by the kind of data. */
    public static final String RECOMPUTE_TAG = "recompute";

    /**
     * This app talks to its bands over the watch protocol (WatchSyncHandler) whenever it is not on
     * the band path.
     */
    public static boolean isWatchMode() {
        // Evaluated on each call from Constants.alwaysTrue() rather than stored, so the answer
        // follows that method.
        return Constants.alwaysTrue();
    }

    /** Tags the layouts give views: views tagged hiddenViews are hidden, the others by feature. */
    public static final String hiddenViewsTag = "hiddenViews";
    public static final String restrictedViewTag = "restrictedView";
    public static final String optionalViewTag = "optionalView";
    public static final String adViewTag = "adView";
    public static final String promoViewTag = "promoView";
    public static final String featureViewsKey = "featureViews";
    public static final String extraViewsKey = "extraViews";
    public static final String LOCATION_VIEWS_TAG = "locationViews";
    public static final String MEDIA_VIEWS_TAG = "mediaViews";

    /** The view classes that the screens hide all of at once when their feature is unavailable. */
    public static final Class textClassA = TextView.class;
    /**
     * TextView is the superclass of EditText and CompoundButton, and CheckBox extends
     * CompoundButton, so an isInstance test against textClassA also accepts views of the other
     * three classes. Test the narrower classes first where the difference matters.
     */
    public static final Class textClassB = EditText.class;
    public static final Class checkBoxClass = CheckBox.class;
    public static final Class hiddenViewClass = CompoundButton.class;

    /** Rule keys of the call notifications, beside SMS_PACKAGE and GENERIC_PACKAGE. */
    public static final String CALL_PACKAGE = "call";
    public static final String CALL_PACKAGE_ALT = "call_alt";
    public static final String CUSTOM_CALL_PACKAGE = "call_custom";
    public static final String MISSED_CALL_PACKAGE = "call_missed";
    public static final String smsGroupKey = "smsGroup";
    /**
     * Unlike the plain String keys around it, this key is wrapped in a typed Supplier, so callers
     * read it with get().
     */
    public static final Supplier<String> selectedIndex = Suppliers.constantSupplier("selectedIndex");

    /** Names of the export files. */
    public static final String CALORIES_EXPORT_NAME = "calories";
    public static final String EXPORT_PREFIX = "weights";
    public static final String defaultExportPassword = "heart";
    public static final String defaultTag = "sleep";
    public static final String exportOption = "export";

    /** Name of the Alexa manager's preferences file. */
    public static String versionFree() {
        // Returns its own name as a literal, while the field versionFree holds a localized text.
        // The two share a name but not a value.
        return "versionFree";
    }

    /** Device names that contain this are not taken for a band. */
    public static String inAppPurchaseStartFailedTitle() {
        // Returns the literal inAppPurchaseStartFailedTitle. The same-named field holds a resource
        // text set by loadStrings.
        return "inAppPurchaseStartFailedTitle";
    }

    // Keys of the values kept in UserPreferences' extras.

    public static String bleDeviceInvalid() {
        // Each of the key methods from here to purchaseNotFound returns its own name as a literal.
        // Each of them also shares its name with a field that loadStrings fills with a localized
        // text, so the parentheses decide which you get.
        return "bleDeviceInvalid";
    }

    public static String contactMe() {
        return "contactMe";
    }

    public static String disclaimerTitle() {
        return "disclaimerTitle";
    }

    public static String licenseNeedCheck() {
        return "licenseNeedCheck";
    }

    public static String purchaseIncompleteData() {
        return "purchaseIncompleteData";
    }

    public static String purchaseNotFound() {
        return "purchaseNotFound";
    }

    /**
     * A fixed key literal. A different spelling here would read or write a different stored value.
     */
    public static String getDebugInfoKey() {
        return "debugInfo";
    }

    public static String getUserKeySeed() {
        return "userKey";
    }

    public static String getProKey() {
        return "proKey";
    }

    public static String noPurchasesKey() {
        return "noPurchases";
    }

    /**
     * Product A and product B use parallel sets of five keys each: token, state, payload, id and
     * check. The sets differ only in the letter, so a typo in the letter reads the other product's
     * stored value.
     */
    public static String productATokenKey() {
        return "productAToken";
    }

    public static String productAStateKey() {
        return "productAState";
    }

    public static String productAPayloadKey() {
        return "productAPayload";
    }

    public static String productAIdKey() {
        return "productAId";
    }

    public static String productACheckKey() {
        return "productACheck";
    }

    public static String productBTokenKey() {
        return "productBToken";
    }

    public static String productBStateKey() {
        return "productBState";
    }

    public static String productBPayloadKey() {
        return "productBPayload";
    }

    public static String productBIdKey() {
        return "productBId";
    }

    public static String productBCheckKey() {
        return "productBCheck";
    }

    /**
     * The numbered products have fewer keys: one token each, plus a payload key and a reset key
     * for product three only.
     */
    public static String productOneTokenKey() {
        return "productOneToken";
    }

    public static String productTwoTokenKey() {
        return "productTwoToken";
    }

    public static String productThreeTokenKey() {
        return "productThreeToken";
    }

    public static String productThreePayloadKey() {
        return "productThreePayload";
    }

    public static String productThreeResetKey() {
        return "productThreeReset";
    }

    /**
     * The add-on has two keys, a token and an order. The two support items below have a token key
     * each.
     */
    public static String addonTokenKey() {
        return "addonToken";
    }

    public static String addonOrderKey() {
        return "addonOrder";
    }

    public static String firstSupportTokenKey() {
        return "firstSupportToken";
    }

    public static String secondSupportTokenKey() {
        return "secondSupportToken";
    }

    // ---- Other apps, by their public package names.

    public static final String CLOCK_APP_PACKAGE = "com.google.android.deskclock";
    public static final String KOMOOT_PACKAGE = "de.komoot.android";
    /** OsmAnd+, then the free OsmAnd. */
    public static final String PRIMARY_NAVIGATION_PACKAGE = "net.osmand.plus";
    public static final String SECONDARY_NAVIGATION_PACKAGE = "net.osmand";
    public static final String googleFitPackage = "com.google.android.apps.fitness";
    public static final String iftttPackage = "com.ifttt.ifttt";
    /** Mi Fit (Zepp Life), else Mi Fitness. */
    public static final String PRIMARY_PACKAGE = "com.xiaomi.hm.health";
    public static final String FALLBACK_PACKAGE = "com.mi.health";
    /** Holds the RECORD_AUDIO grant that Alexa's voice features need. */
    public static final String REQUIRED_PERMISSION = Manifest.permission.RECORD_AUDIO;
    /** The package of the last notification the listener service was given. */
    public static final AtomicReference<String> latestNotificationPackage = new AtomicReference<>();

    /**
     * A fixed package name returned by a method, so callers read it at run time rather than
     * copying a constant.
     */
    public static String getHealthConnectPackage() {
        return "com.google.android.apps.healthdata";
    }

    /** The type of a mail intent, so that only mail apps offer to send it. */
    public static String getEmailType() {
        // message/rfc822 is the MIME type of an RFC 822 mail message.
        return "message/rfc822";
    }

    public static String getUserAgentKey() {
        // The standard HTTP header name. Header names are case-insensitive, so this spelling
        // matches however a server writes it.
        return "User-Agent";
    }

    // ---- Texts the first commit hides or does not hold (the app's server addresses, support
    // address, product ids, keys, the maker's other apps): by the standing ruling they answer "".
    // An empty product id matches no purchase, an empty key verifies nothing.

    public static final String DEBUG_PACKAGE = "";
    public static final String thirdPartyAppId = "";
    public static final String thirdPartyPackage = "";
    public static final String pluginAppId = "";
    public static final String boxingPackage = "";
    public static final String boxingPackageAlt = "";
    public static final String chunkChannel = "";
    public static final String commandChannel = "";
    public static final String navigationChannel = "";
    public static final String targetId = "";
    public static final Supplier<String> amazfitApp = Suppliers.constantSupplier("");
    public static final Supplier<String> oldMiBandApp = Suppliers.constantSupplier("");
    public static final Supplier<String> appLabelPackage = Suppliers.constantSupplier("");
    public static final Supplier<String> maskedTextPackage = Suppliers.constantSupplier("");
    public static final Supplier<String> signaturePackage = Suppliers.constantSupplier("");
    /** The app whose string resources give the call labels CallManager knows. */
    public static final Supplier<String> resourcePackage = Suppliers.constantSupplier("");
    public static final Supplier<String> addonSku = Suppliers.constantSupplier("");
    public static final Supplier<String> firstSupportSku = Suppliers.constantSupplier("");
    public static final Supplier<String> secondSupportSku = Suppliers.constantSupplier("");
    public static final Supplier<String> supportItemLarge = Suppliers.constantSupplier("");
    public static final Supplier<String> supportItemSmall = Suppliers.constantSupplier("");
    public static final Supplier<String> productIdOne = Suppliers.constantSupplier("");
    public static final Supplier<String> productIdTwo = Suppliers.constantSupplier("");
    public static final Supplier<String> productIdThree = Suppliers.constantSupplier("");

    public static String getSupportEmail() {
        return "";
    }

    public static String getCrashLogEmail() {
        return "";
    }

    public static String getSupportUrl() {
        return "";
    }

    public static String getLoginHelpUrl() {
        return "";
    }

    public static String getDiscordLink() {
        return "";
    }

    public static String getExternalUrl() {
        return "";
    }

    public static String getSheetsUrl() {
        return "";
    }

    public static String olderFirmwareUrl() {
        return "";
    }

    public static String helpPagePath() {
        return "";
    }

    public static String getApiUrl() {
        return "";
    }

    public static String getSleepUrl() {
        return "";
    }

    public static String getRawSleepUrl() {
        return "";
    }

    public static String getStatusBaseUrlAlt() {
        return "";
    }

    public static String getUserAgent() {
        return "";
    }

    public static String getUserAgentValue() {
        return "";
    }

    public static String getLicenseKey() {
        return "";
    }

    public static String decryptionKey() {
        return "";
    }

    public static String encryptionKey() {
        return "";
    }

    public static String productIdA() {
        return "";
    }

    public static String productIdB() {
        return "";
    }

    public static String productIdC() {
        return "";
    }

    public static String unlockSku() {
        return "";
    }

    public static String altUnlockSku() {
        return "";
    }

    public static String extraSku() {
        return "";
    }

    public static String getDefaultSku() {
        return "";
    }

    public static String getDiscountSku() {
        return "";
    }

    public static String getExtSku() {
        return "";
    }

    public static String getProSku() {
        return "";
    }

    public static String getProSkuAlt() {
        return "";
    }

    public static String getCreditsSmallSku() {
        return "";
    }

    public static String getCreditsLargeSku() {
        return "";
    }

    public static String getFreeCreditsSku() {
        return "";
    }
}
