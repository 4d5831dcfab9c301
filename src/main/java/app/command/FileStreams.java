/*
 * Copies an input stream into a file at the given path, first creating any missing parent
 * directories. It returns true only after the whole stream has been written, flushed and closed.
 * It returns false for null input, an empty path, a directory that cannot be made, or any
 * exception while copying.
 */
package app.command;

import android.text.TextUtils;

import java.io.File;
import java.io.InputStream;

public class FileStreams {

    public static boolean copy(InputStream input, String target) {
        if (input != null && !TextUtils.isEmpty(target)) {
            File file = new File(target);
            File directory = file.getParentFile();
            if (!directory.exists() && !directory.mkdirs()) {
                return false;
            } else {
                try {
                    okio.Source wrapped = okio.Okio.buffer(okio.Okio.source(input));
                    okio.BufferedSink sink = okio.Okio.buffer(okio.Okio.sink(new File(target)));
                    // writeAll reads the source until it is exhausted. Closing the wrapped source
                    // afterwards also closes the input stream.
                    sink.writeAll(wrapped);
                    sink.flush();
                    sink.close();
                    if (wrapped != null) {
                        wrapped.close();
                    }
                    return true;
                } catch (Exception e) {
                    return false;
                }
            }
        } else {
            return false;
        }
    }

}
