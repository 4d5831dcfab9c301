package connection;

import cz.msebera.android.httpclient.params.HttpParams;
import cz.msebera.android.httpclient.protocol.HttpContext;
import cz.msebera.android.httpclient.conn.routing.HttpRoute;

/**
 * Managed connection interface consisting of three
 * distinct interfaces implemented by the underlying HTTP connection.
 *
 */
public interface ManagedHttpConnection extends RouteAwareConnection, TlsConnection, ConnectionReleaseTrigger {

    /**
     * Opens a connection along the given route.
     *
     * @param route     the route along which to open the connection
     * @param context   protocol and connection context
     * @param params    transport parameters
     */
    void open(HttpRoute route, HttpContext context, HttpParams params);

    /**
     * Binds the connection using the given context and parameters.
     */
    void bind(HttpContext context, HttpParams params);

    /**
     * Sets the state object of this connection.
     */
    void setState(Object state);

    /**
     * Returns the route for this connection.
     */
    @Override
    HttpRoute getRoute();

    /**
     * Paired with unmarkReusable below; the two set and clear this connection's reusable state.
     */
    void markReusable();

    void unmarkReusable();
}
