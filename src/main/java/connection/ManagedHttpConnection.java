package connection;

import params.TransportParams;
import protocol.ExchangeContext;
import route.ConnectionRoute;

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
    void open(ConnectionRoute route, ExchangeContext context, TransportParams params);

    /**
     * Binds the connection using the given context and parameters.
     */
    void bind(ExchangeContext context, TransportParams params);

    /**
     * Sets the state object of this connection.
     */
    void setState(Object state);

    /**
     * Returns the route for this connection.
     */
    @Override
    ConnectionRoute getRoute();

    /**
     * Paired with unmarkReusable below; the two set and clear this connection's reusable state.
     */
    void markReusable();

    void unmarkReusable();
}
