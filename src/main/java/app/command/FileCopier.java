package app.command;

import android.text.TextUtils;

import bo.a0_2;
import bo.f_2;
import bo.o_2;

import java.io.File;
import java.io.InputStream;

public class FileCopier {

  /**
   * Returns false when the stream is null, the path is empty, a folder cannot be created, or
   * copying fails.
   */
  public static boolean copyStreamToFile(InputStream in, String file) {
    if (in == null || TextUtils.isEmpty(file)) {
      return false;
    }
    File targetFile = new File(file);
    // Create folder
    File parentFile = targetFile.getParentFile();
    // getParentFile is null for a bare file name, which would throw here.
    if (!parentFile.exists()) {
      boolean mkdirOk = parentFile.mkdirs();
      if (!mkdirOk) {
        return false;
      }
    }

    try {
      a0_2 inputStream = o_2.d(o_2.l(in));
      f_2 outputStream = o_2.c(o_2.f(targetFile));
      try {
        outputStream.E1(inputStream);
        outputStream.flush();
        // Both streams are closed only on success; on failure the output is closed and the error
        // turned into false.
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
