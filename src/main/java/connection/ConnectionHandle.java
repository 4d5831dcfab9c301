package connection;

import http.BaseConnection;
import http.ClientConnection;

/**
 * A client connection handle.
 *
 */
public interface ConnectionHandle extends ClientConnection, BaseConnection {
}
