package connection;

import cz.msebera.android.httpclient.HttpConnection;
import cz.msebera.android.httpclient.conn.routing.HttpRoute;

/**
 * Route aware connection.
 *
 */
public interface RouteAwareConnection extends HttpConnection {

    /**
     * Returns the route of this connection.
     */
    HttpRoute getRoute();
}
