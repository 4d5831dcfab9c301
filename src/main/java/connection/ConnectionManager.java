package connection;

import route.ConnectionRoute;
import scheme.SchemeTable;

/**
 * Manages multiple {@link ManagedHttpConnection} instances.
 *
 *
 */
public interface ConnectionManager {
    public abstract void shutdown();

    /**
     * Returns a request object; the connection is then obtained, or the request aborted, through
     * it.
     */
    public abstract ConnectionRequest requestConnection(final ConnectionRoute route, final Object state);

    public abstract SchemeTable getSchemeRegistry();
}
