package connection;

/**
 * A connection that can be released or aborted.
 */
public interface ConnectionReleaseTrigger {

    /**
     * Releases the connection.
     */
    void releaseConnection();

    /**
     * Aborts the connection.
     */
    void abortConnection();
}
