/*
 * Checks that a string of signed data carries a valid signature under a public key supplied as
 * Base64 text. verify rejects null or empty input, decodePublicKey turns the Base64 X.509 bytes
 * into a PublicKey through KeyFactory, and verifySignature decodes the Base64 signature and runs a
 * Signature check over the data's bytes. The algorithm names and every fixed log text are built at
 * run time from byte arrays inside anonymous objects' toString methods. Errors are logged through
 * BillingLogger; an unparsable key raises IOException, a missing algorithm raises
 * RuntimeException, and a rejected or undecodable signature yields false.
 */
package app.billing;

import android.text.TextUtils;
import android.util.Base64;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

public class PublicKeyVerifier {

    /**
     * Key algorithm name for KeyFactory.getInstance, computed once when the class loads: toString
     * shifts each int constant right with >>>, the (byte) cast keeps only the low 8 bits, and the
     * three bytes become a String in the platform default charset.
     */
    public static final String keyAlgorithm = new Object() {
        public int value;

        @Override
        public String toString() {
            value = 673206074;
            // One byte per constant; for example 0x12345678 >>> 24 gives 0x12, and after a smaller
            // shift any bits above the low eight are dropped by the cast.
            byte[] ba = {(byte) (-1456352438 >>> 23), (byte) (1254828503 >>> 7), (byte) (673206074 >>> 21)};
            return new String(ba);
        }
    }.toString();
    /**
     * Signature algorithm name for Signature.getInstance, built the same way as keyAlgorithm but
     * from eleven bytes.
     */
    public static final String signatureAlgorithm = new Object() {
        public int value;

        @Override
        public String toString() {
            value = -2040225589;
            byte[] ba = {(byte) (1163130976 >>> 16), (byte) (1777148990 >>> 7), (byte) (1816745602 >>> 1),
                    (byte) (-251869322 >>> 10), (byte) (-856689439 >>> 17), (byte) (1281989896 >>> 16),
                    (byte) (2000988473 >>> 20), (byte) (-2053023021 >>> 18), (byte) (681887233 >>> 17),
                    (byte) (-972901060 >>> 4), (byte) (-2040225589 >>> 7)};
            return new String(ba);
        }
    }.toString();

    /**
     * Tag shared by every logError call in this class.
     */
    public static final String logTag = "c";

    /**
     * Parses a Base64 X.509 SubjectPublicKeyInfo encoding into a PublicKey. Text that
     * Base64.decode cannot read throws IllegalArgumentException, which is not caught here and
     * reaches the caller unchanged.
     */
    public static PublicKey decodePublicKey(String base64PublicKey) throws IOException {
        try {
            byte[] decodedKey = Base64.decode(base64PublicKey, Base64.DEFAULT);
            KeyFactory keyFactory = KeyFactory.getInstance(keyAlgorithm);
            return keyFactory.generatePublic(new X509EncodedKeySpec(decodedKey));
        } catch (NoSuchAlgorithmException e) {
            // A missing algorithm is a platform setup problem rather than bad input, so it is
            // rethrown unchecked instead of as IOException.
            throw new RuntimeException(e);
        } catch (InvalidKeySpecException e) {
            // Message is a fixed prefix built from bytes plus the exception's toString; the same
            // text is both logged and carried by the IOException.
            String msg = new Object() {
                public int value;

                @Override
                public String toString() {
                    value = 1285377670;
                    byte[] ba = {(byte) (-188423019 >>> 4), (byte) (924564739 >>> 14), (byte) (1044835564 >>> 1),
                            (byte) (1527324084 >>> 19), (byte) (1822617418 >>> 24), (byte) (1456606521 >>> 5),
                            (byte) (529844436 >>> 9), (byte) (544841638 >>> 24), (byte) (-159442216 >>> 6),
                            (byte) (-1398525662 >>> 21), (byte) (116590726 >>> 17), (byte) (143532190 >>> 8),
                            (byte) (866057032 >>> 19), (byte) (-256296927 >>> 7), (byte) (1697816471 >>> 15),
                            (byte) (-427615832 >>> 11), (byte) (690830410 >>> 13), (byte) (-246729523 >>> 11),
                            (byte) (1080775503 >>> 3), (byte) (680112925 >>> 3), (byte) (408810142 >>> 22),
                            (byte) (-1220320369 >>> 20), (byte) (884693578 >>> 6), (byte) (-2102987927 >>> 12),
                            (byte) (924791898 >>> 23), (byte) (1285377670 >>> 6)};
                    return new String(ba);
                }
            }.toString() + e;
            BillingLogger.logError(logTag, msg);
            // The checked IOException lets callers of verify tell a malformed key apart from a
            // signature that simply fails, which returns false.
            throw new IOException(msg);
        }
    }

