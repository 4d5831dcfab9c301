package app.protocol;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closes streams without letting a failure escape.
 */
public class StreamUtil {

    /**
     * A null stream is skipped; an error while closing is ignored.
     */
    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
