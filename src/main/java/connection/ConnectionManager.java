/*
 * Declares a manager that hands out abortable connection requests for each HTTP route, exposes its
 * scheme registry and supports shutdown.
 */
package connection;

import cz.msebera.android.httpclient.conn.routing.HttpRoute;
import cz.msebera.android.httpclient.conn.scheme.SchemeRegistry;

/**
 * Manages multiple {@link ManagedHttpConnection} instances.
 *
 *
 */
public interface ConnectionManager {
    public abstract void shutdown();

    public abstract ConnectionRequest requestConnection(final HttpRoute route, final Object state);

    public abstract SchemeRegistry getSchemeRegistry();
}