    /**
     * Returns true only when Signature.verify accepts the decoded signature over signedData; every
     * caught failure is logged and returns false, while a missing algorithm throws. Unlike verify,
     * this method does no empty-input check of its own.
     */
    public static boolean verifySignature(
            PublicKey publicKey, String signedData, String signature) {
        byte[] decodedSignature;

        try {
            // Signature text that Base64 cannot decode, such as bad padding, ends the check here
            // with false.
            decodedSignature = Base64.decode(signature, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            BillingLogger.logError(logTag, new Object() {
                public int value;

                @Override
                public String toString() {
                    value = -832715068;
                    byte[] ba = {(byte) (-2137570634 >>> 8), (byte) (1611030987 >>> 8), (byte) (-590706348 >>> 22),
                            (byte) (-1763862775 >>> 10), (byte) (1322093623 >>> 14), (byte) (1643434164 >>> 10),
                            (byte) (-1874441367 >>> 23), (byte) (296899919 >>> 15), (byte) (-178542186 >>> 2),
                            (byte) (-2067363917 >>> 17), (byte) (-488665138 >>> 17), (byte) (2133907859 >>> 2),
                            (byte) (1255826108 >>> 14), (byte) (3782860 >>> 10), (byte) (-1415534985 >>> 4),
                            (byte) (813840293 >>> 18), (byte) (-1145932389 >>> 2), (byte) (1631128757 >>> 24),
                            (byte) (1516876714 >>> 22), (byte) (-891759166 >>> 17), (byte) (1499239080 >>> 22),
                            (byte) (1047301210 >>> 13), (byte) (-832715068 >>> 17)};
                    return new String(ba);
                }
            }.toString());
            return false;
        }

        try {
            // A fresh Signature per call keeps calls independent; initVerify must come before
            // update and verify, or the object throws SignatureException.
            Signature signatureAlgorithmObj = Signature.getInstance(signatureAlgorithm);
            signatureAlgorithmObj.initVerify(publicKey);
            // The bytes checked are signedData encoded in the platform default charset, so the
            // signature must cover exactly that byte sequence.
            signatureAlgorithmObj.update(signedData.getBytes());
            // A well-formed signature that does not match gives false here; one the algorithm
            // cannot parse may throw SignatureException instead, handled below.
            if (!signatureAlgorithmObj.verify(decodedSignature)) {
                BillingLogger.logError(logTag, new Object() {
                    public int value;

                    @Override
                    public String toString() {
                        value = 1707180308;
                        byte[] ba = {(byte) (62312103 >>> 1), (byte) (-1500112660 >>> 20), (byte) (-1853670192 >>> 11),
                                (byte) (-1754863937 >>> 12), (byte) (-722621379 >>> 5), (byte) (240302645 >>> 7),
                                (byte) (738031100 >>> 8), (byte) (-298350814 >>> 4), (byte) (-688498454 >>> 12),
                                (byte) (-2089677089 >>> 12), (byte) (-1820934435 >>> 16), (byte) (-861186107 >>> 21),
                                (byte) (-1296691623 >>> 5), (byte) (378965719 >>> 20), (byte) (-81013044 >>> 1),
                                (byte) (-197020513 >>> 7), (byte) (1790049458 >>> 15), (byte) (1231158524 >>> 16),
                                (byte) (1255383820 >>> 11), (byte) (-1655026341 >>> 14), (byte) (-173890695 >>> 3),
                                (byte) (464349733 >>> 22), (byte) (225964609 >>> 1), (byte) (-900101256 >>> 14),
                                (byte) (1483205989 >>> 22), (byte) (-1181375208 >>> 10), (byte) (618241979 >>> 17),
                                (byte) (-412754521 >>> 16), (byte) (-163524750 >>> 20), (byte) (1707180308 >>> 21)};
                        return new String(ba);
                    }
                }.toString());
                return false;
            }
            return true;
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (InvalidKeyException e) {
            // Raised by initVerify when the key cannot be used with this algorithm; after logging,
            // control falls through to the final return false.
            BillingLogger.logError(logTag, new Object() {
                public int value;

                @Override
                public String toString() {
                    value = 974728923;
                    byte[] ba = {(byte) (1831202331 >>> 18), (byte) (1765350319 >>> 6), (byte) (1799233772 >>> 1),
                            (byte) (-960309261 >>> 17), (byte) (-1086441931 >>> 7), (byte) (-1689428826 >>> 19),
                            (byte) (1622249607 >>> 10), (byte) (553560001 >>> 24), (byte) (-966152613 >>> 10),
                            (byte) (-966852225 >>> 20), (byte) (1232024134 >>> 13), (byte) (-2079100250 >>> 21),
                            (byte) (-1110525506 >>> 7), (byte) (1167295688 >>> 11), (byte) (-483485056 >>> 19),
                            (byte) (-1961571226 >>> 5), (byte) (-806771276 >>> 10), (byte) (-1266837099 >>> 10),
                            (byte) (-861873585 >>> 6), (byte) (-165059772 >>> 8), (byte) (-1758061255 >>> 12),
                            (byte) (-1928903107 >>> 12), (byte) (692924847 >>> 13), (byte) (951577290 >>> 15),
                            (byte) (-1606998423 >>> 15), (byte) (974728923 >>> 8)};
                    return new String(ba);
                }
            }.toString());
        } catch (SignatureException e) {
            // Raised by update or verify, for example when the signature bytes are not in the
            // expected encoding; this path also ends in false.
            BillingLogger.logError(logTag, new Object() {
                public int value;

                @Override
                public String toString() {
                    value = 1999661241;
                    byte[] ba = {(byte) (37726682 >>> 7), (byte) (1761937548 >>> 24), (byte) (-1045196069 >>> 15),
                            (byte) (1843062422 >>> 21), (byte) (-2108134990 >>> 14), (byte) (-734393614 >>> 15),
                            (byte) (457943449 >>> 11), (byte) (-594393499 >>> 22), (byte) (-602564237 >>> 6),
                            (byte) (-1301249806 >>> 10), (byte) (1869396943 >>> 13), (byte) (684436208 >>> 1),
                            (byte) (1152490989 >>> 15), (byte) (1907537232 >>> 15), (byte) (1142044672 >>> 7),
                            (byte) (1362213608 >>> 1), (byte) (-768287115 >>> 15), (byte) (338516984 >>> 6),
                            (byte) (-1458955341 >>> 6), (byte) (1999661241 >>> 2)};
                    return new String(ba);
                }
            }.toString());
        }
        // Reached only from the InvalidKeyException and SignatureException handlers.
        return false;
    }

    /**
     * Entry point: if any of the three strings is null or empty (TextUtils.isEmpty treats both
     * alike) the call is logged and rejected before any decoding. Otherwise the key is decoded,
     * which may throw IOException, and the signature is checked.
     */
    public static boolean verify(String publicKeyString, String signedData, String signature) throws IOException {
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(publicKeyString)
                || TextUtils.isEmpty(signature)) {
            BillingLogger.logError(logTag, new Object() {
                public int value;

                @Override
                public String toString() {
                    value = -1626769492;
                    byte[] ba = {(byte) (1900204707 >>> 18), (byte) (-660048591 >>> 8), (byte) (1673095408 >>> 15),
                            (byte) (-1732154599 >>> 22), (byte) (1757865060 >>> 24), (byte) (-1961965951 >>> 19),
                            (byte) (-1066155606 >>> 16), (byte) (-1408133163 >>> 10), (byte) (67240520 >>> 21),
                            (byte) (-343188073 >>> 6), (byte) (1301664603 >>> 18), (byte) (1972605482 >>> 11),
                            (byte) (137784614 >>> 5), (byte) (-1010407699 >>> 12), (byte) (-364006232 >>> 7),
                            (byte) (1492017291 >>> 22), (byte) (-1326608190 >>> 1), (byte) (122164112 >>> 20),
                            (byte) (-928523675 >>> 6), (byte) (182908992 >>> 12), (byte) (-2108984390 >>> 11),
                            (byte) (-1875957597 >>> 23), (byte) (-424281701 >>> 2), (byte) (883698660 >>> 13),
                            (byte) (-629880987 >>> 22), (byte) (-948167909 >>> 6), (byte) (-792042733 >>> 17),
                            (byte) (-765912600 >>> 14), (byte) (-751799083 >>> 9), (byte) (537920514 >>> 24),
                            (byte) (117814580 >>> 10), (byte) (-553049265 >>> 3), (byte) (1817075847 >>> 13),
                            (byte) (1908171213 >>> 2), (byte) (1389182120 >>> 13), (byte) (-1051945248 >>> 4),
                            (byte) (-8551009 >>> 2), (byte) (-1900936538 >>> 12), (byte) (1394192972 >>> 7),
                            (byte) (-1508815752 >>> 20), (byte) (552501735 >>> 13), (byte) (-1337882726 >>> 10),
                            (byte) (-1626769492 >>> 11)};
                    return new String(ba);
                }
            }.toString());
            return false;
        }

        // The key is parsed again on every call; nothing is cached between calls.
        PublicKey key = decodePublicKey(publicKeyString) ;
        return verifySignature(key, signedData, signature);
    }

}
