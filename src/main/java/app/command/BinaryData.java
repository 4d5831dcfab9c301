package app.command;

/**
 * Key material or other parameters handed to a cipher's init.
 */
public interface BinaryData {
    byte[] getData();
}
