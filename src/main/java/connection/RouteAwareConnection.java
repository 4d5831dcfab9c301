package connection;

import http.BaseConnection;
import route.ConnectionRoute;

/**
 * Route aware connection.
 *
 */
public interface RouteAwareConnection extends BaseConnection {

    /**
     * Returns the route of this connection.
     */
    ConnectionRoute getRoute();
}
