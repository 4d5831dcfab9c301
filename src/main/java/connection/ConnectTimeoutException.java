package connection;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.InetAddress;
import java.util.Arrays;

import cz.msebera.android.httpclient.HttpHost;

/**
 * Signals a timeout when connecting to remote host / service.
 *
 */
public class ConnectTimeoutException extends InterruptedIOException {

    private static final long serialVersionUID = -4816682903149535989L;

    /**
     * Connection target.
     */
    public final HttpHost targetHost;

    /**
     * Both short constructors leave targetHost null.
     */
    public ConnectTimeoutException() {
        super();
        targetHost = null;
    }

    public ConnectTimeoutException(final String message) {
        super(message);
        targetHost = null;
    }

    /**
     * Constructs a {@code ConnectTimeoutException} with a
     * detail message consisting of the host to which the connection
     * was attempted and an optional list of IP addresses
     * and an optional causing exception.
     *
     * @param cause the underlying cause of the exception, may be {@code null}
     * @param host the target host to which the connection was attempted. May be {@code null}.
     * @param remoteAddresses optional remote IP addresses, may be {@code null} or empty
     */
    public ConnectTimeoutException(
            final IOException cause,
            final HttpHost host,
            final InetAddress ... remoteAddresses) {
        // With a null host, no addresses and no cause, the message is "Connect to remote host
        // timed out". A cause that has a message turns the ending into " failed: " followed by
        // that message.
        super("Connect to "
                + (host != null ? host.toHostString() : "remote host") + (remoteAddresses != null && remoteAddresses.length > 0 ? " " + Arrays.asList(remoteAddresses) : "")
                + (cause != null && cause.getMessage() != null ? " failed: " + cause.getMessage() : " timed out"));
        this.targetHost = host;
        // A cause can only be set once, and passing null still counts as setting it.
        initCause(cause);
    }
}
