package connection;

import cz.msebera.android.httpclient.HttpConnection;
import cz.msebera.android.httpclient.HttpClientConnection;

/**
 * A client connection handle.
 *
 */
public interface ConnectionHandle extends HttpClientConnection, HttpConnection {
}
