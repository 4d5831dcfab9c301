package app.protocol;

/**
 * Checked exception that carries no message or cause of its own.
 */
public class ProtocolFailureException extends Exception {
}
