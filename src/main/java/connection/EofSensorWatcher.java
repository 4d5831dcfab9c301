package connection;

import java.io.IOException;
import java.io.InputStream;

/**
 * A watcher that is notified of events on a wrapped input stream.
 *
 */
public interface EofSensorWatcher {


    /**
     * Indicates that EOF is detected.
     *
     * @param wrapped   the stream which reached EOF
     */
    boolean eofDetected(final InputStream wrapped) throws IOException;

    /**
     * Indicates that the stream is closed.
     *
     * @param wrapped   the stream which is closed
     */
    boolean streamClosed(final InputStream wrapped) throws IOException;

    /**
     * Indicates that the stream is aborted.
     *
     * @param wrapped   the stream which is aborted
     */
    boolean streamAbort(final InputStream wrapped);

}
