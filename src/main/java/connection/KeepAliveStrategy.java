package connection;

import http.ServerResponse;
import protocol.ExchangeContext;

/**
 * A strategy for determining the duration a connection can be kept
 * alive in the connection pool.
 *
 */
public interface KeepAliveStrategy {

    /**
     * Obtains the duration for which a connection can be kept alive.
     *
     * @param response  the last response received for the connection
     * @param context   the context for the response exchange
     *
     * @return  the duration for which it can be kept alive
     */
    public long getKeepAliveDuration(final ServerResponse response, final ExchangeContext context);
}
