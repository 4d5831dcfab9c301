package app.protocol;

/**
 * Receives the band's raw replies and file results; status 0 is a reply, any other a failure.
 */
public interface ResponseSink {
    void deliver(Response response, int status);
}
