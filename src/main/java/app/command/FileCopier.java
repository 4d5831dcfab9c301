/*
 * Copies an InputStream into a file path through Okio, creating missing parent folders and
 * reporting success as a boolean.
 */
package app.command;

import android.text.TextUtils;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

import java.io.File;
import java.io.InputStream;

public class FileCopier {

  public static boolean copyStreamToFile(InputStream in, String file) {
    // A null stream or an empty path returns false before the file system is touched.
    if (in == null || TextUtils.isEmpty(file)) {
      return false;
    }
    File targetFile = new File(file);
    // Create folder
    File parentFile = targetFile.getParentFile();
    if (!parentFile.exists()) {
      boolean mkdirOk = parentFile.mkdirs();
      if (!mkdirOk) {
        return false;
      }
    }

    try {
      Source inputStream = Okio.buffer(Okio.source(in));
      BufferedSink outputStream = Okio.buffer(Okio.sink(targetFile));
      try {
        // writeAll drains the whole source, and flush precedes close so buffered bytes reach the
        // file before true is returned.
        outputStream.writeAll(inputStream);
        outputStream.flush();
        outputStream.close();
        if (inputStream != null) {
          inputStream.close();
        }
        return true;
      } catch (Throwable e) {
        if (outputStream != null) {
          try {
            outputStream.close();
          } catch (Throwable suppressed) {
            e.addSuppressed(suppressed);
          }
        }
        throw e;
      }
    } catch (Exception e) {
      return false;
    }
  }
}
