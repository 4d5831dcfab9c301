package app.protocol;

/**
 * Base of the frame ciphers (AesCipher).
 */
public abstract class CipherBase {
}
