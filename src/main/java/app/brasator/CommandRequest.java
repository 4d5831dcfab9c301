package app.brasator;

/**
 * A request the band sends (ProtocolRequest, see ProtocolMappers.toCommandRequest): its id and
 * data, the data array passed on as it is.
 */
public class CommandRequest {
    public final int id;
    public final byte[] data;

    public CommandRequest(int id, byte[] data) {
        this.id = id;
        this.data = data;
    }
}
