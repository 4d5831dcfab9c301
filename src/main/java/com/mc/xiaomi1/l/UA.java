/*
 * Static helpers grouped in one class. Type-checked wrappers forward to AesCipher and HexAesCipher
 * instances and turn any exception into a printed stack trace and a null result. A
 * ContentResolver.call wrapper makes up to four attempts with pauses between them, and another
 * method reads a text file under the app's external files directory. Two process-wide sparse
 * tables are the only state shared between calls: one holds tasks registered with iPs and later
 * run by iPr, the other maps int keys to long times through sP, gP and resetProLastCheck. rB
 * rebuilds a private key from two numbers assembled at runtime from byte tables and returns a
 * Cipher already set up for decryption.
 */
package com.mc.xiaomi1.l;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.SparseArray;
import android.util.SparseLongArray;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.RSAPrivateKeySpec;
import java.util.ArrayList;

import javax.crypto.Cipher;

import app.text.AesCipher;
import app.text.HexAesCipher;

import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.report.ReportTask;

/**
 * 工具类 — 负责APP层面的通用工具方法
 */
public class UA {

    /**
     * Keyed by the int passed to iPs, with values stored as plain Object so any type can be
     * registered, although iPr only runs entries that are Runnable. SparseArray keeps its keys
     * sorted, so iPr visits tasks in ascending key order whatever order they were added in. A
     * second iPs with the same key replaces the earlier task rather than adding another one.
     */
    private static final SparseArray<Object> pendingTasks = new SparseArray<>();

    /**
     * Public and static, so code outside this class can read or change it directly as well as
     * through sP, gP and resetProLastCheck. It maps an int key to a long, and a key that was never
     * set reads back as 0, which is the default SparseLongArray.get returns.
     */
    public static final SparseLongArray proLastCheck = new SparseLongArray();

    /**
     * Membership test that only looks inside ArrayList instances. Any other type, including other
     * List implementations and null, yields false rather than an exception. contains compares with
     * equals, so aSC(list, null) is true when the list holds a null element, and two distinct but
     * equal objects count as a match.
     */
    public static boolean aSC(Object obj, Object element) {
        if (obj instanceof ArrayList) {
            return ((ArrayList) obj).contains(element);
        }
        return false;
    }

