package connection;

import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.protocol.HttpContext;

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
    public long getKeepAliveDuration(final HttpResponse response, final HttpContext context);
}
