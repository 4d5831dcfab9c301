package connection;

import javax.net.ssl.SSLSession;

import cz.msebera.android.httpclient.HttpConnection;
import cz.msebera.android.httpclient.HttpClientConnection;

/**
 * A connection that exposes its TLS/SSL session.
 *
 */
public interface TlsConnection extends HttpClientConnection, HttpConnection {
    /**
     * Returns the TLS session of this connection.
     */
    SSLSession getSSLSession();
}
