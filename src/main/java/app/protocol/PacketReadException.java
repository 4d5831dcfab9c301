package app.protocol;

/**
 * A tag that the reader needs is missing from a TLV body.
 */
public class PacketReadException extends ErrorCodeException {

    public PacketReadException(int tag) {
        super("Missing tag " + tag);
    }
}
