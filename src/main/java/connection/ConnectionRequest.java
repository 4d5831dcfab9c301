package connection;

import java.util.concurrent.TimeUnit;

/**
 * Represents a request for a {@link ManagedHttpConnection} that can be aborted.
 * Instances of this interface are created by {@link ConnectionManager}s.
 */
public interface ConnectionRequest {

    /**
     * Asks for a connection.
     *
     * @param timeout the timeout
     * @param unit    the unit for the <code>timeout</code>
     *
     * @return  a connection that can be used to communicate along the
     *          requested route
     */
    public ManagedHttpConnection getConnection(long timeout, final TimeUnit unit);

    /**
     * Aborts this request for a connection.
     */
    public void abortRequest();
}
