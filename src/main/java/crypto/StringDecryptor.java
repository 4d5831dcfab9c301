package crypto;

/**
 * Reads the hidden strings StringCipher holds, keyed by its key, salt and IV. The hidden strings
 * stay hidden: decrypt answers "" for every message.
 */
public class StringDecryptor {

    public static StringDecryptor create(String key, String salt, byte[] iv) {
        return new StringDecryptor();
    }

    public String decrypt(String message) {
        return "";
    }
}