    /**
     * 通过解密器取得字节数据
     */
    public static byte[] bD(Object store, String key) {
        // Returns the byte array from HexAesCipher.decrypt when store is that type. Any other
        // store, including null, falls through to null without calling anything. An exception
        // thrown by decrypt is printed and also mapped to null, so a caller cannot tell a wrong
        // store type from a failed decrypt by looking at the result.
        try {
            if (store instanceof HexAesCipher) {
                return ((HexAesCipher) store).decrypt(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Each call builds a fresh HexAesCipher and nothing is cached, so callers that want to reuse
     * one instance must keep the returned object themselves. The return type matches what bD
     * checks for, so the result can be passed straight to bD as its store argument.
     */
    public static HexAesCipher bM() {
        return new HexAesCipher();
    }

    /**
     * If construction throws, the trace is printed and null is returned instead of an exception.
     * Passing that null on to cB or cC then also yields null, since their instanceof checks fail
     * for null, so a construction failure surfaces only as null results further down.
     */
    public static AesCipher cA() {
        try {
            return new AesCipher();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Runs encrypt and decrypt calls on a fresh AesCipher with fixed literal arguments and
     * discards every result, so nothing comes back to the caller. The calls run in the order
     * written, and the first one that throws skips all those after it.
     */
    public static void cA2() {
        try {
            AesCipher store = new AesCipher();
            store.encryptDefault("1f0f0a0c-82eb-4741-b005-b32cbdf39564");
            store.encrypt("5a67a0a5-2425-4aa9-acb8-afe578d5c6f9",
                          "63b63ad9-6274-4036-992b-93d1e220ee4f",
                          "396ad35d-63a9-49fe-96ee-0c5232223528");
            store.decryptDefault("b4b81c17-630f-43d0-9657-786308c10c55");
            store.decrypt("c29e8b9b-cf28-472a-b8fe-6e501330daf0",
                          "e23b278f-1860-4723-bfd3-e81b6e12db61",
                          "13225c38-1fe0-4baf-847b-256c751b7867");
        } catch (Exception e) {
            // Catching Exception here means cA2 never throws to its caller; any failure shows only
            // as a printed stack trace.
            e.printStackTrace();
        }
    }

    /**
     * Same shape as bD but for AesCipher: the decryptDefault result for a matching store, null for
     * any other store, and null when the call throws. A null return therefore has three possible
     * sources, including a null that decryptDefault itself returns.
     */
    public static String cB(Object store, String key) {
        try {
            if (store instanceof AesCipher) {
                return ((AesCipher) store).decryptDefault(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Mirror of cB using encryptDefault. A null return means either a store that is not an
     * AesCipher or an exception from the call, and the two cases are not told apart by the result.
     */
    public static String cC(Object store, String key) {
        try {
            if (store instanceof AesCipher) {
                return ((AesCipher) store).encryptDefault(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A new 16-element array is built on every call, so a caller may change its copy without
     * affecting later callers. Index i holds the uppercase hex digit for the value i: for example,
     * index 10 is 'A' and index 15 is 'F', so a 4-bit value of 11 indexes to 'B'.
     */
    public static char[] cF() {
        return new char[]{
            '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
        };
    }

    /**
     * 带重试的ContentProvider调用
     */
    public static Bundle dA(Context context, Object uri, String method, String arg, Bundle extras) {
        // Guards before any call. A null context, or a uri that is not an android.net.Uri (null
        // included), returns null at once without any attempt, retry or wait.
        if (context == null || !(uri instanceof Uri)) return null;

        try {
            // First of up to four attempts. The pauses before the last attempt add up to 400 +
            // 1000 + 1000 = 2400 ms, and the sleeps run on the calling thread, so when every
            // attempt fails dA blocks its caller for at least that long plus the time the calls
            // themselves take.
            return context.getContentResolver().call((Uri) uri, method, arg, extras);
        } catch (Exception e) {
            // 第一次失败，等待后重试
            try { Thread.sleep(400); } catch (InterruptedException ie) {}

            // Second attempt after the 400 ms pause. An interrupt during the sleep is swallowed,
            // so the retry still happens, and the thread's interrupt flag stays cleared once the
            // sleep throws.
            try {
                return context.getContentResolver().call((Uri) uri, method, arg, extras);
            } catch (Exception e2) {
                // 第二次失败，再次等待后重试
                try { Thread.sleep(1000); } catch (InterruptedException ie) {}

                // Third attempt after a 1000 ms pause. Its failure is the first whose trace is
                // printed; the exceptions from the first two attempts are dropped without any
                // output.
                try {
                    return context.getContentResolver().call((Uri) uri, method, arg, extras);
                } catch (Exception e3) {
                    e3.printStackTrace();
                    // 最后一次尝试
                    try { Thread.sleep(1000); } catch (InterruptedException ie) {}

                    try {
                        // Final attempt, again after 1000 ms. A successful call at any stage
                        // returns at once and skips the remaining sleeps. Only when all four
                        // attempts throw does dA return null, and that matches the null a provider
                        // may itself return from call, so the caller cannot tell the two apart.
                        return context.getContentResolver().call((Uri) uri, method, arg, extras);
                    } catch (Exception e4) {
                        e4.printStackTrace();
                        return null;
                    }
                }
            }
        }
    }

    /**
     * 读取外部存储文件内容
     */
    public static String fA(Context context, String fileName) {
        // Resolves fileName relative to the app-specific external files directory, so a name
        // containing separators points into a subdirectory there. context is dereferenced with no
        // check, unlike in dA, so it must be non-null. A missing file gives null, the same result
        // as a read failure.
        File file = new File(context.getExternalFilesDir(null), fileName);
        if (!file.exists()) return null;

        try {
            FileInputStream fis = new FileInputStream(file);
            StringBuilder sb = new StringBuilder();
            // Reads in 1024-byte chunks, decoding each chunk with the platform default charset and
            // appending it to the builder. For example, a 2500-byte file is read as 1024, 1024 and
            // 452 bytes before read returns -1 and the loop ends.
            byte[] buffer = new byte[1024];
            int bytesRead;

            while ((bytesRead = fis.read(buffer)) != -1) {
                sb.append(new String(buffer, 0, bytesRead));
            }
            fis.close();
            // An existing but empty file yields an empty string rather than null, so null from fA
            // means only a missing file or a failure while opening or reading.
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns 0 for a key never stored through sP, or one cleared by resetProLastCheck. A key
     * explicitly set to 0 reads the same, so a caller cannot distinguish an unset key from one
     * holding 0.
     */
    public static long gP(int key) {
        return proLastCheck.get(key);
    }

    /**
     * Runs registered tasks in ascending key order on the calling thread, one after another.
     * Entries are not removed after running, so calling iPr twice runs each task twice. Values
     * that are not Runnable stay stored but are never run.
     */
    public static void iPr() {
        try {
            // size is read once before the loop. The inner catch keeps one failing task from
            // stopping the rest, since its trace is printed and the loop moves to the next index.
            // The outer catch ends the whole pass if reading the table itself throws.
            int size = pendingTasks.size();
            for (int i = 0; i < size; i++) {
                Object task = pendingTasks.valueAt(i);
                if (task instanceof Runnable) {
                    try {
                        ((Runnable) task).run();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers or replaces the task under key. Only a Runnable will later be run by iPr. Storing
     * null keeps the key present with a null value, which iPr skips because null is not an
     * instance of Runnable.
     */
    public static void iPs(int key, Object task) {
        pendingTasks.put(key, task);
    }

    /**
     * 发起异步任务
     */
    public static void l(Context context, String url, String method, Object body, String headers, Boolean async) {
        // context is cast to Activity and body to UserPreferences. A non-null object of another
        // type throws ClassCastException before the task is built; null passes both casts and is
        // handed to ReportTask unchanged. The sixth constructor argument is always null from this
        // path. The task is built and started in one call and nothing is returned, so the caller
        // keeps no handle to it.
        ReportTask task = new ReportTask((Activity) context, url, method, (UserPreferences) body, headers, null, async);
        task.execute();
    }

    /**
     * 创建RSA解密Cipher
     */
    public static Cipher rB() {
        // Builds the key first, then the Cipher, then puts it in decrypt mode. A failure in any of
        // those three steps prints its trace and yields null rather than a partly set-up cipher. A
        // new key and Cipher are made on every call, including parsing both large numbers again,
        // so callers that decrypt repeatedly can hold on to the returned instance.
        try {
            PrivateKey privateKey = buildPrivateKey();
            // The transformation name is not a literal: an anonymous object assembles it in
            // toString from three bytes, and new String decodes them with the platform default
            // charset before getInstance receives it.
            Cipher cipher = Cipher.getInstance(new Object() {
                public int seed;

                @Override
                public String toString() {
                    seed = -2106129909;
                    byte[] buf = new byte[3];
                    // Each cast keeps only the low 8 bits of the shifted value. >>> shifts in
                    // zeros, so the sign of the int does not spread into the kept bits; for
                    // example, (byte)(0x12345678 >>> 8) is 0x56.
                    buf[0] = (byte) (1767008840>>>5); buf[1] = (byte) (-1789709627>>>16); buf[2] = (byte) (-2106129909>>>3);
                    return new String(buf);
                }
            }.toString());
            // Init happens here with the private key, so callers can go straight to update or
            // doFinal on the returned cipher without any further setup.
            cipher.init(Cipher.DECRYPT_MODE, privateKey);
            return cipher;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 构建RSA私钥
     */
    private static PrivateKey buildPrivateKey() throws Exception {
        // The modulus is parsed from a 309-character string and the private exponent from a
        // 308-character one, each assembled the same way as the transformation name in rB.
        // BigInteger(String) reads base 10 and throws NumberFormatException on any character other
        // than digits and a leading sign; that exception leaves buildPrivateKey and reaches the
        // catch in rB.
        BigInteger modulus = new BigInteger(new Object() {
            public int seed;

            @Override
            public String toString() {
                seed = -1952044316;
                // The array length fixes the string length. Each slot from 0 to 308 is assigned
                // below, from the low byte of an int shifted right by between 1 and 24 bits.
                byte[] buf = new byte[309];
                buf[0] = (byte) (-184266653>>>1); buf[1] = (byte) (-1438218743>>>13); buf[2] = (byte) (537674374>>>14);
                buf[3] = (byte) (4142813>>>8); buf[4] = (byte) (-74812878>>>9); buf[5] = (byte) (566231817>>>19);
                buf[6] = (byte) (1507644557>>>10); buf[7] = (byte) (715959906>>>1); buf[8] = (byte) (1422908185>>>18);
                buf[9] = (byte) (-835744361>>>22); buf[10] = (byte) (-1130679585>>>15); buf[11] = (byte) (809004700>>>24);
                buf[12] = (byte) (723272170>>>15); buf[13] = (byte) (-1709905693>>>2); buf[14] = (byte) (-858778631>>>18);
                buf[15] = (byte) (-1313546225>>>10); buf[16] = (byte) (-1136249489>>>8); buf[17] = (byte) (1211943492>>>10);
                buf[18] = (byte) (-1791937952>>>1); buf[19] = (byte) (2005084451>>>12); buf[20] = (byte) (297376996>>>19);
                buf[21] = (byte) (1298962188>>>22); buf[22] = (byte) (558631172>>>14); buf[23] = (byte) (1398286640>>>20);
                buf[24] = (byte) (-1378645895>>>12); buf[25] = (byte) (1725262767>>>21); buf[26] = (byte) (-1250864249>>>4);
                buf[27] = (byte) (-1630681375>>>14); buf[28] = (byte) (-1872288300>>>13); buf[29] = (byte) (-617408093>>>3);
                buf[30] = (byte) (1648047542>>>8); buf[31] = (byte) (207561478>>>4); buf[32] = (byte) (1888339340>>>14);
                buf[33] = (byte) (-2130476365>>>12); buf[34] = (byte) (848400065>>>24); buf[35] = (byte) (2088964482>>>12);
                buf[36] = (byte) (231962287>>>22); buf[37] = (byte) (1687195035>>>6); buf[38] = (byte) (-1713723567>>>23);
                buf[39] = (byte) (349049581>>>14); buf[40] = (byte) (815423805>>>15); buf[41] = (byte) (-1314688658>>>19);
                buf[42] = (byte) (562824656>>>14); buf[43] = (byte) (-242378765>>>19); buf[44] = (byte) (851134122>>>5);
                buf[45] = (byte) (1392896768>>>20); buf[46] = (byte) (325514332>>>20); buf[47] = (byte) (470948195>>>23);
                buf[48] = (byte) (-1666593184>>>23); buf[49] = (byte) (193819453>>>14); buf[50] = (byte) (-2064409399>>>7);
                buf[51] = (byte) (1513688672>>>6); buf[52] = (byte) (2082841482>>>4); buf[53] = (byte) (-1206568736>>>8);
                buf[54] = (byte) (837102236>>>24); buf[55] = (byte) (185393892>>>10); buf[56] = (byte) (-1692721397>>>23);
                buf[57] = (byte) (-882795332>>>11); buf[58] = (byte) (-2031097408>>>3); buf[59] = (byte) (-1701202376>>>11);
                buf[60] = (byte) (1465075989>>>12); buf[61] = (byte) (968956471>>>24); buf[62] = (byte) (2111214421>>>4);
                buf[63] = (byte) (-1729452354>>>5); buf[64] = (byte) (1253323154>>>8); buf[65] = (byte) (2079073866>>>5);
                buf[66] = (byte) (-174006196>>>10); buf[67] = (byte) (816211495>>>13); buf[68] = (byte) (160546351>>>19);
                buf[69] = (byte) (169357954>>>8); buf[70] = (byte) (-182609140>>>7); buf[71] = (byte) (1661903997>>>20);
                buf[72] = (byte) (-1126537844>>>9); buf[73] = (byte) (-1184309652>>>1); buf[74] = (byte) (118419552>>>21);
                buf[75] = (byte) (-442440166>>>10); buf[76] = (byte) (1667762621>>>20); buf[77] = (byte) (-1013970305>>>20);
                buf[78] = (byte) (1020070151>>>18); buf[79] = (byte) (-973981265>>>3); buf[80] = (byte) (-1181696052>>>19);
                buf[81] = (byte) (328083522>>>20); buf[82] = (byte) (-728476797>>>4); buf[83] = (byte) (-1493814465>>>21);
                buf[84] = (byte) (466526516>>>23); buf[85] = (byte) (378105962>>>1); buf[86] = (byte) (-831676213>>>22);
                buf[87] = (byte) (-568812895>>>7); buf[88] = (byte) (915289191>>>24); buf[89] = (byte) (398027995>>>2);
                buf[90] = (byte) (-1262459032>>>9); buf[91] = (byte) (1055998753>>>4); buf[92] = (byte) (835445066>>>19);
                buf[93] = (byte) (-726028608>>>11); buf[94] = (byte) (378126427>>>11); buf[95] = (byte) (1612244639>>>5);
                buf[96] = (byte) (269331380>>>14); buf[97] = (byte) (849852558>>>24); buf[98] = (byte) (-779085722>>>19);
                buf[99] = (byte) (-111475518>>>2); buf[100] = (byte) (-614286126>>>2); buf[101] = (byte) (312140991>>>15);
                buf[102] = (byte) (-262247937>>>9); buf[103] = (byte) (-960721311>>>1); buf[104] = (byte) (834093894>>>24);
                buf[105] = (byte) (1002489620>>>10); buf[106] = (byte) (1727054800>>>10); buf[107] = (byte) (-2046388140>>>13);
                buf[108] = (byte) (-423407005>>>12); buf[109] = (byte) (-1057452841>>>2); buf[110] = (byte) (1106315473>>>2);
                buf[111] = (byte) (-2077215883>>>8); buf[112] = (byte) (1753261779>>>5); buf[113] = (byte) (856973461>>>20);
                buf[114] = (byte) (2117854821>>>1); buf[115] = (byte) (578040318>>>8); buf[116] = (byte) (-828509991>>>2);
                buf[117] = (byte) (203181609>>>15); buf[118] = (byte) (-1924434736>>>22); buf[119] = (byte) (592037607>>>5);
                buf[120] = (byte) (-434215472>>>21); buf[121] = (byte) (-734819408>>>12); buf[122] = (byte) (628641024>>>6);
                buf[123] = (byte) (1483706235>>>17); buf[124] = (byte) (1875051442>>>12); buf[125] = (byte) (-208092465>>>20);
                buf[126] = (byte) (-2031021367>>>21); buf[127] = (byte) (-2050129831>>>14); buf[128] = (byte) (1964296241>>>10);
                buf[129] = (byte) (1156001856>>>13); buf[130] = (byte) (-74393373>>>2); buf[131] = (byte) (-510472586>>>19);
                buf[132] = (byte) (1287883577>>>18); buf[133] = (byte) (-1494035887>>>21); buf[134] = (byte) (1417682024>>>7);
                buf[135] = (byte) (-1731773607>>>23); buf[136] = (byte) (319379884>>>20); buf[137] = (byte) (-2032396445>>>21);
                buf[138] = (byte) (365566559>>>7); buf[139] = (byte) (-1282206242>>>20); buf[140] = (byte) (-968011811>>>21);
                buf[141] = (byte) (-254903188>>>14); buf[142] = (byte) (-632425421>>>14); buf[143] = (byte) (-1491906380>>>21);
                buf[144] = (byte) (213492757>>>11); buf[145] = (byte) (-1390654602>>>15); buf[146] = (byte) (-2085211339>>>4);
                buf[147] = (byte) (-1721734945>>>23); buf[148] = (byte) (489966866>>>6); buf[149] = (byte) (1395665438>>>20);
                buf[150] = (byte) (818769902>>>18); buf[151] = (byte) (162913334>>>19); buf[152] = (byte) (691589251>>>16);
                buf[153] = (byte) (-1355384811>>>16); buf[154] = (byte) (-186626346>>>18); buf[155] = (byte) (-1089418266>>>10);
                buf[156] = (byte) (668231373>>>5); buf[157] = (byte) (-410804830>>>12); buf[158] = (byte) (-790876002>>>18);
                buf[159] = (byte) (-1013397779>>>15); buf[160] = (byte) (1401120585>>>20); buf[161] = (byte) (-964105697>>>21);
                buf[162] = (byte) (1348698439>>>17); buf[163] = (byte) (456444064>>>16); buf[164] = (byte) (-1930841277>>>11);
                buf[165] = (byte) (-1301732744>>>17); buf[166] = (byte) (-78844311>>>1); buf[167] = (byte) (-543013115>>>5);
                buf[168] = (byte) (-871534595>>>14); buf[169] = (byte) (-734602045>>>2); buf[170] = (byte) (565340749>>>19);
                buf[171] = (byte) (1343968762>>>15); buf[172] = (byte) (851896170>>>24); buf[173] = (byte) (947002714>>>17);
                buf[174] = (byte) (-1631183565>>>13); buf[175] = (byte) (-323983764>>>9); buf[176] = (byte) (-1696870029>>>23);
                buf[177] = (byte) (-105621469>>>19); buf[178] = (byte) (431122701>>>23); buf[179] = (byte) (588824609>>>10);
                buf[180] = (byte) (571061045>>>4); buf[181] = (byte) (-1708516281>>>23); buf[182] = (byte) (-147547294>>>16);
                buf[183] = (byte) (-194089585>>>9); buf[184] = (byte) (1966264769>>>16); buf[185] = (byte) (-2040803752>>>6);
                buf[186] = (byte) (-953749524>>>21); buf[187] = (byte) (448582786>>>23); buf[188] = (byte) (-857066981>>>8);
                buf[189] = (byte) (79718011>>>9); buf[190] = (byte) (-1191493182>>>3); buf[191] = (byte) (-120441958>>>8);
                buf[192] = (byte) (-87268128>>>2); buf[193] = (byte) (1300329835>>>22); buf[194] = (byte) (-1612171377>>>8);
                buf[195] = (byte) (879343050>>>17); buf[196] = (byte) (1515529968>>>5); buf[197] = (byte) (1913244788>>>11);
                buf[198] = (byte) (1664935553>>>5); buf[199] = (byte) (1635699090>>>3); buf[200] = (byte) (-480869511>>>20);
                buf[201] = (byte) (-216191382>>>1); buf[202] = (byte) (1813351707>>>6); buf[203] = (byte) (1315523558>>>22);
                buf[204] = (byte) (-909164982>>>19); buf[205] = (byte) (-2111310222>>>1); buf[206] = (byte) (1276780411>>>15);
                buf[207] = (byte) (212555486>>>22); buf[208] = (byte) (1456812876>>>8); buf[209] = (byte) (-1229921826>>>10);
                buf[210] = (byte) (-818356747>>>16); buf[211] = (byte) (752452612>>>18); buf[212] = (byte) (606949780>>>3);
                buf[213] = (byte) (-1506640922>>>16); buf[214] = (byte) (1303462118>>>2); buf[215] = (byte) (-1743433104>>>23);
                buf[216] = (byte) (-582572341>>>13); buf[217] = (byte) (-1697775880>>>14); buf[218] = (byte) (847605313>>>24);
                buf[219] = (byte) (942272655>>>24); buf[220] = (byte) (-1455199075>>>12); buf[221] = (byte) (-2046770022>>>21);
                buf[222] = (byte) (928534014>>>6); buf[223] = (byte) (-160869728>>>17); buf[224] = (byte) (-1815337237>>>5);
                buf[225] = (byte) (-981950268>>>2); buf[226] = (byte) (-431172762>>>21); buf[227] = (byte) (-1869505610>>>7);
                buf[228] = (byte) (-2107362911>>>8); buf[229] = (byte) (-110001755>>>3); buf[230] = (byte) (1823677168>>>12);
                buf[231] = (byte) (-1869977671>>>9); buf[232] = (byte) (919785824>>>24); buf[233] = (byte) (81569087>>>18);
                buf[234] = (byte) (-1153924280>>>16); buf[235] = (byte) (251454181>>>10); buf[236] = (byte) (929102269>>>24);
                buf[237] = (byte) (839373671>>>24); buf[238] = (byte) (1383277642>>>12); buf[239] = (byte) (-906902712>>>4);
                buf[240] = (byte) (273976928>>>6); buf[241] = (byte) (-1131884098>>>3); buf[242] = (byte) (-1670433013>>>17);
                buf[243] = (byte) (638117832>>>21); buf[244] = (byte) (-586832686>>>2); buf[245] = (byte) (1764876346>>>16);
                buf[246] = (byte) (1898486481>>>7); buf[247] = (byte) (-104414180>>>13); buf[248] = (byte) (912346336>>>24);
                buf[249] = (byte) (856262645>>>24); buf[250] = (byte) (2052612886>>>9); buf[251] = (byte) (1293170510>>>22);
                buf[252] = (byte) (-1108874126>>>1); buf[253] = (byte) (211377981>>>15); buf[254] = (byte) (1900473097>>>13);
                buf[255] = (byte) (-1786164025>>>2); buf[256] = (byte) (-848541515>>>22); buf[257] = (byte) (857406795>>>24);
                buf[258] = (byte) (1215479564>>>17); buf[259] = (byte) (523286051>>>16); buf[260] = (byte) (2133201013>>>13);
                buf[261] = (byte) (-1271604500>>>10); buf[262] = (byte) (1461238711>>>15); buf[263] = (byte) (-2087013631>>>15);
                buf[264] = (byte) (1572329069>>>1); buf[265] = (byte) (428278019>>>13); buf[266] = (byte) (1181820372>>>17);
                buf[267] = (byte) (-380574098>>>1); buf[268] = (byte) (638451460>>>21); buf[269] = (byte) (-420792571>>>21);
                buf[270] = (byte) (-1577794047>>>5); buf[271] = (byte) (1953441004>>>17); buf[272] = (byte) (1784739184>>>17);
                buf[273] = (byte) (2114283195>>>5); buf[274] = (byte) (85611633>>>1); buf[275] = (byte) (-515498322>>>13);
                buf[276] = (byte) (-1046979724>>>19); buf[277] = (byte) (-960044924>>>13); buf[278] = (byte) (869275851>>>7);
                buf[279] = (byte) (593515472>>>20); buf[280] = (byte) (453755200>>>23); buf[281] = (byte) (1644584528>>>13);
                buf[282] = (byte) (-147798103>>>10); buf[283] = (byte) (452713470>>>23); buf[284] = (byte) (848433274>>>24);
                buf[285] = (byte) (-1768276570>>>15); buf[286] = (byte) (681276155>>>15); buf[287] = (byte) (-209224520>>>20);
                buf[288] = (byte) (-919486790>>>11); buf[289] = (byte) (1244682335>>>16); buf[290] = (byte) (639703234>>>21);
                buf[291] = (byte) (1372818577>>>6); buf[292] = (byte) (1657329676>>>10); buf[293] = (byte) (-1917301272>>>22);
                buf[294] = (byte) (-19712715>>>12); buf[295] = (byte) (-1940112910>>>22); buf[296] = (byte) (-1826926223>>>15);
                buf[297] = (byte) (-1718369852>>>19); buf[298] = (byte) (1184159849>>>1); buf[299] = (byte) (-958369515>>>21);
                buf[300] = (byte) (869233470>>>4); buf[301] = (byte) (830401032>>>24); buf[302] = (byte) (835689086>>>24);
                buf[303] = (byte) (-1910287606>>>22); buf[304] = (byte) (-1871135637>>>1); buf[305] = (byte) (-1326652962>>>10);
                buf[306] = (byte) (192296646>>>8); buf[307] = (byte) (-1103967243>>>16); buf[308] = (byte) (-1952044316>>>13);
                // new String uses the platform default charset, and BigInteger accepts the result
                // only if each byte maps to a decimal digit, allowing a leading sign.
                return new String(buf);
            }
        }.toString());

        // Built the same way as the modulus, from its own byte table, and parsed with the same
        // base-10 rule, so a bad character here also ends in a null return from rB.
        BigInteger privateExponent = new BigInteger(new Object() {
            public int seed;

            @Override
            public String toString() {
                seed = 686239021;
                // 308 slots, one fewer than the modulus table; slots 0 to 307 are each assigned
                // below.
                byte[] buf = new byte[308];
                buf[0] = (byte) (1341312574>>>6); buf[1] = (byte) (-350996588>>>8); buf[2] = (byte) (-789312010>>>6);
                buf[3] = (byte) (-1501578197>>>21); buf[4] = (byte) (-1501486817>>>21); buf[5] = (byte) (1286054688>>>22);
                buf[6] = (byte) (1787914697>>>3); buf[7] = (byte) (954872572>>>8); buf[8] = (byte) (-1877687307>>>10);
                buf[9] = (byte) (1838908953>>>5); buf[10] = (byte) (-2065357139>>>18); buf[11] = (byte) (1617137026>>>12);
                buf[12] = (byte) (-1349229577>>>9); buf[13] = (byte) (1764844891>>>16); buf[14] = (byte) (-242815391>>>19);
                buf[15] = (byte) (1765120414>>>3); buf[16] = (byte) (1621647456>>>9); buf[17] = (byte) (-2095316569>>>15);
                buf[18] = (byte) (1821069920>>>1); buf[19] = (byte) (743984321>>>2); buf[20] = (byte) (-500803374>>>2);
                buf[21] = (byte) (-1515074400>>>11); buf[22] = (byte) (1140437694>>>11); buf[23] = (byte) (1721231745>>>21);
                buf[24] = (byte) (-820494042>>>15); buf[25] = (byte) (153754639>>>7); buf[26] = (byte) (-133284596>>>14);
                buf[27] = (byte) (-1380170216>>>5); buf[28] = (byte) (1773158223>>>19); buf[29] = (byte) (-1659265376>>>15);
                buf[30] = (byte) (-421058545>>>21); buf[31] = (byte) (-1447133755>>>19); buf[32] = (byte) (-1332115917>>>5);
                buf[33] = (byte) (-1435745689>>>1); buf[34] = (byte) (-1953386331>>>11); buf[35] = (byte) (323615512>>>20);
                buf[36] = (byte) (1723321377>>>21); buf[37] = (byte) (-473616309>>>8); buf[38] = (byte) (171478127>>>6);
                buf[39] = (byte) (81097546>>>4); buf[40] = (byte) (-334099027>>>6); buf[41] = (byte) (-2146584910>>>14);
                buf[42] = (byte) (-1044670702>>>19); buf[43] = (byte) (-522893741>>>5); buf[44] = (byte) (50642863>>>20);
                buf[45] = (byte) (-669503277>>>15); buf[46] = (byte) (1640894070>>>6); buf[47] = (byte) (747215186>>>7);
                buf[48] = (byte) (1339975232>>>5); buf[49] = (byte) (1981969603>>>2); buf[50] = (byte) (1500637794>>>1);
                buf[51] = (byte) (-81192823>>>7); buf[52] = (byte) (1334054080>>>2); buf[53] = (byte) (928080809>>>24);
                buf[54] = (byte) (1483761022>>>17); buf[55] = (byte) (1676466527>>>10); buf[56] = (byte) (1936468691>>>20);
                buf[57] = (byte) (-1492567094>>>21); buf[58] = (byte) (-785920505>>>6); buf[59] = (byte) (-1607267556>>>16);
                buf[60] = (byte) (-1783270815>>>1); buf[61] = (byte) (-1827207555>>>20); buf[62] = (byte) (886767518>>>24);
                buf[63] = (byte) (-325037624>>>3); buf[64] = (byte) (-1754297201>>>6); buf[65] = (byte) (111169012>>>21);
                buf[66] = (byte) (854000321>>>13); buf[67] = (byte) (466765996>>>23); buf[68] = (byte) (1347220307>>>4);
                buf[69] = (byte) (813983297>>>24); buf[70] = (byte) (-1661847695>>>8); buf[71] = (byte) (1214411463>>>17);
                buf[72] = (byte) (376186590>>>5); buf[73] = (byte) (-2104594978>>>9); buf[74] = (byte) (2140265585>>>1);
                buf[75] = (byte) (-1368337062>>>10); buf[76] = (byte) (59803303>>>5); buf[77] = (byte) (-66871770>>>12);
                buf[78] = (byte) (366504719>>>9); buf[79] = (byte) (311853445>>>3); buf[80] = (byte) (1943110056>>>11);
                buf[81] = (byte) (1506286809>>>7); buf[82] = (byte) (-1435279340>>>12); buf[83] = (byte) (-959629944>>>8);
                buf[84] = (byte) (-1556505694>>>7); buf[85] = (byte) (-826723428>>>4); buf[86] = (byte) (36621394>>>6);
                buf[87] = (byte) (2107257482>>>15); buf[88] = (byte) (-910015465>>>19); buf[89] = (byte) (-1329033609>>>6);
                buf[90] = (byte) (954218082>>>1); buf[91] = (byte) (909551574>>>16); buf[92] = (byte) (53684175>>>12);
                buf[93] = (byte) (495393379>>>1); buf[94] = (byte) (-755850854>>>3); buf[95] = (byte) (783193>>>4);
                buf[96] = (byte) (-253808556>>>8); buf[97] = (byte) (328708743>>>20); buf[98] = (byte) (-599203510>>>10);
                buf[99] = (byte) (426661158>>>23); buf[100] = (byte) (872967797>>>24); buf[101] = (byte) (-490890815>>>7);
                buf[102] = (byte) (-832023448>>>17); buf[103] = (byte) (-1467016270>>>7); buf[104] = (byte) (-294227065>>>4);
                buf[105] = (byte) (-1625607396>>>15); buf[106] = (byte) (-1570132144>>>17); buf[107] = (byte) (-1679589225>>>12);
                buf[108] = (byte) (1785219519>>>3); buf[109] = (byte) (-761486958>>>15); buf[110] = (byte) (-633204315>>>3);
                buf[111] = (byte) (292436213>>>8); buf[112] = (byte) (-2041988907>>>2); buf[113] = (byte) (1633131654>>>7);
                buf[114] = (byte) (-1798255318>>>10); buf[115] = (byte) (1811418125>>>6); buf[116] = (byte) (1992353428>>>10);
                buf[117] = (byte) (227851449>>>22); buf[118] = (byte) (-1302936758>>>4); buf[119] = (byte) (113177924>>>21);
                buf[120] = (byte) (-368151660>>>4); buf[121] = (byte) (1079399532>>>1); buf[122] = (byte) (-610531503>>>15);
                buf[123] = (byte) (860848550>>>20); buf[124] = (byte) (-940536609>>>6); buf[125] = (byte) (-1282507161>>>20);
                buf[126] = (byte) (-972784279>>>21); buf[127] = (byte) (1942431841>>>13); buf[128] = (byte) (-1552034240>>>20);
                buf[129] = (byte) (-918078371>>>13); buf[130] = (byte) (-952056194>>>10); buf[131] = (byte) (-241823547>>>19);
                buf[132] = (byte) (-1884931486>>>1); buf[133] = (byte) (-2038962804>>>21); buf[134] = (byte) (-2066398126>>>18);
                buf[135] = (byte) (-1633210805>>>13); buf[136] = (byte) (-1286615705>>>6); buf[137] = (byte) (876198572>>>24);
                buf[138] = (byte) (1298203562>>>22); buf[139] = (byte) (-1583324917>>>19); buf[140] = (byte) (-1776811177>>>15);
                buf[141] = (byte) (1100713173>>>2); buf[142] = (byte) (-972326706>>>21); buf[143] = (byte) (-1945762236>>>22);
                buf[144] = (byte) (138005522>>>11); buf[145] = (byte) (2027447444>>>9); buf[146] = (byte) (-714119603>>>5);
                buf[147] = (byte) (-1639554856>>>9); buf[148] = (byte) (-1339498281>>>10); buf[149] = (byte) (425314113>>>23);
                buf[150] = (byte) (-187402655>>>1); buf[151] = (byte) (-483159603>>>12); buf[152] = (byte) (486149353>>>6);
                buf[153] = (byte) (-1737065305>>>23); buf[154] = (byte) (-2094894815>>>9); buf[155] = (byte) (-525969203>>>13);
                buf[156] = (byte) (-1899806000>>>12); buf[157] = (byte) (-1764718957>>>5); buf[158] = (byte) (-728818523>>>7);
                buf[159] = (byte) (-1508346713>>>15); buf[160] = (byte) (1078777302>>>10); buf[161] = (byte) (607352757>>>16);
                buf[162] = (byte) (228734111>>>22); buf[163] = (byte) (55290828>>>20); buf[164] = (byte) (-718035574>>>16);
                buf[165] = (byte) (-629942688>>>17); buf[166] = (byte) (-1449495951>>>19); buf[167] = (byte) (1094820754>>>4);
                buf[168] = (byte) (-1173361043>>>1); buf[169] = (byte) (703701198>>>11); buf[170] = (byte) (-1408462720>>>14);
                buf[171] = (byte) (211212021>>>22); buf[172] = (byte) (-1636689520>>>17); buf[173] = (byte) (476133771>>>3);
                buf[174] = (byte) (419434804>>>23); buf[175] = (byte) (-965520607>>>4); buf[176] = (byte) (138202195>>>6);
                buf[177] = (byte) (224021317>>>22); buf[178] = (byte) (-1715687684>>>19); buf[179] = (byte) (2088658345>>>9);
                buf[180] = (byte) (-802097238>>>16); buf[181] = (byte) (253487987>>>15); buf[182] = (byte) (1717491912>>>21);
                buf[183] = (byte) (428372067>>>19); buf[184] = (byte) (-1089942538>>>10); buf[185] = (byte) (-192728405>>>8);
                buf[186] = (byte) (408993421>>>23); buf[187] = (byte) (-483283574>>>11); buf[188] = (byte) (-93537056>>>17);
                buf[189] = (byte) (-905525191>>>13); buf[190] = (byte) (-1372034107>>>9); buf[191] = (byte) (845570827>>>17);
                buf[192] = (byte) (-721528223>>>1); buf[193] = (byte) (-1674088241>>>23); buf[194] = (byte) (878267564>>>6);
                buf[195] = (byte) (-1385637256>>>10); buf[196] = (byte) (-1757534499>>>5); buf[197] = (byte) (1670431487>>>20);
                buf[198] = (byte) (1397804292>>>20); buf[199] = (byte) (865558920>>>20); buf[200] = (byte) (1678575186>>>14);
                buf[201] = (byte) (1181141443>>>17); buf[202] = (byte) (543509522>>>17); buf[203] = (byte) (1314902677>>>22);
                buf[204] = (byte) (919283209>>>24); buf[205] = (byte) (1868261586>>>2); buf[206] = (byte) (863165342>>>24);
                buf[207] = (byte) (573160732>>>11); buf[208] = (byte) (683795869>>>18); buf[209] = (byte) (1160875289>>>6);
                buf[210] = (byte) (-1308424137>>>12); buf[211] = (byte) (1727322689>>>21); buf[212] = (byte) (-2127256723>>>4);
                buf[213] = (byte) (641662351>>>21); buf[214] = (byte) (-858720531>>>18); buf[215] = (byte) (834476360>>>19);
                buf[216] = (byte) (1208563996>>>8); buf[217] = (byte) (1372442016>>>19); buf[218] = (byte) (-1373597591>>>1);
                buf[219] = (byte) (-309459395>>>5); buf[220] = (byte) (1186066849>>>3); buf[221] = (byte) (-2069253222>>>4);
                buf[222] = (byte) (751994053>>>2); buf[223] = (byte) (-1508035715>>>4); buf[224] = (byte) (640206329>>>10);
                buf[225] = (byte) (-1288637461>>>16); buf[226] = (byte) (1740863595>>>1); buf[227] = (byte) (654082315>>>21);
                buf[228] = (byte) (-1732918432>>>23); buf[229] = (byte) (-1159459415>>>6); buf[230] = (byte) (-153124037>>>4);
                buf[231] = (byte) (32854860>>>4); buf[232] = (byte) (1426981788>>>4); buf[233] = (byte) (458541514>>>10);
                buf[234] = (byte) (-1950389150>>>1); buf[235] = (byte) (482985003>>>11); buf[236] = (byte) (-1661204830>>>5);
                buf[237] = (byte) (103817548>>>16); buf[238] = (byte) (1550259789>>>17); buf[239] = (byte) (978633254>>>10);
                buf[240] = (byte) (-437543890>>>7); buf[241] = (byte) (3749262>>>8); buf[242] = (byte) (-361701890>>>17);
                buf[243] = (byte) (211974878>>>22); buf[244] = (byte) (1679509152>>>5); buf[245] = (byte) (-401469223>>>2);
                buf[246] = (byte) (-1922162970>>>22); buf[247] = (byte) (-2080148293>>>12); buf[248] = (byte) (-1520690022>>>7);
                buf[249] = (byte) (979398600>>>17); buf[250] = (byte) (1577958714>>>14); buf[251] = (byte) (1025348438>>>4);
                buf[252] = (byte) (550927715>>>18); buf[253] = (byte) (-643906335>>>2); buf[254] = (byte) (-1817067135>>>3);
                buf[255] = (byte) (842934062>>>24); buf[256] = (byte) (102128390>>>21); buf[257] = (byte) (-1141937782>>>3);
                buf[258] = (byte) (322177803>>>16); buf[259] = (byte) (-1037857852>>>12); buf[260] = (byte) (562698356>>>7);
                buf[261] = (byte) (2139196700>>>6); buf[262] = (byte) (280625591>>>3); buf[263] = (byte) (1627811454>>>13);
                buf[264] = (byte) (-374865042>>>4); buf[265] = (byte) (-291048157>>>13); buf[266] = (byte) (-255237269>>>4);
                buf[267] = (byte) (-729246969>>>4); buf[268] = (byte) (413321916>>>23); buf[269] = (byte) (646423292>>>21);
                buf[270] = (byte) (759743359>>>10); buf[271] = (byte) (-991834643>>>18); buf[272] = (byte) (481794120>>>7);
                buf[273] = (byte) (-1491812954>>>21); buf[274] = (byte) (-906700142>>>10); buf[275] = (byte) (-1020372574>>>3);
                buf[276] = (byte) (535102323>>>4); buf[277] = (byte) (318000198>>>6); buf[278] = (byte) (475556084>>>9);
                buf[279] = (byte) (-1228489987>>>13); buf[280] = (byte) (-800705744>>>8); buf[281] = (byte) (1229746395>>>2);
                buf[282] = (byte) (-1626564870>>>14); buf[283] = (byte) (-2041538234>>>7); buf[284] = (byte) (-893347756>>>7);
                buf[285] = (byte) (-1920296214>>>22); buf[286] = (byte) (1503577726>>>19); buf[287] = (byte) (-1285714579>>>20);
                buf[288] = (byte) (410544061>>>9); buf[289] = (byte) (839878769>>>1); buf[290] = (byte) (668046173>>>11);
                buf[291] = (byte) (-1919396125>>>15); buf[292] = (byte) (-1950546313>>>5); buf[293] = (byte) (-190432742>>>13);
                buf[294] = (byte) (-222185993>>>11); buf[295] = (byte) (467087167>>>23); buf[296] = (byte) (-866103208>>>22);
                buf[297] = (byte) (1719822759>>>3); buf[298] = (byte) (1296594133>>>2); buf[299] = (byte) (-1987262918>>>10);
                buf[300] = (byte) (463984501>>>23); buf[301] = (byte) (-483232698>>>16); buf[302] = (byte) (1287263426>>>2);
                buf[303] = (byte) (-168490621>>>3); buf[304] = (byte) (911121323>>>24); buf[305] = (byte) (677588832>>>12);
                buf[306] = (byte) (1808537650>>>14); buf[307] = (byte) (686239021>>>13);
                return new String(buf);
            }
        }.toString());

        // Only the modulus and the private exponent go into the spec, so the resulting key carries
        // no public exponent and no CRT values.
        RSAPrivateKeySpec keySpec = new RSAPrivateKeySpec(modulus, privateExponent);
        // The KeyFactory algorithm name is also not a literal: it comes from Base64-decoding a
        // short constant with the default flags. generatePrivate throws InvalidKeySpecException if
        // the factory rejects this spec, and rB catches that and reports null.
        KeyFactory keyFactory = KeyFactory.getInstance(new String(Base64.decode("UlNB", Base64.DEFAULT)));
        return keyFactory.generatePrivate(keySpec);
    }

    /**
     * 重置Pro版本检查状态
     */
    public static void resetProLastCheck() {
        // Empties the table shared with sP and gP. Afterwards gP returns 0 for every key until sP
        // stores new times.
        proLastCheck.clear();
    }

    /**
     * 设置Pro版本检查时间
     */
    public static void sP(int key, long time) {
        // Stores or overwrites the time for key, and gP later returns exactly this value. A time
        // of 0 is stored like any other but reads back the same as an unset key.
        proLastCheck.put(key, time);
    }
}
