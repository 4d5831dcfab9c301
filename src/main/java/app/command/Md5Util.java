/*
 * MD5 helpers that hash a file's contents and render a digest as lowercase hex.
 */
package app.command;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

public class Md5Util {

  /**
   * Streams the file through the digest in 1024-byte reads; returns null for a path that is not a
   * regular file or on any error.
   */
  public static byte[] md5(File file) {
    if (!file.isFile()) {
      return null;
    }
    MessageDigest digest;
    FileInputStream in;
    byte[] buffer = new byte[1024];
    int len;
    try {
      digest = MessageDigest.getInstance("MD5");
      in = new FileInputStream(file);
      while ((len = in.read(buffer, 0, 1024)) != -1) {
        digest.update(buffer, 0, len);
      }
      in.close();
      return digest.digest();
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  public static String toHex(byte[] sum) {
    StringBuilder sb = new StringBuilder();
    if (sum != null && sum.length > 0) {
      String s;
      for (byte b : sum) {
        s = Integer.toHexString((int) (b & 0xFF));
        // Single-digit values get a leading zero, so byte 0x0A becomes "0a" and every byte yields
        // two characters.
        if (s.length() < 2) {
          sb.append(0);
        }
        sb.append(s);
      }
      return sb.toString();
    } else {
      return null;
    }
  }
}
