package errors;

/**
 * Thrown when a chosen file is not a firmware, watchface or app file the band takes.
 */
public class InvalidFirmwareException extends Exception {
    private static final long serialVersionUID = 1;

    public InvalidFirmwareException(String message) {
        super(message);
    }
}
