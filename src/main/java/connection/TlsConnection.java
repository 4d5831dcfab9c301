package connection;

import javax.net.ssl.SSLSession;

import http.BaseConnection;
import http.ClientConnection;

/**
 * A connection that exposes its TLS/SSL session.
 *
 */
public interface TlsConnection extends ClientConnection, BaseConnection {
    /**
     * Returns the TLS session of this connection.
     */
    SSLSession getSSLSession();
}
