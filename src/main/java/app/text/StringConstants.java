package app.text;

/**
 * Names the app's intents and ciphers share: the extra that carries this app's package name, and
 * the default key of AesCipher, a hidden text the first commit does not hold (it answers "", so
 * nothing is decrypted with a made-up key).
 */
public class StringConstants {
    public static final String packageNameExtra = "packageName";
    public static final String defaultKey = "";
}
